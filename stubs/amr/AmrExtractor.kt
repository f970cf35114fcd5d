// Stand-in for the media library's AMR extractor.
package amr

import extractor.Extractor

class AmrExtractor : Extractor
