/*
 * Shows a learning-record screen: a ViewPager of wish-record pages under a tab indicator. The
 * "have_team_type" extra is read into teamType before super.onCreate, and initViews then runs
 * setupTabs. Type 4 hides the indicator and builds a single-page adapter; any other value,
 * including -1 when the extra is missing, shows both tabs, for team wishes and personal wishes. Of
 * the presenter callbacks, only onError does anything, logging the action, code and message.
 */
package com.syritra.yiban.ui.activity.welfare;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.syritra.yiban.AppApplication;
import com.syritra.yiban.R;
import com.syritra.yiban.adapter.AssistWishPageIndicatorAdapter;
import com.syritra.yiban.api.EWelfareApiAction;
import com.syritra.yiban.baselibrary.log.QCLog;
import com.syritra.yiban.baselibrary.mvp.present.BasePresenter;
import com.syritra.yiban.baselibrary.reference.weakreference.WeakReferenceContext;
import com.syritra.yiban.indicator.TabPagerIndicator;
import com.syritra.yiban.present.WelfareIndexPresent;
import com.syritra.yiban.ui.activity.BaseActivity;
import com.syritra.yiban.view.IWelfareIndexView;

public class WelfareStudyRecordActivity extends BaseActivity implements IWelfareIndexView {

  private static final String TAG = "WelfareStudyRecordActivity";
  @BindView(R.id.tpi_welfare_assist_record_navigation)
  TabPagerIndicator mAssistRecordNavTpi;

  @BindView(R.id.vp_welfare_assist_record_content)
  ViewPager mAssistRecordVp;

  private AssistWishPageIndicatorAdapter pageAdapter;

  private int teamType;
  /**
   * Static, so the strings are resolved only once, from the application context, when the class is
   * initialized.
   */
  private static final String[] tabTitles = {
      AppApplication.getApp().getString(R.string.app_welfare_with_team_wishes),
      AppApplication.getApp().getString(R.string.app_welfare_with_personal_wishes)
  };

  /**
   * Paired by index with tabTitles: the team-wishes tab gets type 2 and the personal-wishes tab
   * gets type 1.
   */
  private int[] tabTypes = {
      2,
      1
  };

  @Override
  protected BasePresenter createPresenter() {
    return newPresenter();
  }

  protected WelfareIndexPresent newPresenter() {
    return new WelfareIndexPresent(new WeakReferenceContext(this), this);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    teamType = getIntent().getIntExtra("have_team_type", -1);
    super.onCreate(savedInstanceState);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.app_activity_welfare_assist_record;
  }

  @Override
  protected String getHeaderTitle() {
    return getString(R.string.app_welfare_study_learning_record);
  }

  @Override
  protected boolean hasHeader() {
    return true;
  }

  @Override
  protected void initViews() {
    super.initViews();
    setupTabs();
  }

  private void setupTabs() {
    if (teamType != 4) {
      if (mAssistRecordNavTpi != null) {
        if (mAssistRecordNavTpi.getVisibility() != View.VISIBLE) {
          mAssistRecordNavTpi.setVisibility(View.VISIBLE);
        }
        // The adapter is only built when the indicator is bound; otherwise pageAdapter stays null
        // and the pager is given a null adapter.
        if (pageAdapter == null) {
          pageAdapter = new AssistWishPageIndicatorAdapter(getSupportFragmentManager(), tabTitles,
              tabTypes, teamType);
        }
      }
    } else {//只有一页，不显示分页器
      if (mAssistRecordNavTpi != null) {
        if (mAssistRecordNavTpi.getVisibility() != View.GONE) {
          mAssistRecordNavTpi.setVisibility(View.GONE);
        }
        if (pageAdapter == null) {
          // Passes the literal 1 where the tabbed branch passes tabTypes, with the same two
          // titles.
          pageAdapter = new AssistWishPageIndicatorAdapter(getSupportFragmentManager(), tabTitles,
              1, teamType);
        }
      }
    }
    if (mAssistRecordVp != null) {
      mAssistRecordVp.setAdapter(pageAdapter);
      // A limit of 2 keeps every page of this pager alive once it has been created.
      mAssistRecordVp.setOffscreenPageLimit(2);
      if (mAssistRecordNavTpi != null) {
        mAssistRecordNavTpi.setViewPager(mAssistRecordVp);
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

  }

  @Override
  public void onComplete(EWelfareApiAction action) {

  }

  @Override
  public void onError(EWelfareApiAction action, int code, String message, Object logObject,
                        int requestId) {
    QCLog.error("action:" + action + " code:" + code + " message:" + message);
  }

  public void onPresenterSet(WelfareIndexPresent presenter) {

  }
}
