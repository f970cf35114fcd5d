package app.dispatch2

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.f0_2
import app.dispatch.DispatchRunnable
import app.relay.ValueRelay
import fb.o_2
import handlers.PostTask
import results.ErrorSink

class MainThreadDispatcher(val owner: ErrorSink, val mode: Int) : o_2, ValueRelay {
    override val receiver: ErrorSink get() = owner

    /**
     * Bound to the main looper, so every posted task runs on the main thread whichever thread
     * calls in.
     */
    val handler = Handler(Looper.getMainLooper())

    override fun a(result: Any?) {
        when (mode) {
            0 -> handler.post(DispatchRunnable(7, this, result))
            else -> handler.post(PostTask(4, this, result))
        }
    }

    override fun b() {
        when (mode) {
            0 -> handler.post(f0_2(owner, 10))
            else -> handler.post(f0_2(this, 21))
        }
    }
    
    /**
     * Places errorCode in arg0, errorMessage in arg1 and details in arg2, the slots that methods 0
     * and 3 read.
     */
    override fun c(details: Any?, errorCode: String, errorMessage: String?) {
       when (mode) {
            0 -> handler.post(CallbackRunnable(this, errorCode, errorMessage, details, 0))
            else -> handler.post(CallbackRunnable(this, errorCode, errorMessage, details, 3))
        }
    }
}
