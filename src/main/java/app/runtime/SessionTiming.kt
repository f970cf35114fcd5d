/*
 * Parses an npt Range such as "npt=1.5-3" into start 1500 ms and stop 3000 ms.
 */
package app.runtime

import app.common.ParseFailure
import app.util.MediaUtil.TIME_UNSET
import java.util.regex.Pattern

/** An RTSP Range in npt: start and stop in ms (stop may be unset). */
class SessionTiming(val startTimeMs: Long, val stopTimeMs: Long) {
    companion object {
        @JvmField
        val DEFAULT = SessionTiming(0, TIME_UNSET)
        private val NPT = Pattern.compile("npt[:=]([.\\d]+|now)\\s?-\\s?([.\\d]+)?")

        fun parse(range: String): SessionTiming {
            val m = NPT.matcher(range)
            if (!m.matches()) throw ParseFailure.malformed(range, null)
            // "now" starts at 0; seconds are converted to ms through Float.
            val start = m.group(1)!!.let { if (it == "now") 0L else (it.toFloat() * 1000).toLong() }
            // An open range like "npt=5-" leaves stop as TIME_UNSET.
            val stop = m.group(2)?.let { (it.toFloat() * 1000).toLong() } ?: TIME_UNSET
            // A stop before the start throws IllegalArgumentException, not ParseFailure.
            require(stop == TIME_UNSET || stop >= start)
            return SessionTiming(start, stop)
        }
    }
}
