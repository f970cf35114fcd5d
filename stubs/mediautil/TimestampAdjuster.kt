// Stand-in for the media library's TimestampAdjuster: 90 kHz timestamps to microseconds, plus the offset.
package mediautil

import media.TimeMapper

class TimestampAdjuster(val firstSampleTimestampUs: Long) : TimeMapper {
    override fun toPositionUs(timestamp: Long) = timestamp * 1_000_000 / 90_000 + firstSampleTimestampUs
}
