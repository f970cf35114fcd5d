// Stand-in for the media library's DefaultAudioSink: the state its stream-event callbacks read.
package audio;

import java.util.concurrent.atomic.AtomicInteger;

public class AudioSink {
    public static final AtomicInteger pendingReleaseCount = new AtomicInteger();
    public SinkListener listener;
    public StreamEventCallback currentCallback;
    public SinkConfiguration configuration;
    public TrackHolder trackHolder;
    public long lastFeedElapsedRealtimeMs;
    public boolean wakeupRequested;
    public boolean dataRequested;
}
