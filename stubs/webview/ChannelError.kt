// Stand-in for the webview plugin's generated Flutter error: code, message and details for Dart.
package webview

class ChannelError(val code: String, val errorMessage: String?, val details: Any?) : Throwable(errorMessage)
