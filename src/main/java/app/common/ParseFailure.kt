package app.common

import java.io.IOException

/** Content that could not be parsed. */
class ParseFailure(message: String?, cause: Throwable?) : IOException(message, cause) {
    companion object {
        /** The content is malformed. */
        @JvmStatic
        fun malformed(message: String?, cause: Throwable?) = ParseFailure(message, cause)
    }
}
