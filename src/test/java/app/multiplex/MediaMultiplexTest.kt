/*
 * Robolectric tests of MultiplexHandler used as an extractor factory, as a function over item
 * lists and a player, and as an audio sink callback. The sink tests build one AudioSink wired
 * through SinkListener and AudioRenderer to an EventDispatcher on the main looper. They then
 * invoke handler kinds on a StreamEventCallback and check which renderer events and wakeups
 * result.
 */
package app.multiplex

import android.media.AudioTrack
import android.os.*
import audio.*
import media.ItemList
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import player.*

@RunWith(RobolectricTestRunner::class)
class MediaMultiplexTest {
    private val main = Looper.getMainLooper()

    @Test
    fun oneExtractorPerKind() {
        // Each kind yields exactly one extractor; kind 99 gets WavExtractor.
        val names = listOf(7, 8, 11, 12, 13, 14, 15, 99).map { MultiplexHandler(it).createExtractors().single().javaClass.simpleName }
        assertEquals("Amr Flac Ac3 Ac4 Adts Ps Ts Wav".split(" ").map { it + "Extractor" }, names)
    }

    @Test
    fun applyOnPlayerThreadOnly() {
        assertEquals(listOf(listOf("a", "b")), MultiplexHandler(6).apply(ItemList(listOf("a", "b"))))
        val player = PlayerController(main, PlaybackInfo(listOf("t1", "t2")))
        assertEquals(listOf("t1", "t2"), MultiplexHandler(20).apply(player))
        var error: Any? = null
        // Calling apply on the player from a thread other than the main looper throws
        // IllegalStateException.
        Thread { error = runCatching { MultiplexHandler(20).apply(player) }.exceptionOrNull() }.apply { start(); join(5000) }
        assertTrue(error is IllegalStateException)
    }

    private val events = mutableListOf<String>()
    private var wakeups = 0
    private val sink = AudioSink().apply {
        listener = SinkListener(AudioRenderer(EventDispatcher(Handler(main)) {
            events += it.run { "$kind $bufferSize $bufferSizeMs $elapsedSinceLastFeedMs" }
        }) { wakeups++ })
        configuration = SinkConfiguration(4, BufferInfo(17640))
        trackHolder = TrackHolder(AudioTrack(3, 44100, 12, 2, 17640, 1))
        // The last feed is set 250 ms in the past, which is the final field of each expected
        // event.
        lastFeedElapsedRealtimeMs = SystemClock.elapsedRealtime() - 250
        wakeupRequested = true
    }
    private val cb = StreamEventCallback(sink, TrackConfig(1)).also { sink.currentCallback = it }
    private val released = AudioSink.pendingReleaseCount.get()
    private fun run(vararg kinds: Int) = kinds.forEach { MultiplexHandler(it).invoke(cb) }

    @Test
    fun sinkEventsReachRendererFromCurrentCallbackOnly() {
        run(1, 2, 3, 4)
        assertTrue(events.isEmpty() && sink.dataRequested)
        sink.currentCallback = null
        // With no current callback these calls report nothing.
        run(2, 3)
        sink.currentCallback = cb
        sink.configuration = SinkConfiguration(-1, BufferInfo(1))
        run(2)
        sink.listener = null
        run(1, 2)
        // Renderer events are posted to the main handler, so they appear only once the looper
        // idles.
        shadowOf(main).idle()
        assertEquals(listOf("0 0 0 0", "-1 17640 100 250", "-1 1 -9223372036854775807 250"), events)
        // The pending release count must drop by 2, and exactly one wakeup must be delivered.
        assertEquals(listOf(2, 1), listOf(released - AudioSink.pendingReleaseCount.get(), wakeups))
    }
}
