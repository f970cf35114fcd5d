// Stand-in for the media library's binary-search seeker TimestampSearchResult.
package extractor

/** type: 0 found, -1 overestimated, -2 underestimated, -3 no timestamp. */
data class SeekResult(val type: Int, val timestampUs: Long, val bytePosition: Long) {
    companion object {
        @JvmField
        val NOT_FOUND = SeekResult(-3, -9223372036854775807L, -1L)
    }
}
