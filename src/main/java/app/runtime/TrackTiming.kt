/*
 * Parses an RTP-Info header into one TrackTiming per comma-separated item; each item's url, seq
 * and rtptime fields fill one entry, and an unknown or malformed field rejects the whole header.
 */
package app.runtime

import android.net.Uri
import app.collect.FixedList
import app.common.ParseFailure
import app.util.MediaUtil.TIME_UNSET
import java.net.URI

/** One RTP-Info entry: where a track's RTP stream starts. */
data class TrackTiming(val rtpTimestamp: Long, val sequenceNumber: Int, val uri: Uri) {
    companion object {
        /** Items split on ",", fields on ";"; a relative url is resolved against the session URI. */
        fun parseList(sessionUri: Uri, rtpInfo: String): FixedList<TrackTiming> {
            val timings = ArrayList<TrackTiming>()
            try {
                for (item in rtpInfo.split(",")) {
                    var rtpTimestamp = TIME_UNSET
                    var sequenceNumber = -1
                    var uri: Uri? = null
                    for (field in item.trim().split(";")) {
                        val eq = field.indexOf('=')
                        // A field without "=" makes the whole header malformed.
                        if (eq < 0) throw ParseFailure.malformed(rtpInfo, null)
                        val value = field.substring(eq + 1)
                        when (field.substring(0, eq)) {
                            "url" -> uri = Uri.parse(URI.create(sessionUri.toString()).resolve(value).toString())
                            "seq" -> sequenceNumber = value.toInt()
                            "rtptime" -> rtpTimestamp = value.toLong()
                            else -> throw ParseFailure.malformed(rtpInfo, null)
                        }
                    }
                    // An entry needs an absolute url and at least one of seq or rtptime.
                    if (uri?.scheme == null || (sequenceNumber == -1 && rtpTimestamp == TIME_UNSET)) {
                        throw ParseFailure.malformed(rtpInfo, null)
                    }
                    timings.add(TrackTiming(rtpTimestamp, sequenceNumber, uri))
                }
            } catch (e: IllegalArgumentException) {
                // Bad numbers and unparsable urls are rethrown as ParseFailure keeping the cause.
                throw ParseFailure.malformed(rtpInfo, e)
            }
            // The collected list is wrapped as an immutable copy.
            return FixedList.copyOf(timings)
        }
    }
}
