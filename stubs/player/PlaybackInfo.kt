// Stand-in for the media library's PlaybackInfo: the tracks being played.
package player

class PlaybackInfo(val tracks: List<*>)
