// Stand-in for the audio sink's output configuration.
package audio

class SinkConfiguration(val bytesPerFrame: Int, val bufferInfo: Any?)
