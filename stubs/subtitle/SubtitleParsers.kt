// Stand-in for the media library's SubtitleParser.Factory; DEFAULT parses no subtitle format.
package subtitle

interface SubtitleParsers {
    companion object {
        @JvmField
        val DEFAULT: SubtitleParsers = object : SubtitleParsers {}
    }
}
