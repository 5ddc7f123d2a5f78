/*
 * Fills the view fields of WelfareAssistTeamActivity from its inflated layout and later clears
 * them. The constructor resolves each id in source with Utils.findRequiredViewAsType, which fails
 * and names the field when a view is absent or of another type. unbind nulls the stored target
 * before the fields, so a second call throws IllegalStateException instead of clearing twice.
 */
package com.syritra.yiban.ui.activity.welfare;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syritra.yiban.R;
import com.syritra.yiban.baselibrary.widgets.imageview.RoundImageView;
import com.syritra.yiban.indicator.TabPagerIndicator;

public class WelfareAssistTeamActivity_ViewBinding implements Unbinder {
  private com.syritra.yiban.ui.activity.welfare.WelfareAssistTeamActivity target;

  @UiThread
  public WelfareAssistTeamActivity_ViewBinding(WelfareAssistTeamActivity target, View source) {
    this.target = target;

    target.mTeamListNav = Utils.findRequiredViewAsType(source, R.id.tpi_welfare_assist_team_navigation, "field 'mTeamListNav'", TabPagerIndicator.class);
    target.mTeamSupportVp = Utils.findRequiredViewAsType(source, R.id.vp_welfare_assist_team_content, "field 'mTeamSupportVp'", ViewPager.class);
    target.mMineRankTv = Utils.findRequiredViewAsType(source, R.id.tv_welfare_mine_rank, "field 'mMineRankTv'", TextView.class);
    target.mMineAvatarRiv = Utils.findRequiredViewAsType(source, R.id.iv_welfare_mine_avatar, "field 'mMineAvatarRiv'", RoundImageView.class);
    target.mMineNickNameTv = Utils.findRequiredViewAsType(source, R.id.tv_welfare_mine_nick_name, "field 'mMineNickNameTv'", TextView.class);
    target.mDonatedCreditTv = Utils.findRequiredViewAsType(source, R.id.tv_welfare_mine_donated_credit, "field 'mDonatedCreditTv'", TextView.class);
    target.mSupportMineRl = Utils.findRequiredViewAsType(source, R.id.rl_app_team_support_mine, "field 'mSupportMineRl'", RelativeLayout.class);
    target.mBottomDividerRl = Utils.findRequiredViewAsType(source, R.id.rl_bottom_item_divider, "field 'mBottomDividerRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WelfareAssistTeamActivity target = this.target;
    // Checking and then nulling the target makes unbind usable only once; a binding whose target
    // is already gone has nothing left to release.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to these views after unbind.
    target.mTeamListNav = null;
    target.mTeamSupportVp = null;
    target.mMineRankTv = null;
    target.mMineAvatarRiv = null;
    target.mMineNickNameTv = null;
    target.mDonatedCreditTv = null;
    target.mSupportMineRl = null;
    target.mBottomDividerRl = null;
  }
}
