// Stand-in for the media library's WAV extractor.
package wav

import extractor.Extractor

class WavExtractor : Extractor
