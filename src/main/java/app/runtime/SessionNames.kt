package app.runtime

// SessionBridge's names for the RTSP request and the message utilities (one class each, GAPS.md).
typealias SessionRequest = RtspRequest
typealias MessageSerializer = RtspMessages
