/*
 * Connects a KnowledgeEggsListHolder to its row layout: the constructor looks up each of the nine
 * views by id in the source view and stores it in the holder's matching field, and unbind later
 * clears those fields. findRequiredViewAsType throws if an id is absent or the view has another
 * type, so the layout must contain every id listed. unbind works once: it nulls its own target
 * first, and a second call throws IllegalStateException.
 */
package com.syritra.yiban.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syritra.yiban.R;

import pl.droidsonroids.gif.GifImageView;

public class KnowledgeEggsListHolder_ViewBinding implements Unbinder {
    private KnowledgeEggsListHolder target;

    @UiThread
    public KnowledgeEggsListHolder_ViewBinding(KnowledgeEggsListHolder target, View source) {
        this.target = target;

        // The quoted field name is used only in the error message when the lookup fails.
        target.mNewPeriodsIv = Utils.findRequiredViewAsType(source, R.id.iv_home_knowledge_eggs_new, "field 'mNewPeriodsIv'", ImageView.class);
        target.pbVideoLoading = Utils.findRequiredViewAsType(source, R.id.pb_video_loading, "field 'pbVideoLoading'", ProgressBar.class);
        target.mPlayFrequencyIv = Utils.findRequiredViewAsType(source, R.id.iv_home_knowledge_eggs_play_frequency, "field 'mPlayFrequencyIv'", GifImageView.class);
        target.mChapterNameTv = Utils.findRequiredViewAsType(source, R.id.tv_home_knowledge_eggs_name, "field 'mChapterNameTv'", TextView.class);
        target.mEggsDurationTv = Utils.findRequiredViewAsType(source, R.id.tv_home_knowledge_eggs_duration, "field 'mEggsDurationTv'", TextView.class);
        target.mPlayCountsTv = Utils.findRequiredViewAsType(source, R.id.tv_home_knowledge_eggs_counts, "field 'mPlayCountsTv'", TextView.class);
        target.mPlayDetailsLl = Utils.findRequiredViewAsType(source, R.id.ll_home_knowledge_eggs_play_details, "field 'mPlayDetailsLl'", LinearLayout.class);
        target.mPlayDoneTv = Utils.findRequiredViewAsType(source, R.id.tv_home_knowledge_eggs_done, "field 'mPlayDoneTv'", TextView.class);
        target.mPlayingPauseIv = Utils.findRequiredViewAsType(source, R.id.iv_home_knowledge_eggs_playing_pause, "field 'mPlayingPauseIv'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying to a local before clearing this.target lets the method still null the holder's
        // fields after the binding has dropped its own reference to the holder.
        KnowledgeEggsListHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mNewPeriodsIv = null;
        target.pbVideoLoading = null;
        target.mPlayFrequencyIv = null;
        target.mChapterNameTv = null;
        target.mEggsDurationTv = null;
        target.mPlayCountsTv = null;
        target.mPlayDetailsLl = null;
        target.mPlayDoneTv = null;
        target.mPlayingPauseIv = null;
    }
}
