// Stand-in for the media library's Extractor: reads one container format.
package extractor

interface Extractor
