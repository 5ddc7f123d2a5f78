/*
 * Wires the listen-book screen to its layout. The constructor finds each required view by id,
 * casts it to the type HomeListenActivity declares, and stores it on the activity, covering the
 * header, tab indicator, paging area, chapter list, brief web view, counters and empty view. Nine
 * views get a debounced click listener that forwards to the activity's single onViewClicked(View),
 * so the activity separates the timer, speed, note, collect and like taps only by the view it
 * receives. unbind() clears the fields and those listeners, and a second call throws.
 */
package com.syritra.yiban.ui.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syritra.yiban.R;
import com.syritra.yiban.baselibrary.widgets.imageview.RoundImageView;
import com.syritra.yiban.indicator.TabPagerIndicator;
import com.syritra.yiban.widget.EmptyView;
import com.syritra.yiban.widget.ListenBookHeader;
import com.syritra.yiban.widget.MessageClipView;
import com.syritra.yiban.widget.NonSlidingViewPager;
import com.syritra.yiban.widget.QCMessageView;
import com.syritra.yiban.widget.webview.NativeWebView;

public class HomeListenActivity_ViewBinding implements Unbinder {
    private HomeListenActivity target;

    /**
     * The nine clickable views are held here so unbind() can detach their listeners. Three of
     * them, the note-list, collected and liked layouts, have no field on the activity and are
     * reachable only through this binding.
     */
    private View viewTimerClose;

    private View viewPlaySpeed;

    private View viewWriteNote;

    private View viewBookNote;

    private View viewBookCollected;

    private View viewBookLiked;

    private View viewNoteListLayout;

    private View viewCollectedLayout;

    private View viewLikedLayout;

