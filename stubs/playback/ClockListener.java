// Stand-in for a media player's listener of playback-settings changes (used as a type only).
package playback;

public interface ClockListener {
}
