/*
 * Shows a paged ranking of team members for one wish, loaded through the presenter's loadTeamRank
 * into memberList, which a SimpleRecyclerAdapter renders. Fragment arguments fix the wish id, the
 * today-or-general mode and whether the viewer owns the wish. initData wires pull-to-refresh and a
 * bottom-of-list listener that turns load-more on only while hasMore is true, then sends the first
 * request. Each request's returned id is stored in one of three fields, so onData can tell an
 * initial load, a refresh and a load-more apart and then either replace or append. For non-owners,
 * the sort control is hidden and the list is capped at ten members with no further paging.
 */
package com.syritra.yiban.ui.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.syritra.yiban.Event.EventManager;
import com.syritra.yiban.R;
import com.syritra.yiban.adapter.holder.WelfareAssistTeamListHolder;
import com.syritra.yiban.adapter.recycler.SimpleRecyclerAdapter;
import com.syritra.yiban.api.EWelfareApiAction;
import com.syritra.yiban.baselibrary.manager.ActivityManager;
import com.syritra.yiban.baselibrary.mvp.present.BasePresenter;
import com.syritra.yiban.baselibrary.mvp.view.BaseMVPFragment;
import com.syritra.yiban.baselibrary.reference.weakreference.WeakReferenceContext;
import com.syritra.yiban.baselibrary.utils.DensityUtils;
import com.syritra.yiban.entity.welfare.AssistMemberListBean;
import com.syritra.yiban.entity.welfare.TeamMemberBean;
import com.syritra.yiban.listener.RecyclerViewScrollListener;
import com.syritra.yiban.present.WelfareIndexPresent;
import com.syritra.yiban.view.IWelfareIndexView;
import com.syritra.yiban.widget.recycler.VerRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class WelfareTeamSupportListFragment extends BaseMVPFragment<WelfareIndexPresent, EWelfareApiAction> implements IWelfareIndexView {

    @BindView(R.id.tv_welfare_team_list_sequence_by_credit)
    TextView mCreditSortTv;
    @BindView(R.id.srl_welfare_assist_page_item_refresh)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_welfare_team_support_list)
    VerRecyclerView mWishesListRv;
    @BindView(R.id.tv_app_fragment_team_support)
    TextView mTvAppFragmentTeamSupport;

    /**
     * Viewer's own entry, taken from the most recently applied response.
     */
    private TeamMemberBean assistInfo;
    /**
     * Backing list shared with the adapter; it is cleared and refilled in place rather than
     * reassigned, so the adapter keeps reading the same instance.
     */
    private List<TeamMemberBean> memberList;
    private SimpleRecyclerAdapter adapter;
    /**
     * 是否还有更多数据可加载
     */
    private Boolean hasMore = false;
    /**
     * 本次需要传的页码，
     * 初始值为1,
     * 每次自增1
     */
    private int pageIndex = 1;
    /**
     * 心愿的ID
     */
    private long partnerWishId = -1l;
    /**
     * Sort order sent with every request: 1 while ascending, 2 after the credit-sort label
     * switches to descending.
     */
    int sortType = 1;
    /**
     * Read from the "today_or_general" argument, -1 when absent; it is passed to every request and
     * into the dispatched mine-info event.
     */
    int todayOrGeneral = -1;
    /**
     * 请求的requestId，
     * 用于区分返回结果对应的请求
     */
    private int requestId = 0;

    /**
     * Id of the latest load-more request; onError compares against it to roll pageIndex back.
     */
    private int loadMoreRequestId = 0;
    /**
     * Id of the latest pull-to-refresh request; a matching reply replaces the list.
     */
    private int refreshRequestId = 0;

    /**
     * True means the next click on the sort label switches to descending.
     */
    private boolean ascending = true;
    /**
     * -1是默认，1是心愿主
     */
    private int isSelfWish = -1;

    @Override
    protected WelfareIndexPresent createPresenter() {
        return createWelfareIndexPresent();
    }

    protected WelfareIndexPresent createWelfareIndexPresent() {
        // The presenter gets a weak-reference wrapper around the activity and this fragment as the
        // view that receives onData and onError.
        return new WelfareIndexPresent(new WeakReferenceContext(getActivity()), this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read once here; missing keys keep the -1 defaults, so requests then carry
        // partnerWishId -1.
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            todayOrGeneral = bundle.getInt("today_or_general", -1);
            partnerWishId = bundle.getLong("partner_wish_id", -1l);
            isSelfWish = bundle.getInt("isSelfWish", -1);

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_fragment_team_support_list;
    }

    @Override
    protected String getTitle() {
        return null;
    }

    @Override
    protected void initData(Bundle bundle) {
        // Creates the list and adapter lazily, so repeated calls reuse the same instances.
        if (memberList == null) memberList = new ArrayList<>();
        if (adapter == null) {
            adapter = new SimpleRecyclerAdapter(memberList, WelfareAssistTeamListHolder.class);
        }

        if (mWishesListRv != null) {
            mWishesListRv.setAdapter(adapter);
        }
        if (mRefreshLayout != null) {
            mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                    // A refresh always restarts at page 1, and its id goes to refreshRequestId so
                    // the reply replaces the list.
                    pageIndex = 1;
                    refreshRequestId = presenter.loadTeamRank(pageIndex, partnerWishId, sortType, todayOrGeneral);
                }
            });
            //禁用掉系统的上拉加载功能
            mRefreshLayout.setEnableLoadMore(false);
        }
        initScrollListener();
        // The first request uses the current pageIndex, which is 1 unless something changed it
        // earlier.
        requestTeamRank();
        // Any value other than 1, including the -1 default, counts as a non-owner: the sort
        // control is hidden and the alternate label is shown.
        if (isSelfWish != 1) {
            mCreditSortTv.setVisibility(View.GONE);
            mTvAppFragmentTeamSupport.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    /**
     * Load-more is gated lazily: only when the list reaches its bottom is the layout's load-more
     * enabled, and only if the last applied page set hasMore.
     */
    private void initScrollListener() {
        if (mWishesListRv != null) {
            mWishesListRv.addOnScrollListener(new RecyclerViewScrollListener() {
                @Override
                public void onReachBottom() {
                    if (mRefreshLayout != null) {
                        if (hasMore) {
                            mRefreshLayout.setEnableLoadMore(true);
                            mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                                @Override
                                public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                                    // Advances the page before requesting; if the request fails,
                                    // onError undoes this.
                                    pageIndex += 1;
                                    loadMoreRequestId = presenter.loadTeamRank(pageIndex, partnerWishId, sortType, todayOrGeneral);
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

    /**
     * 请求数据
     */
    public void requestTeamRank() {
        // The id goes to requestId, so the reply is applied as a replacement, not an append.
        requestId = presenter.loadTeamRank(pageIndex, partnerWishId, sortType, todayOrGeneral);
    }

    @Override
    public void onData(EWelfareApiAction api, Object object, int requestSrc) {
        // Stops both animations before inspecting the reply, so even a reply that gets ignored
        // ends the spinner.
        finishRefresh();
        switch (api) {
            case GET_TEAM_RANK:
                if (object instanceof AssistMemberListBean) {
                    AssistMemberListBean commonBackListBean = (AssistMemberListBean) object;

                    // Checks requestId, then loadMoreRequestId, then refreshRequestId; a reply
                    // matching none of them is dropped.
                    if (requestSrc == this.requestId) {
                        applyTeamList(commonBackListBean, false);
                    } else if (requestSrc == this.loadMoreRequestId) {
                        applyTeamList(commonBackListBean, true);
                    } else if (requestSrc == this.refreshRequestId) {
                        applyTeamList(commonBackListBean, false);
                    }
                }
                break;
            default:
                break;
        }
    }

    private void applyTeamList(AssistMemberListBean commonBackListBean, boolean isLoadMore) {
        // A null response leaves everything unchanged, including the adapter, because it returns
        // before the notify.
        if (commonBackListBean == null) return;

        assistInfo = commonBackListBean.getMyAssistInfo();
        TeamMemberBean memberBean = todayOrGeneral == 1
                ? commonBackListBean.getMyAssistInfo() : commonBackListBean.getMyAssistInfo();
        // Broadcasts the viewer's own entry together with todayOrGeneral under
        // "team_board_mine_info" to EventManager listeners.
        EventManager.getInstance().dispatchEvent("team_board_mine_info", new Object[]{todayOrGeneral, memberBean});
        List<TeamMemberBean> currentMemberList = commonBackListBean.getAssistTeamMember();
        // A null or empty page leaves memberList and hasMore as they were, though the adapter is
        // still notified.
        if (currentMemberList != null && currentMemberList.size() > 0) {
            // A page of 20 or more means another may follow: 20 items give true, 13 give false;
            // limitTeamList can still force it to false.
            hasMore = currentMemberList.size() < 20 ? false : true;
            currentMemberList = limitTeamList(isSelfWish, currentMemberList);
            if (memberList != null) {
                // Initial loads and refreshes clear the list first; load-more appends after the
                // existing members.
                if (!isLoadMore) {
                    memberList.clear();
                    memberList.addAll(currentMemberList);
                } else {
                    memberList.addAll(currentMemberList);
                }
            }

        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }


    }

    /**
     * 非心愿主时最多显示10条，并且不再加载更多
     */
    private List limitTeamList(int isSelfWish, List userTeam) {
        // Owners (isSelfWish == 1) get the page back unchanged. For others, a 25-item page becomes
        // a subList view of its first 10, whose elements addAll then copies into memberList.
        if (isSelfWish != 1) {
            if (userTeam.size() > 10) {
                userTeam = userTeam.subList(0, 10);
            }
            hasMore = false;
            mRefreshLayout.setEnableLoadMore(false);
        }
        return userTeam;
    }

    @Override
    public void onError(EWelfareApiAction api, int httpCode, String message, Object requestObj, int requestSrc) {
        // Only a failed load-more rolls the page back: if page 3 fails, pageIndex returns to 2, so
        // the next load-more asks for page 3 again.
        finishRefresh();
        if (requestSrc == loadMoreRequestId && pageIndex > 1) {
            pageIndex -= 1;
        }
    }


    /**
     * Ends both refresh and load-more; finishLoadMore(true) reports success to the layout even
     * when called from onError.
     */
    private void finishRefresh() {
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore(true);
        }
    }

    @Override
    public void attachPresenter(WelfareIndexPresent presenter) {

    }

    @Override
    public void toggleShade(boolean showSplash) {

    }

    /**
     * Each click flips the direction, swaps the label's left drawable to the matching arrow and
     * sets a 4dp drawable padding, converted using the resumed activity.
     */
    @OnClick({R.id.tv_welfare_team_list_sequence_by_credit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_welfare_team_list_sequence_by_credit:
                Drawable img_off;
                if (ascending) {
                    img_off = getResources().getDrawable(R.drawable.app_home_time_down_select_sequence);
                    ascending = false;
                } else {
                    img_off = getResources().getDrawable(R.drawable.app_home_time_up_select_sequence);
                    ascending = true;
                }
                mCreditSortTv.setCompoundDrawablesWithIntrinsicBounds(img_off, null, null, null);
                mCreditSortTv.setCompoundDrawablePadding(DensityUtils.dp2px(ActivityManager.getInstance().getResumedActivity(), 4.0f));
                // Ascending maps to 1 and descending to 2; the page resets to 1 so the new order
                // starts from the top.
                sortType = ascending ? 1 : 2;
                pageIndex = 1;
                break;

        }
        // Runs after the switch for every click routed here; with pageIndex at 1, the reply goes
        // through requestId and replaces the list.
        requestTeamRank();

    }
}
