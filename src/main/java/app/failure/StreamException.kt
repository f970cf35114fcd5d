/*
 * Built from a message or a cause; StreamClient.dispatchError forwards its message.
 */
package app.failure

import java.io.IOException

/** An RTSP playback failure. */
open class StreamException : IOException {
    constructor(message: String) : super(message)
    constructor(cause: Throwable) : super(cause)
}
