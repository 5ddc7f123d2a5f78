/*
 * Shows the welfare index screen: a collapsing header with the user's love value, two shortcut
 * buttons, and a tab indicator over a ViewPager of wish lists. A reload starts in refreshData or
 * pull-to-refresh, which call the presenter's loadLoveValueAndType. Results come back through
 * onData or onError into handleApiResult or handleApiError, which stop the refresh animation and
 * pass a WishCategoryBean to renderWishCategory. EventManager events, registered in onCreateView
 * and removed in onDestroyView, either update the remembered page and inner selections or trigger
 * a reload, and a pager rebuild reuses those remembered values.
 */
package com.syritra.yiban.ui.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.syritra.yiban.AppApplication;
import com.syritra.yiban.Event.EventListener;
import com.syritra.yiban.Event.EventManager;
import com.syritra.yiban.R;
import com.syritra.yiban.adapter.WelfarePageIndicatorAdapter;
import com.syritra.yiban.api.EWelfareApiAction;
import com.syritra.yiban.baselibrary.manager.ActivityManager;
import com.syritra.yiban.baselibrary.mvp.present.BasePresenter;
import com.syritra.yiban.baselibrary.mvp.view.BaseMVPFragment;
import com.syritra.yiban.baselibrary.reference.weakreference.WeakReferenceContext;
import com.syritra.yiban.common.store.BasicConfigStore;
import com.syritra.yiban.dialog.CustomLayoutDialog;
import com.syritra.yiban.dialog.SingleBtnDialog;
import com.syritra.yiban.entity.welfare.WishCategoryBean;
import com.syritra.yiban.indicator.AnomalyTabPagerIndicator;
import com.syritra.yiban.indicator.listener.OnTabSelectedListener;
import com.syritra.yiban.present.WelfareIndexPresent;
import com.syritra.yiban.utils.DialogUtils;
import com.syritra.yiban.utils.Navigator;
import com.syritra.yiban.utils.PhoneUtils;
import com.syritra.yiban.view.IWelfareIndexView;
import com.syritra.yiban.widget.dialog.BaseDialog;
import com.syritra.yiban.widget.dialog.ViewConvertListener;
import com.syritra.yiban.widget.dialog.ViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 助力心愿tab-index界面
 */

public class WelfareReadingIndexFragment extends BaseMVPFragment<WelfareIndexPresent, EWelfareApiAction> implements ViewPager.OnPageChangeListener, EventListener, OnTabSelectedListener, IWelfareIndexView {

    //刷新layout
    @BindView(R.id.srl_welfare_study_refresh)
    SmartRefreshLayout mRefreshLayout;

    /**
     * Header container whose height sets the collapse threshold used in setupAppBarListener.
     */
    @BindView(R.id.ll_welfare_assist_wish_list_header)
    LinearLayout mHeaderLl;

    @BindView(R.id.abl_welfare_assist_wish_list)
    AppBarLayout mAppBarLayout;

    @BindView(R.id.ctl_welfare_assist_wish_list_bar)
    CollapsingToolbarLayout mCollapsingLayout;

    /**
     * Title text that is filled only while the app bar is collapsed past two thirds of the header
     * height.
     */
    @BindView(R.id.tv_welfare_assist_partner_title)
    TextView mAppBarTitleTv;

    @BindView(R.id.iv_welfare_study_header_bg)
    ImageView mHeaderBgIv;

    //孝亲积分数量
    @BindView(R.id.tv_welfare_study_love_value)
    TextView mLoveValueTv;

    //孝亲积分问号图标
    @BindView(R.id.ll_welfare_study_doubt_img)
    LinearLayout mDoubtImgLl;
    //孝亲积分图标与文字容器
    @BindView(R.id.ll_welfare_study_love_value)
    LinearLayout mLoveValueLl;

    //助力记录
    @BindView(R.id.ll_welfare_study_support_record)
    LinearLayout mSupportRecordLl;

    //我的助力小组
    @BindView(R.id.ll_welfare_study_support_team)
    LinearLayout mSupportTeamLl;

    /**
     * Tab strip attached to mTeamPersonalVp in renderWishCategory with the same titles array the
     * adapter receives.
     */
    @BindView(R.id.atpi_welfare_support_wishes_navigation)
    AnomalyTabPagerIndicator mTeamPersonalTpi;

    @BindView(R.id.vp_welfare_support_team_personal)
    ViewPager mTeamPersonalVp;

    /**
     * Replaced in renderWishCategory each time the team type changes, and null until the first
     * response is rendered.
     */
    WelfarePageIndicatorAdapter indicatorAdapter;

    /**
     * Last rendered response; both click handlers read its team type and ignore the tap while it
     * is still null.
     */
    private WishCategoryBean wishCategory;

