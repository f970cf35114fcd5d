// Stand-in for the media library's DefaultTsPayloadReaderFactory: flags and closed-caption formats.
package ts

class DefaultTsPayloadReaderFactory(val flags: Int, val closedCaptionFormats: List<*>)
