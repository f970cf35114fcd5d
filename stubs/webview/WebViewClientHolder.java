// Stand-in for the webview plugin's native WebViewClient: its callbacks are sent to Dart on the main thread.
package webview;

import android.net.http.SslError;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.dispatch2.CallbackRunnable;

/**
 * Forwards four WebViewClient callbacks to the main thread, each wrapping its view, two arguments
 * and a distinct number in a CallbackRunnable.
 */
public class WebViewClientHolder extends WebViewClient {
    public final WebViewClientFlutterApi flutterApi;

    public WebViewClientHolder(WebViewClientFlutterApi flutterApi) {
        this.flutterApi = flutterApi;
    }

    private void post(WebView view, Object a, Object b, int method) {
        new Handler(Looper.getMainLooper()).post(new CallbackRunnable(this, view, a, b, method));
    }

    @Override
    public void onFormResubmission(WebView view, Message dontResend, Message resend) {
        post(view, dontResend, resend, 4);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        post(view, handler, error, 5);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        post(view, request, error, 6);
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse response) {
        post(view, request, response, 7);
    }
}
