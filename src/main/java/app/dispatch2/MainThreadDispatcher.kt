/*
 * Wraps an EventSink so that each success, endOfStream and error call is posted to a main-looper
 * Handler instead of running on the caller's thread, with mode choosing which runnable carries
 * each call. Posted calls run on the main thread in the order they were made, and receiver exposes
 * the wrapped sink.
 */
package app.dispatch2

import android.os.Handler
import android.os.Looper
import app.dispatch.DispatchRunnable
import app.relay.ValueRelay
import eventsink.EndOfStreamTask
import eventsink.SuccessTask
import io.flutter.plugin.common.EventChannel

class MainThreadDispatcher(val owner: EventChannel.EventSink, val mode: Int) : EventChannel.EventSink, ValueRelay {
    override val receiver: EventChannel.EventSink get() = owner

    /**
     * Bound to the main looper at construction, so calls from any thread queue onto the main
     * thread.
     */
    val handler = Handler(Looper.getMainLooper())

    override fun success(event: Any?) {
        when (mode) {
            0 -> handler.post(DispatchRunnable(7, this, event))
            else -> handler.post(SuccessTask(4, this, event))
        }
    }

    override fun endOfStream() {
        when (mode) {
            // Mode 0 hands the wrapped sink to the task, while other modes hand this dispatcher.
            0 -> handler.post(EndOfStreamTask(owner, 10))
            else -> handler.post(EndOfStreamTask(this, 21))
        }
    }
    
    /**
     * Places errorCode in first, errorMessage in second and details in third, the slots that methods 0
     * and 3 read.
     */
    override fun error(errorCode: String, errorMessage: String?, details: Any?) {
       // Both branches end in owner.error on the main thread; only the method number differs.
       when (mode) {
            0 -> handler.post(CallbackRunnable(this, errorCode, errorMessage, details, 0))
            else -> handler.post(CallbackRunnable(this, errorCode, errorMessage, details, 3))
        }
    }
}
