/*
 * Keeps a network type code and updates it from three places. Constructing the observer queues
 * opcode 22 with the context on the given executor. Each connectivity broadcast to NetworkReceiver
 * queues opcode 23 on its owner observer's executor. DisplayInfoCallback writes 10 or 5 directly
 * into the observer. The setter is private, so updateNetworkType is the only way other classes
 * change the value.
 */
package app.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.telephony.TelephonyCallback
import android.telephony.TelephonyDisplayInfo
import app.dispatch.DispatchRunnable
import java.util.concurrent.Executor

/** Keeps the current network type code (0 unknown). */
class NetworkTypeObserver(context: Context, val executor: Executor) {
    /**
     * Stays 0 until a dispatch or a display-info callback reports a type.
     */
    var networkType = 0
        private set

    init {
        // Only setup goes to the executor, so the constructor returns before that work runs unless
        // the executor runs tasks inline.
        executor.execute(DispatchRunnable(22, this, context))
    }

    fun updateNetworkType(networkType: Int) {
        // Writes come from executor tasks and from the display-info callback, so they share the
        // observer's monitor.
        synchronized(this) {
            this.networkType = networkType
        }
    }
}

/** Reclassifies the network on each connectivity change (opcode 23). */
class NetworkReceiver(val owner: Any?, val kind: Int) : BroadcastReceiver() {
    /**
     * The cast requires owner to be a NetworkTypeObserver; any other owner throws
     * ClassCastException before anything is queued.
     */
    override fun onReceive(context: Context, intent: Intent) =
        (owner as NetworkTypeObserver).executor.execute(DispatchRunnable(23, this, context))
}

/** Tells 5G-NSA (10) from 4G (5) by the display info's override network type. */
class DisplayInfoCallback(val observer: NetworkTypeObserver) : TelephonyCallback(), TelephonyCallback.DisplayInfoListener {
    @Suppress("DEPRECATION")
    override fun onDisplayInfoChanged(info: TelephonyDisplayInfo) {
        // All three NR override types count as 5G-NSA; any other override, including none, reports
        // 5.
        val nsa = info.overrideNetworkType in setOf(
            TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_NSA,
            TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_NSA_MMWAVE,
            TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_ADVANCED,
        )
        observer.updateNetworkType(if (nsa) 10 else 5)
    }
}
