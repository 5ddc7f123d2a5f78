/*
 * Wires the note poster screen's views into a HomeNotesPosterActivity and sends its clicks back to
 * it. The constructor looks up every view in the given root by resource id, casts it to the
 * field's declared type and stores it on the activity. Five clickable views also get a listener
 * that forwards to target.onViewClicked, so that method must tell them apart by view id. unbind
 * undoes all of this exactly once: it clears the activity's view fields and detaches the
 * listeners, so the views and listeners stop referencing the activity.
 */
package com.syritra.yiban.ui.activity.home;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syritra.yiban.R;
import com.syritra.yiban.baselibrary.widgets.QCCircleImageView;
import com.syritra.yiban.baselibrary.widgets.imageview.RoundImageView;

/**
 * Holds the activity only between construction and unbind; a null target marks the binding as
 * already cleared.
 */
public class HomeNotesPosterActivity_ViewBinding implements Unbinder {
    private HomeNotesPosterActivity target;
    /**
     * The five clickable views are kept apart from the activity's fields so unbind can remove
     * their listeners, including the share-DIY view, which has no activity field at all.
     */
    private View viewShareWechat;
    private View viewShareFriends;
    private View viewShareWebo;
    private View viewBtnOk;
    private View viewShareDiy;

    /**
     * Must run on the UI thread, with source being the inflated layout root. Each required lookup
     * throws if the id is absent or the view has another type, and the quoted field description
     * goes into the message. A layout missing any of these ids therefore fails here, not later
     * with a null field.
     */
    @UiThread
    public HomeNotesPosterActivity_ViewBinding(final HomeNotesPosterActivity target, View source) {
        this.target = target;

        // Reused for each clickable view, so the same view can be cast into its field and also
        // registered for clicks.
        View view;
        target.mNotePosterRl = Utils.findRequiredViewAsType(source, R.id.rl_share_note_poster_card, "field 'mNotePosterRl'", RelativeLayout.class);
        target.mNotePosterBgIv = Utils.findRequiredViewAsType(source, R.id.iv_share_note_poster_card_bg, "field 'mNotePosterBgIv'", ImageView.class);
        target.mPosterDaysTv = Utils.findRequiredViewAsType(source, R.id.tv_note_poster_card_days, "field 'mPosterDaysTv'", TextView.class);
        target.mPosterWeekTv = Utils.findRequiredViewAsType(source, R.id.tv_note_poster_card_week, "field 'mPosterWeekTv'", TextView.class);
        target.mPosterYearTv = Utils.findRequiredViewAsType(source, R.id.tv_note_poster_card_year, "field 'mPosterYearTv'", TextView.class);
        target.mPosterPortraitIv = Utils.findRequiredViewAsType(source, R.id.civ_note_poster_head_portrait, "field 'mPosterPortraitIv'", QCCircleImageView.class);
        target.mNoteAuthorTv = Utils.findRequiredViewAsType(source, R.id.tv_note_poster_note_author, "field 'mNoteAuthorTv'", TextView.class);
        target.mNoteTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_note_poster_note_title, "field 'mNoteTitleTv'", TextView.class);
        target.mNoteTailTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_note_poster_note_tail_title, "field 'mNoteTailTitleTv'", TextView.class);
        target.mNoteContentTv = Utils.findRequiredViewAsType(source, R.id.tv_note_poster_note_content, "field 'mNoteContentTv'", TextView.class);
        target.mBookCoverIv = Utils.findRequiredViewAsType(source, R.id.iv_note_poster_book_cover, "field 'mBookCoverIv'", RoundImageView.class);
        target.mBookNameTv = Utils.findRequiredViewAsType(source, R.id.tv_note_poster_book_name, "field 'mBookNameTv'", TextView.class);
        target.mBookAuthorTv = Utils.findRequiredViewAsType(source, R.id.tv_note_poster_book_author, "field 'mBookAuthorTv'", TextView.class);
        target.mNikeNameTv = Utils.findRequiredViewAsType(source, R.id.tv_note_poster_nike_name, "field 'mNikeNameTv'", TextView.class);
        target.mDescriptionTv = Utils.findRequiredViewAsType(source, R.id.tv_note_poster_description, "field 'mDescriptionTv'", TextView.class);
        target.mShareQrcodeIv = Utils.findRequiredViewAsType(source, R.id.iv_note_poster_qr_code, "field 'mShareQrcodeIv'", ImageView.class);
        target.mLlNotePosterShare = Utils.findRequiredViewAsType(source, R.id.ll_note_poster_share, "field 'mLlNotePosterShare'", LinearLayout.class);
        // Looked up untyped first because this view has two roles: it is cast and stored as
        // mNoteWechatLl, and it is kept in viewShareWechat for listener removal.
        view = Utils.findRequiredView(source, R.id.ll_note_poster_share_wechat, "field 'mNoteWechatLl' and method 'onViewClicked'");
        target.mNoteWechatLl = Utils.castView(view, R.id.ll_note_poster_share_wechat, "field 'mNoteWechatLl'", LinearLayout.class);
        viewShareWechat = view;
        // The debouncing listener ignores further clicks that arrive in quick succession, so one
        // tap does not start two shares. doClick receives the clicked view, and onViewClicked uses
        // its id to pick the action.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_note_poster_share_wechat_friends, "field 'mNoteFriendsLl' and method 'onViewClicked'");
        target.mNoteFriendsLl = Utils.castView(view, R.id.ll_note_poster_share_wechat_friends, "field 'mNoteFriendsLl'", LinearLayout.class);
        viewShareFriends = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_note_poster_share_webo, "field 'mNoteWeboLl' and method 'onViewClicked'");
        target.mNoteWeboLl = Utils.castView(view, R.id.ll_note_poster_share_webo, "field 'mNoteWeboLl'", LinearLayout.class);
        viewShareWebo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mScrollview = Utils.findRequiredViewAsType(source, R.id.scrollview_content, "field 'mScrollview'", ScrollView.class);
        target.mLlNotePosterPanelContainer = Utils.findRequiredViewAsType(source, R.id.ll_note_poster_panel_container, "field 'mLlNotePosterPanelContainer'", LinearLayout.class);
        // The confirm button follows the same pattern as the share entries, so onViewClicked must
        // also handle its id.
        view = Utils.findRequiredView(source, R.id.tv_note_poster_btn_ok, "field 'mTvNotePosterBtnOk' and method 'onViewClicked'");
        target.mTvNotePosterBtnOk = Utils.castView(view, R.id.tv_note_poster_btn_ok, "field 'mTvNotePosterBtnOk'", TextView.class);
        viewBtnOk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mNsvNotePoster = Utils.findRequiredViewAsType(source, R.id.nsv_note_poster, "field 'mNsvNotePoster'", HorizontalScrollView.class);
        target.mLlNotePosterBtnOkArea = Utils.findRequiredViewAsType(source, R.id.ll_note_poster_btn_ok_area, "field 'mLlNotePosterBtnOkArea'", LinearLayout.class);
        target.mTvNotePosterQrHint1 = Utils.findRequiredViewAsType(source, R.id.tv_note_poster_qr_hint1, "field 'mTvNotePosterQrHint1'", TextView.class);
        target.mTvNotePosterQrHint2 = Utils.findRequiredViewAsType(source, R.id.tv_note_poster_qr_hint2, "field 'mTvNotePosterQrHint2'", TextView.class);
        target.mLlNotePosterDiyPanel = Utils.findRequiredViewAsType(source, R.id.ll_note_poster_diy_panel, "field 'mLlNotePosterDiyPanel'", LinearLayout.class);
        target.mIvNotePosterLine = Utils.findRequiredViewAsType(source, R.id.iv_note_poster_line, "field 'mIvNotePosterLine'", ImageView.class);
        // This entry is only wired for clicks; the activity has no field for it, so viewShareDiy
        // is its only reference here.
        view = Utils.findRequiredView(source, R.id.ll_note_poster_share_diy, "method 'onViewClicked'");
        viewShareDiy = view;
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
        HomeNotesPosterActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every view field stops the activity from holding on to the view hierarchy after
        // unbinding.
        target.mNotePosterRl = null;
        target.mNotePosterBgIv = null;
        target.mPosterDaysTv = null;
        target.mPosterWeekTv = null;
        target.mPosterYearTv = null;
        target.mPosterPortraitIv = null;
        target.mNoteAuthorTv = null;
        target.mNoteTitleTv = null;
        target.mNoteTailTitleTv = null;
        target.mNoteContentTv = null;
        target.mBookCoverIv = null;
        target.mBookNameTv = null;
        target.mBookAuthorTv = null;
        target.mNikeNameTv = null;
        target.mDescriptionTv = null;
        target.mShareQrcodeIv = null;
        target.mLlNotePosterShare = null;
        target.mNoteWechatLl = null;
        target.mNoteFriendsLl = null;
        target.mNoteWeboLl = null;
        target.mScrollview = null;
        target.mLlNotePosterPanelContainer = null;
        target.mTvNotePosterBtnOk = null;
        target.mNsvNotePoster = null;
        target.mLlNotePosterBtnOkArea = null;
        target.mTvNotePosterQrHint1 = null;
        target.mTvNotePosterQrHint2 = null;
        target.mLlNotePosterDiyPanel = null;
        target.mIvNotePosterLine = null;

        // Listeners are removed because each anonymous listener captures the activity; leaving
        // them set would keep it reachable through the views.
        viewShareWechat.setOnClickListener(null);
        viewShareWechat = null;
        viewShareFriends.setOnClickListener(null);
        viewShareFriends = null;
        viewShareWebo.setOnClickListener(null);
        viewShareWebo = null;
        viewBtnOk.setOnClickListener(null);
        viewBtnOk = null;
        viewShareDiy.setOnClickListener(null);
        viewShareDiy = null;
    }
}
