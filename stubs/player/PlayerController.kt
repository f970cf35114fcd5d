// Stand-in for the media library's ExoPlayerImpl: a thread check and the playback info.
package player

import android.os.Looper

class PlayerController(private val applicationLooper: Looper, @Volatile var playbackInfo: PlaybackInfo) {
    fun verifyThread() = check(Looper.myLooper() == applicationLooper) { "Player is accessed on the wrong thread." }
}
