/*
 * Looks up the views HomeListenEggsActivity uses inside a given source view, stores each one in
 * the matching activity field, and routes clicks on seventeen of them to the activity's
 * onViewClicked. The constructor does all of this binding in one pass on the UI thread and keeps
 * its own references to the clickable views. unbind later nulls the activity's fields, removes
 * those click listeners and clears the target, so it cannot run twice. A lookup throws when a
 * required id is missing or a view has the wrong type, so the layout must contain every id listed
 * here.
 */
package com.syritra.yiban.ui.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syritra.yiban.R;
import com.syritra.yiban.baselibrary.widgets.imageview.RoundImageView;
import com.syritra.yiban.widget.DragNestedScrollLayout;
import com.syritra.yiban.widget.ListenBookHeader;
import com.syritra.yiban.widget.MessageClipView;
import com.syritra.yiban.widget.PlayerSeekBar;
import com.syritra.yiban.widget.QCMessageView;
import com.syritra.yiban.widget.webview.NativeWebView;

/**
 * As an Unbinder, one instance pairs one bind with one unbind, and the target field serves as the
 * bound-or-cleared marker that unbind checks.
 */
public class HomeListenEggsActivity_ViewBinding implements Unbinder {
    private HomeListenEggsActivity target;

    /**
     * Each clickable view is kept here so that unbind can detach its listener. The anonymous
     * listeners capture the constructor's final target parameter rather than this field, so
     * nulling this field alone would still leave them able to reach the activity.
     */
    private View headerDownView;
    private View headerPlayView;
    private View playBackView;
    private View seekBarView;
    private View playForwardView;
    private View eggsListView;
    private View playPreviousView;
    private View playingView;
    private View playNextView;
    private View playSpeedView;
    private View writeNoteView;
    private View noteListView;
    private View collectedView;
    private View likedView;
    /**
     * These three layout views get no activity field; they are held only so that unbind can remove
     * their click listeners.
     */
    private View noteListLayoutView;
    private View collectedLayoutView;
    private View likedLayoutView;

