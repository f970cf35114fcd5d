// Stand-in for the media library's FLAC extractor.
package flac

import extractor.Extractor

class FlacExtractor : Extractor
