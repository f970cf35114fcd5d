package app.runtime

import app.failure.StreamException

/** The server refused a UDP transport (461 to SETUP). */
class UdpTransportException(message: String) : StreamException(message)
