// Stand-in for the media library's AC-3 extractor.
package ts

import extractor.Extractor

class Ac3Extractor : Extractor
