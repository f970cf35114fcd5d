// Stand-in for a media player's MediaClock: position, settings and end state.
package playback;

import media.PlaybackSettings;

import renderer.ClockedRenderer;

public interface PositionClock extends ClockedRenderer {
    long getPositionUs();

    boolean isEnded();

    PlaybackSettings getPlaybackParameters();
}
