/*
 * Shows a two-tab ranking board in a ViewPager and, below it, a panel with the current user's own
 * rank, avatar, nickname and donated credit. The pages come from WelfareTeamPageIndicatorAdapter,
 * which is given the partner wish id and self-wish flag read from the launching intent. The user's
 * entry for each tab arrives through the "team_board_mine_info" event and is cached in teamMembers
 * by tab index. updateMineInfo redraws it when the event is for the first tab or when the user
 * switches tabs. The listener is added in onCreate and removed in onDestroy.
 */
package com.syritra.yiban.ui.activity.welfare;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.syritra.yiban.AppApplication;
import com.syritra.yiban.Event.EventListener;
import com.syritra.yiban.Event.EventManager;
import com.syritra.yiban.R;
import com.syritra.yiban.adapter.WelfareTeamPageIndicatorAdapter;
import com.syritra.yiban.api.EWelfareApiAction;
import com.syritra.yiban.baselibrary.log.QCLog;
import com.syritra.yiban.baselibrary.mvp.present.BasePresenter;
import com.syritra.yiban.baselibrary.reference.weakreference.WeakReferenceContext;
import com.syritra.yiban.baselibrary.widgets.imageview.RoundImageView;
import com.syritra.yiban.entity.welfare.TeamMemberBean;
import com.syritra.yiban.indicator.TabPagerIndicator;
import com.syritra.yiban.present.WelfareIndexPresent;
import com.syritra.yiban.ui.activity.BaseActivity;
import com.syritra.yiban.view.IWelfareIndexView;

/**
 * 团队助力榜界面
 */
public class WelfareTeamSupportActivity extends BaseActivity implements ViewPager.OnPageChangeListener, EventListener, IWelfareIndexView {
	private static final String TAG = WelfareTeamSupportActivity.class.getSimpleName();

	@BindView(R.id.tpi_welfare_team_list_navigation)
	TabPagerIndicator mTeamListNav;

	@BindView(R.id.vp_welfare_team_support_content)
	ViewPager mTeamSupportVp;

	@BindView(R.id.tv_welfare_mine_rank)
	TextView mMineRankTv;
	@BindView(R.id.iv_welfare_mine_avatar)
	RoundImageView mMineAvatarRiv;
	@BindView(R.id.tv_welfare_mine_nick_name)
	TextView mMineNickNameTv;
	@BindView(R.id.tv_welfare_mine_donated_credit)
	TextView mDonatedCreditTv;
	@BindView(R.id.rl_app_team_support_mine)
	RelativeLayout mSupportMineRl;
	@BindView(R.id.rl_bottom_item_divider)
	RelativeLayout mBottomDividerRl;
	/**
	 * Self-wish flag handed to the page adapter; stays -1 when the intent has no "isSelfWish"
	 * extra.
	 */
	private int isSelfWish = -1;
	/**
	 * Wish id handed to the page adapter; stays -1 when the "partner_wish_id" extra is absent.
	 */
	private long partnerWishId = -1;

	private WelfareTeamPageIndicatorAdapter pageAdapter;

	/**
	 * Built once when the class loads, from application strings; index 0 and 1 are the two tabs
	 * and match the slots of teamMembers.
	 */
	private static final String[] tabTitles = new String[]{ AppApplication.getInstance().getString(R.string.app_welfare_team_support_today_list), AppApplication.getInstance().getString(R.string.app_welfare_team_support_total_list)};
	/**
	 * The current user's entry per tab: slot 0 for the first tab, slot 1 for the second. A slot
	 * stays null until its event arrives, and a null entry makes updateMineInfo hide the panel.
	 */
	private TeamMemberBean[] teamMembers = new TeamMemberBean[2];

	@Override
	public void attachPresenter(WelfareIndexPresent presenter) {
		onPresentAttached(presenter);
	}

	@Override
	protected BasePresenter createPresenter() {
		return newPresenter();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before initViewPager, because the adapter is built with the ids read here.
		readIntentExtras();
		//事件订阅
		EventManager.getInstance().addListener("team_board_mine_info", this);
		initViewPager();
	}

	/**
	 * 初始化
	 */
	private void readIntentExtras() {
		if (getIntent() != null) {
			partnerWishId = getIntent().getLongExtra("partner_wish_id", -1L);
			isSelfWish = getIntent().getIntExtra("isSelfWish", -1);
		}
	}

	protected WelfareIndexPresent newPresenter() {
		// The presenter gets this activity wrapped in a WeakReferenceContext, and this again as
		// its IWelfareIndexView callback.
		return new WelfareIndexPresent(new WeakReferenceContext(this), this);
	}

	@Override
	protected void initViews() {
		super.initViews();
	}

