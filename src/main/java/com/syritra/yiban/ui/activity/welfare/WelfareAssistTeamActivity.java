/*
 * Shows an assist-team screen: a ViewPager of team pages with an optional tab indicator, above a
 * bottom panel with one member's rank, avatar, nickname, grade badge and donation figures. The
 * "have_team_type" intent extra chooses the setup in initViews: types 1 and 3 hide the tabs and
 * build the pager at once, while type 2 shows the tabs and builds a two-tab pager only when the
 * others-team response names its captain. Requests go through WelfareIndexPresent, and onData
 * routes each response by comparing its request id with myTeamRequestId and othersTeamRequestId.
 * Member details arrive as "assist_team_mine_info" events; for type 2 they are cached per tab in
 * memberBeans so onPageSelected can swap the panel.
 */
package com.syritra.yiban.ui.activity.welfare;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.syritra.yiban.AppApplication;
import com.syritra.yiban.Event.EventListener;
import com.syritra.yiban.Event.EventManager;
import com.syritra.yiban.R;
import com.syritra.yiban.adapter.WelfareAssistTeamPageAdapter;
import com.syritra.yiban.api.EWelfareApiAction;
import com.syritra.yiban.baselibrary.log.QCLog;
import com.syritra.yiban.baselibrary.mvp.present.BasePresenter;
import com.syritra.yiban.baselibrary.reference.weakreference.WeakReferenceContext;
import com.syritra.yiban.baselibrary.utils.DensityUtils;
import com.syritra.yiban.baselibrary.widgets.BaseHeader;
import com.syritra.yiban.baselibrary.widgets.imageview.RoundImageView;
import com.syritra.yiban.entity.welfare.AssistTeamInfoBean;
import com.syritra.yiban.entity.welfare.TeamMemberBean;
import com.syritra.yiban.indicator.TabPagerIndicator;
import com.syritra.yiban.present.WelfareIndexPresent;
import com.syritra.yiban.ui.activity.BaseActivity;
import com.syritra.yiban.view.IWelfareIndexView;

