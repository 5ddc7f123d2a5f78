/*
 * Fills BottomPlayer's view fields from a source view and clears them again. The constructor looks
 * up each child by id and assigns it to the matching field of the target, and unbind sets those
 * fields back to null and drops the target reference.
 */
package com.syritra.yiban.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syritra.yiban.R;
import com.syritra.yiban.baselibrary.widgets.imageview.RoundImageView;

public class BottomPlayer_ViewBinding implements Unbinder {
    private BottomPlayer target;

    @UiThread
    public BottomPlayer_ViewBinding(BottomPlayer target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing from the source or the view has
        // another type; the quoted field name is used in that error message.
        target.mFloatingCloseIv = Utils.findRequiredViewAsType(source, R.id.iv_listen_floating_close, "field 'mFloatingCloseIv'", ImageView.class);
        target.pbVideoLoading = Utils.findRequiredViewAsType(source, R.id.pb_video_loading, "field 'pbVideoLoading'", ProgressBar.class);
        target.mBookCoverIv = Utils.findRequiredViewAsType(source, R.id.riv_listen_floating_book_cover, "field 'mBookCoverIv'", RoundImageView.class);
        target.mBookNameTv = Utils.findRequiredViewAsType(source, R.id.tv_listen_floating_book_name, "field 'mBookNameTv'", TextView.class);
        target.mCurrentTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_listen_floating_current_time, "field 'mCurrentTimeTv'", TextView.class);
        target.mTotalTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_listen_floating_total_time, "field 'mTotalTimeTv'", TextView.class);
        target.mFloatingPlayingIv = Utils.findRequiredViewAsType(source, R.id.iv_listen_floating_playing, "field 'mFloatingPlayingIv'", ImageView.class);
        target.mBookDetailRl = Utils.findRequiredViewAsType(source, R.id.rl_listen_floating_book_detail, "field 'mBookDetailRl'", RelativeLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        BottomPlayer target = this.target;
        // A second unbind call finds the target already cleared and throws, so unbinding can
        // happen only once per binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFloatingCloseIv = null;
        target.pbVideoLoading = null;
        target.mBookCoverIv = null;
        target.mBookNameTv = null;
        target.mCurrentTimeTv = null;
        target.mTotalTimeTv = null;
        target.mFloatingPlayingIv = null;
        target.mBookDetailRl = null;
    }
}