    /**
     * Binds in layout order. Display-only views go through findRequiredViewAsType. Views that are
     * also clickable are fetched once with findRequiredView and then cast, so the same View object
     * is both stored in the activity and given a listener. The description strings passed along
     * appear only in the exception message when a lookup or cast fails.
     */
    @UiThread
    public HomeListenEggsActivity_ViewBinding(final HomeListenEggsActivity target, View source) {
        this.target = target;

        // Reused scratch variable that holds the current clickable view through its lookup, cast,
        // caching and listener steps.
        View view;
        target.mDragNsl = Utils.findRequiredViewAsType(source, R.id.nsl_listen_eggs_container, "field 'mDragNsl'", DragNestedScrollLayout.class);
        target.mEggsListenBookHeader = Utils.findRequiredViewAsType(source, R.id.ch_listen_knowledge_eggs_detail, "field 'mEggsListenBookHeader'", ListenBookHeader.class);
        view = Utils.findRequiredView(source, R.id.iv_listen_eggs_header_down, "field 'mHeaderDownIv' and method 'onViewClicked'");
        target.mHeaderDownIv = Utils.castView(view, R.id.iv_listen_eggs_header_down, "field 'mHeaderDownIv'", ImageView.class);
        headerDownView = view;
        // DebouncingOnClickListener calls doClick for the first click, then drops clicks on every
        // debouncing listener until a runnable it posts to the view has run. Here every handler
        // forwards the clicked view itself.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All seventeen listeners call the same method with the clicked view, so
                // onViewClicked has only that view to tell the click sources apart.
                target.onViewClicked(v);
            }
        });
        target.mHeaderCoverRiv = Utils.findRequiredViewAsType(source, R.id.iv_listen_header_eggs_thumbnail, "field 'mHeaderCoverRiv'", RoundImageView.class);
        target.mHeaderNameTv = Utils.findRequiredViewAsType(source, R.id.tv_listen_header_eggs_name, "field 'mHeaderNameTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_listen_eggs_header_play, "field 'mHeaderPlayIv' and method 'onViewClicked'");
        target.mHeaderPlayIv = Utils.castView(view, R.id.iv_listen_eggs_header_play, "field 'mHeaderPlayIv'", ImageView.class);
        headerPlayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mPlayDetailRl = Utils.findRequiredViewAsType(source, R.id.rl_listen_eggs_display_detail, "field 'mPlayDetailRl'", RelativeLayout.class);
        target.mEggsCoverIv = Utils.findRequiredViewAsType(source, R.id.iv_listen_knowledge_eggs_cover, "field 'mEggsCoverIv'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_listen_eggs_back_time, "field 'mPlayBackIv' and method 'onViewClicked'");
        target.mPlayBackIv = Utils.castView(view, R.id.iv_listen_eggs_back_time, "field 'mPlayBackIv'", ImageView.class);
        playBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The progress bar is bound as a PlayerSeekBar field and also gets a click listener, so a
        // tap on it reaches onViewClicked just as the buttons do.
        view = Utils.findRequiredView(source, R.id.sb_listen_eggs_progress_bar, "field 'mSeekBar' and method 'onViewClicked'");
        target.mSeekBar = Utils.castView(view, R.id.sb_listen_eggs_progress_bar, "field 'mSeekBar'", PlayerSeekBar.class);
        seekBarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_listen_eggs_forward_time, "field 'mPlayForwardIv' and method 'onViewClicked'");
        target.mPlayForwardIv = Utils.castView(view, R.id.iv_listen_eggs_forward_time, "field 'mPlayForwardIv'", ImageView.class);
        playForwardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_listen_eggs_play_list, "field 'mEggsListTv' and method 'onViewClicked'");
        target.mEggsListTv = Utils.castView(view, R.id.tv_listen_eggs_play_list, "field 'mEggsListTv'", TextView.class);
        eggsListView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_listen_eggs_play_previous, "field 'mPlayPreviousIv' and method 'onViewClicked'");
        target.mPlayPreviousIv = Utils.castView(view, R.id.iv_listen_eggs_play_previous, "field 'mPlayPreviousIv'", ImageView.class);
        playPreviousView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_listen_eggs_playing, "field 'mPlayingIv' and method 'onViewClicked'");
        target.mPlayingIv = Utils.castView(view, R.id.iv_listen_eggs_playing, "field 'mPlayingIv'", ImageView.class);
        playingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_listen_eggs_play_next, "field 'mPlayNextIv' and method 'onViewClicked'");
        target.mPlayNextIv = Utils.castView(view, R.id.iv_listen_eggs_play_next, "field 'mPlayNextIv'", ImageView.class);
        playNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_listen_eggs_play_speed, "field 'mPlaySpeedTv' and method 'onViewClicked'");
        target.mPlaySpeedTv = Utils.castView(view, R.id.tv_listen_eggs_play_speed, "field 'mPlaySpeedTv'", TextView.class);
        playSpeedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mEggsCoverImg = Utils.findRequiredViewAsType(source, R.id.riv_listen_eggs_cover_img, "field 'mEggsCoverImg'", RoundImageView.class);
        target.mEggsNameTv = Utils.findRequiredViewAsType(source, R.id.tv_listen_eggs_name, "field 'mEggsNameTv'", TextView.class);
        target.mPlayCountsTv = Utils.findRequiredViewAsType(source, R.id.tv_listen_eggs_play_counts, "field 'mPlayCountsTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_home_listen_eggs_write_note, "field 'mEggsWriteNoteIv' and method 'onViewClicked'");
        target.mEggsWriteNoteIv = Utils.castView(view, R.id.iv_home_listen_eggs_write_note, "field 'mEggsWriteNoteIv'", ImageView.class);
        writeNoteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_app_listen_eggs_note_list, "field 'mEggsNoteListIv' and method 'onViewClicked'");
        target.mEggsNoteListIv = Utils.castView(view, R.id.iv_app_listen_eggs_note_list, "field 'mEggsNoteListIv'", ImageView.class);
        noteListView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The lookup casts to QCMessageView; if the view at this id in the layout has another
        // type, the cast throws instead of binding.
        target.mEggsNoteCountTv = Utils.findRequiredViewAsType(source, R.id.mv_app_listen_eggs_note_count, "field 'mEggsNoteCountTv'", QCMessageView.class);
        view = Utils.findRequiredView(source, R.id.iv_app_listen_eggs_collected, "field 'mEggsCollectedIv' and method 'onViewClicked'");
        target.mEggsCollectedIv = Utils.castView(view, R.id.iv_app_listen_eggs_collected, "field 'mEggsCollectedIv'", ImageView.class);
        collectedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvEggsCollectedClip = Utils.findRequiredViewAsType(source, R.id.mv_app_listen_eggs_collected_count_clip, "field 'mTvEggsCollectedClip'", MessageClipView.class);
        view = Utils.findRequiredView(source, R.id.iv_app_listen_eggs_liked, "field 'mEggsLikedIv' and method 'onViewClicked'");
        target.mEggsLikedIv = Utils.castView(view, R.id.iv_app_listen_eggs_liked, "field 'mEggsLikedIv'", ImageView.class);
        likedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvEggsLikeClip = Utils.findRequiredViewAsType(source, R.id.mv_app_listen_eggs_liked_count_clip, "field 'mTvEggsLikeClip'", MessageClipView.class);
        target.mEggsContentWv = Utils.findRequiredViewAsType(source, R.id.nwv_listen_knowledge_eggs_content, "field 'mEggsContentWv'", NativeWebView.class);
        // The note-list, collected and liked containers are bound for clicks only. No field is
        // assigned, so the description names just the method, and each container gets its own
        // listener alongside the icon bound above with a similar id.
        view = Utils.findRequiredView(source, R.id.ll_app_listen_eggs_note_list, "method 'onViewClicked'");
        noteListLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_app_listen_eggs_collected, "method 'onViewClicked'");
        collectedLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_app_listen_eggs_liked, "method 'onViewClicked'");
        likedLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy lets this.target be cleared straight away while the activity is still
        // used below. Because the field is cleared first, the once-only check holds even if a
        // later step throws.
        HomeListenEggsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Dropping the activity's view fields lets the views be collected while the activity
        // object still exists. After this point, any activity code that reads these fields sees
        // null.
        target.mDragNsl = null;
        target.mEggsListenBookHeader = null;
        target.mHeaderDownIv = null;
        target.mHeaderCoverRiv = null;
        target.mHeaderNameTv = null;
        target.mHeaderPlayIv = null;
        target.mPlayDetailRl = null;
        target.mEggsCoverIv = null;
        target.mPlayBackIv = null;
        target.mSeekBar = null;
        target.mPlayForwardIv = null;
        target.mEggsListTv = null;
        target.mPlayPreviousIv = null;
        target.mPlayingIv = null;
        target.mPlayNextIv = null;
        target.mPlaySpeedTv = null;
        target.mEggsCoverImg = null;
        target.mEggsNameTv = null;
        target.mPlayCountsTv = null;
        target.mEggsWriteNoteIv = null;
        target.mEggsNoteListIv = null;
        target.mEggsNoteCountTv = null;
        target.mEggsCollectedIv = null;
        target.mTvEggsCollectedClip = null;
        target.mEggsLikedIv = null;
        target.mTvEggsLikeClip = null;
        target.mEggsContentWv = null;

        // Each listener is detached before its reference is dropped. The listeners hold the
        // activity, so a view that outlives this binding would otherwise keep the activity
        // reachable and could still deliver clicks to it.
        headerDownView.setOnClickListener(null);
        headerDownView = null;
        headerPlayView.setOnClickListener(null);
        headerPlayView = null;
        playBackView.setOnClickListener(null);
        playBackView = null;
        seekBarView.setOnClickListener(null);
        seekBarView = null;
        playForwardView.setOnClickListener(null);
        playForwardView = null;
        eggsListView.setOnClickListener(null);
        eggsListView = null;
        playPreviousView.setOnClickListener(null);
        playPreviousView = null;
        playingView.setOnClickListener(null);
        playingView = null;
        playNextView.setOnClickListener(null);
        playNextView = null;
        playSpeedView.setOnClickListener(null);
        playSpeedView = null;
        writeNoteView.setOnClickListener(null);
        writeNoteView = null;
        noteListView.setOnClickListener(null);
        noteListView = null;
        collectedView.setOnClickListener(null);
        collectedView = null;
        likedView.setOnClickListener(null);
        likedView = null;
        noteListLayoutView.setOnClickListener(null);
        noteListLayoutView = null;
        collectedLayoutView.setOnClickListener(null);
        collectedLayoutView = null;
        likedLayoutView.setOnClickListener(null);
        likedLayoutView = null;
    }
}
