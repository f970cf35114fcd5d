// Stand-in for the media player base: it seeks, and as a ChannelRecord it opens, takes options and reports its state.
package playback;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class BasePlayer implements ChannelRecord {
    public final Map<Integer, Boolean> options = new HashMap<>();
    public boolean opened;
    public int index;
    public long positionMs;

    /** Seeks to positionMs in item index. */
    public void seekTo(int index, long positionMs) {
        this.index = index;
        this.positionMs = positionMs;
    }

    @Override
    public void open() {
        opened = true;
    }

    /** Option 1 is play-when-ready. */
    @Override
    public void setOption(int option, boolean enabled) {
        options.put(option, enabled);
    }

    @Override
    public int position() {
        return index;
    }

    /** The current position in milliseconds. */
    @Override
    public Object status() {
        return positionMs;
    }

    /** Item index, position and play-when-ready. */
    @Override
    public Object summary() {
        return Arrays.asList(index, positionMs, Boolean.TRUE.equals(options.get(1)));
    }
}
