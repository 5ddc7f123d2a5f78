/*
 * Stand-in for ExoPlayer 2's com.google.android.exoplayer2.SimpleExoPlayer (ExoPlayer 2.10 is not
 * served, and its renderers need native decoders the JVM cannot load). It plays nothing but keeps
 * a player's state as a device would:
 * - prepare(source) goes to STATE_BUFFERING, and on the main Looper's next turn to STATE_READY,
 *   when the duration becomes known: the URL's "duration" query parameter in milliseconds, else a
 *   "-<N>s" suffix of the file name (N seconds, as the local media server names its files), else
 *   60 s;
 * - the position advances with SystemClock.elapsedRealtime() (so Robolectric's clock drives it) at
 *   the set speed while the state is STATE_READY and playWhenReady is true; reaching the duration
 *   moves to STATE_ENDED;
 * - seekTo, stop and the setters change the state at once; the registered Player.EventListeners
 *   are told of each change through messages posted on the main Looper.
 */
package com.google.android.exoplayer2;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.TrackSelector;

import java.util.concurrent.CopyOnWriteArrayList;

public class SimpleExoPlayer implements Player {

    /** The library's C.TIME_UNSET: the duration before media is prepared. */
    private static final long TIME_UNSET = Long.MIN_VALUE + 1;
    private static final long DEFAULT_DURATION_MS = 60_000L;
    private static final int DISCONTINUITY_REASON_SEEK = 1;

    /**
     * Listeners always run on the main Looper here; the library calls them on the Looper of the
     * thread that built the player.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final CopyOnWriteArrayList<Player.EventListener> listeners = new CopyOnWriteArrayList<>();
    private final Runnable endCheck = this::checkEnded;

    private MediaSource mediaSource;
    private int prepareCount;
    private int playbackState = STATE_IDLE;
    private boolean playWhenReady;
    private PlaybackParameters playbackParameters = PlaybackParameters.DEFAULT;
    private SeekParameters seekParameters = SeekParameters.DEFAULT;
    private long durationMs = TIME_UNSET;
    private long positionMs;
    private long positionClockMs = SystemClock.elapsedRealtime();
    private int reportedState = STATE_IDLE;
    private boolean reportedPlayWhenReady;

    /**
     * All three arguments are ignored; the library uses them to pick tracks and control buffering.
     */
    protected SimpleExoPlayer(Context context, TrackSelector trackSelector, LoadControl loadControl) {
    }

    public void addListener(Player.EventListener listener) {
        listeners.addIfAbsent(listener);
    }

    public void prepare(MediaSource mediaSource) {
        handler.removeCallbacks(endCheck);
        this.mediaSource = mediaSource;
        final int prepareId = ++prepareCount;
        durationMs = TIME_UNSET;
        positionMs = 0;
        positionClockMs = SystemClock.elapsedRealtime();
        playbackState = STATE_BUFFERING;
        post(listener -> listener.onLoadingChanged(true));
        reportStateIfChanged();
        // Readiness comes one main-Looper turn later, and listeners never get onTimelineChanged or
        // onTracksChanged, which the library sends once media is prepared.
        handler.post(() -> {
            if (prepareId != prepareCount || playbackState == STATE_IDLE) {
                return;
            }
            durationMs = durationOf(this.mediaSource.getUri());
            positionMs = Math.min(positionMs, durationMs);
            positionClockMs = SystemClock.elapsedRealtime();
            playbackState = positionMs >= durationMs ? STATE_ENDED : STATE_READY;
            post(listener -> listener.onLoadingChanged(false));
            reportStateIfChanged();
            scheduleEndCheck();
        });
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) {
            return;
        }
        settlePosition();
        this.playWhenReady = playWhenReady;
        reportStateIfChanged();
        scheduleEndCheck();
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public int getPlaybackState() {
        return playbackState;
    }

    public void seekTo(long positionMs) {
        settlePosition();
        long target = Math.max(0, positionMs);
        if (durationMs != TIME_UNSET) {
            target = Math.min(target, durationMs);
            if (playbackState == STATE_ENDED && target < durationMs) {
                playbackState = STATE_READY;
            } else if (playbackState == STATE_READY && target >= durationMs) {
                playbackState = STATE_ENDED;
            }
        }
        this.positionMs = target;
        post(listener -> listener.onPositionDiscontinuity(DISCONTINUITY_REASON_SEEK));
        reportStateIfChanged();
        post(Player.EventListener::onSeekProcessed);
        scheduleEndCheck();
    }

