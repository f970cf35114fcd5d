// Stand-in for a media player's playback parameters (passed and compared by identity only).
package media;

public final class PlaybackSettings {
}
