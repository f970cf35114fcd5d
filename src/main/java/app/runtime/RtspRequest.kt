package app.runtime

/** One RTSP request; method is a code of RtspMessages.methodName. */
class RtspRequest(val uri: android.net.Uri, val method: Int, val headers: MessageHeaders, val body: String)
