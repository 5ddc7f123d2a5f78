/*
 * Shows a member's assessment screen in one of two modes chosen by the "assess_type" intent extra:
 * 1 shows self and client category cards, 2 shows a single steward card, and both show a
 * pull-to-refresh history list. loadAssessData asks MineIndexPresent for the history log and the
 * category ("power") data, and the answers come back through onData or onError, which stop the
 * refresh spinner and fill the views. The click handlers later read the category beans kept from
 * the last answer, so taps on a card before its data arrives do nothing. Users with grade below 2
 * get no adapter, and in mode 1 they see a not-provided hint instead.
 */
package com.syritra.yiban.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.syritra.yiban.AppApplication;
import com.syritra.yiban.R;
import com.syritra.yiban.adapter.OnItemClickListener;
import com.syritra.yiban.adapter.holder.MineValueAssessListHolder;
import com.syritra.yiban.adapter.recycler.SimpleRecyclerAdapter;
import com.syritra.yiban.api.EMineApiAction;
import com.syritra.yiban.baselibrary.mvp.present.BasePresenter;
import com.syritra.yiban.baselibrary.reference.weakreference.WeakReferenceContext;
import com.syritra.yiban.baselibrary.utils.DensityUtils;
import com.syritra.yiban.common.store.BasicConfigStore;
import com.syritra.yiban.dialog.SingleBtnDialog;
import com.syritra.yiban.entity.mine.ValueAssessCategoryBean;
import com.syritra.yiban.entity.mine.ValueAssessHistoryBean;
import com.syritra.yiban.entity.mine.ValueAssessListBean;
import com.syritra.yiban.present.MineIndexPresent;
import com.syritra.yiban.ui.activity.BaseActivity;
import com.syritra.yiban.ui.activity.H5Activity;
import com.syritra.yiban.utils.Navigator;
import com.syritra.yiban.view.IMineIndexView;
import com.syritra.yiban.widget.dialog.BaseDialog;
import com.syritra.yiban.widget.dialog.ViewConvertListener;
import com.syritra.yiban.widget.dialog.ViewHolder;
import com.syritra.yiban.widget.recycler.SpacesItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe : 价值评估
 */
public class AppMineValueAssessActivity extends BaseActivity implements IMineIndexView {
    /**
     * Holds both category layouts and is hidden whenever the category list comes back null or
     * empty.
     */
    @BindView(R.id.rl_mine_value_assess_detail)
    RelativeLayout                     mAssessDetailRl;
    /**
     * Wraps the self and client cards and is made visible only in mode 1.
     */
    @BindView(R.id.ll_mine_value_assess_self_client)
    LinearLayout                       mValueAssessLl;
    @BindView(R.id.iv_mine_value_self_assess)
    ImageView                          mSelfAssessIv;
    @BindView(R.id.tv_mine_value_self_assess)
    TextView                           mSelfAssessTv;
    @BindView(R.id.tv_value_self_assess_duration)
    TextView                           mSelfDurationTv;
    @BindView(R.id.iv_mine_value_assess_client)
    ImageView                          mAssessClientIv;
    @BindView(R.id.tv_mine_value_assess_client)
    TextView                           mAssessClientTv;
    @BindView(R.id.tv_value_assess_client_duration)
    TextView                           mClientDurationTv;
    /**
     * Steward card, made visible only in mode 2; tapping it goes through onViewClicked to
     * onStewardAssessClick.
     */
    @BindView(R.id.rl_mine_value_assess_steward_info)
    RelativeLayout                     mAssessStewardRl;
    @BindView(R.id.iv_mine_value_assess_steward)
    ImageView                          mAssessStewardIv;
    @BindView(R.id.tv_mine_value_assess_steward)
    TextView                           mAssessStewardTv;
    @BindView(R.id.tv_value_assess_steward_duration)
    TextView                           mStewardDurationTv;
    /**
     * Shows the title from the history answer; tapping it, or the matching icon, opens the
     * explanation URL.
     */
    @BindView(R.id.tv_mine_value_doubt_examination)
    TextView                           mValueAssessTv;
    @BindView(R.id.rv_mine_value_assess_history)
    RecyclerView                       mAssessHistoryRv;
    @BindView(R.id.srl_refresh_assess_history)
    SmartRefreshLayout                 mRefreshLayout;
    /**
     * Empty-state panel shown when the history list is empty; onCreate reuses it with a different
     * image and text for low-grade users in mode 1.
     */
    @BindView(R.id.ll_mine_value_history_empty)
    LinearLayout                       mEmptyAssessLl;
    @BindView(R.id.tv_hint_text)
    TextView                           tvHintText;
    @BindView(R.id.iv_hint_image)
    ImageView                          ivHintImage;
    /**
     * Hidden only in the low-grade, mode 1 case in onCreate.
     */
    @BindView(R.id.rl_top_title)
    RelativeLayout                        rlTopTitle;

