// Stand-in for the media library's Util time conversions.
package mediautil

object MediaUtil {
    /** The "unset" time marker. */
    const val TIME_UNSET = -9223372036854775807L

    @JvmStatic
    fun framesToDurationUs(sampleRate: Int, frames: Long) = frames * 1_000_000 / sampleRate

    /** Microseconds to milliseconds; the unset and end-of-source markers pass unchanged. */
    @JvmStatic
    fun usToMs(timeUs: Long) = if (timeUs == TIME_UNSET || timeUs == Long.MIN_VALUE) timeUs else timeUs / 1000
}
