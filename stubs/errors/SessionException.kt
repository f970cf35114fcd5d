// Stand-in name for the RTSP library's playback exception: the app's own app.failure.StreamException (GAPS.md).
package errors

typealias SessionException = app.failure.StreamException
