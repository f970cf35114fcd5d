/*
 * Drives a player through ten message channels, p0 to p9, each served by a CallDispatcher built
 * with its own selector over one ChannelService. Setters reply with a one-element list holding
 * null. Getters wrap their value in a one-element list. A caught failure replies with an error
 * list whose first element is the exception's simple name.
 */
package app.channel

import io.flutter.embedding.engine.dart.DartExecutor
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import playback.BasePlayer
import org.robolectric.RobolectricTestRunner
import testing.RecordingReply

@RunWith(RobolectricTestRunner::class)
class MediaCallDispatcherTest {
    private val player = BasePlayer().apply { index = 2 }
    private val dart = DartExecutor()
    private fun serve(svc: ServiceHolder) = (0..9).forEach { dart.setMessageHandler("p$it", CallDispatcher(svc, it)) }
    /**
     * single() throws unless exactly one reply was recorded for the message.
     */
    private fun send(selector: Int, vararg args: Any) = RecordingReply().also { dart.sendFromDart("p$selector", args.asList(), it) }.replies.single()

    @Test
    fun dartDrivesPlayer() {
        serve(ChannelService(player))
        val setters = listOf(send(0, 1L, 9L), send(1, true), send(2, .5), send(3, 2.0), send(4), send(6, 30L))
        assertEquals(List(6) { listOf(null) }, setters)
        assertTrue(player.opened && player.options[1]!!)
        assertEquals(listOf(30L), send(7))
        send(5)
        // Index 2 comes from the fixture and 30 from selector 6.
        assertEquals(listOf(listOf(2, 30L, false)), send(8))
        assertEquals("[{begin=1, end=9, enabled=true, volume=0.5, rate=2.0}]", "${send(9)}")
    }

    @Test
    fun failures() {
        serve(ChannelService(null))
        // With no player, selector 4 hits a NullPointerException that becomes an error reply
        // instead of escaping.
        val error = send(4) as List<*>
        assertEquals("NullPointerException", error[0])
        assertTrue("${error[2]}".startsWith("Cause: null, Stacktrace: java.lang.NullPointerException"))
        val reply = RecordingReply()
        // Selector 0 expects two values; given one, the IndexOutOfBoundsException escapes the
        // dispatcher and no reply is sent.
        assertThrows(IndexOutOfBoundsException::class.java) { dart.sendFromDart("p0", listOf(1L), reply) }
        assertTrue(reply.replies.isEmpty())
    }
}
