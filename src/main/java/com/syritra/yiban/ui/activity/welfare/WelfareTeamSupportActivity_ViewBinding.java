/*
 * Wires the views of WelfareTeamSupportActivity's layout into its annotated fields and later
 * clears them. The constructor looks up each view by id in source and casts it to the field's
 * type. unbind drops the target and nulls every field, so it can succeed only once.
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

public class WelfareTeamSupportActivity_ViewBinding implements Unbinder {
	private WelfareTeamSupportActivity target;

	@UiThread
	public WelfareTeamSupportActivity_ViewBinding(WelfareTeamSupportActivity target, View source) {
		this.target = target;

		// Butter Knife's findRequiredViewAsType throws if the id is missing from source; the
		// quoted field name is used in that error message.
		target.mTeamListNav = Utils.findRequiredViewAsType(source, R.id.tpi_welfare_team_list_navigation, "field 'mTeamListNav'", TabPagerIndicator.class);
		target.mTeamSupportVp = Utils.findRequiredViewAsType(source, R.id.vp_welfare_team_support_content, "field 'mTeamSupportVp'", ViewPager.class);

		target.mMineRankTv = Utils.findRequiredViewAsType(source, R.id.tv_welfare_mine_rank, "field 'mMineRankTv'", TextView.class);
		target.mMineAvatarRiv = Utils.findRequiredViewAsType(source, R.id.iv_welfare_mine_avatar, "field 'mMineAvatarRiv'", RoundImageView.class);
		target.mMineNickNameTv = Utils.findRequiredViewAsType(source, R.id.tv_welfare_mine_nick_name, "field 'mMineNickNameTv'", TextView.class);
		target.mDonatedCreditTv= Utils.findRequiredViewAsType(source, R.id.tv_welfare_mine_donated_credit, "field 'mDonatedCreditTv'", TextView.class);
		target.mSupportMineRl= Utils.findRequiredViewAsType(source, R.id.rl_app_team_support_mine, "field 'mSupportMineRl'", RelativeLayout.class);

		target.mBottomDividerRl= Utils.findRequiredViewAsType(source, R.id.rl_bottom_item_divider, "field 'mBottomDividerRl'", RelativeLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		WelfareTeamSupportActivity target = this.target;
		// A second unbind finds target already null and throws rather than silently doing nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Clearing target before the fields is what makes any later unbind fail the check above.
		this.target = null;

		// Nulling the fields lets the bound views be released even while the activity object is
		// still referenced.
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
