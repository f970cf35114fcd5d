// Stand-in for the media player interface the player host API drives.
package playback;

public interface ChannelRecord {
    /** Readies the player for the following option change. */
    void open();

    /** Option 1 is play-when-ready. */
    void setOption(int option, boolean enabled);

    /** The current item index. */
    int position();

    Object status();

    Object summary();
}
