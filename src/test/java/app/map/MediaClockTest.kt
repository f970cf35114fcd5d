/*
 * Checks how PlaybackCoordinator handles renderer clocks. A single renderer clock receives the
 * settings, both those already set and later ones, and its reported settings replace those of the
 * free-running pipeline clock. A second distinct renderer clock is rejected.
 */
package app.map

import media.PlaybackSettings
import org.junit.Assert.*
import org.junit.Test
import playback.*
import timing.TimeSource

class MediaClockTest {
    // Records the settings it is given; reports its own.
    private class Clock : PositionClock {
        val given = mutableListOf<PlaybackSettings>()
        val own = PlaybackSettings()
        override fun setPlaybackParameters(s: PlaybackSettings) { given += s }
        override fun getPositionUs() = 7L
        override fun isEnded() = true
        override fun getPlaybackParameters() = own
    }
    /**
     * Empty listener and time source implementations are enough here.
     */
    private val c = PlaybackCoordinator(object : ClockListener {}, object : TimeSource {})
    private val base = c.pipeline as FreeRunningClock
    private val clock = Clock()

    @Test
    fun rendererClockTakesSettingsAndOnlyOneIsAccepted() {
        val (start, next) = PlaybackSettings() to PlaybackSettings()
        base.baseUs = 42
        c.setPlaybackParameters(start)
        val r = RendererBase { clock }
        c.attachRenderer(r)
        // Attaching the same renderer again, or one with no clock, is accepted.
        c.attachRenderer(r)
        c.attachRenderer { null }
        c.setPlaybackParameters(next)
        // The clock got the settings set before attaching and those set after.
        assertEquals(listOf(start, next), clock.given)
        assertSame(clock.own, base.settings)
        assertSame(clock.own, c.playbackParameters)
        // Position and ended still come from the base clock, at 42.
        assertEquals("42 false", "${c.positionUs} ${c.isEnded}")
        val e = assertThrows(RendererError::class.java) { c.attachRenderer { Clock() } }
        // The rejection is a RendererError of type 2 with code 1000, wrapping
        // IllegalStateException.
        assertEquals("2 1000 java.lang.IllegalStateException: Multiple renderer media clocks enabled.", "${e.type} ${e.errorCode} ${e.cause}")
    }
}
