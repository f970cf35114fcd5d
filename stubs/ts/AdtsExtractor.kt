// Stand-in for the media library's ADTS (AAC) extractor.
package ts

import extractor.Extractor

class AdtsExtractor(val flags: Int) : Extractor
