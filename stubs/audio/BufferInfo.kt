// Stand-in for the audio sink's output buffer size.
package audio

class BufferInfo(val sizeBytes: Int)
