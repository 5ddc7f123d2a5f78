/*
 * Drives a user-profile page: a RecyclerView whose first row is a profile header and whose other
 * rows are user sections, with the header switching between logged-out, expired, member and
 * non-member layouts. initData builds the header and the adapters once. After that, onResume and
 * onHiddenChanged ask MineIndexPresent for user info (only when logged in) and for section config,
 * then redraw at once from BasicConfigStore. Presenter responses arrive in onData, which writes
 * user info into the store before redrawing, refills the section list, or starts payment. Login
 * and logout events from EventManager also trigger a redraw, and the renew button leads through a
 * presenter request and onData to startPay and the StarPay page.
 */
package com.syritra.yiban.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.app.hubert.guide.util.ScreenUtils;
import com.google.gson.Gson;
import com.syritra.library.starpay.AuthInfo;
import com.syritra.library.starpay.BusinessCallback;
import com.syritra.library.starpay.CompleteCallback;
import com.syritra.library.starpay.PayCallback;
import com.syritra.library.starpay.StarPay;
import com.syritra.yiban.AppApplication;
import com.syritra.yiban.Event.EventListener;
import com.syritra.yiban.Event.EventManager;
import com.syritra.yiban.R;
import com.syritra.yiban.adapter.HeaderWrapper;
import com.syritra.yiban.adapter.UserSectionAdapter;
import com.syritra.yiban.api.EMineApiAction;
import com.syritra.yiban.baselibrary.log.QCLog;
import com.syritra.yiban.baselibrary.mvp.present.BasePresenter;
import com.syritra.yiban.baselibrary.mvp.view.BaseMVPFragment;
import com.syritra.yiban.baselibrary.reference.weakreference.WeakReferenceContext;
import com.syritra.yiban.baselibrary.utils.DateUtils;
import com.syritra.yiban.baselibrary.utils.DensityUtils;
import com.syritra.yiban.baselibrary.widgets.QCCircleImageView;
import com.syritra.yiban.baselibrary.widgets.QCUnderLineTextView;
import com.syritra.yiban.common.bean.BasicUserBean;
import com.syritra.yiban.common.bean.BasicUserInfoBean;
import com.syritra.yiban.common.store.BasicConfigStore;
import com.syritra.yiban.dialog.CustomLayoutDialog;
import com.syritra.yiban.dialog.SingleBtnDialog;
import com.syritra.yiban.entity.UserSectionBean;
import com.syritra.yiban.entity.mine.RenewPayParams;
import com.syritra.yiban.flutter.FNavigator;
import com.syritra.yiban.imageloader.ImageLoader;
import com.syritra.yiban.indicator.listener.OnTabSelectedListener;
import com.syritra.yiban.manager.PaymentManager;
import com.syritra.yiban.present.MineIndexPresent;
import com.syritra.yiban.ui.activity.mine.AppRenewActivity;
import com.syritra.yiban.utils.DialogUtils;
import com.syritra.yiban.utils.Navigator;
import com.syritra.yiban.view.IMineIndexView;
import com.syritra.yiban.widget.dialog.BaseDialog;
import com.syritra.yiban.widget.dialog.ViewConvertListener;
import com.syritra.yiban.widget.dialog.ViewHolder;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the view for MineIndexPresent and as an EventManager listener for the login and logout
 * events.
 */
