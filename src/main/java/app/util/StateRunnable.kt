package app.util

import android.os.Handler
import app.state.StateHolder

/** Kind 1: delivers a new state to its holder's onState. */
class StateRunnable(val holder: StateHolder, val state: Any?, val kind: Int) : Runnable {
    override fun run() = holder.onState(state)
}

class HandlerWrapper(val handler: Handler) {
    fun post(runnable: Runnable) = handler.post(runnable)
}
