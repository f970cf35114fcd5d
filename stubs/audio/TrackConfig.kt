// Stand-in for the media library's AudioSink.AudioTrackConfig.
package audio

class TrackConfig(val sessionId: Int)
