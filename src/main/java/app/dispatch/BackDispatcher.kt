package app.dispatch

import android.window.OnBackInvokedDispatcher

/** The activity's back dispatcher: its fallback back action and the platform dispatcher it is wired to. */
class BackDispatcher(val fallback: Runnable?) {
    var invoker: OnBackInvokedDispatcher? = null
        private set

    fun setInvokedDispatcher(invoker: OnBackInvokedDispatcher) {
        this.invoker = invoker
    }
}