public class WelfareAssistTeamActivity extends BaseActivity implements
    ViewPager.OnPageChangeListener, EventListener,
    IWelfareIndexView {

  private static final String TAG = "WelfareAssistTeamActivity";

  @BindView(R.id.tpi_welfare_assist_team_navigation)
  TabPagerIndicator mTeamListNav;

  @BindView(R.id.vp_welfare_assist_team_content)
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
   * Set from the intent in onCreate; stays -1 when the extra is missing, in which case initViews
   * matches no branch and sends no request.
   */
  private int helpTeamType = -1;

  private WelfareAssistTeamPageAdapter pageAdapter;

  /**
   * Never changed in this class, so every loadHelpTeamInfo call asks for page 1.
   */
  private int page = 1;

  /**
   * Team type sent with the request and given to the first adapter: 1 for screen type 1, and 2 for
   * types 2 and 3.
   */
  private int currentTeamType = -1;

  /**
   * Indexed like tabTitles; the two-tab adapter built in applyTeamInfo receives both arrays.
   */
  private int[] tabTypes = {
      1,
      2
  };
  private String[] tabTitles = {
      AppApplication.getApp().getString(R.string.app_welfare_assist_my_teams),
      AppApplication.getApp().getString(R.string.app_welfare_assist_others_teams),
  };

  /**
   * Slot 0 holds the bean from event tag "1" and slot 1 the bean from tag "2"; onPageSelected
   * reads it by page position, so the tab order must match the tags.
   */
  private TeamMemberBean[] memberBeans = new TeamMemberBean[2];

  /**
   * Both ids stay -1 until a request is sent; onData ignores a response whose id matches neither.
   */
  private int myTeamRequestId = -1;

  private int othersTeamRequestId = -1;

  @Override
  protected BasePresenter createPresenter() {
    return newPresenter();
  }

  protected WelfareIndexPresent newPresenter() {
    return new WelfareIndexPresent(new WeakReferenceContext(this), this);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // The type is read and the listener registered before super.onCreate, so both are in place for
    // any setup the base class runs during creation.
    helpTeamType = getIntent().getIntExtra("have_team_type", -1);
    EventManager.getInstance().addListener("assist_team_mine_info", this);
    super.onCreate(savedInstanceState);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.app_activity_welfare_assist_team;
  }

  @Override
  protected String getHeaderTitle() {
    return getString(R.string.app_welfare_study_support_team);
  }

  @Override
  protected boolean hasHeader() {
    return true;
  }

  @Override
  protected void initViews() {
    super.initViews();
    if (helpTeamType == 1) {
      if (mTeamListNav != null && mTeamListNav.getVisibility() != View.GONE) {
        mTeamListNav.setVisibility(View.GONE);
      }
      currentTeamType = 1;
      setupViewPager();
      myTeamRequestId = ((WelfareIndexPresent) presenter).loadHelpTeamInfo(currentTeamType, page);
    } else if (helpTeamType == 2) {
      if (mTeamListNav != null && mTeamListNav.getVisibility() != View.VISIBLE) {
        mTeamListNav.setVisibility(View.VISIBLE);
      }
      currentTeamType = 2;
      othersTeamRequestId = ((WelfareIndexPresent) presenter).loadHelpTeamInfo(currentTeamType, page);
    } else if (helpTeamType == 3) {
      if (mTeamListNav != null && mTeamListNav.getVisibility() != View.GONE) {
        mTeamListNav.setVisibility(View.GONE);
      }
      currentTeamType = 2;
      setupViewPager();
      myTeamRequestId = ((WelfareIndexPresent) presenter).loadHelpTeamInfo(currentTeamType, page);
    }
  }

  private void setupViewPager() {
    // Built once from the tabTitles and currentTeamType of that moment; later calls reuse it.
    if (pageAdapter == null) {
      pageAdapter = new WelfareAssistTeamPageAdapter(getSupportFragmentManager(), tabTitles,
          helpTeamType, currentTeamType);
    }
    if (mTeamSupportVp != null) {
      mTeamSupportVp.setAdapter(pageAdapter);
      // Keeps pages up to two positions from the current one alive, which holds both pages of a
      // two-tab pager.
      mTeamSupportVp.setOffscreenPageLimit(2);
      // addOnPageChangeListener appends to the pager's listener list, so each call that reaches
      // here registers this activity once more.
      mTeamSupportVp.addOnPageChangeListener(this);
      if (mTeamListNav != null) {
        mTeamListNav.setViewPager(mTeamSupportVp);
      }
    }
  }

  @Override
  public void attachPresenter(WelfareIndexPresent presenter) {
    onPresenterSet(presenter);
  }

  @Override
  public void onRequestStart(EWelfareApiAction action) {

  }

  @Override
  public void onData(EWelfareApiAction action, Object data, int requestId) {
    switch (action) {
      case GET_HELP_TEAM_INFO:
        if (data instanceof AssistTeamInfoBean) {
          AssistTeamInfoBean resultBean = (AssistTeamInfoBean) data;
          if (requestId == myTeamRequestId) {
            applyTeamInfo(resultBean, false);
          } else if (requestId == othersTeamRequestId) {
            applyTeamInfo(resultBean, true);
          }
        }
        break;
      default:
        break;
    }

  }

  /**
   * Needs a non-null bean with a captain, otherwise nothing changes. For the others team it
   * formats the captain's nickname into the second tab title, replaces the adapter with one built
   * from tabTypes and reattaches the pager and indicator; for the own team the same formatted
   * string becomes the header title.
   */
  private void applyTeamInfo(AssistTeamInfoBean resultBean, boolean isOthersTeam) {
    if (resultBean == null) {
      return;
    }
    TeamMemberBean memberBean = resultBean.getAssistTeamCaptain();
    if (memberBean != null) {
      if (isOthersTeam) {//他人团队
        String nickName = memberBean.getNickname();
        String title =
            getString(R.string.app_welfare_assist_others_teams, nickName);
        tabTitles = new String[]{
            AppApplication.getApp().getString(R.string.app_welfare_assist_my_teams),
            title
        };
        pageAdapter = new WelfareAssistTeamPageAdapter(getSupportFragmentManager(), tabTitles,
            helpTeamType, tabTypes);
        if (mTeamSupportVp != null) {
          mTeamSupportVp.setAdapter(pageAdapter);
          mTeamSupportVp.addOnPageChangeListener(this);
          if (mTeamListNav != null) {
            mTeamListNav.setViewPager(mTeamSupportVp);
          }
        }
      } else {
        String nickName = memberBean.getNickname();
        String title =
            getString(R.string.app_welfare_assist_others_teams, nickName);
        BaseHeader header = getHeader();
        if (header != null) {
          header.setTitle(title);
        }
      }
    }
  }

  @Override
  public void onComplete(EWelfareApiAction action) {

  }

  @Override
  public void onError(EWelfareApiAction action, int code, String message, Object logObject,
                        int requestId) {
    QCLog.error("action:" + action + " code:" + code + " message:" + message);
  }


  /**
   * For types other than 2 the payload must be a TeamMemberBean and is shown at once. For type 2
   * it must be an Object[] of tag then bean: tag "1" is cached in slot 0 and shown, while tag "2"
   * is only cached in slot 1. Example: {"2", bean} arriving while page 0 is showing leaves the
   * panel unchanged until onPageSelected(1) shows that bean.
   */
  @Override
  public void onEvent2(String evType, Object eventData) {
    if (helpTeamType != 2) {
      showMemberInfo((TeamMemberBean) eventData);
    } else {
      Object[] data = (Object[]) eventData;
      TeamMemberBean bean = (TeamMemberBean) data[1];
      // Comparing toString results lets the tag be either the string "1" or a boxed integer 1.
      if (data[0].toString().equals("1")) {
        if (memberBeans != null) {
          memberBeans[0] = bean;
          showMemberInfo(memberBeans[0]);
        }
      } else if (data[0].toString().equals("2")) {
        if (memberBeans != null) {
          memberBeans[1] = bean;
        }
      }
    }
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

  }

  @Override
  public void onPageSelected(int i) {
    // Only type 2 swaps the panel. With two tabs, i is 0 or 1, which is within memberBeans; a slot
    // that is still empty holds null, so showMemberInfo does nothing.
    if (helpTeamType == 2) {
      if (memberBeans != null && memberBeans.length > 0) {
        showMemberInfo(memberBeans[i]);
      }
    }
  }

  public void onPresenterSet(WelfareIndexPresent presenter) {

  }

  @Override
  public void onPageScrollStateChanged(int i) {

  }

  private void showMemberInfo(TeamMemberBean memberBean) {
    if (memberBean != null) {
      // A rank of 0 shows "-"; a rank of 7 shows "7".
      if (memberBean.getAssistRank() == 0) {
        mMineRankTv.setText("-");
      } else {
        mMineRankTv.setText(String.valueOf(memberBean.getAssistRank()));
      }
      if (!TextUtils.isEmpty(memberBean.getAvatar())) {
        Glide.with(this)
            .load(memberBean.getAvatar())
            .placeholder(R.drawable.app_user_default_header_portrait)
            .into(mMineAvatarRiv);
      }
      if (!TextUtils.isEmpty(memberBean.getNickName())) {
        mMineNickNameTv.setText(memberBean.getNickName());
      }
      // Grades 1 to 3 pick the copper, silver or gold badge; any other grade leaves null, which
      // clears the badge on the right.
      Drawable drawable = null;
      switch (memberBean.getGrade()) {
        case 1:
          drawable = AppApplication.getApp()
              .getResources().getDrawable(R.drawable.app_assist_team_copper_diamond);
          break;
        case 2:
          drawable = AppApplication.getApp()
              .getResources().getDrawable(R.drawable.app_assist_team_silver_diamond);
          break;
        case 3:
          drawable = AppApplication.getApp()
              .getResources().getDrawable(R.drawable.app_assist_team_gold_diamond);
          break;
        default:
          break;
      }
      // The badge sits at the end of the nickname, 4dp away once DensityUtils converts that to
      // pixels.
      mMineNickNameTv.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
      mMineNickNameTv
          .setCompoundDrawablePadding(
              DensityUtils.dp2px(AppApplication.getApp(),
                  4.0F));
      // The format string receives the assist count first and the total donated credit second.
      String donatedCountStr = AppApplication.getApp().getString(
          R.string.app_welfare_assist_team_donated,
          memberBean.getAssistNum(),
          memberBean.getTotalDonatedCredit());
      mDonatedCreditTv.setText(donatedCountStr);
    }
  }

  @Override
  protected void onDestroy() {
    // Pairs with the registration in onCreate, so events stop reaching this activity after it is
    // destroyed.
    EventManager.getInstance().removeListener("assist_team_mine_info", this);
    super.onDestroy();
  }
}
