/*
 * Wraps one ExoPlayer instance as a process-wide singleton audio player and turns its state
 * changes into callbacks for registered PlayerListener objects. The ExoPlayer event listener never
 * calls listeners directly: it posts numbered messages to a main-looper Handler, which dispatches
 * them, so every notification runs on the main thread. Playing starts a progress tick (message 10)
 * that re-posts itself every 450 ms while isPlaying holds and stops by itself otherwise.
 * currentUrl remembers the loaded source so that repeated playUrl or prepareUrl calls with the
 * same url do not reload it, and stop clears it.
 */
package com.syritra.yiban.player;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.DefaultControlDispatcher;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.syritra.yiban.AppApplication;

import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;

public class AudioPlayerController implements Player {

    private final static String TAG = "AudioPlayerController";

    private DefaultDataSourceFactory dataSourceFactory;
    private Context context;
    /**
     * Registration order is notification order; the list is used without locks, while
     * notifications run on the main looper.
     */
    private List<PlayerListener> listeners;

    private SimpleExoPlayer exoPlayer;
    private long[] segmentPositions;
    private boolean[] segmentPlayedFlags;
    private DefaultControlDispatcher controlDispatcher;

    private Timeline.Window window;
    private Timeline.Period period;


    private final StringBuilder formatBuilder;
    private final Formatter formatter;

    private String currentUrl;
    /**
     * volatile so the unlocked check in getInstance never sees a partly constructed controller;
     * the second check inside the lock prevents two instances.
     */
    private volatile static AudioPlayerController instance = null;
    List<MediaSource> mediaSources = new ArrayList<>();
    Handler handler;
    private float playbackSpeed = 1f;

    private AudioPlayerController() {
        formatBuilder = new StringBuilder();
        formatter = new Formatter(formatBuilder, Locale.getDefault());
        segmentPositions = new long[0];
        segmentPlayedFlags = new boolean[0];
        controlDispatcher = new DefaultControlDispatcher();
        initPlayer();
    }

    public static AudioPlayerController getInstance() {
        if (instance == null) {
            synchronized (AudioPlayerController.class) {
                if (instance == null) {
                    instance = new AudioPlayerController();
                }
            }
        }
        return instance;
    }

