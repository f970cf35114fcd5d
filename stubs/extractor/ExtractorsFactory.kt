// Stand-in for the media library's ExtractorsFactory.
package extractor

interface ExtractorsFactory {
    fun createExtractors(): Array<Extractor>
}
