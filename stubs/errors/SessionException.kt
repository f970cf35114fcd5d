// Stand-in name for the RTSP library's playback exception: the app's own app.failure.StreamException.
package errors

typealias SessionException = app.failure.StreamException