    /**
     * Stays null when initViews returns early for grade below 2, which is why updateHistoryList
     * checks it before notifying.
     */
    private SimpleRecyclerAdapter      adapter;
    /**
     * Backing rows for the adapter, refilled in place by updateHistoryList and indexed by item
     * position on click.
     */
    private List<ValueAssessListBean>  assessList;
    /**
     * Last history answer; it is null until the first GET_USER_VALUE_LOG result, and the
     * explanation click returns early while it is null.
     */
    private ValueAssessHistoryBean     historyBean;

    // 1: value assessment, 2: steward assessment
    private int                        assessType     = -1;
    private int                        cachedAssessType= 0;

    /**
     * Category beans from the latest power answer; each click handler returns without acting while
     * its bean is still null.
     */
    private ValueAssessCategoryBean    selfAssessCategory;
    private ValueAssessCategoryBean    clientAssessCategory;
    private ValueAssessCategoryBean    stewardAssessCategory;

    @Override
    protected boolean hasHeader() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_activity_mine_value_assess;
    }

    @Override
    protected String getHeaderTitle() {
        return getString(R.string.app_mine_center_member_values_assess);
    }

    @Override
    protected BasePresenter createPresenter() {
        return buildPresenter();
    }

    /**
     * Builds the presenter from the activity wrapped in a WeakReferenceContext and the activity
     * itself; createPresenter returns it, and loadAssessData casts the presenter field back to
     * this type.
     */
    protected MineIndexPresent buildPresenter() {
        return new MineIndexPresent(new WeakReferenceContext(this), this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Yields -1 when the extra is missing; loadAssessData then sends no requests, and the
        // header keeps the title from getHeaderTitle.
        assessType = getIntent().getIntExtra("assess_type", -1);
        if (assessType == 1) {
            if (getHeader() != null) {
                getHeader().setTitle(getString(R.string.app_mine_center_member_values_assess));
            }
        } else if (assessType == 2) {
            if (getHeader() != null) {
                getHeader().setTitle(getString(R.string.app_mine_center_member_steward_assess));
            }
        }
        // Grade below 2 in mode 1 swaps the empty panel to the not-provided image and text and
        // hides the top title; this relies on the views being bound by the time super.onCreate
        // returns.
        if (BasicConfigStore.getInstance(this).getUserInfo().getGrade() < 2){
            if (assessType==1){
                mEmptyAssessLl.setVisibility(View.VISIBLE);
                rlTopTitle.setVisibility(View.GONE);
                ivHintImage.setImageResource(R.drawable.app_mine_value_assess_not_provide);
                tvHintText.setText(getString(R.string.app_mine_value_assess_not_provide));
            }
        }
    }

    @Override
    protected void initViews() {
        // The list is created before the grade check, so it exists for every user even when the
        // adapter is never built.
        initAssessList();
        // Below grade 2 no adapter, item click listener, layout manager or refresh listener is set
        // up, and no load is started here.
        if (BasicConfigStore.getInstance(this).getUserInfo().getGrade() < 2){
            return;
        }
        adapter = new SimpleRecyclerAdapter<>(assessList, MineValueAssessListHolder.class);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Position indexes assessList directly; this path gives the H5 page fixed
                // is_update 1 and is_evaluated 0, unlike jumpToH5, which passes the bean's own
                // values.
                if (assessList != null && assessList.size() > 0) {
                    ValueAssessListBean bean = assessList.get(position);
                    if (!TextUtils.isEmpty(bean.getJumpUrl())) {
                        final Intent intent = new Intent(AppMineValueAssessActivity.this, H5Activity.class);
                        intent.putExtra("title", "");
                        intent.putExtra("url", bean.getJumpUrl());
                        intent.putExtra("is_update", 1);
                        intent.putExtra("is_evaluated", 0);
                        startActivity(intent);
                    }
                }
            }
        });
        if (mAssessHistoryRv != null) {
            // Passes 10dp, converted to pixels for this device, as the second of the decoration's
            // four spacing arguments; the other three are 0.
            mAssessHistoryRv.addItemDecoration(new SpacesItemDecoration(0, DensityUtils.dp2px(AppApplication.getApp(), 10f), 0, 0));
            LinearLayoutManager manager = new LinearLayoutManager(this);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            mAssessHistoryRv.setLayoutManager(manager);
            mAssessHistoryRv.setAdapter(adapter);
        }
        // Starts a load from here; onResume calls the same method, so each return to this screen
        // repeats both requests.
        loadAssessData();
        if (mRefreshLayout != null) {
            mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    loadAssessData();
                }
            });
            mRefreshLayout.setEnableLoadMore(false);
        }
    }

    private void initAssessList() {
        assessList = new ArrayList<>();
    }

    /**
     * Sends both requests for the current mode; each answer is handled on its own in onData, and
     * no step waits for the other.
     */
    private void loadAssessData() {
        if (assessType != -1) {
            ((MineIndexPresent) presenter).loadUserValueLog(assessType);
            ((MineIndexPresent) presenter).loadUserValuePower(assessType);
        }
    }

    @Override
    public void attachPresenter(MineIndexPresent presenter) {

    }

    @Override
    public void onRequestStart(EMineApiAction action) {

    }

    @Override
    public void onComplete(EMineApiAction action) {

    }

    @Override
    public void onData(EMineApiAction action, Object data, int requestFlag) {
        // Stops the refresh spinner for every action before handling the data, including actions
        // the switch ignores.
        finishRefresh();
        switch (action) {
            case GET_USER_VALUE_LOG:
                // A non-empty list shows the RecyclerView and hides the empty panel, while a null
                // or empty list does the reverse; visibility is changed only when it differs from
                // the target state.
                if (data instanceof ValueAssessHistoryBean) {
                    historyBean = (ValueAssessHistoryBean) data;
                    showAssessTitle();
                    List<ValueAssessListBean> list = historyBean.getValueHistoriesVoList();
                    if (list != null && list.size() > 0) {
                        if (mAssessHistoryRv.getVisibility() != View.VISIBLE) {
                            mAssessHistoryRv.setVisibility(View.VISIBLE);
                        }
                        if (mEmptyAssessLl.getVisibility() != View.GONE) {
                            mEmptyAssessLl.setVisibility(View.GONE);
                        }
                        if (requestFlag == cachedAssessType) {
                            updateHistoryList(list);
                        } else {
                            updateHistoryList(list);
                        }
                    } else {
                        if (mAssessHistoryRv.getVisibility() != View.GONE) {
                            mAssessHistoryRv.setVisibility(View.GONE);
                        }
                        if (mEmptyAssessLl.getVisibility() != View.VISIBLE) {
                            mEmptyAssessLl.setVisibility(View.VISIBLE);
                        }
                    }
                }
                break;
            case GET_USER_VALUE_POWER:
                if (data != null) {
                    // Unchecked cast: this branch assumes the data for this action is a List of
                    // ValueAssessCategoryBean.
                    List<ValueAssessCategoryBean> categories = (List<ValueAssessCategoryBean>) data;
                    showAssessCategories(categories);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Leaves the previous title text in place when the new title is null or empty.
     */
    private void showAssessTitle() {
        if (historyBean == null) {
            return;
        }
        if (!TextUtils.isEmpty(historyBean.getTitle())) {
            mValueAssessTv.setText(historyBean.getTitle());
        }
    }

    /**
     * Clears and refills the existing list object rather than assigning a new one, then calls
     * notifyDataSetChanged on the adapter built over assessList. With the adapter null (grade
     * below 2) the list still changes but no adapter is notified.
     */
    private void updateHistoryList(List<ValueAssessListBean> list) {
        if (assessList != null) {
            assessList.clear();
            assessList.addAll(list);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Mode 1 reads the self card from index 0 and the client card from index 1; mode 2 reads the
     * steward card from index 0. Cover, title and quarter are each set only when non-empty, so
     * older values stay otherwise. A null or empty list hides the detail panel and both card
     * groups.
     */
    private void showAssessCategories(List<ValueAssessCategoryBean> list) {
        if (list != null && list.size() > 0) {
            if (mAssessDetailRl.getVisibility() != View.VISIBLE) {
                mAssessDetailRl.setVisibility(View.VISIBLE);
            }
            if (assessType == 1) {
                if (mValueAssessLl.getVisibility() != View.VISIBLE) {
                    mValueAssessLl.setVisibility(View.VISIBLE);
                }
                selfAssessCategory = list.get(0);
                if (!TextUtils.isEmpty(selfAssessCategory.getCoverUrl())) {
                    // Glide shows the placeholder drawable until the cover image has loaded into
                    // the view.
                    Glide.with(AppMineValueAssessActivity.this)
                        .load(selfAssessCategory.getCoverUrl())
                        .placeholder(R.drawable.app_wish_cover_placeholder)
                        .into(mSelfAssessIv);
                }
                if (!TextUtils.isEmpty(selfAssessCategory.getTitleName())) {
                    mSelfAssessTv.setText(selfAssessCategory.getTitleName());
                }
                if (!TextUtils.isEmpty(selfAssessCategory.getQuarter())) {
                    mSelfDurationTv.setText(selfAssessCategory.getQuarter());
                }
                clientAssessCategory = list.get(1);
                if (!TextUtils.isEmpty(clientAssessCategory.getCoverUrl())) {
                    Glide.with(AppMineValueAssessActivity.this)
                        .load(clientAssessCategory.getCoverUrl())
                        .placeholder(R.drawable.app_wish_cover_placeholder)
                        .into(mAssessClientIv);
                }
                if (!TextUtils.isEmpty(clientAssessCategory.getTitleName())) {
                    mAssessClientTv.setText(clientAssessCategory.getTitleName());
                }
                if (!TextUtils.isEmpty(clientAssessCategory.getQuarter())) {
                    mClientDurationTv.setText(clientAssessCategory.getQuarter());
                }
            } else if (assessType == 2) {
                if (mAssessStewardRl.getVisibility() != View.VISIBLE) {
                    mAssessStewardRl.setVisibility(View.VISIBLE);
                }
                stewardAssessCategory = list.get(0);
                if (!TextUtils.isEmpty(stewardAssessCategory.getCoverUrl())) {
                    Glide.with(AppMineValueAssessActivity.this)
                        .load(stewardAssessCategory.getCoverUrl())
                        .placeholder(R.drawable.app_wish_cover_placeholder)
                        .into(mAssessStewardIv);
                }
                if (!TextUtils.isEmpty(stewardAssessCategory.getTitleName())) {
                    mAssessStewardTv.setText(stewardAssessCategory.getTitleName());
                }
                if (!TextUtils.isEmpty(stewardAssessCategory.getQuarter())) {
                    mStewardDurationTv.setText(stewardAssessCategory.getQuarter());
                }
            }
        } else {
            if (mAssessDetailRl.getVisibility() != View.GONE) {
                mAssessDetailRl.setVisibility(View.GONE);
            }
            if (mValueAssessLl.getVisibility() != View.GONE) {
                mValueAssessLl.setVisibility(View.GONE);
            }
            if (mAssessStewardRl.getVisibility() != View.GONE) {
                mAssessStewardRl.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onResume() {
        // Reloads both requests each time the screen returns to the foreground, for example when
        // an H5 page opened from here closes.
        super.onResume();
        loadAssessData();
    }

    @Override
    public void onError(EMineApiAction action, int code, String message, Object data, int requestFlag) {
        // Errors only stop the refresh spinner; the views keep their last content.
        finishRefresh();
    }

    /**
     * The null check covers calls made after unbind, which sets mRefreshLayout to null.
     */
    private void finishRefresh() {
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore(true);
        }
    }

    @OnClick({R.id.iv_mine_value_doubt_examination, R.id.ll_mine_value_assess_self,
              R.id.rl_mine_value_assess_steward_info, R.id.tv_mine_value_doubt_examination,
              R.id.ll_mine_value_assess_client})
    public void onViewClicked(View view) {
        // Both explanation views open the valueExplain URL from historyBean; each card passes its
        // stored category bean to its own handler.
        switch (view.getId()) {
            case R.id.iv_mine_value_doubt_examination:
            case R.id.tv_mine_value_doubt_examination:
                if (historyBean == null) {
                    return;
                }
                if (!TextUtils.isEmpty(historyBean.getValueExplain())) {
                    Navigator.openUrl(AppMineValueAssessActivity.this, historyBean.getValueExplain());
                }
                break;
            case R.id.iv_mine_value_to_assess_steward:
            case R.id.rl_mine_value_assess_steward_info:
                onStewardAssessClick(stewardAssessCategory);
                break;
            case R.id.ll_mine_value_assess_client:
                onClientAssessClick(clientAssessCategory);
                break;
            case R.id.ll_mine_value_assess_self:
                onSelfAssessClick(selfAssessCategory);
                break;
            default:
                break;
        }
    }

    /**
     * A showStatus of 0 shows the open-time dialog; any other value opens jumpToH5, but only when
     * a jump URL is present.
     */
    private void onSelfAssessClick(ValueAssessCategoryBean category) {
        if (category == null) {
            return;
        }
        if (category.getShowStatus() != 0) {
            if (!TextUtils.isEmpty(category.getJumpUrl())) {
                jumpToH5(category);
            }
        } else {
            showOpenTimeDialog(category.getOpenValueTime());
        }
    }

    /**
     * Follows the same status rule as the self card, but the URL opens through Navigator.openUrl
     * rather than jumpToH5's H5Activity intent.
     */
    private void onClientAssessClick(ValueAssessCategoryBean category) {
        if (category == null) {
            return;
        }
        if (category.getShowStatus() != 0) {
            if (!TextUtils.isEmpty(category.getJumpUrl())) {
                Navigator.openUrl(AppMineValueAssessActivity.this, category.getJumpUrl());
            }
        } else {
            showOpenTimeDialog(category.getOpenValueTime());
        }
    }

    /**
     * hasSuperior 0 is checked first and shows the no-steward dialog whatever showStatus is;
     * otherwise the self card's status rule applies.
     */
    private void onStewardAssessClick(ValueAssessCategoryBean category) {
        if (category == null) {
            return;
        }
        if (category.getHasSuperior() == 0) {
            showNoStewardDialog();
        } else {
            if (category.getShowStatus() != 0) {
                if (!TextUtils.isEmpty(category.getJumpUrl())) {
                    jumpToH5(category);
                }
            } else {
                showOpenTimeDialog(category.getOpenValueTime());
            }
        }
    }

    /**
     * Unlike history item clicks, passes the category's own isUpdate and isEvaluated values to
     * H5Activity, along with an empty title.
     */
    private void jumpToH5(ValueAssessCategoryBean category) {
        if (category == null) {
            return;
        }
        if (!TextUtils.isEmpty(category.getJumpUrl())) {
            final Intent intent = new Intent(AppMineValueAssessActivity.this, H5Activity.class);
            intent.putExtra("title", "");
            intent.putExtra("url", category.getJumpUrl());
            intent.putExtra("is_update", category.getIsUpdate());
            intent.putExtra("is_evaluated", category.getIsEvaluated());
            startActivity(intent);
        }
    }

    /**
     * Single-button dialog whose confirm button only dismisses it; it can also be cancelled and
     * uses a horizontal margin of 40.
     */
    private void showNoStewardDialog() {
        SingleBtnDialog.newInstance()
            .setTitle(getString(R.string.app_mine_value_assess_no_steward))
            .setConfirmText(getString(R.string.app_listen_book_video_have_known))
            .setConvertListener(new ViewConvertListener() {
                @Override
                public void convertView(ViewHolder holder, final BaseDialog dialog) {
                    holder.setOnClickListener(R.id.tv_custom_center_dialog_confirm, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                }
            })
            .setHorizontalMargin(40)
            .setCancelableFlag(true)
            .showDialog(getSupportFragmentManager());
    }

    /**
     * Inserts a newline right after the first full-width comma: for "A，B" indexOf gives 1, the
     * insert goes at 2, and the title becomes "A，" then "B" on the next line. text must be
     * non-null, since both the StringBuilder constructor and indexOf dereference it.
     */
    private void showOpenTimeDialog(String text) {
        StringBuilder builder = new StringBuilder(text);
        int index = text.indexOf("，");
        // Add a line break after the first full-width comma
        builder.insert(index + 1, "\n");
        SingleBtnDialog.newInstance()
            .setTitle(builder.toString())
            .setConfirmText(getString(R.string.app_listen_book_video_have_known))
            .setConvertListener(new ViewConvertListener() {
                @Override
                public void convertView(ViewHolder holder, final BaseDialog dialog) {
                    holder.setOnClickListener(R.id.tv_custom_center_dialog_confirm, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                }
            })
            .setHorizontalMargin(40)
            .setCancelableFlag(true)
            .showDialog(getSupportFragmentManager());
    }
}
