package app.bridge

import app.engine.PendingEvent

/** Hands player events on; owner is the PlayerSession whose listener opcode 26 tells. */
class EventBridge(val owner: Any?) {
    companion object {
        fun deliver(target: EventTarget, event: PendingEvent?) = target.onEvent(event)
    }
}

fun interface EventTarget {
    fun onEvent(event: PendingEvent?)
}