    private int initialTeamType = -1;

    //记录上次type,用于监测type改变否
    private int lastHaveTeamType = -1;

    //刷新时的requestId
    private int refreshRequestId = 0;

    /**
     * Compared against incoming request ids; a result matching it is dropped unless it also
     * matches refreshRequestId, which is checked first, and both ids start at 0.
     */
    private int loadedRequestId = 0;

    /**
     * Pager position restored when the adapter is rebuilt; -1 means nothing recorded, so the pager
     * stays on its first page. It is set by onPageSelected and reset to 0 on login or logout.
     */
    private int currentPage = -1;

    /**
     * Inner selection handed to each new adapter; set by the welfare_inner_select_item event and
     * reset to 0 on login or logout.
     */
    private int selectedItemPosition = -1;

    /**
     * Second inner selection handed to each new adapter; set by the welfare_inner_select_two event
     * and reset to 0 on login or logout.
     */
    private int selectedTwoPosition = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.app_fragment_welfare_index;
    }


    /**
     * Forwards to handleApiError so a failed load still ends the pull-to-refresh animation.
     */
    @Override
    public void onError(EWelfareApiAction action, int resultCode, String message, Object object, int requestId) {
        handleApiError(action, resultCode, message, object, requestId);
    }

    /**
     * Forwards to handleApiResult, where the request id decides whether the response is rendered.
     */
    @Override
    public void onData(EWelfareApiAction action, Object object, int requestId) {
        handleApiResult(action, object, requestId);
    }

    @Override
    public void attachPresenter(WelfareIndexPresent presenter) {
        setPresenter(presenter);
    }


    @Override
    public void onTabSelected(int position) {

    }

    public void setPresenter(WelfareIndexPresent presenter) {

    }

    @Override
    public void toggleShade(boolean open) {

    }

    @Override
    public void onTabReselected(int position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
    /**
     * Delegates to createWelfarePresenter so a subclass can override presenter creation.
     */
    @Override
    protected WelfareIndexPresent createPresenter() {
        return createWelfarePresenter();
    }



    protected WelfareIndexPresent createWelfarePresenter() {
        // The activity is wrapped in WeakReferenceContext, and this fragment is passed as the view
        // that receives results.
        return new WelfareIndexPresent(new WeakReferenceContext(getBaseActivity()), this);
    }

    @Override
    protected String getTitle() {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads each time the fragment is shown again through a show/hide transaction.
        if (!hidden) {
            refreshData();
        }
    }

    /**
     * Starts a load without storing the returned id; handleApiResult still renders that result
     * unless its id equals loadedRequestId and differs from refreshRequestId.
     */
    private void refreshData() {
        WelfareIndexPresent present = (WelfareIndexPresent) presenter;
        present.loadLoveValueAndType();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initHeaderLayout dereferences mLoveValueLl without a null check, so it must run after
        // super.onCreateView has produced the bound view.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initHeaderLayout();
        // Every name registered here is removed in onDestroyView; keep both lists in step when
        // adding an event.
        EventManager.getInstance().addListener("assist_wish_success", this);
        EventManager.getInstance().addListener("welfare_inner_select_item", this);
        EventManager.getInstance().addListener("welfare_inner_select_two", this);
        EventManager.getInstance().addListener("login", this);
        EventManager.getInstance().addListener("logout", this);

        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here keeps the manager from calling back into a fragment whose views are
        // gone.
        EventManager.getInstance().removeListener("assist_wish_success", this);
        EventManager.getInstance().removeListener("welfare_inner_select_item", this);
        EventManager.getInstance().removeListener("welfare_inner_select_two", this);
        EventManager.getInstance().removeListener("login", this);
        EventManager.getInstance().removeListener("logout", this);
    }

    @Override
    public void onEvent2(String eventName, Object data) {
        // The payload is unboxed to int, so these two events must carry an Integer; a null payload
        // throws on unboxing.
        if (eventName.equals("welfare_inner_select_item")) {
            selectedItemPosition = (int) data;
        } else if (eventName.equals("welfare_inner_select_two")) {
            selectedTwoPosition = (int) data;
        } else if (eventName.equals("login")) {
            // Login and logout both reset the page and the two selections to 0 before reloading,
            // so the next rebuilt pager starts on the first tab.
            currentPage = 0;
            selectedItemPosition = 0;
            selectedTwoPosition = 0;
            refreshData();
        } else if (eventName.equals("logout")) {
            currentPage = 0;
            selectedItemPosition = 0;
            selectedTwoPosition = 0;
            refreshData();
        } else {
            // The remaining registered event, assist_wish_success, only triggers a reload.
            refreshData();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (mRefreshLayout != null) {
            // Storing the id makes handleApiResult always render the response to this pull.
            mRefreshLayout.setOnRefreshListener(refreshLayout -> {
                WelfareIndexPresent present = (WelfareIndexPresent) presenter;
                refreshRequestId = present.loadLoveValueAndType();
            });
            // Load-more is turned off; this layout is used only for pull-to-refresh.
            mRefreshLayout.setEnableLoadMore(false);
        }
        setupAppBarListener();
    }

    private void setupAppBarListener() {
        if (mAppBarLayout != null) {
            mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    // Collapse is detected at two thirds of the header height: with a 300px
                    // header, -(300*2)/3 = -200, so at a verticalOffset of -200 or lower the title
                    // appears and the scrim takes the page background colour.
                    if (mHeaderLl != null && verticalOffset <= -(mHeaderLl.getHeight() * 2) / 3) {
                        if (mAppBarTitleTv != null) {
                            mAppBarTitleTv.setText(getString(R.string.app_welfare_index_desc));
                        }
                        if (mCollapsingLayout != null) {
                            mCollapsingLayout.setContentScrimColor(getResources().getColor(R.color.app_home_bg_color));
                        }


                    } else {
                        // Above that point the title is cleared and the scrim is made transparent
                        // so the header image shows through.
                        if (mAppBarTitleTv != null) {
                            mAppBarTitleTv.setText("");
                        }
                        if (mCollapsingLayout != null) {
                            mCollapsingLayout.setContentScrimColor(getResources().getColor(R.color.yiban_app_color_transparent));
                        }


                    }
                }
            });
        }
    }


    public void handleApiResult(EWelfareApiAction action, Object object, int requestId) {
        // Ends the refresh animation before dispatch, whatever action or request produced the
        // result.
        finishRefresh();
        switch (action) {
            case GET_LOVE_VALUE_AND_TYPE:
                if (object instanceof WishCategoryBean) {
                    WishCategoryBean store = (WishCategoryBean) object;
                    // This check runs first, so a response with id 0 still renders while both ids
                    // are at their starting value of 0.
                    if (requestId == refreshRequestId) {
                        renderWishCategory(store);
                    } else if (requestId == loadedRequestId) {
                        // A response whose id equals loadedRequestId is dropped without touching
                        // the UI.
                        return;
                    } else {
                        renderWishCategory(store);
                    }
                }
                break;
            default:
                break;
        }
    }
    public void handleApiError(EWelfareApiAction action, int resultCode, String message, Object object, int requestId) {
        // Errors only stop the animation and leave the last rendered state on screen.
        finishRefresh();
    }

    /**
     * Updates the love value on every call but rebuilds the pager only when the team type differs
     * from the last one seen.
     */
    private void renderWishCategory(WishCategoryBean store) {
        if (store == null) {
            return;
        }
        wishCategory = store;
        mLoveValueTv.setText(String.valueOf(store.getTotalLove()));
        String[] titles;
        int[] type;
        // Team type 4 puts the personal tab first with page types {1, 2}, and any other value puts
        // the team tab first with {2, 1}; titles and type stay index-aligned.
        if (store.getHaveTeamType() != 4) {
            titles = new String[]{AppApplication.getApp().getString(R.string.app_welfare_with_team_wishes),
                    AppApplication.getApp().getString(R.string.app_welfare_with_personal_wishes)};
            type = new int[]{2, 1};
        } else {
            titles = new String[]{AppApplication.getApp().getString(R.string.app_welfare_with_personal_wishes),
                    AppApplication.getApp().getString(R.string.app_welfare_with_team_wishes)};
            type = new int[]{1, 2};
        }

        int canReceive = store.getCanReceive();
        int haveTeamType = store.getHaveTeamType();
        //团队类型变化时重建分页
        if (haveTeamType != lastHaveTeamType) {
            lastHaveTeamType = store.getHaveTeamType();
            indicatorAdapter = new WelfarePageIndicatorAdapter(getChildFragmentManager(),
                    titles, type, canReceive, haveTeamType,selectedItemPosition,selectedTwoPosition);
            if (mTeamPersonalVp != null) {
                mTeamPersonalVp.setAdapter(indicatorAdapter);
                // A limit of 2 keeps pages up to two positions away alive, which covers both tabs.
                mTeamPersonalVp.setOffscreenPageLimit(2);
                mTeamPersonalVp.addOnPageChangeListener(this);
                // Restores the remembered page; with -1 the pager keeps item 0.
                if (currentPage!=-1){
                    mTeamPersonalVp.setCurrentItem(currentPage);
                }
            }
            if (mTeamPersonalTpi != null) {
                mTeamPersonalTpi.setViewPager(mTeamPersonalVp, titles);
                if (currentPage!=-1){
                    // Tells the indicator directly so its highlighted tab matches the restored
                    // page.
                    mTeamPersonalTpi.onPageSelected(currentPage);
                }
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Remembered so a later rebuild in renderWishCategory reopens this page.
        currentPage = position;
    }

    private void finishRefresh() {
        // The null check covers results that arrive after unbind has cleared the bound fields.
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
        }
    }

    private void initHeaderLayout() {
        // The header is sized from the real screen width at a 3:2 ratio: a 1080px screen gives a
        // 720px-high image and a 360px left margin for the love value block.
        int screenWidth = PhoneUtils.getRealScreenSize(AppApplication.getApp()).x;
        int height = (int) (screenWidth / 1.5f);
        int loveValueLeftMargin = screenWidth / 3;
        if (mHeaderBgIv != null) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mHeaderBgIv.getLayoutParams();
            layoutParams.width = screenWidth;
            layoutParams.height = height;
            mHeaderBgIv.setLayoutParams(layoutParams);
            mHeaderBgIv.setMaxWidth(screenWidth);
            mHeaderBgIv.setImageResource(R.drawable.app_welfare_study_header_bg);
        }
        // Assumes mLoveValueLl sits in a FrameLayout; the cast fails otherwise, and the -20 top
        // margin is in pixels.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mLoveValueLl.getLayoutParams();
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        layoutParams.topMargin = -20;
        layoutParams.leftMargin = loveValueLeftMargin;
        mLoveValueLl.setLayoutParams(layoutParams);
    }


    @OnClick({R.id.ll_welfare_study_doubt_img,
            R.id.ll_welfare_study_support_record,
            R.id.ll_welfare_study_support_team})
    public void onViewClicked(View view) {
        // The three ids match the @OnClick list; the binding class routes clicks on all three
        // views here.
        switch (view.getId()) {
            case R.id.ll_welfare_study_doubt_img:
                showLoveIllustrateDialog();
                break;
            case R.id.ll_welfare_study_support_record:
                onSupportRecordClick();
                break;
            case R.id.ll_welfare_study_support_team:
                onSupportTeamClick();
                break;
        }
    }


    private void onSupportTeamClick() {
        // Login is checked first, which opens DialogUtils.navigate if it fails. Next comes
        // getIsMember2 == 1, which otherwise shows the member dialog. Last, a rendered
        // wishCategory is needed.
        if (BasicConfigStore.getInstance(AppApplication.getApp()).isLoggedIn()) {
            if (BasicConfigStore.getInstance(AppApplication.getApp()).getIsMember2() == 1) {
                if (wishCategory != null) {
                    // Type 4 shows the explanatory dialog instead of opening the team screen.
                    if (wishCategory.getHaveTeamType() != 4) {
                        Navigator.openAssistTeam(ActivityManager.getInstance().getResumedActivity(), wishCategory.getHaveTeamType());
                    } else {
                        showTeamDialog();
                    }
                }
            } else {
                DialogUtils.showMemberDialog(ActivityManager.getInstance().getResumedActivity());
            }
        } else {
            DialogUtils.navigate(ActivityManager.getInstance().getResumedActivity());
        }

    }


    private void showTeamDialog() {
        // Shown through getFragmentManager, while showLoveIllustrateDialog uses the activity's
        // support manager; its confirm button only dismisses.
        SingleBtnDialog.newInstance()
                .setTitle("您或您的管家成为经理后，\n您才有自己的助力团队哦～")
                .setConfirmText("知道了")
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, BaseDialog dialog) {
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
                .showDialog(getFragmentManager());
    }

    private void onSupportRecordClick() {
        if (BasicConfigStore.getInstance(AppApplication.getApp()).isLoggedIn()) {
            if (BasicConfigStore.getInstance(AppApplication.getApp()).getIsMember2() == 1) {
                // Before the first response is rendered there is no team type to pass, so the tap
                // is ignored.
                if (wishCategory != null) {
                    Navigator.openStudyRecord(ActivityManager.getInstance().getResumedActivity(), wishCategory.getHaveTeamType());
                }
            } else {
                DialogUtils.showMemberDialog(ActivityManager.getInstance().getResumedActivity());
            }
        } else {
            DialogUtils.navigate(ActivityManager.getInstance().getResumedActivity());
        }
    }


    private void showLoveIllustrateDialog() {
        // A bottom-anchored dialog inflated from app_welfare_love_illustrate; its confirm view
        // only dismisses it.
        CustomLayoutDialog.newInstance()
                .setLayoutId(R.layout.app_welfare_love_illustrate)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, BaseDialog dialog) {
                        holder.setOnClickListener(R.id.tv_welfare_love_confirm, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }
                })
                .setGravityBottom(true)
                .setWindowAnimations(R.style.DialogEnterExitAnimation)
                .showDialog(getBaseActivity().getSupportFragmentManager());
    }


}