	private void initViewPager() {
		// The adapter is created only once; a later call reuses it with the ids it was first built
		// with.
		if (pageAdapter == null) {
			pageAdapter = new WelfareTeamPageIndicatorAdapter(getSupportFragmentManager(), tabTitles, partnerWishId,isSelfWish);
		}
		if (mTeamSupportVp != null) {
			mTeamSupportVp.setAdapter(pageAdapter);
			// A limit of 2 keeps both pages alive while the other one is shown.
			mTeamSupportVp.setOffscreenPageLimit(2);
			if (mTeamListNav != null) {
				mTeamListNav.setViewPager(mTeamSupportVp);
			}
			mTeamSupportVp.addOnPageChangeListener(this);
			// Starts on the first tab, whose cached entry is the one onEvent2 draws right away.
			mTeamSupportVp.setCurrentItem(0);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		if(teamMembers!=null && teamMembers.length>0){
			// With two tabs, position is 0 or 1, so it maps straight to a teamMembers slot; a slot
			// not yet filled hides the panel.
			updateMineInfo(teamMembers[position]);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	public void onRequestStart(EWelfareApiAction action) {

	}

	public void onData(EWelfareApiAction action, Object result, int id) {

	}

	public void onComplete(EWelfareApiAction action) {

	}

	public void onError(EWelfareApiAction action, int errorCode, String erroMsg, Object object, int id) {
		// Errors are only logged; the pages and the panel are left as they are.
		QCLog.error("action:" + action + " code:" + errorCode + " message:" + erroMsg);
	}

	public void onPresentAttached(WelfareIndexPresent present) {

	}

	@Override
	protected int getLayoutId() {
		return R.layout.app_activity_welfare_team_support;
	}

	@Override
	protected String getHeaderTitle() {
		return getString(R.string.app_welfare_support_team_top_list);
	}

	@Override
	protected boolean hasHeader() {
		return true;
	}

	@Override
	public void onEvent2(final String id, final Object object) {
		// The payload is an Object[]: element 0 names the tab ("1" or "2", compared as text) and
		// element 1 is the TeamMemberBean for that tab.
		final Object[] params = (Object[]) object;
		TeamMemberBean teamMember = (TeamMemberBean)params[1];
				if(params[0].toString().equals("1")){
					if(teamMembers!=null){
						teamMembers[0] = teamMember;
						// Only the first-tab entry is drawn at once, since the first tab is the
						// one shown at start; a second-tab entry waits for onPageSelected.
						updateMineInfo(teamMembers[0]);
					}
				}else if(params[0].toString().equals("2")){
					if(teamMembers!=null){
						teamMembers[1] = teamMember;
					}
				}
	}

	private void updateMineInfo(TeamMemberBean teamMember) {
		// The panel shows only for a positive total credit. For example, a member with 0 credit,
		// or no member at all, hides both the panel and its divider.
		if (teamMember != null && teamMember.getTotalDonatedCredit() > 0) {
			// Visibility is set only when it differs, so repeated calls leave the views untouched.
			if (mSupportMineRl.getVisibility() != View.VISIBLE) {
				mSupportMineRl.setVisibility(View.VISIBLE);
			}
			if (mBottomDividerRl.getVisibility() != View.VISIBLE) {
				mBottomDividerRl.setVisibility(View.VISIBLE);
			}
			mMineRankTv.setText(String.valueOf(teamMember.getAssistRank()));
			// An empty avatar URL keeps the previous image, and an empty nickname below keeps the
			// previous name; Glide shows the default portrait until the load finishes.
			if (!TextUtils.isEmpty(teamMember.getAvatar())) {
				((RequestBuilder) Glide.with(this).load(teamMember.getAvatar()).placeholder(R.drawable.app_user_default_header_portrait)).into(mMineAvatarRiv);
			}

			if (!TextUtils.isEmpty(teamMember.getNickName())) {
				mMineNickNameTv.setText(teamMember.getNickName());
			}
			// The credit is passed as the format argument of the app_welfare_donate_score string.
			String credit = getString(R.string.app_welfare_donate_score, Integer.valueOf(teamMember.getTotalDonatedCredit()));
			mDonatedCreditTv.setText(credit);
		} else {
			if (mSupportMineRl.getVisibility() != View.GONE) {
				mSupportMineRl.setVisibility(View.GONE);
			}
			if (mBottomDividerRl.getVisibility() != View.GONE) {
				mBottomDividerRl.setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Removed before super.onDestroy so events stop reaching this activity once it is being
		// torn down.
		EventManager.getInstance().removeListener("team_board_mine_info", this);
		super.onDestroy();
	}
}