public class MineIndexFragment extends BaseMVPFragment<MineIndexPresent, EMineApiAction>
        implements
        EventListener, OnTabSelectedListener, IMineIndexView {

    /**
     * These header views are looked up by id from headerView in initData rather than bound by
     * ButterKnife, so they stay null until initData has run.
     */
    private LinearLayout currentCreditDetail;
    private TextView currentCredit;
    private QCUnderLineTextView creditDetails;
    private TextView signRewardView;

    QCCircleImageView headImage;
    LinearLayout todayEarningsInfo;
    TextView todayOrders;
    TextView todayEarning;
    TextView todaySalerooms;

    private RelativeLayout nonMemberInfo, memberInfo;

    private LinearLayout personalInfo;
    private TextView renewMember;
    private TextView notMemberTips;
    private TextView memberDate;
    private TextView loginRegister;
    private TextView personalName;
    //会员到期
    private TextView memberMaturity;

    /**
     * Bound by MineIndexFragment_ViewBinding from the fragment layout; initData uses it directly,
     * so it must already be bound by then.
     */
    @BindView(R.id.rv_user_section)
    RecyclerView rvUserSection;
    /**
     * Wraps sectionAdapter and receives headerView through addHeaderView; onData calls its
     * notifyAllDataChanged after refilling userSections.
     */
    private HeaderWrapper headerWrapper;
    private UserSectionAdapter sectionAdapter;
    /**
     * The same list object that initData hands to UserSectionAdapter; onData refills it in place.
     */
    private List<UserSectionBean.UserSection> userSections;

    /**
     * Holds the last bean from a GET_USER_INFO response. refreshUserView reads the store instead,
     * while showMemberMaturityDialog prefers this field.
     */
    private BasicUserInfoBean userInfo;

    private View headerView;


    @Override
    protected int getLayoutId() {
        return R.layout.app_fragment_mine_index;
    }

    @Override
    protected String getTitle() {
        return null;
    }

    @Override
    public void onError(EMineApiAction actionType, int requestId, String message, Object data, int sequence) {
        // Only logs, with requestId printed under the label code; the views keep whatever
        // refreshUserView last drew.
        QCLog.error("action:" + actionType + " code:" + requestId + " message:" + message);
    }

    /**
     * 处理接口响应数据
     *
     * @param actionType 接口
     * @param data       数据
     * @param sequence   接口ID
     */
    @Override
    public void onData(EMineApiAction actionType, Object data, int sequence) {
        switch (actionType) {
            case GET_USER_INFO:
                if (data instanceof BasicUserInfoBean) {
                    BasicUserInfoBean userInfoBean = (BasicUserInfoBean) data;
                    // The store is written before refreshUserView below runs, because that method
                    // reads user info from BasicConfigStore rather than from this field.
                    userInfo = userInfoBean;
                    // 更新用户信息
                    BasicConfigStore.getInstance(getActivity()).setUserInfo(userInfoBean);
                    BasicConfigStore.getInstance(getActivity()).setUserBean(userInfoBean.getUserInfo());

                    // Today's figures show only when getIsShowTodayData is exactly 1;
                    // refreshUserView fills in their values, and its logged-out branch hides the
                    // row again.
                    todayEarningsInfo.setVisibility(userInfoBean.getIsShowTodayData() == 1 ? View.VISIBLE : View.GONE);
                    // An empty buy title leaves the previous tips text in place.
                    if (!TextUtils.isEmpty(userInfoBean.getBuyTitle()) && notMemberTips != null) {
                        notMemberTips.setText(userInfoBean.getBuyTitle());
                    }
                    refreshUserView();
                }
                break;
            // The boolean passed to startPay decides which page key is used and whether the
            // first-purchase check applies.
            case GET_PAY_PARAM:
                if (data instanceof RenewPayParams) {
                    startPay((RenewPayParams) data, false);
                }
                break;
            case FIRST_PAY_PARAM:
                if (data instanceof RenewPayParams) {
                    startPay((RenewPayParams) data, true);
                }
                break;
            case GET_USER_MODULE_CONFIG:
                if (data instanceof UserSectionBean) {
                    // This local shadows the field, which is why the lines below use this.
                    List<UserSectionBean.UserSection> userSections = ((UserSectionBean) data).getUserSections();
                    // A null or empty list from the server leaves the sections already shown
                    // untouched.
                    if (userSections != null && !userSections.isEmpty()) {
                        // Refilling in place, rather than reassigning, keeps the field pointing at
                        // the list object passed to UserSectionAdapter in initData.
                        this.userSections.clear();
                        this.userSections.addAll(userSections);
                        headerWrapper.notifyAllDataChanged();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected MineIndexPresent createPresenter() {
        return newPresenter();
    }

    @Override
    public void attachPresenter(MineIndexPresent presenter) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Each listener added here is removed in onDestroyView, so registration follows the view's
        // lifetime.
        EventManager.getInstance().addListener("login", this);
        EventManager.getInstance().addListener("logout", this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventManager.getInstance().removeListener("login", this);
        EventManager.getInstance().removeListener("logout", this);
    }

    /**
     * @param action Event
     * @param params 参数值
     */
    @Override
    public void onEvent2(String action, Object params) {
        // Both events only redraw from the store; neither one requests fresh user info.
        switch (action) {
            case "login":
            case "logout":
                refreshUserView();
                break;
            default:
                break;
        }

    }

    /**
     * createPresenter only delegates here, so a subclass can override this protected method to
     * supply another presenter.
     */
    protected MineIndexPresent newPresenter() {
        return new MineIndexPresent(new WeakReferenceContext(getActivity()), this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching is asynchronous: refreshUserView below draws first from the cached store, and
        // onData redraws when GET_USER_INFO returns.
        if (BasicConfigStore.getInstance(getActivity()).isLoggedIn()) {
            fetchUserInfo();
        }
        //加载模式配置
        ((MineIndexPresent) presenter).loadUserModuleConfig();
        refreshUserView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Repeats the onResume sequence for a fragment shown again through hide and show, where
        // onResume is not called again.
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (BasicConfigStore.getInstance(getActivity()).isLoggedIn()) {
                fetchUserInfo();
            }
            //加载模式配置
            ((MineIndexPresent) presenter).loadUserModuleConfig();
            refreshUserView();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Unlike onResume, this only redraws from the store and sends no request.
        if (getUserVisibleHint()) {
            refreshUserView();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The adapter is handed this list, and onData later changes the same object.
        userSections = new ArrayList<>();
        sectionAdapter = new UserSectionAdapter(getActivity(), userSections);
        headerWrapper = new HeaderWrapper(sectionAdapter);
        rvUserSection.setLayoutManager(new LinearLayoutManager(getActivity()));
        ViewGroup.LayoutParams layoutParams = rvUserSection.getLayoutParams();
        // Forces the list to the full screen width, whatever width the layout gives it.
        layoutParams.width = ScreenUtils.getScreenWidth(getActivity());
        rvUserSection.setLayoutParams(layoutParams);
        // 初始化头部布局内容
        headerView = LayoutInflater.from(getActivity())
                .inflate(R.layout.app_user_section_persional_info, rvUserSection, false);

        // headerView was inflated with rvUserSection as parent only for layout params, with
        // attachToRoot false; it joins the list through headerWrapper.addHeaderView below.
        headImage = headerView.findViewById(R.id.civ_mine_center_head_portrait);
        headImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps while logged out are ignored without a prompt, unlike the credit and
                // sign-reward buttons.
                if (!BasicConfigStore.getInstance(getActivity()).isLoggedIn()) {
                    return;
                }
                Navigator.openPersonalInfo(getActivity());
            }
        });
        personalName = headerView.findViewById(R.id.tv_mine_center_personal_name);
        currentCreditDetail = headerView.findViewById(R.id.ll_mine_center_current_credit_detail);
        currentCredit = headerView.findViewById(R.id.tv_mine_center_current_credit);
        creditDetails = headerView.findViewById(R.id.ultv_mine_center_credit_details);
        creditDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The analytics event is sent before the login check, so taps while logged out are
                // counted too.
                createHeader(getString(R.string.app_mine_center_credit_details));
                if (BasicConfigStore.getInstance(getContext()).isLoggedIn()) {
                    FNavigator.open(getActivity(), "myscore", null);
                } else {
                    DialogUtils.navigate(getBaseActivity());
                }
            }
        });
        signRewardView = headerView.findViewById(R.id.tv_mine_center_sign_reward);
        signRewardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createHeader(getString(R.string.app_home_recommend_sign_reward));
                // If logged in with getIsMember2() equal to 1, the sign page opens with a page
                // label; any other value shows the membership dialog; if logged out, it goes to
                // DialogUtils.navigate.
                if (BasicConfigStore.getInstance(getContext()).isLoggedIn()) {
                    if (BasicConfigStore.getInstance(getContext()).getIsMember2() == 1) {
                        Navigator.openSigned(getBaseActivity(), "我的页面");
                    } else {
                        DialogUtils.showMemberDialog(getBaseActivity());
                    }
                } else {
                    DialogUtils.navigate(getBaseActivity());
                }
            }
        });
        loginRegister = headerView.findViewById(R.id.tv_mine_center_login_register);
        loginRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.openLogin(getActivity());
            }
        });
        personalInfo = headerView.findViewById(R.id.ll_mine_center_personal_info);
        memberMaturity = headerView.findViewById(R.id.tv_mine_member_maturity);
        memberMaturity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMemberMaturityDialog();
            }
        });
        nonMemberInfo = headerView.findViewById(R.id.rl_mine_center_non_member_info);
        notMemberTips = headerView.findViewById(R.id.tv_mine_not_member_tips);
        renewMember = headerView.findViewById(R.id.tv_mine_center_renew_member);
        renewMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reads the store copy, not the userInfo field; a missing info bean or user bean
                // makes the tap do nothing.
                BasicUserInfoBean infoBean = BasicConfigStore.getInstance(getActivity()).getUserInfo();
                if (infoBean == null) {
                    return;
                }
                BasicUserBean userBean = infoBean.getUserInfo();
                if (userBean == null) {
                    return;
                }
                // Expired users and members send the renewal request, and non-members with
                // isMember2 0 send the first-purchase request. For example, hasExpired 1 with
                // isMember2 0 still renews, because expiry is tested first. Any other isMember2
                // value without expiry sends nothing.
                if (userBean.getHasExpired() == 1 || BasicConfigStore.getInstance(getActivity()).getIsMember2() == 1) {
                    ((MineIndexPresent) presenter).loadPayParam(String.valueOf(BasicConfigStore.getInstance(getActivity()).getUserId()));
                } else if (BasicConfigStore.getInstance(getActivity()).getIsMember2() == 0) {
                    ((MineIndexPresent) presenter).loadFirstPayParam(String.valueOf(BasicConfigStore.getInstance(getActivity()).getUserId()));
                }
            }
        });
        memberInfo = headerView.findViewById(R.id.rl_mine_center_member_info);
        memberDate = headerView.findViewById(R.id.tv_mine_center_member_date);

        todayEarningsInfo = headerView.findViewById(R.id.ll_mine_center_today_earnings_info);
        todayOrders = headerView.findViewById(R.id.tv_mine_center_today_orders);
        todayEarning = headerView.findViewById(R.id.tv_mine_center_today_earning);
        todaySalerooms = headerView.findViewById(R.id.tv_mine_center_today_salerooms);

        headerWrapper.addHeaderView(headerView);
        rvUserSection.setAdapter(headerWrapper);
        // Calls the private no-argument overload below, not this method.
        initData();

    }

    /**
     * 获取用户信息
     */
    private void fetchUserInfo() {
        ((MineIndexPresent) presenter).loadUserInfo();
    }

    /**
     * 根据Store刷新视图
     */
    private void refreshUserView() {

        // getActivity() returns null once the fragment is detached; the store lookups and
        // getString calls below need an attached activity, so the redraw is skipped then.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        BasicUserInfoBean userInfo = BasicConfigStore.getInstance(getActivity()).getUserInfo();
        // A store with no user info counts the same as logged out: the login button shows, and the
        // profile, membership and renew blocks are hidden.
        if (userInfo == null || !BasicConfigStore.getInstance(getActivity()).isLoggedIn()) {
            headImage.setImageResource(R.drawable.app_user_default_header_portrait);
            loginRegister.setVisibility(View.VISIBLE);
            memberMaturity.setVisibility(View.GONE);
            personalInfo.setVisibility(View.GONE);
            nonMemberInfo.setVisibility(View.GONE);
            memberInfo.setVisibility(View.GONE);
            renewMember.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the sign-reward button's space in the layout.
            signRewardView.setVisibility(View.INVISIBLE);
            if (todayEarningsInfo != null) {
                todayEarningsInfo.setVisibility(View.GONE);
            }
        } else {
            if (loginRegister != null) {
                loginRegister.setVisibility(View.GONE);
            }
            if (personalInfo != null) {
                personalInfo.setVisibility(View.VISIBLE);
            }
            BasicUserBean basicUserBean = userInfo.getUserInfo();
            // Three logged-in states are tested in order: expired (hasExpired 1), member
            // (isMember2 1), then non-member (isMember2 0). Expiry wins even if the store still
            // marks the user as a member.
            if (basicUserBean != null && basicUserBean.getHasExpired() == 1) {
                // In the expired state the credit block stays visible, the renew button shows the
                // renew text in white with the standard renew icon, and the name badge is cleared.
                currentCreditDetail.setVisibility(View.VISIBLE);
                memberMaturity.setVisibility(View.VISIBLE);
                memberMaturity.setText(getString(R.string.app_mine_center_member_expired));
                nonMemberInfo.setVisibility(View.VISIBLE);
                renewMember.setVisibility(View.VISIBLE);
                renewMember.setText(R.string.app_mine_center_member_renew);
                Drawable rightDrawable = AppApplication.getApp().getResources().getDrawable(R.drawable.app_mine_renew_member);
                renewMember.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable, null);
                renewMember.setTextColor(Color.parseColor("#FFFFFF"));
                notMemberTips.setVisibility(View.GONE);
                memberInfo.setVisibility(View.GONE);
                signRewardView.setVisibility(View.INVISIBLE);
                personalName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

            } else if (BasicConfigStore.getInstance(getActivity()).getIsMember2() == 1) {
                currentCreditDetail.setVisibility(View.VISIBLE);

                // The renewal prompt appears only while remaining days fall in (0,
                // canPayAgainDays]. For example, 5 remaining days with a window of 7 shows the
                // remaining-days text and the renew button, while 10 or 0 remaining days shows the
                // end date instead.
                if (basicUserBean != null && basicUserBean.getRemainMemberDays() <= basicUserBean.getCanPayAgainDays()
                        && basicUserBean.getRemainMemberDays() > 0) {
                    memberMaturity.setVisibility(View.VISIBLE);
                    String remainMember = getString(R.string.app_mine_center_member_remain, basicUserBean.getRemainMemberDays());
                    memberMaturity.setText(remainMember);
                    Drawable rightDrawable = AppApplication.getApp().getResources().getDrawable(R.drawable.app_mine_renew_member_vip);
                    renewMember.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable, null);
                    renewMember.setTextColor(Color.parseColor("#64472C"));
                    renewMember.setVisibility(View.VISIBLE);
                    renewMember.setText("会员续费");
                    memberDate.setVisibility(View.GONE);
                } else {
                    memberMaturity.setVisibility(View.GONE);
                    renewMember.setVisibility(View.GONE);
                    memberDate.setVisibility(View.VISIBLE);
                }
                nonMemberInfo.setVisibility(View.GONE);
                memberInfo.setVisibility(View.VISIBLE);
                signRewardView.setVisibility(View.VISIBLE);

                Drawable rightDrawable = null;
                // Grades 1 to 3 each pick a badge; any other grade leaves rightDrawable null,
                // which clears the badge beside the name.
                switch (userInfo.getGrade()){
                    case 1:
                        rightDrawable = AppApplication.getApp().getResources().getDrawable(R.drawable.app_assist_team_copper_diamond);
                        break;
                    case 2:
                        rightDrawable = AppApplication.getApp().getResources().getDrawable(R.drawable.app_assist_team_silver_diamond);
                        break;
                    case 3:
                        rightDrawable = AppApplication.getApp().getResources().getDrawable(R.drawable.app_assist_team_gold_diamond);
                        break;
                }

                personalName.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable, null);
                personalName.setCompoundDrawablePadding(DensityUtils.dp2px(AppApplication.getApp(),2.0f));

                // Reformats getMemberEndTime from yyyy-MM-dd HH:mm:ss to yyyy-MM-dd, dropping the
                // time before the expiry suffix is added.
                String date = DateUtils.convertDateFormat(userInfo.getUserInfo().getMemberEndTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
                if (memberDate != null) {
                    memberDate.setText(date + "到期");
                }
                // Today's figures are written only when getDay is present; otherwise the earlier
                // values stay.
                if (userInfo.getDay() != null) {
                    todayOrders.setText(String.valueOf(userInfo.getDay().getTotalOrders()));
                    todayEarning.setText(String.valueOf(userInfo.getDay().getTotalRevenue()));
                    todaySalerooms.setText(String.valueOf(userInfo.getDay().getTotalSaleVolume()));
                }
            } else if (BasicConfigStore.getInstance(getActivity()).getIsMember2() == 0) {
                // In the non-member state the credit block is hidden, and the renew button shows
                // the not-member tips text in white with the standard renew icon.
                personalName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                currentCreditDetail.setVisibility(View.GONE);
                memberMaturity.setVisibility(View.GONE);
                nonMemberInfo.setVisibility(View.VISIBLE);
                renewMember.setVisibility(View.VISIBLE);
                notMemberTips.setVisibility(View.GONE);
                Drawable rightDrawable = AppApplication.getApp().getResources().getDrawable(R.drawable.app_mine_renew_member);
                renewMember.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable, null);
                renewMember.setText(R.string.app_mine_center_not_members_tips);
                renewMember.setTextColor(Color.WHITE);
                signRewardView.setVisibility(View.INVISIBLE);
                memberInfo.setVisibility(View.GONE);
            }
            // Avatar, nickname and credit total are set for every logged-in state, including an
            // isMember2 value that matched no branch above.
            ImageLoader.getInstance()
                    .builder(getContext())
                    .load(userInfo.getUserInfo().getAvatar())
                    .placeholder(R.drawable.app_mine_center_default_portrait)
                    .into(headImage);
            personalName.setText(userInfo.getUserInfo().getNickname());
            currentCredit.setText(String.valueOf(userInfo.getCreditTotal()));
        }
    }

    @Override
    public void toggleShade(boolean show) {

    }

    /**
     * Records the Umeng event yb_um_mypage, carrying the stored nickname and the label of the
     * tapped button; it builds no view.
     */
    private void createHeader(String button) {
        HashMap<String, String> eventMap = new HashMap<>();
        eventMap.put("userNickName", BasicConfigStore.getInstance(AppApplication.getApp()).getNickname());
        eventMap.put("button", button);
        MobclickAgent.onEvent(AppApplication.getApp(), "yb_um_mypage", eventMap);
    }

    private void showMemberMaturityDialog() {
        // Prefers the latest GET_USER_INFO bean and falls back to the store; if neither exists, no
        // dialog is shown.
        final BasicUserInfoBean info = userInfo != null ? userInfo : BasicConfigStore.getInstance(getActivity()).getUserInfo();
        if (info == null) {
            return;
        }
        // info is captured here, so assigning a new userInfo later does not change which bean this
        // dialog reads.
        CustomLayoutDialog
                .newInstance()
                .setLayoutId(R.layout.app_mine_member_maturity_illustrate)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseDialog dialog) {
                        // Reads the field userInfo, which only a GET_USER_INFO response sets, or
                        // the store copy until that response arrives.
                        holder.setText(R.id.tv_member_expired_desc, info.getMemberExpiredDesc());
                        holder.setOnClickListener(R.id.tv_member_maturity_confirm, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }
                })
                .setCancelableFlag(true)
                .setWindowAnimations(R.style.DialogEnterExitAnimation)
                .showDialog(getBaseActivity().getSupportFragmentManager());
    }

    private void startPay(RenewPayParams renewPayParams, boolean isFirst) {
        // For a first purchase with isOpenBuyPage 0, the pay page is not opened and a notice
        // dialog shows instead.
        if (isFirst && renewPayParams.getIsOpenBuyPage() == 0) {
            showNonInvitedMemberDialog();
            return;
        }
        AuthInfo authInfo = new AuthInfo.Builder()
                .setOpenId(renewPayParams.getOpenId())
                .setUnionId(renewPayParams.getUnionId())
                .setNickName(renewPayParams.getNickName())
                .setAvatar(renewPayParams.getAvatar())
                .build();

        // The business data is a JSON object of strings with the keys userId, isWxInstalled (1 or
        // 0 from PaymentManager) and isAlipayInstalled, which is set to 1 here.
        Map<String, String> businessMap = new HashMap<>();
        businessMap.put("userId", String.valueOf(renewPayParams.getUserId()));
        businessMap.put("isWxInstalled", PaymentManager.isWxInstalled((Context) getActivity()) ? "1" : "0");
        businessMap.put("isAlipayInstalled", "1");
        String businessData = new Gson().toJson(businessMap);
        String pageKey;
        // A first purchase uses buyPageKey and a renewal uses pageKey; an empty key ends the flow
        // without any message.
        if (isFirst) {
            pageKey = renewPayParams.getBuyPageKey();
        } else {
            pageKey = renewPayParams.getPageKey();
        }
        if (TextUtils.isEmpty(pageKey)) {
            return;
        }
        launchStarPay(pageKey, authInfo, businessData);

    }

    public void showNonInvitedMemberDialog() {
        String title = "提示";
        String description = "非邀请制的益伴会员将于2020年9月1日上线\n敬请期待";
        // A single-button notice with a fixed title and message; the confirm button dismisses it.
        SingleBtnDialog.newInstance()
                .setTitle(title)
                .setMessage(description)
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
                .showDialog(getActivity().getSupportFragmentManager());
    }

    /**
     * Hands the page key, auth info and business JSON to StarPay together with a pay-result
     * callback and a business callback.
     */
    private void launchStarPay(String pageKey, AuthInfo authInfo, String businessData) {
        StarPay.startPay(getActivity(),
                pageKey,
                authInfo,
                businessData,
                new PayCallback() {
                    @Override
                    public void onSuccess(String orderNo) {

                    }

                    @Override
                    public void onFail(int code, String message) {

                    }

                    @Override
                    public void onCancel() {

                    }
                },
                new BusinessCallback() {
                    @Override
                    public void call(String name, String params, CompleteCallback completeCallback) {
                        // Only the toMain call is handled, matched by name ignoring case: it
                        // finishes the top activity, cast to AppRenewActivity, and dispatches
                        // pay_complete_home through EventManager. Other names are ignored.
                        if ("toMain".equalsIgnoreCase(name)) {
                            AppRenewActivity activity = (AppRenewActivity) StarPay.getTopActivity();
                            if (activity != null) {
                                activity.finish();
                            }
                            EventManager.getInstance().dispatchEvent("pay_complete_home", null);
                        }
                    }
                },
                AppRenewActivity.class);
    }

    private void initData() {

    }


    @Override
    public void onTabSelected(int position) {

    }

    @Override
    public void onTabReselected(int position) {

    }

}
