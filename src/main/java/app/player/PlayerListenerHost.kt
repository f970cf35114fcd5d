package app.player

import app.analytics.AnalyticsCollector
import app.bridge.EventTarget
import app.common.FormatInfo
import app.common.PlaybackUpdate
import app.engine.UpdateEvent
import java.util.concurrent.CopyOnWriteArrayList

/** Posts the player's events to its listeners (opcodes 27-29). */
class PlayerListenerHost(val player: PlayerImpl)

class PlayerImpl(val core: PlayerCore)

/** The player's state and the listeners its events reach. */
class PlayerCore(val eventTarget: EventTarget) {
    var lastUpdate: PlaybackUpdate? = null
    var currentFormat: FormatInfo? = null
    val listeners = ListenerSet()
    val collector = AnalyticsCollector()
}

fun interface UpdateListener {
    fun onUpdate(update: PlaybackUpdate?)
}

class ListenerSet {
    val listeners = CopyOnWriteArrayList<UpdateListener>()

    /** Applies event to every listener; eventFlag names it (25: video size changed). */
    fun sendEvent(eventFlag: Int, event: UpdateEvent) = listeners.forEach(event::applyTo)
}
