/*
 * Builds the story-listening audio controls by inflating their layout into this RelativeLayout and
 * caching the child views in the constructor. It holds no playback state and attaches no
 * listeners. Callers take the views through the getters and wire playback themselves. A getter
 * returns null only when the layout lacks the matching id.
 */
package com.syritra.yiban.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syritra.yiban.R;

/**
 * 故事听自定义控件
 */
public class BookListenAudioView extends RelativeLayout {
    private ImageView bookAudioCover;
    private ImageView playAudioPre;
    private ImageView playAudio;
    private ImageView playAudioNext;
    private ImageView playAudioBack;
    private PlayerSeekBar playSeekBar;
    private ImageView playAudioForward;
    private Context context;


    public BookListenAudioView(Context context) {
        // The one-argument form passes a null attribute set and a zero default style, the same
        // values the two-argument form ends with.
        this(context, null, 0);
    }

    public BookListenAudioView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BookListenAudioView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // With this as the root, the inflated views become children here and the returned view is
        // this layout, so every lookup searches inside it.
        View bookAudioView = inflate(context, R.layout.app_view_listen_book_audio, this);
        bookAudioCover = bookAudioView.findViewById(R.id.iv_app_listen_book_audio_cover);
        playAudioPre = bookAudioView.findViewById(R.id.iv_listen_book_play_audio_previous);
        playAudio = bookAudioView.findViewById(R.id.iv_listen_book_playing_audio);
        playAudioNext = bookAudioView.findViewById(R.id.iv_listen_book_play_audio_next);
        playAudioBack = bookAudioView.findViewById(R.id.iv_listen_book_audio_back_time);
        playSeekBar = bookAudioView.findViewById(R.id.sb_listen_book_audio_progress_bar);
        playAudioForward = bookAudioView.findViewById(R.id.iv_listen_book_audio_forward_time);
    }

    /**
     * Each getter returns the same cached instance every time, so changes made through it affect
     * the shown control directly.
     */
    public ImageView getmBookAudioCover() {
        return bookAudioCover;
    }

    public ImageView getmPlayAudioPre() {
        return playAudioPre;
    }

    public ImageView getmPlayAudio() {
        return playAudio;
    }

    public ImageView getmPlayAudioNext() {
        return playAudioNext;
    }

    public ImageView getmPlayAudioBack() {
        return playAudioBack;
    }

    /**
     * The seek bar is the PlayerSeekBar from the layout; this class neither reads nor updates its
     * progress.
     */
    public PlayerSeekBar getmPlaySeekBar() {
        return playSeekBar;
    }

    public ImageView getmPlayAudioForward() {
        return playAudioForward;
    }
}
