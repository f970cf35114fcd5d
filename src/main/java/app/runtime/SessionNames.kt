package app.runtime

// SessionBridge's names for the RTSP request and the message utilities: the same classes the client uses.
typealias SessionRequest = RtspRequest
typealias MessageSerializer = RtspMessages
