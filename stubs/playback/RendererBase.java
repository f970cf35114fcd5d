// Stand-in for a media player's renderer: its media clock, or null when it has none.
package playback;

public interface RendererBase {
    PositionClock getClock();
}
