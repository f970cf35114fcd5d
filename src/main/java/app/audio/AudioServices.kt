package app.audio

import android.media.AudioManager

object AudioServices {
    /** Set once on a background thread (opcode 10). */
    @Volatile
    var audioManager: AudioManager? = null
}
