// Stand-in for a media player's renderer clock (the settings side of its MediaClock).
package renderer;

import media.PlaybackSettings;

public interface ClockedRenderer {
    void setPlaybackParameters(PlaybackSettings settings);
}
