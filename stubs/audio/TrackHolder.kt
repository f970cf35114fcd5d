// Stand-in for the audio sink's holder of the platform AudioTrack.
package audio

import android.media.AudioTrack

class TrackHolder(val audioTrack: AudioTrack)