    public void setSeekParameters(SeekParameters seekParameters) {
        this.seekParameters = seekParameters != null ? seekParameters : SeekParameters.DEFAULT;
    }

    public void setPlaybackParameters(PlaybackParameters playbackParameters) {
        settlePosition();
        final PlaybackParameters parameters = playbackParameters != null ? playbackParameters : PlaybackParameters.DEFAULT;
        this.playbackParameters = parameters;
        // Posted on every call, even when the parameters are unchanged; the library notifies
        // listeners only on a real change.
        post(listener -> listener.onPlaybackParametersChanged(parameters));
        scheduleEndCheck();
    }

    public void stop(boolean reset) {
        settlePosition();
        handler.removeCallbacks(endCheck);
        prepareCount++;
        playbackState = STATE_IDLE;
        if (reset) {
            mediaSource = null;
            durationMs = TIME_UNSET;
            positionMs = 0;
        }
        reportStateIfChanged();
    }

    public void release() {
        stop(true);
        listeners.clear();
    }

    public long getDuration() {
        return durationMs;
    }

    public long getCurrentPosition() {
        if (!isAdvancing()) {
            return positionMs;
        }
        long elapsed = SystemClock.elapsedRealtime() - positionClockMs;
        long position = positionMs + (long) (elapsed * playbackParameters.speed);
        return durationMs == TIME_UNSET ? position : Math.min(position, durationMs);
    }

    public int getBufferedPercentage() {
        // Nothing is streamed: once prepared, the whole media counts as buffered.
        return playbackState == STATE_READY || playbackState == STATE_ENDED ? 100 : 0;
    }

    private boolean isAdvancing() {
        return playbackState == STATE_READY && playWhenReady;
    }

    private void settlePosition() {
        positionMs = getCurrentPosition();
        positionClockMs = SystemClock.elapsedRealtime();
    }

    private void scheduleEndCheck() {
        handler.removeCallbacks(endCheck);
        if (isAdvancing() && durationMs != TIME_UNSET) {
            long remainingMs = durationMs - getCurrentPosition();
            handler.postDelayed(endCheck, Math.max(0, (long) Math.ceil(remainingMs / playbackParameters.speed)));
        }
    }

    private void checkEnded() {
        if (!isAdvancing()) {
            return;
        }
        if (getCurrentPosition() < durationMs) {
            scheduleEndCheck();
            return;
        }
        positionMs = durationMs;
        positionClockMs = SystemClock.elapsedRealtime();
        playbackState = STATE_ENDED;
        reportStateIfChanged();
    }

    private void reportStateIfChanged() {
        if (playbackState == reportedState && playWhenReady == reportedPlayWhenReady) {
            return;
        }
        reportedState = playbackState;
        reportedPlayWhenReady = playWhenReady;
        final int state = playbackState;
        final boolean play = playWhenReady;
        post(listener -> listener.onPlayerStateChanged(play, state));
    }

    private void post(ListenerCall call) {
        handler.post(() -> {
            for (Player.EventListener listener : listeners) {
                call.invoke(listener);
            }
        });
    }

    private interface ListenerCall {
        void invoke(Player.EventListener listener);
    }

    private static long durationOf(Uri uri) {
        if (uri == null) {
            return DEFAULT_DURATION_MS;
        }
        try {
            String duration = uri.getQueryParameter("duration");
            if (duration != null) {
                return Math.max(0, Long.parseLong(duration.trim()));
            }
        } catch (NumberFormatException | UnsupportedOperationException ignored) {
            // not a whole number, or an opaque URI: fall through to the file name
        }
        String name = uri.getLastPathSegment();
        if (name != null) {
            int dot = name.lastIndexOf('.');
            String base = dot > 0 ? name.substring(0, dot) : name;
            int dash = base.lastIndexOf('-');
            if (dash >= 0 && base.endsWith("s") && base.length() - dash > 2) {
                String seconds = base.substring(dash + 1, base.length() - 1);
                if (seconds.matches("\\d{1,6}")) {
                    return Long.parseLong(seconds) * 1000L;
                }
            }
        }
        return DEFAULT_DURATION_MS;
    }
}