    @UiThread
    public HomeListenActivity_ViewBinding(final HomeListenActivity target, View source) {
        this.target = target;

        View view;
        target.mBookInfoLayout = Utils.findRequiredViewAsType(source, R.id.rl_listen_book_content, "field 'mBookInfoLayout'", RelativeLayout.class);
        target.mListenBookHeader = Utils.findRequiredViewAsType(source, R.id.ch_app_listen_book_detail, "field 'mListenBookHeader'", ListenBookHeader.class);
        target.mPlayDetailLl = Utils.findRequiredViewAsType(source, R.id.ll_listen_book_display_detail, "field 'mPlayDetailLl'", LinearLayout.class);
        target.mListenTl = Utils.findRequiredViewAsType(source, R.id.tl_listen_book_indicator, "field 'mListenTl'", TabPagerIndicator.class);
        target.mBookDisplayVp = Utils.findRequiredViewAsType(source, R.id.vp_listen_book_audio_video, "field 'mBookDisplayVp'", NonSlidingViewPager.class);
        // The timer label is both a field and a click source, so it is first found untyped, then
        // cast for the field, then given the listener. The other clickable icons follow the same
        // three steps.
        view = Utils.findRequiredView(source, R.id.tv_listen_book_play_timer, "field 'mTimerCloseTv' and method 'onViewClicked'");
        target.mTimerCloseTv = Utils.castView(view, R.id.tv_listen_book_play_timer, "field 'mTimerCloseTv'", TextView.class);
        viewTimerClose = view;
        // The debouncing listener ignores a click that comes before its posted re-enable has run,
        // which stops a double tap from firing the same action twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The speed label forwards the same way as the timer label. What each tap does is decided
        // in onViewClicked from the view passed in, not here.
        view = Utils.findRequiredView(source, R.id.tv_listen_book_play_speed, "field 'mPlaySpeedTv' and method 'onViewClicked'");
        target.mPlaySpeedTv = Utils.castView(view, R.id.tv_listen_book_play_speed, "field 'mPlaySpeedTv'", TextView.class);
        viewPlaySpeed = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mBookCoverImg = Utils.findRequiredViewAsType(source, R.id.riv_listen_book_cover_img, "field 'mBookCoverImg'", RoundImageView.class);
        target.mBookNameTv = Utils.findRequiredViewAsType(source, R.id.tv_listen_book_name, "field 'mBookNameTv'", TextView.class);
        target.mBookAuthorsTv = Utils.findRequiredViewAsType(source, R.id.tv_listen_book_authors, "field 'mBookAuthorsTv'", TextView.class);
        target.mPlayCountsTv = Utils.findRequiredViewAsType(source, R.id.tv_listen_book_play_counts, "field 'mPlayCountsTv'", TextView.class);
        target.mChapterCountsTv = Utils.findRequiredViewAsType(source, R.id.tv_listen_book_chapter_counts, "field 'mChapterCountsTv'", TextView.class);
        target.mChapterRv = Utils.findRequiredViewAsType(source, R.id.rv_listen_book_chapter_list, "field 'mChapterRv'", RecyclerView.class);
        target.nativewebview = Utils.findRequiredViewAsType(source, R.id.nwv_listen_book_content_brief, "field 'nativewebview'", NativeWebView.class);
        view = Utils.findRequiredView(source, R.id.iv_home_listen_book_write_note, "field 'mWriteNoteIv' and method 'onViewClicked'");
        target.mWriteNoteIv = Utils.castView(view, R.id.iv_home_listen_book_write_note, "field 'mWriteNoteIv'", ImageView.class);
        viewWriteNote = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_app_listen_book_note_list, "field 'mBookNoteIv' and method 'onViewClicked'");
        target.mBookNoteIv = Utils.castView(view, R.id.iv_app_listen_book_note_list, "field 'mBookNoteIv'", ImageView.class);
        viewBookNote = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The note count and the two count clips further down are display-only and get no
        // listener.
        target.mNoteCountTv = Utils.findRequiredViewAsType(source, R.id.mv_app_listen_book_note_count, "field 'mNoteCountTv'", QCMessageView.class);
        view = Utils.findRequiredView(source, R.id.iv_app_listen_book_collected, "field 'mBookCollectedIv' and method 'onViewClicked'");
        target.mBookCollectedIv = Utils.castView(view, R.id.iv_app_listen_book_collected, "field 'mBookCollectedIv'", ImageView.class);
        viewBookCollected = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvListenCollectedClip = Utils.findRequiredViewAsType(source, R.id.mv_app_listen_book_collected_count_clip, "field 'mTvListenCollectedClip'", MessageClipView.class);
        view = Utils.findRequiredView(source, R.id.iv_app_listen_book_liked, "field 'mBookLikedIv' and method 'onViewClicked'");
        target.mBookLikedIv = Utils.castView(view, R.id.iv_app_listen_book_liked, "field 'mBookLikedIv'", ImageView.class);
        viewBookLiked = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvListenLikeClip = Utils.findRequiredViewAsType(source, R.id.mv_app_listen_book_liked_count_clip, "field 'mTvListenLikeClip'", MessageClipView.class);
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.ev_listen_book_empty, "field 'mEmptyView'", EmptyView.class);
        // Bound for clicks only: the description names just the method, and no activity field
        // receives this layout, so the binding's own reference is the only one kept for it.
        view = Utils.findRequiredView(source, R.id.ll_app_listen_book_note_list, "method 'onViewClicked'");
        viewNoteListLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_app_listen_book_collected, "method 'onViewClicked'");
        viewCollectedLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_app_listen_book_liked, "method 'onViewClicked'");
        viewLikedLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Taking the target into a local and nulling the field first makes a repeated unbind()
        // throw before any view is touched.
        HomeListenActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these assignments every bound field on the activity reads null, so activity code
        // that runs after unbinding must not use them.
        target.mBookInfoLayout = null;
        target.mListenBookHeader = null;
        target.mPlayDetailLl = null;
        target.mListenTl = null;
        target.mBookDisplayVp = null;
        target.mTimerCloseTv = null;
        target.mPlaySpeedTv = null;
        target.mBookCoverImg = null;
        target.mBookNameTv = null;
        target.mBookAuthorsTv = null;
        target.mPlayCountsTv = null;
        target.mChapterCountsTv = null;
        target.mChapterRv = null;
        target.nativewebview = null;
        target.mWriteNoteIv = null;
        target.mBookNoteIv = null;
        target.mNoteCountTv = null;
        target.mBookCollectedIv = null;
        target.mTvListenCollectedClip = null;
        target.mBookLikedIv = null;
        target.mTvListenLikeClip = null;
        target.mEmptyView = null;

        // Each listener captured the activity. Removing them, including the ones on the three
        // layouts with no activity field, stops those views from keeping the activity reachable
        // through their click handlers.
        viewTimerClose.setOnClickListener(null);
        viewTimerClose = null;
        viewPlaySpeed.setOnClickListener(null);
        viewPlaySpeed = null;
        viewWriteNote.setOnClickListener(null);
        viewWriteNote = null;
        viewBookNote.setOnClickListener(null);
        viewBookNote = null;
        viewBookCollected.setOnClickListener(null);
        viewBookCollected = null;
        viewBookLiked.setOnClickListener(null);
        viewBookLiked = null;
        viewNoteListLayout.setOnClickListener(null);
        viewNoteListLayout = null;
        viewCollectedLayout.setOnClickListener(null);
        viewCollectedLayout = null;
        viewLikedLayout.setOnClickListener(null);
        viewLikedLayout = null;
    }
}
