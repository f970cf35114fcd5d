// Stand-in for the media library's AC-4 extractor.
package ts

import extractor.Extractor

class Ac4Extractor : Extractor
