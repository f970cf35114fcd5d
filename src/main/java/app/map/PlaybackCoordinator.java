/*
 * Serves one of three roles, chosen by the constructor. As a position clock, it reads time from a
 * free-running base clock while useBase holds, otherwise from the single renderer clock taken by
 * attachRenderer, and keeps both on the same playback settings. As a clipboard gate, it holds one
 * pending channel result until resumed and window focus are both set, then hands it to the link
 * reader. finish answers each clip once by comparing fingerprints.
 */
package app.map;

import linkflow.clipboard.ClipboardLinkReader;

import kotlin.jvm.functions.Function1;

import io.flutter.plugin.common.MethodChannel;

import media.PlaybackSettings;

import playback.ClockListener;
import playback.FreeRunningClock;
import playback.PositionClock;
import playback.RendererBase;
import playback.RendererError;

import callbacks.NoOpReply;

import session.SessionHandler;

import timing.TimeSource;

/**
 * Field types depend on the constructor. The clock methods cast pipeline to FreeRunningClock,
 * while dispatchIfReady casts it to ClipboardLinkReader, so each method works only on instances built
 * for its role.
 */
public final class PlaybackCoordinator implements PositionClock {
    /**
     * Set once per constructor: a FreeRunningClock, a SessionHandler or a ClipboardLinkReader.
     */
    public final Object pipeline;
    public Object source;
    public Object logger;
    public boolean useBase;
    public boolean focused;
    /**
     * In the clock role, this is the renderer clock taken by attachRenderer. It is null until one
     * is attached, and attachRenderer checks it to keep a second clock out.
     */
    public Object activeClock;
    /**
     * Fingerprint passed to the most recent finish call. It is null before the first call, so the
     * first clip is never treated as seen.
     */
    public String lastFingerprint;

    /** A detected link (null when none) and the clip fingerprint it came from. */
    public static final class LinkResult {
        public final String link;
        public final String fingerprint;

        public LinkResult(String link, String fingerprint) {
            this.link = link;
            this.fingerprint = fingerprint;
        }
    }

    /**
     * Clock role: useBase starts true, so position comes from the base clock and isEnded returns
     * false.
     */
    public PlaybackCoordinator(ClockListener source, TimeSource timeSource) {
        this.source = source;
        this.pipeline = new FreeRunningClock(timeSource);
        this.useBase = true;
    }

    public PlaybackCoordinator(SessionHandler pipeline) {
        this.useBase = true;
        this.focused = false;
        this.pipeline = pipeline;
    }

    /**
     * Clipboard role: resumed and focus both start false, so dispatchIfReady only logs until both
     * setters have been called with true.
     */
    public PlaybackCoordinator(ClipboardLinkReader pipeline, NoOpReply source) {
        this.pipeline = pipeline;
        this.source = source;
        this.logger = new NoOpReply(8);
    }

    @Override
    public long getPositionUs() {
        if (this.useBase) {
            return ((FreeRunningClock) this.pipeline).getPositionUs();
        } else {
            return ((PositionClock) this.activeClock).getPositionUs();
        }
    }

    @Override
    public void setPlaybackParameters(PlaybackSettings settings) {
        // The renderer clock gets the settings first. The base clock then takes what that clock
        // reports back rather than the request, so the two stay equal even if the renderer clock
        // adjusts them.
        PositionClock clock = (PositionClock) this.activeClock;
        if (clock != null) {
            clock.setPlaybackParameters(settings);
            settings = ((PositionClock) this.activeClock).getPlaybackParameters();
        }
        ((FreeRunningClock) this.pipeline).setPlaybackParameters(settings);
    }

    @Override
    public boolean isEnded() {
        if (this.useBase) {
            return false;
        } else {
            return ((PositionClock) this.activeClock).isEnded();
        }
    }

    /**
     * Called whenever resume or focus may have changed; reason only labels the log line. With no
     * pending result, it returns without logging anything.
     */
    public void dispatchIfReady(String reason) {
        Function1<Object, ?> logger = (Function1<Object, ?>) this.logger;
        // Flushes only when useBase and focused both hold; clearing activeClock before invoking
        // sends each pending request at most once.
        if (this.useBase && this.focused) {
            MethodChannel.Result pending = (MethodChannel.Result) this.activeClock;
            if (pending == null) {
                return;
            }

            this.activeClock = null;
            logger.invoke("[Coordinator] " + reason + ": flushing pending request");
            ((ClipboardLinkReader) this.pipeline).invoke(pending);
        } else {
            logger.invoke("[Coordinator] " + reason + ": waiting for resume and focus");
        }
    }

    // The clipboard role's names for its fields: useBase = resumed, focused = window focus, activeClock = held result.
    public boolean isResumed() { return useBase; }
    public void setResumed(boolean resumed) { useBase = resumed; }
    public boolean getWindowHasFocus() { return focused; }
    public void setWindowHasFocus(boolean focus) { focused = focus; }
    public Object getPendingRequest() { return activeClock; }
    public void setPendingRequest(Object request) { activeClock = request; }

    public void log(String msg) {
        ((Function1<Object, ?>) this.logger).invoke(msg);
    }

    /** Answers a dropped request through source. */
    public void onCancel(Object pending) {
        ((Function1<Object, ?>) this.source).invoke(pending);
    }

    /** Answers null for a clip already seen (same fingerprint), else remembers it and answers the link. */
    public void finish(MethodChannel.Result result, LinkResult linkResult, String reason) {
        // Example: fingerprints "a", "a", "b" in turn answer the link, then null, then the link,
        // because lastFingerprint is updated on every call, seen or not.
        boolean seen = linkResult.fingerprint.equals(lastFingerprint);
        lastFingerprint = linkResult.fingerprint;
        log("[Coordinator] " + reason + ": finish seen=" + seen);
        result.success(seen ? null : linkResult.link);
    }

    @Override
    public PlaybackSettings getPlaybackParameters() {
        // Reports the renderer clock's settings when one is attached, else the base clock's.
        PositionClock clock = (PositionClock) this.activeClock;
        return clock != null
            ? clock.getPlaybackParameters()
            : ((FreeRunningClock) this.pipeline).settings;
    }

    /**
     * Attaching the same clock again, or a renderer with no clock, does nothing. Attaching a
     * different clock while one is already attached throws RendererError.
     */
    public void attachRenderer(RendererBase renderer) throws RendererError {
        PositionClock newClock = renderer.getClock();
        if (newClock == null || newClock == this.activeClock) {
            return;
        }

        if (this.activeClock != null) {
            throw new RendererError(2, new IllegalStateException("Multiple renderer media clocks enabled."), 1000);
        }
        // The renderer is kept in logger. The new clock starts from the base clock's current
        // settings, so both clocks begin on equal settings.
        this.activeClock = newClock;
        this.logger = renderer;

        PlaybackSettings baseSettings = ((FreeRunningClock) this.pipeline).settings;
        newClock.setPlaybackParameters(baseSettings);
    }
}
