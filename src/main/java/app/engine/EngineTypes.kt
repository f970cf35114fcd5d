package app.engine

import app.common.PlaybackUpdate
import app.player.UpdateListener

class PendingEvent

class Marker

/** Tells a listener the new update (the video size). */
class UpdateEvent(val update: PlaybackUpdate?) {
    fun applyTo(listener: UpdateListener) = listener.onUpdate(update)
}

/** Computes the new state from the old one. */
fun interface StateUpdate {
    fun apply(state: Any?): Any?
}
