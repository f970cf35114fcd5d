// Stand-in for the webview plugin's generated helper that builds the channel's connection error.
package channels

import webview.ChannelError

object ChannelErrors {
    @JvmStatic
    fun connectionError(code: String, message: String, details: String) = ChannelError(code, message, details)
}
