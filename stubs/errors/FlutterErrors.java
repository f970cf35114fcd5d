// Stand-in for the webview plugin's generated error helper: builds the error handed back for Dart.
package errors;

import webview.ChannelError;

public final class FlutterErrors {
    private FlutterErrors() {
    }

    public static ChannelError error(String code, String message, String details) {
        return new ChannelError(code, message, details);
    }
}
