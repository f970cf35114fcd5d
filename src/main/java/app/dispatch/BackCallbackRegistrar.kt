/*
 * Connects the activity lifecycle to back handling: once added as an observer, it passes the
 * activity's platform back-invoked dispatcher to the back dispatcher when the activity is created.
 */
package app.dispatch

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class BackCallbackRegistrar(
    val backDispatcher: BackDispatcher?,
    val activity: ActivityBase,
) : LifecycleEventObserver {
    /**
     * Acts only on ON_CREATE. The back dispatcher must be non-null by then.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_CREATE) {
            val onBackInvokedDispatcher = activity.onBackInvokedDispatcher
            backDispatcher!!.setInvokedDispatcher(onBackInvokedDispatcher)
        }
    }
}