    private void initPlayer() {
        this.context = AppApplication.getApp();
        if (handler == null) {
            // Message codes: 10 progress tick, 0 playing, 1 paused, 2 error, 3 stopped, 4
            // completed, 5 loading started, 6 loading ended; the senders in the ExoPlayer
            // listener, playUrl, seekTo and stop must use the same numbers.
            handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    switch (msg.what) {
                        case 10:
                            // Dropping pending ticks before handling one keeps a single chain
                            // alive: without it, each extra sendEmptyMessage(10) from buffering,
                            // seeks or loading changes would start another 450 ms loop and
                            // multiply the progress callbacks.
                            AudioPlayerController.this.handler.removeMessages(10);
                            updateProgress();
                            if (isPlaying()) {
                                AudioPlayerController.this.handler.sendEmptyMessageDelayed(10, 450);
                            }
                            break;
                        case 0:
                            notifyPlaying();
                            // Entering playback starts the progress loop, which then keeps itself
                            // going.
                            handler.sendEmptyMessage(10);
                            break;
                        case 1:
                            notifyPaused();
                            break;
                        case 2:
                            notifyError();
                            break;
                        case 3:
                            notifyStopped();
                            break;
                        case 4:
                            notifyCompleted();
                            break;
                        case 5:
                            notifyLoadingStarted();
                            break;
                        case 6:
                            notifyLoadingEnded();
                            break;
                    }
                }
            };
        }
        listeners = new ArrayList<>();

        window = new Timeline.Window();
        period = new Timeline.Period();
        // PlayLoadControl is passed as the player's LoadControl, so it governs how much is
        // buffered.
        exoPlayer = ExoPlayerFactory.newSimpleInstance(context, new DefaultTrackSelector(), new PlayLoadControl());
        dataSourceFactory = new DefaultDataSourceFactory(context, "audio/mpeg");
        new ConcatenatingMediaSource().addMediaSources(mediaSources);
        exoPlayer.setPlayWhenReady(false);
        addPlayerEventListener();
    }

    public void addListener(PlayerListener listener) {
        // Duplicates are ignored, so a listener added twice is still notified once per event.
        if (listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
    }

    /**
     * Moves the listener ahead of the others, so that it hears of a change before the managers
     * that act on it.
     */
    public void addFirstListener(PlayerListener listener) {
        // Removing first keeps the list free of duplicates when the listener was already
        // registered.
        listeners.remove(listener);
        listeners.add(0, listener);
    }

    public void removeListener(PlayerListener listener) {
        listeners.remove(listener);
    }

    private void addPlayerEventListener() {
        exoPlayer.addListener(new com.google.android.exoplayer2.Player.EventListener() {

            @Override
            public void onTimelineChanged(Timeline timeline, @Nullable Object manifest, int reason) {
                Log.d(TAG, "onTimelineChanged");
            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
                Log.d(TAG, "onTracksChanged");
            }

            @Override
            public void onLoadingChanged(boolean isLoading) {
                Log.d(TAG, "onLoadingChanged===" + isLoading);
                handler.sendEmptyMessage(10);
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                Log.d(TAG, "onPlayerStateChanged:" + playWhenReady + "---:" + playbackState);
                switch (playbackState) {
                    case com.google.android.exoplayer2.Player.STATE_READY:
                        // READY covers both playing and paused, so playWhenReady decides which:
                        // prepareUrl reaches READY with it false and listeners get onPaused, while
                        // playUrl reaches it with it true and they get onPlaying.
                        if (exoPlayer.getPlayWhenReady()) {
                            handler.sendEmptyMessage(0);
                        } else {
                            handler.sendEmptyMessage(1);
                        }
                        break;
                    case com.google.android.exoplayer2.Player.STATE_BUFFERING:
                        // The tick refreshes the position shown while buffering, and message 5
                        // tells loading listeners that loading began.
                        handler.sendEmptyMessage(10);
                        handler.sendEmptyMessage(5);
                        break;
                    case com.google.android.exoplayer2.Player.STATE_ENDED:
                        //当前播放完成
                        if (exoPlayer.getPlayWhenReady()) {
                            // Completion is reported only while playWhenReady is set, so an end
                            // reached while paused is not announced.
                            handler.sendEmptyMessage(4);
                        }
                        break;
                    case com.google.android.exoplayer2.Player.STATE_IDLE:
                        // IDLE, reached after stop or an error, is where loading listeners receive
                        // onLoadingEnd.
                        handler.sendEmptyMessage(6);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {
                Log.d(TAG, "onRepeatModeChanged");
            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
                Log.d(TAG, "onShuffleModeEnabledChanged");
            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                Log.d(TAG, "onPlayerError");
                handler.sendEmptyMessage(2);
            }

            @Override
            public void onPositionDiscontinuity(int reason) {
                Log.d(TAG, "onPositionDiscontinuity");
            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
                Log.d(TAG, "onPlaybackParametersChanged");
                handler.sendEmptyMessage(10);
            }

            @Override
            public void onSeekProcessed() {
                Log.d(TAG, "onSeekProcessed");
                handler.sendEmptyMessage(10);
            }
        });
    }

    public String getCurrentUrl() {
        return currentUrl;
    }

    @Override
    public void playUrl(String url) {
        // url must not be null, since equals is called on it. For the loaded url nothing is
        // reloaded: a paused player resumes, an ended one re-sends completion (message 4) so
        // callers hear it again, and a playing or buffering one is left alone.
        if (url.equals(currentUrl)) {
            if (isPaused()) {
                exoPlayer.setPlayWhenReady(true);
            }
            if (isEnded()) {
                handler.sendEmptyMessage(4);
            }
            return;
        }
        // A new url replaces whatever was prepared; playWhenReady is set before prepare so
        // playback starts as soon as the source is ready.
        currentUrl = url;
        ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory)
                .createMediaSource(Uri.parse(url));
        exoPlayer.setPlayWhenReady(true);
        if (exoPlayer != null) {
            exoPlayer.prepare(mediaSource);
        }
    }

    @Override
    public void prepareUrl(String url) {
        if (url.equals(currentUrl)) {
            return;
        }
        // Loads the source without starting it; once READY, listeners receive onPaused, and a
        // later playUrl with the same url only resumes.
        currentUrl = url;
        ExtractorMediaSource mediaSource = new ExtractorMediaSource.Factory(dataSourceFactory)
                .createMediaSource(Uri.parse(url));
        exoPlayer.setPlayWhenReady(false);
        if (exoPlayer != null) {
            exoPlayer.prepare(mediaSource);
        }
    }

    @Override
    public void pause() {
        exoPlayer.setPlayWhenReady(false);
    }

    @Override
    public void seekTo(long duration) {
        exoPlayer.seekTo(duration);
        // The tick loop runs only while playing, so this delayed tick gives listeners the new
        // position after a seek made while paused.
        handler.sendEmptyMessageDelayed(10, 300);
    }

    @Override
    public boolean isBuffering() {
        return exoPlayer.getPlaybackState() == com.google.android.exoplayer2.Player.STATE_BUFFERING;
    }

    @Override
    public boolean isPlaying() {
        return exoPlayer.getPlaybackState() == com.google.android.exoplayer2.Player.STATE_READY &&
                exoPlayer.getPlayWhenReady();
    }

    /**
     * Pauses while playing, and resumes while paused; in any other state nothing changes.
     */
    public void playOrPause() {
        if (isPlaying()) {
            pause();
        } else if (isPaused()) {
            exoPlayer.setPlayWhenReady(true);
        }
    }

    public boolean isPaused() {
        return exoPlayer.getPlaybackState() == com.google.android.exoplayer2.Player.STATE_READY &&
                !exoPlayer.getPlayWhenReady();
    }

    @Override
    public boolean isEnded() {
        return exoPlayer.getPlaybackState() == com.google.android.exoplayer2.Player.STATE_ENDED;
    }

    public void setPlaybackSpeed(float playbackSpeed) {
        // Pitch stays at 1 whatever the speed; the change triggers onPlaybackParametersChanged,
        // which posts a progress tick.
        PlaybackParameters params = new PlaybackParameters(playbackSpeed, 1);
        exoPlayer.setPlaybackParameters(params);
    }

    @Override
    public void stop() {
        // Clearing currentUrl makes the next playUrl or prepareUrl load its url afresh even when
        // it matches the stopped one; stop(true) also drops the prepared source and position.
        currentUrl = null;
        setPlaybackSpeed(1);
        exoPlayer.setPlayWhenReady(false);
        exoPlayer.stop(true);
        handler.sendEmptyMessage(3);
    }


    private long fallbackDuration;

    @Override
    public long getDuration() {
        // ExoPlayer reports a negative duration while it is unknown, for example before a source
        // is prepared; then the value from setFallbackDuration is returned, or 0 if it was never
        // set.
        if (exoPlayer.getDuration() < 0) {
            return fallbackDuration;
        }
        return exoPlayer.getDuration();
    }

    public void setFallbackDuration(long fallbackDuration) {
        this.fallbackDuration = fallbackDuration;
    }

    @Override
    public long getCurrentPosition() {
        if (exoPlayer == null) {
            return -1;
        }
        return exoPlayer.getCurrentPosition();
    }

    @Override
    public int getBufferedPercentage() {
        return exoPlayer.getBufferedPercentage();
    }

    /**
     * Runs on the main thread via the handler; listeners are called in list order, which
     * addFirstListener can change.
     */
    private void notifyPlaying() {
        int count = listeners.size();
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onPlaying();
        }
    }

    private void notifyPaused() {
        int count = listeners.size();
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onPaused();
        }
    }

    private void notifyError() {
        int count = listeners.size();
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onError();
        }
    }

    private void notifyStopped() {
        int count = listeners.size();
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onStopped();
        }
    }

    private void notifyCompleted() {
        int count = listeners.size();
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onCompleted();
        }
        // Reset here so the near-end notice can fire again for the next item; it is cleared
        // nowhere else.
        nearEndNotified = false;
    }

    private boolean nearEndNotified = false;

    private void notifyNearEnd() {
        // Only listeners implementing PlayerAdapterListener are told, through their
        // onLoadingStart.
        for (int i = 0; i < listeners.size(); i++) {
            if (listeners.get(i) instanceof PlayerAdapterListener) {
                ((PlayerAdapterListener) listeners.get(i)).onLoadingStart();
            }
        }
    }

    private void updateProgress() {
        int count = listeners.size();
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onProgress();
        }
        // notify once when five seconds of playback remain
        int durationSecond = (int) getDuration() / 1000;
        int currentPlayedSecond = (int) getCurrentPosition() / 1000;
        if ((durationSecond - currentPlayedSecond) == 5 && !nearEndNotified) {
            notifyNearEnd();
            nearEndNotified = true;
        }
    }

    private void notifyLoadingStarted() {
        // Only PlayerLoadingListener implementations hear loading start and end; plain
        // PlayerListener objects are skipped.
        for (int i = 0; i < listeners.size(); i++) {
            if (listeners.get(i) instanceof PlayerLoadingListener) {
                ((PlayerLoadingListener) listeners.get(i)).onLoadingStart();
            }
        }
    }

    private void notifyLoadingEnded() {
        for (int i = 0; i < listeners.size(); i++) {
            if (listeners.get(i) instanceof PlayerLoadingListener) {
                ((PlayerLoadingListener) listeners.get(i)).onLoadingEnd();
            }
        }
    }
}
