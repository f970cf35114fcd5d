package app.dispatch

import androidx.lifecycle.m_2
import androidx.lifecycle.r_2
import androidx.lifecycle.t_2

class BackCallbackRegistrar(
    val callback: BackDispatcher?,
    val dispatcher: ActivityBase,
) : r_2 {
    /**
     * Acts only on ON_CREATE. The callback must be non-null by then.
     */
    override fun d(source: t_2, event: m_2) {
        if (event == m_2.ON_CREATE) {
            val onBackInvokedDispatcher = dispatcher.onBackInvokedDispatcher
            callback!!.setInvokedDispatcher(onBackInvokedDispatcher)
        }
    }
}
