/*
 * Shows a paged list of assist partners for one wish type. Rows come from
 * WelfareIndexPresent.loadTeamRank and are drawn by a WelfareWithStudyAdapter under an inflated
 * header. initData creates partnerList and partnerListBean, which the adapter reads by reference,
 * wires pull-to-refresh and bottom-of-list paging, then requests page 1. Each request id goes into
 * one of three fields so handleApiResult can tell a first load, a refresh and a load-more apart:
 * load-more appends and the others replace. Every response or error stops the refresh and
 * load-more animations, and a failed load-more rolls the page counter back.
 */
package com.syritra.yiban.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syritra.yiban.R;
import com.syritra.yiban.adapter.WelfareWithStudyAdapter;
import com.syritra.yiban.adapter.recycler.IRecycleViewItemListener;
import com.syritra.yiban.api.EWelfareApiAction;
import com.syritra.yiban.baselibrary.manager.ActivityManager;
import com.syritra.yiban.baselibrary.mvp.present.BasePresenter;
import com.syritra.yiban.baselibrary.mvp.view.BaseMVPFragment;
import com.syritra.yiban.baselibrary.reference.weakreference.WeakReferenceContext;
import com.syritra.yiban.entity.welfare.AssistPartnerListBean;
import com.syritra.yiban.entity.welfare.PartnerInfoListBean;
import com.syritra.yiban.listener.RecyclerViewScrollListener;
import com.syritra.yiban.present.WelfareIndexPresent;
import com.syritra.yiban.utils.Navigator;
import com.syritra.yiban.view.IWelfareIndexView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class WelfareAssistTeamWishFragment extends BaseMVPFragment<WelfareIndexPresent, EWelfareApiAction> implements IWelfareIndexView {


    @BindView(R.id.srl_refresh_supported_record)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_welfare_study_participate_list)
    RecyclerView mParticipateListRv;
    @BindView(R.id.ll_welfare_study_empty_list)
    LinearLayout mParticipateEmptyLl;
    @BindView(R.id.tv_welfare_study_record_participate)
    TextView mEmptyTipsTv;
    @BindView(R.id.tv_welfare_study_to_support)
    TextView mToSupportTv;

    private WelfareWithStudyAdapter adapter;
    /**
     * Row count just before a load-more append, used to scroll to the last row that was already
     * there.
     */
    private int previousListSize = 0;
    /**
     * The same list instance the adapter was built with; it is cleared and refilled in place so
     * notifyDataSetChanged shows the new rows.
     */
    private List<PartnerInfoListBean> partnerList;
    /**
     * Holds the title and the total wish count for the adapter; it is passed once and then updated
     * in place.
     */
    private AssistPartnerListBean partnerListBean;
    /**
     * True when the last non-empty page had at least 20 rows; read when the list reaches its
     * bottom to switch load-more on or off.
     */
    private Boolean hasMore = false;
    /**
     * One-based page number sent with each request; refresh resets it to 1 and load-more
     * increments it before asking.
     */
    private int page = 1;
    /**
     * Read from arguments; 2 selects the team wording and any other value, including the default
     * -1, selects the personal wording.
     */
    int wishType = -1;
    private int haveTeamType;
    private View headerView;
    /**
     * Ids returned by loadTeamRank, all 0 before any request; handleApiResult and onError compare
     * the incoming requestId against them.
     */
    private int initialRequestId = 0;
    private int loadMoreRequestId = 0;
    private int refreshRequestId = 0;

    @Override
    public void onError(EWelfareApiAction action, int httpCode, String bizCode, Object data, int requestId) {
        // Only a failed rank load-more is undone. For example, if page 3 fails, page drops back to
        // 2 so the next load-more asks for 3 again. The page > 1 guard keeps it from falling below
        // 1.
        if (action == EWelfareApiAction.GET_TEAM_RANK && requestId == loadMoreRequestId && page > 1) {
            page -= 1;
        }
        onApiRequestEnd(action, httpCode, bizCode, data, requestId);
    }

    @Override
    public void onData(EWelfareApiAction action, Object data, int requestId) {
        handleApiResult(action, data, requestId);
    }

    @Override
    protected WelfareIndexPresent createPresenter() {
        return createWelfarePresenter();
    }

    @Override
    public void attachPresenter(WelfareIndexPresent present) {
        bindPresenter(present);
    }

    /**
     * The presenter gets the activity through a weak reference and this fragment as the view that
     * receives onData and onError.
     */
    protected WelfareIndexPresent createWelfarePresenter() {
        return new WelfareIndexPresent(new WeakReferenceContext(getActivity()), this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read here, before initData runs; missing keys leave -1.
        Bundle args = getArguments();
        if (args != null) {
            wishType = args.getInt("wish_type", -1);
            haveTeamType = args.getInt("have_team_type", -1);
        }


    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        partnerList = new ArrayList<>();
        partnerListBean = new AssistPartnerListBean();
        if (wishType == 2) {
            partnerListBean.setWishTitle(getString(R.string.app_welfare_record_team_assist));
        } else {
            partnerListBean.setWishTitle(getString(R.string.app_welfare_record_personal_assist));
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        // The adapter keeps references to partnerList and partnerListBean, so later changes to
        // either show after a notify.
        adapter = new WelfareWithStudyAdapter<>(getContext(), partnerList, partnerListBean, R.layout.app_fragment_with_study_team_item);
        adapter.setOnItemClickListener(new IRecycleViewItemListener() {
            @Override
            public void onItemClick(View view, Object o) {
                // Opens the support screen for the tapped partner and partner wish, passing -1 and
                // haveTeamType; the currently resumed activity is used as the host.
                PartnerInfoListBean temp = (PartnerInfoListBean) o;
                if (temp != null) {
                    Navigator.openStudySupport(ActivityManager.getInstance().getResumedActivity(), temp.getPartnerId(), temp.getPartnerWishId(), -1, haveTeamType);
                }
            }
        });
        // Runs after the adapter exists, because setupHeader attaches nothing when adapter is
        // null.
        setupHeader();
        if (mParticipateListRv != null) {
            mParticipateListRv.setLayoutManager(linearLayoutManager);
            mParticipateListRv.setAdapter(adapter);

        }
        if (mRefreshLayout != null) {
            mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    // A refresh restarts at page 1. Its id matches neither the initial nor the
                    // load-more id, so handleApiResult takes its last branch and replaces the
                    // list.
                    page = 1;
                    refreshRequestId = ((WelfareIndexPresent) presenter).loadTeamRank(page, wishType);
                }
            });
            // Load-more stays off until the scroll listener reaches the bottom while hasMore is
            // true.
            mRefreshLayout.setEnableLoadMore(false);
        }
        setupLoadMore();
        // Uses the current page, which is 1 on the first call.
        loadFirstPage();
    }

    /**
     * Left empty; requests go through the base class field presenter, cast to WelfareIndexPresent.
     */
    public void bindPresenter(WelfareIndexPresent present) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);



    }

    private void setupLoadMore() {
        if (mParticipateListRv != null) {
            // Each time the bottom is reached, footer loading is enabled or disabled from hasMore,
            // and the load-more listener is installed again.
            mParticipateListRv.addOnScrollListener(new RecyclerViewScrollListener() {
                @Override
                public void onReachBottom() {
                    if (mRefreshLayout != null) {
                        if (hasMore) {
                            mRefreshLayout.setEnableLoadMore(true);
                            mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                                @Override
                                public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                                    // The page is incremented before the request; onError
                                    // decrements it again if this request fails.
                                    page += 1;
                                    loadMoreRequestId = ((WelfareIndexPresent) presenter).loadTeamRank(page, wishType);
                                }
                            });
                        } else {
                            mRefreshLayout.setEnableLoadMore(false);
                        }
                    }
                }
            });

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_fragment_welfare_with_study;
    }

    @Override
    protected String getTitle() {
        return null;
    }

    /**
     * 第一次加载数据
     */
    public void loadFirstPage() {
        // Stored as initialRequestId so that its response replaces the list instead of appending.
        initialRequestId = ((WelfareIndexPresent) presenter).loadTeamRank(page, wishType);
    }

    public void handleApiResult(EWelfareApiAction action, Object data, int requestId) {
        // Runs before the data is checked, so even an unexpected action or payload stops the
        // spinners.
        finishRefreshing();
        switch (action){
            case GET_TEAM_RANK:
                // Data that is not an AssistPartnerListBean is ignored, apart from stopping the
                // animations.
                if (data instanceof AssistPartnerListBean) {
                    AssistPartnerListBean result = (AssistPartnerListBean) data;
                    if (requestId == initialRequestId) {


                        // 首页加载
                        updatePartnerList(result, false);
                    } else if (requestId == loadMoreRequestId) {

                        // 加载更多
                        updatePartnerList(result, true);
                    } else {
                        // Refresh responses, and any id matching neither stored id, replace the
                        // list just like the first load.
                        updatePartnerList(result, false);
                    }
                }
                break;
            default:
                break;
        }
    }

    private void updatePartnerList(AssistPartnerListBean result, boolean isLoadMore) {
        if (result == null) {
            return;
        }

        // The total count is copied even when the page holds no rows.
        partnerListBean.setCountWish(result.getCountWish());
        List<PartnerInfoListBean> partnerInfo = result.getPartnerInfoList();
        // hasMore changes only on a non-empty page: 20 rows sets it true and 13 rows sets it
        // false; an empty page keeps the previous value.
        if (partnerInfo != null && partnerInfo.size() > 0) {
            hasMore = partnerInfo.size() >= 20;
        }
        if (partnerInfo != null && partnerInfo.size() > 0) {
            mParticipateEmptyLl.setVisibility(View.GONE);
            mParticipateListRv.setVisibility(View.VISIBLE);
            if (!isLoadMore) {
                partnerList.clear();
                partnerList.addAll(partnerInfo);
            } else {
                previousListSize = partnerList.size();
                partnerList.addAll(partnerInfo);
                // For example, with 20 rows and another 20 appended, previousListSize is 20 and
                // the list scrolls to position 19.
                mParticipateListRv.scrollToPosition(previousListSize - 1);
            }
            if (partnerList != null && partnerList.size() > 0) {
                // Every row, including earlier pages, is stamped with the fragment's wishType and
                // haveTeamType.
                for (PartnerInfoListBean temp : partnerList) {
                    temp.setWishType(wishType);
                    temp.setHaveTeamType(haveTeamType);
                }
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }

        } else if (!isLoadMore || partnerList.isEmpty()) {
            mParticipateEmptyLl.setVisibility(View.VISIBLE);
            mParticipateListRv.setVisibility(View.GONE);
            updateEmptyTips();
        }
    }

    private void updateEmptyTips() {
        // The empty tip reuses the same strings chosen for the list title in initData.
        if (wishType == 2) {
            // 团队助力空列表
            mEmptyTipsTv.setText(getString(R.string.app_welfare_record_team_assist));
        } else {
            // 个人助力空列表
            mEmptyTipsTv.setText(getString(R.string.app_welfare_record_personal_assist));
        }
    }

    public void onApiRequestEnd(EWelfareApiAction action, int httpCode, String bizCode, Object data, int requestId) {
        // Errors only stop the animations; the list and the empty state are left as they were.
        finishRefreshing();
    }

    @Override
    public void toggleShade(boolean show) {

    }

    private void setupHeader() {
        // Inflated without a parent; the adapter receives it as its header view.
        headerView = View.inflate(getContext(), R.layout.app_fragment_welfare_assist_team_header, null);
        if (adapter != null) {
            adapter.setHeaderView(headerView);
        }
        showHeaderButtons();
    }

    private void showHeaderButtons() {
        // Makes the adapter's header and footer visible, for whichever of them exists.
        if (adapter != null && adapter.getHeaderView() != null) {
            adapter.getHeaderView().setVisibility(View.VISIBLE);
        }
        if (adapter != null && adapter.getFooterView() != null) {
            adapter.getFooterView().setVisibility(View.VISIBLE);
        }
    }

    private void finishRefreshing() {
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
            // finishLoadMore(true) is called for errors as well as for successes.
            mRefreshLayout.finishLoadMore(true);
        }
    }


    @OnClick(R.id.tv_welfare_study_to_support)
    public void onViewClicked() {
        // Leaves this screen by sending a back press to the resumed activity.
        ActivityManager.getInstance().getResumedActivity().onBackPressed();
    }
}
