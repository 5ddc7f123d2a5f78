/*
 * Connects the knowledge-eggs screen to its inflated layout. The constructor looks up each view
 * the activity needs by resource id and stores it on the activity's fields. Clicks on the
 * go-throwing icon, the throwing-eggs row and the sort-by-time label all go to the activity's
 * single onViewClicked(View), so the activity tells them apart only by the View it receives.
 * unbind() undoes all of this by nulling the fields and removing the listeners, and a second call
 * throws.
 */
package com.syritra.yiban.ui.activity.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.syritra.yiban.R;
import com.syritra.yiban.widget.CustomHeaderBar;

public class HomeKnowledgeEggsActivity_ViewBinding implements Unbinder {
    /**
     * Held so unbind() can reach the activity; unbind() sets it to null, which is what makes a
     * second unbind() throw.
     */
    private HomeKnowledgeEggsActivity target;

    /**
     * The clickable views are kept here as well as on the activity, so unbind() can still remove
     * their listeners after it has nulled the activity's fields.
     */
    private View viewGoThrowingEggs;

    private View viewThrowingEggs;

    private View viewEggsSortByTime;

    @UiThread
    public HomeKnowledgeEggsActivity_ViewBinding(final HomeKnowledgeEggsActivity target, View source) {
        this.target = target;

        View view;
        target.mHeaderFl = Utils.findRequiredViewAsType(source, R.id.fl_home_knowledge_eggs_header, "field 'mHeaderFl'", FrameLayout.class);
        target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
        target.mCustomHeaderBar = Utils.findRequiredViewAsType(source, R.id.custom_header_bar, "field 'mCustomHeaderBar'", CustomHeaderBar.class);
        target.mCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar_layout, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
        target.mKnowledgeEggsBgIv = Utils.findRequiredViewAsType(source, R.id.iv_home_knowledge_eggs_bg, "field 'mKnowledgeEggsBgIv'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_home_go_throwing_eggs, "field 'mGoThrowingEggsIv' and method 'onViewClicked'");
        target.mGoThrowingEggsIv = Utils.castView(view, R.id.iv_home_go_throwing_eggs, "field 'mGoThrowingEggsIv'", ImageView.class);
        viewGoThrowingEggs = view;
        // ButterKnife's DebouncingOnClickListener drops any click that arrives before its posted
        // re-enable has run, across every such listener, so a fast double tap reaches
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_home_throwing_knowledge_eggs, "field 'mThrowingEggsRl' and method 'onViewClicked'");
        target.mThrowingEggsRl = Utils.castView(view, R.id.rl_home_throwing_knowledge_eggs, "field 'mThrowingEggsRl'", RelativeLayout.class);
        viewThrowingEggs = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mEggsBrief = Utils.findRequiredViewAsType(source, R.id.tv_home_knowledge_eggs_brief, "field 'mEggsBrief'", TextView.class);
        target.mEggsUpdatedTv = Utils.findRequiredViewAsType(source, R.id.tv_home_knowledge_eggs_updated, "field 'mEggsUpdatedTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_home_knowledge_eggs_by_time, "field 'mEggsSortByTimeTv' and method 'onViewClicked'");
        target.mEggsSortByTimeTv = Utils.castView(view, R.id.tv_home_knowledge_eggs_by_time, "field 'mEggsSortByTimeTv'", TextView.class);
        viewEggsSortByTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mEggsListRv = Utils.findRequiredViewAsType(source, R.id.rv_home_knowledge_eggs_list, "field 'mEggsListRv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reading target into a local and clearing the field before anything else makes a repeated
        // call fail at once with the IllegalStateException instead of touching the views twice.
        HomeKnowledgeEggsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHeaderFl = null;
        target.mAppBarLayout = null;
        target.mCustomHeaderBar = null;
        target.mCollapsingToolbarLayout = null;
        target.mKnowledgeEggsBgIv = null;
        target.mGoThrowingEggsIv = null;
        target.mThrowingEggsRl = null;
        target.mEggsBrief = null;
        target.mEggsUpdatedTv = null;
        target.mEggsSortByTimeTv = null;
        target.mEggsListRv = null;

        // Removing each listener drops the anonymous listener that captured the activity, so these
        // views no longer keep it reachable through their click handlers.
        viewGoThrowingEggs.setOnClickListener(null);
        viewGoThrowingEggs = null;
        viewThrowingEggs.setOnClickListener(null);
        viewThrowingEggs = null;
        viewEggsSortByTime.setOnClickListener(null);
        viewEggsSortByTime = null;
    }
}
