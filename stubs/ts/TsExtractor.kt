// Stand-in for the media library's MPEG-TS extractor (mode 1: single PMT).
package ts

import extractor.Extractor
import mediautil.TimestampAdjuster
import subtitle.SubtitleParsers

class TsExtractor(
    val mode: Int,
    val extractorFlags: Int,
    val subtitleParserFactory: SubtitleParsers,
    val timestampAdjuster: TimestampAdjuster,
    val payloadReaderFactory: DefaultTsPayloadReaderFactory,
) : Extractor
