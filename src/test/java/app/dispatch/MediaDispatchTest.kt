/*
 * Runs media-related DispatchRunnable opcodes under Robolectric. The tests cover player events
 * reaching listeners, audio manager setup, wake-lock release on a separate thread, and
 * network-type classification from connectivity broadcasts and telephony display info.
 */
package app.dispatch

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo.DetailedState.CONNECTED
import android.os.*
import android.telephony.TelephonyManager
import app.analytics.AnalyticsListener
import app.audio.AudioServices
import app.bridge.EventBridge
import app.common.*
import app.engine.PendingEvent
import app.player.*
import app.util.*
import java.util.concurrent.atomic.AtomicBoolean
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import player.WakeLockManager
import player.WakeLockOwner

@RunWith(RobolectricTestRunner::class)
class MediaDispatchTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun playerEventsReachListeners() {
        val got = mutableListOf<Any?>()
        // The core's callback, its update listeners and its analytics listener all append to got,
        // so the order of got shows each event's path.
        val core = PlayerCore { got += it }
        core.listeners.listeners += UpdateListener { got += it }
        core.collector.listeners += AnalyticsListener { _, id, e -> got.add(listOf(id, e.index, core.currentFormat)) }
        val host = PlayerListenerHost(PlayerImpl(core))
        val (u, p, f) = Triple(PlaybackUpdate(), PendingEvent(), FormatInfo())
        // The runnable built without an opcode carries the format; the analytics listener sees it
        // as id 1017 with index 15.
        listOf(DispatchRunnable(26, EventBridge(PlayerSession { got += it }), u), DispatchRunnable(27, host, p),
            DispatchRunnable(28, host, u), DispatchRunnable(host, f, null)).forEach { it.run() }
        assertEquals(listOf(u, p, u, listOf(1017, 15, f)), got)
    }

    @Test
    fun audioManagerSetBeforeListenerTold() {
        // Cleared first, so the assertion proves opcode 10 set it before calling the listener.
        AudioServices.audioManager = null
        var seen: Any? = null
        DispatchRunnable(10, app, AudioInitListener { seen = AudioServices.audioManager }).run()
        assertTrue(seen != null && seen === AudioServices.audioManager)
    }

    /**
     * Not reference-counted and held from the start, so one release frees it.
     */
    private val lock = (app.getSystemService("power") as PowerManager).newWakeLock(1, "t").apply { setReferenceCounted(false); acquire() }
    private val owner = WakeLockOwner().apply { wakeLock = lock }
    // Opcode 24 under the owner's lock; gives the releasing threads, joined.
    private fun release(on: Boolean, clear: Boolean = false) = AtomicBoolean(on).let { flag ->
        synchronized(owner) {
            // Runs inside the owner's monitor, and the new thread's name is collected before the
            // monitor is released.
            DispatchRunnable(24, WakeLockManager().apply { lockOwner = owner }, flag).run()
            if (clear) flag.set(false)
            // Returns the threads with the manager's name; onEach then joins each for up to five
            // seconds.
            Thread.getAllStackTraces().keys.filter { it.name == "ExoPlayer:WakeLockManager" }
        }
    }.onEach { it.join(5000) }

    @Test
    fun wakeLockReleasedOffThreadWhileFlagHolds() {
        // With the flag false, no thread starts.
        assertEquals(0, release(false).size)
        // With the flag cleared before the monitor is released, a thread starts but the lock stays
        // held.
        assertEquals(1, release(true, clear = true).size)
        assertTrue(lock.isHeld)
        // With the flag still true, the thread releases the lock.
        assertEquals(1, release(true).size)
        assertFalse(lock.isHeld)
    }

    /**
     * The executor runs inline, so opcodes 22 and 23 finish inside the constructor and the
     * broadcast.
     */
    private val observer = NetworkTypeObserver(app, Runnable::run)
    private fun net(type: Int, sub: Int, connected: Boolean = true): Int {
        shadowOf(app.getSystemService(ConnectivityManager::class.java))
            .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(CONNECTED, type, sub, true, connected))
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        shadowOf(Looper.getMainLooper()).idle()
        return observer.networkType
    }

    @Test
    fun networkTypeFollowsConnectivity() {
        // Each call gives a network type and subtype; the last repeats type 1 disconnected and
        // yields 1 instead of 2.
        assertEquals(listOf(2, 3, 4, 2, 9, 6, 7, 8, 1), listOf(net(1, 0), net(0, 2), net(0, 3), net(0, 18), net(0, 20),
            net(0, 16), net(9, 0), net(7, 0), net(1, 0, false)))
        assertEquals(1, net(6, 0)) // 4G on API 31+ waits for the display info
        shadowOf(app.getSystemService(TelephonyManager::class.java))
            .setTelephonyDisplayInfo(ShadowTelephonyManager.createTelephonyDisplayInfo(13, 3)) // NR_NSA
        // Display info with override 3 turns the same cellular path into 10.
        assertEquals(10, net(0, 13))
    }
}
