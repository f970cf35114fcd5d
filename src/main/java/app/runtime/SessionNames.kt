package app.runtime

// SessionBridge's names for the RTSP request and the message utilities: one class each, under the client's names.
typealias SessionRequest = RtspRequest
typealias MessageSerializer = RtspMessages
