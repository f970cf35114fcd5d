// Stand-in for the webview plugin's Pigeon API of WebViewClient (the calls to Dart); apiContext is its registrar.
package webview;

public class WebViewClientFlutterApi {
    public final PigeonApiRegistrar apiContext;

    public WebViewClientFlutterApi(PigeonApiRegistrar apiContext) {
        this.apiContext = apiContext;
    }
}
