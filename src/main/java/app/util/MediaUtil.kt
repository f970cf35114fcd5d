package app.util

object MediaUtil {
    /** The media library's "time unset". */
    const val TIME_UNSET = -9223372036854775807L

    /** Milliseconds to microseconds; unset and end-of-source (Long.MIN_VALUE) pass through. */
    @JvmStatic
    fun toMicros(timeMs: Long): Long =
        if (timeMs == TIME_UNSET || timeMs == Long.MIN_VALUE) timeMs else timeMs * 1000
}
