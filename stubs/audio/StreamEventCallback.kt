// Stand-in for the audio sink's AudioTrack stream-event callback (and release task).
package audio

class StreamEventCallback(val sink: AudioSink, val trackConfig: TrackConfig)
