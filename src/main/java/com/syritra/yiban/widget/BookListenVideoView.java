/*
 * Builds the story-listening video controls, including an ExoPlayer PlayerView, by inflating their
 * layout into this RelativeLayout. The constructor caches the child views, and the getters hand
 * them to callers. Callers attach the player, listeners and progress handling, since this class
 * keeps no playback state. A getter returns null only when the layout lacks the matching id.
 */
package com.syritra.yiban.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.exoplayer2.ui.PlayerView;
import com.syritra.yiban.R;

/**
 * 故事听中视频自定义控件
 */
public class BookListenVideoView extends RelativeLayout {
    private PlayerView playerView;
    private ImageView playVideoPre;
    private ImageView playVideo;
    private ImageView playVideoNext;
    private TextView videoTimeDuration;
    private PlayerSeekBar playSeekBar;
    private ImageView videoFullScreen;
    private Context context;


    public BookListenVideoView(Context context) {
        // The one-argument form passes a null attribute set and a zero default style directly.
        this(context, null, 0);
    }

    public BookListenVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BookListenVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();

    }

    private void initViews() {
        // With this as the root, the inflated views become children here and the returned view is
        // this layout, so every lookup searches inside it.
        View bookAudioView = inflate(context, R.layout.app_view_listen_book_video, this);
        playerView = bookAudioView.findViewById(R.id.pv_listen_book_video);
        playVideoPre = bookAudioView.findViewById(R.id.iv_listen_book_play_video_previous);
        playVideo = bookAudioView.findViewById(R.id.iv_listen_book_playing_video);
        playVideoNext = bookAudioView.findViewById(R.id.iv_listen_book_play_video_next);
        videoTimeDuration = bookAudioView.findViewById(R.id.tv_listen_book_video_time_duration);
        playSeekBar = bookAudioView.findViewById(R.id.sb_listen_book_video_progress_bar);
        videoFullScreen = bookAudioView.findViewById(R.id.iv_listen_book_video_full_screen);
    }

    /**
     * This returns the PlayerView surface. A player must be set on it elsewhere before any video
     * appears.
     */
    public PlayerView getmBookPlayVideo() {
        return playerView;
    }

    public ImageView getmPlayVideoPre() {
        return playVideoPre;
    }

    public ImageView getmPlayVideo() {
        return playVideo;
    }

    public ImageView getmPlayVideoNext() {
        return playVideoNext;
    }

    /**
     * This returns the text view looked up by the time-duration id. Its text is only what the
     * caller sets, since nothing here writes to it.
     */
    public TextView getmVideoPlayTime() {
        return videoTimeDuration;
    }

    /**
     * The seek bar is the PlayerSeekBar from the layout; this class neither reads nor updates its
     * progress.
     */
    public PlayerSeekBar getmPlaySeekBar() {
        return playSeekBar;
    }

    /**
     * The full-screen button is exposed without a click handler, so any switch to full screen is
     * done by the caller.
     */
    public ImageView getmVideoFullScreen() {
        return videoFullScreen;
    }
}
