/*
 * Stand-in for GSYVideoPlayer's ExoPlayer kernel tv.danmaku.ijk.media.exo2.Exo2PlayerManager
 * (GSYVideoPlayer's exo2 module is not served): drives one ExoPlayer SimpleExoPlayer, which here is
 * the ExoPlayer stand-in (it plays nothing but keeps state, position and duration), and turns its
 * state changes into the GSYMediaPlayerListener events the video manager expects: ready the first
 * time -> onPrepared, ended -> onAutoCompletion, a processed seek -> onSeekComplete.
 */
package tv.danmaku.ijk.media.exo2;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SeekParameters;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;
import com.shuyu.gsyvideoplayer.player.IPlayerManager;

public class Exo2PlayerManager implements IPlayerManager {

    private SimpleExoPlayer mediaPlayer;
    private SeekParameters seekParameters;

    @Override
    public void initVideoPlayer(Context context, String url, final GSYMediaPlayerListener listener) {
        release();
        final SimpleExoPlayer player = ExoPlayerFactory.newSimpleInstance(context, new DefaultTrackSelector(), new DefaultLoadControl());
        if (seekParameters != null) {
            player.setSeekParameters(seekParameters);
        }
        // Only prepared, completion and seek events reach the listener here. The library's kernel
        // also passes on buffering progress, errors, info and video size changes.
        player.addListener(new Player.EventListener() {
            private boolean prepared;

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                if (player != mediaPlayer) {
                    return;
                }
                if (playbackState == Player.STATE_READY && !prepared) {
                    prepared = true;
                    listener.onPrepared();
                } else if (playbackState == Player.STATE_ENDED && prepared) {
                    listener.onAutoCompletion();
                }
            }

            @Override
            public void onSeekProcessed() {
                if (player == mediaPlayer) {
                    listener.onSeekComplete();
                }
            }
        });
        mediaPlayer = player;
        player.prepare(new ProgressiveMediaSource.Factory(new DefaultDataSourceFactory(context, "GSYVideoPlayer"))
                .createMediaSource(Uri.parse(url)));
    }

    public void setSeekParameter(SeekParameters seekParameters) {
        this.seekParameters = seekParameters;
        if (mediaPlayer != null) {
            mediaPlayer.setSeekParameters(seekParameters);
        }
    }

    @Override
    public void start() {
        if (mediaPlayer != null) {
            mediaPlayer.setPlayWhenReady(true);
        }
    }

    @Override
    public void pause() {
        if (mediaPlayer != null) {
            mediaPlayer.setPlayWhenReady(false);
        }
    }

    @Override
    public void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.stop(false);
        }
    }

    @Override
    public void release() {
        if (mediaPlayer != null) {
            SimpleExoPlayer player = mediaPlayer;
            mediaPlayer = null;
            player.release();
        }
    }

    @Override
    public boolean isPlaying() {
        if (mediaPlayer == null) {
            return false;
        }
        int state = mediaPlayer.getPlaybackState();
        return (state == Player.STATE_READY || state == Player.STATE_BUFFERING) && mediaPlayer.getPlayWhenReady();
    }

    @Override
    public void seekTo(long time) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(time);
        }
    }

    @Override
    public long getCurrentPosition() {
        return mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public long getDuration() {
        // ExoPlayer reports a negative duration until the media is prepared.
        return mediaPlayer != null ? Math.max(0, mediaPlayer.getDuration()) : 0;
    }

    @Override
    public int getBufferedPercentage() {
        return mediaPlayer != null ? mediaPlayer.getBufferedPercentage() : 0;
    }

    @Override
    public void setSpeed(float speed, boolean soundTouch) {
        if (mediaPlayer != null && speed > 0) {
            mediaPlayer.setPlaybackParameters(new PlaybackParameters(speed, 1f));
        }
    }
}
