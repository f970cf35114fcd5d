package app.runtime

import android.os.Handler
import android.os.Looper

/** Sends OPTIONS with the session every interval, on the looper of the thread that created it. */
class KeepAliveTask(private val client: StreamClient, private val intervalMs: Long) : Runnable {
    var started = false
    val handler = Handler(Looper.myLooper()!!)

    override fun run() {
        client.sender.sendRequest(client.sender.buildRequest(4, client.sessionId, emptyMap(), client.uri))
        handler.postDelayed(this, intervalMs)
    }
}
