// Stand-in for a media player's renderer clock (the seek side of its MediaClock).
package renderer;

import media.PlaybackSettings;

public interface ClockedRenderer {
    void seekTo(PlaybackSettings settings);
}
