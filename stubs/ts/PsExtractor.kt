// Stand-in for the media library's MPEG-PS extractor.
package ts

import extractor.Extractor

class PsExtractor : Extractor
