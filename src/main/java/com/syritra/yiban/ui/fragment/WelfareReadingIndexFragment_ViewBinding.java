/*
 * Connects WelfareReadingIndexFragment's fields to views found under a root view and routes clicks
 * on the three tappable containers to onViewClicked. The constructor looks up each id and fails
 * with the quoted field name if a view is missing or has the wrong type. It also keeps the
 * clickable views so unbind can detach their listeners. unbind nulls every bound field and stored
 * view; calling it twice throws.
 */
package com.syritra.yiban.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.syritra.yiban.R;
import com.syritra.yiban.indicator.AnomalyTabPagerIndicator;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WelfareReadingIndexFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private WelfareReadingIndexFragment target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View doubtImgView;

  private View supportRecordView;

  private View supportTeamView;

  /**
   * Runs on the UI thread; source must be the inflated root that contains every id looked up
   * below.
   */
  @UiThread
  public WelfareReadingIndexFragment_ViewBinding(final WelfareReadingIndexFragment target,
      View source) {
    this.target = target;

    View view;
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_welfare_study_refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mHeaderLl = Utils.findRequiredViewAsType(source, R.id.ll_welfare_assist_wish_list_header, "field 'mHeaderLl'", LinearLayout.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.abl_welfare_assist_wish_list, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mCollapsingLayout = Utils.findRequiredViewAsType(source, R.id.ctl_welfare_assist_wish_list_bar, "field 'mCollapsingLayout'", CollapsingToolbarLayout.class);
    target.mAppBarTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_welfare_assist_partner_title, "field 'mAppBarTitleTv'", TextView.class);
    target.mHeaderBgIv = Utils.findRequiredViewAsType(source, R.id.iv_welfare_study_header_bg, "field 'mHeaderBgIv'", ImageView.class);
    target.mLoveValueTv = Utils.findRequiredViewAsType(source, R.id.tv_welfare_study_love_value, "field 'mLoveValueTv'", TextView.class);
    // The description names both the field and the click method, so a missing view reports both.
    view = Utils.findRequiredView(source, R.id.ll_welfare_study_doubt_img, "field 'mDoubtImgLl' and method 'onViewClicked'");
    target.mDoubtImgLl = Utils.castView(view, R.id.ll_welfare_study_doubt_img, "field 'mDoubtImgLl'", LinearLayout.class);
    doubtImgView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mLoveValueLl = Utils.findRequiredViewAsType(source, R.id.ll_welfare_study_love_value, "field 'mLoveValueLl'", LinearLayout.class);
    // Same pattern as the doubt icon: the view is bound, stored for unbind, and routed to
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.ll_welfare_study_support_record, "field 'mSupportRecordLl' and method 'onViewClicked'");
    target.mSupportRecordLl = Utils.castView(view, R.id.ll_welfare_study_support_record, "field 'mSupportRecordLl'", LinearLayout.class);
    supportRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The team container follows the same pattern and shares the single click handler.
    view = Utils.findRequiredView(source, R.id.ll_welfare_study_support_team, "field 'mSupportTeamLl' and method 'onViewClicked'");
    target.mSupportTeamLl = Utils.castView(view, R.id.ll_welfare_study_support_team, "field 'mSupportTeamLl'", LinearLayout.class);
    supportTeamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The indicator and pager have no click bindings and are only assigned.
    target.mTeamPersonalTpi = Utils.findRequiredViewAsType(source, R.id.atpi_welfare_support_wishes_navigation, "field 'mTeamPersonalTpi'", AnomalyTabPagerIndicator.class);
    target.mTeamPersonalVp = Utils.findRequiredViewAsType(source, R.id.vp_welfare_support_team_personal, "field 'mTeamPersonalVp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WelfareReadingIndexFragment target = this.target;
    // A second unbind throws, because the cleared target is the only record of the bound state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment's own null checks detect that its views are gone.
    target.mRefreshLayout = null;
    target.mHeaderLl = null;
    target.mAppBarLayout = null;
    target.mCollapsingLayout = null;
    target.mAppBarTitleTv = null;
    target.mHeaderBgIv = null;
    target.mLoveValueTv = null;
    target.mDoubtImgLl = null;
    target.mLoveValueLl = null;
    target.mSupportRecordLl = null;
    target.mSupportTeamLl = null;
    target.mTeamPersonalTpi = null;
    target.mTeamPersonalVp = null;

    // Removing each listener stops these views from holding the anonymous listener that references
    // the fragment.
    doubtImgView.setOnClickListener(null);
    doubtImgView = null;
    supportRecordView.setOnClickListener(null);
    supportRecordView = null;
    supportTeamView.setOnClickListener(null);
    supportTeamView = null;
  }
}
