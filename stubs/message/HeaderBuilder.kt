// Stand-in name for the RTSP library's header builder: the app's own app.header.HeaderBuilder (one class).
package message

typealias HeaderBuilder = app.header.HeaderBuilder
