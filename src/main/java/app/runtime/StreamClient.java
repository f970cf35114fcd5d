package app.runtime;

import android.net.Uri;
import android.util.Pair;
import android.util.SparseArray;
import app.collect.FixedList;
import app.failure.StreamException;
import app.text.TextJoiner;
import app.util.MediaUtil;
import com.google.common.base.Preconditions;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import rtsp.RtspDescribeResponse;

/** The RTSP client: session state, pending requests and listeners. Messages it receives go through DispatchRunnable opcode 2. */
public final class StreamClient {
    public interface SessionListener {
        void onSessionTerminated(String message, Throwable cause);

        /** A DESCRIBE 200: its headers and parsed SDP. */
        void onDescribed(RtspDescribeResponse response);

        /** Every track in setupQueue is set up. */
        void onSetupCompleted();
    }

    public interface PlaybackListener {
        void onPlaybackStarted(long startPositionUs, FixedList<TrackTiming> trackTimings);
    }

    /** Writes one RTSP message: its lines joined by CRLF, in UTF-8. */
    public static class MessageChannel {
        private final OutputStream output;

        public MessageChannel(OutputStream output) {
            this.output = output;
        }

        public void send(List<String> message) {
            try {
                output.write(new TextJoiner(RtspMessages.lineSeparator, 0).join(message).getBytes(StandardCharsets.UTF_8));
                output.flush();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    /** Builds and sends requests; the next CSeq is its number. */
    public final SessionBridge sender = new SessionBridge(0);
    /** CSeq to the request awaiting an answer. */
    public final SparseArray<RtspRequest> pendingRequests = new SparseArray<>();
    /** Tracks still to set up, as (track URI, Transport header); each SETUP 200 sends the next. */
    public final ArrayDeque<Pair<Uri, String>> setupQueue = new ArrayDeque<>();
    public final SessionListener sessionListener;
    public final PlaybackListener playbackListener;
    public final String userAgent;
    public final MessageChannel channel;
    /** -1 uninitialised, 0 init, 1 ready (after SETUP), 2 playing. */
    public int state = -1;
    public Uri uri;
    public RtspMessages.UserInfo credentials;
    public String sessionId;
    public boolean receivedAuthChallenge;
    public RtspMessages.AuthInfo authHeader;
    public KeepAliveTask keepAlive;
    public long timeoutMs = 60000;
    public long pendingSeekPositionUs = MediaUtil.TIME_UNSET;

    public StreamClient(Uri uri, String userAgent, MessageChannel channel, SessionListener sessionListener,
            PlaybackListener playbackListener) {
        // The user info becomes the credentials; it stays out of the request lines.
        String authority = uri.getEncodedAuthority();
        int at = authority == null ? -1 : authority.indexOf('@');
        this.uri = at < 0 ? uri : uri.buildUpon().encodedAuthority(authority.substring(at + 1)).build();
        this.userAgent = userAgent;
        this.channel = channel;
        this.sessionListener = sessionListener;
        this.playbackListener = playbackListener;
        credentials = RtspMessages.parseUserInfo(uri);
        sender.attachment = this;
    }

    /** Starts the session: state init, then OPTIONS. */
    public void start() {
        state = 0;
        sender.sendRequest(sender.buildRequest(4, sessionId, Collections.emptyMap(), uri));
    }

    /** Sends SETUP for the next track in setupQueue; with none left, reports setup complete. */
    public void continueSetup() {
        Pair<Uri, String> track = setupQueue.poll();
        if (track == null) {
            sessionListener.onSetupCompleted();
        } else {
            sender.sendRequest(sender.buildRequest(10, sessionId, Collections.singletonMap("Transport", track.second), track.first));
        }
    }

    /** Sends PLAY from offsetMs. */
    public void startPlayback(long offsetMs) {
        String range = String.format(Locale.US, "npt=%.3f-", offsetMs / 1000.0);
        sender.sendRequest(sender.buildRequest(6, sessionId, Collections.singletonMap("Range", range), uri));
    }

    /** A PAUSE 200: playing becomes ready; a pending seek then plays from there. */
    public void onPaused() {
        Preconditions.checkState(state == 2);
        state = 1;
        if (pendingSeekPositionUs != MediaUtil.TIME_UNSET) {
            startPlayback(pendingSeekPositionUs / 1000);
        }
    }

    public static void dispatchError(StreamClient client, StreamException error) {
        client.sessionListener.onSessionTerminated(String.valueOf(error.getMessage()), error);
    }
}
