// Stand-in for a media player's standalone clock: it holds the settings it was given and its base position.
package playback;

import media.PlaybackSettings;

import timing.TimeSource;

public final class FreeRunningClock {
    public final TimeSource timeSource;
    public PlaybackSettings settings = new PlaybackSettings();
    /** Base position; nothing here starts the clock, so it stays where it was set. */
    public long baseUs;

    public FreeRunningClock(TimeSource timeSource) {
        this.timeSource = timeSource;
    }

    public long getPositionUs() {
        return baseUs;
    }

    public void setPlaybackParameters(PlaybackSettings settings) {
        this.settings = settings;
    }
}
