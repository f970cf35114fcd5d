// Stand-in for the audio sink's audio-capabilities listener.
package audio

class SinkCallback(val sink: AudioSink)
