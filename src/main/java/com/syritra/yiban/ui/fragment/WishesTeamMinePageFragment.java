/*
 * Loads a paged list of wishes through the presenter and shows it in a sticky-header list as up to
 * two titled groups, or shows an empty view when both groups have no entries. A refresh resets
 * pageIndex to 1 and keeps the returned request id in myTeamRequestId. Reaching the bottom enables
 * load-more, which raises pageIndex and keeps its id in moreRequestId. onData passes each reply to
 * handleWishResponse, which compares these ids to decide whether bindWishList replaces or appends
 * the second group's entries.
 */
package com.syritra.yiban.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.donkingliang.groupedadapter.widget.StickyHeaderLayout;
import com.syritra.yiban.Event.EventListener;
import com.syritra.yiban.Event.EventManager;
import com.syritra.yiban.R;
import com.syritra.yiban.adapter.WelfareWishGroupListAdapter;
import com.syritra.yiban.api.EWelfareApiAction;
import com.syritra.yiban.baselibrary.manager.ActivityManager;
import com.syritra.yiban.baselibrary.mvp.view.BaseMVPFragment;
import com.syritra.yiban.baselibrary.reference.weakreference.WeakReferenceContext;
import com.syritra.yiban.entity.welfare.PartnerInfoListBean;
import com.syritra.yiban.entity.welfare.SupportWishInfoBean;
import com.syritra.yiban.entity.welfare.TeamWishesGroupBean;
import com.syritra.yiban.listener.RecyclerViewScrollListener;
import com.syritra.yiban.present.WelfareIndexPresent;
import com.syritra.yiban.utils.Navigator;
import com.syritra.yiban.view.IWelfareIndexView;
import com.syritra.yiban.widget.recycler.VerRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class WishesTeamMinePageFragment extends BaseMVPFragment<WelfareIndexPresent, EWelfareApiAction> implements EventListener, IWelfareIndexView {
    @BindView(R.id.srl_welfare_wishes_receive_refresh)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.shl_welfare_wishes_receive_sticky)
    StickyHeaderLayout mHeaderLayout;
    @BindView(R.id.rv_welfare_wishes_receive_list)
    VerRecyclerView mWishesItemRv;
    @BindView(R.id.ll_welfare_assist_receive_empty_list)
    LinearLayout mEmptyLl;


    private WelfareWishGroupListAdapter wishAdapter;
    /**
     * Backing lists handed to the group beans: the first is replaced on every reply, and the
     * second is replaced on refresh and extended on load-more.
     */
    private List<PartnerInfoListBean> myTeamWishes;
    private List<PartnerInfoListBean> othersTeamWishes;
    /**
     * Shared with the adapter, which is built only once around this same instance, so each bind
     * clears and refills it and then notifies the adapter.
     */
    private ArrayList<TeamWishesGroupBean> wishGroups;
    /**
     * These four values come from the fragment arguments and default to -1; they are copied onto
     * every displayed entry, and wishStatus and wishType also go into every request.
     */
    private int wishType; //愿望类型
    private int wishStatus; //愿望状态
    private int haveTeamType; //拥有工作室权限的类型
    private int canReceive; //愿望是否可领取
    private int scrollPosition = 0;
    /**
     * Set only when a non-empty page of others' entries arrives, and true when that page has 20 or
     * more items; an empty page leaves the previous value in place.
     */
    private Boolean hasMore = false;
    /**
     * 默认分页是第一页
     */
    int pageIndex = 1;
    /**
     * 我的小队没有数据时为true
     */
    private boolean myTeamEmpty = false;
    /**
     * 他人小队没有数据时为true
     */
    private boolean othersTeamEmpty = false;

    /**
     * 刷新请求回调标示id
     */
    private int myTeamRequestId = 0;
    /**
     * 加载更多回调标示id
     */
    private int moreRequestId = 0;


    @Override
    public void onError(EWelfareApiAction action, int code, String message, Object data, int requestId) {
        // A failed load-more rolls the page back so the next attempt asks for the same page again;
        // for example, page 3 fails, pageIndex returns to 2, and the next onLoadMore requests 3
        // again.
        if (requestId == moreRequestId && pageIndex > 1) {
            pageIndex--;
        }
        onApiFinished(action, code, message, data, requestId);
    }

    @Override
    public void onData(EWelfareApiAction t, Object u, int requestId) {
        handleWishResponse(t, u, requestId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_fragment_welfare_wishes_receive_item;
    }

    @Override
    protected String getTitle() {
        return null;
    }

    @Override
    protected WelfareIndexPresent createPresenter() {
        return createWelfareIndexPresent();
    }

    @Override
    public void attachPresenter(WelfareIndexPresent presenter) {
        onPresenterBound(presenter);
    }

    /**
     * Protected so that a subclass can supply its own presenter; this fragment is passed in as the
     * view callback.
     */
    protected WelfareIndexPresent createWelfareIndexPresent() {
        return new WelfareIndexPresent(new WeakReferenceContext(getActivity()), this);
    }

    public void onPresenterBound(WelfareIndexPresent presenter) {
    }

    @Override
    public void toggleShade(boolean toggle) {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Missing arguments fall back to -1, and that value is then sent in requests and
            // copied onto entries.
            wishType = bundle.getInt("assist_wish_type", -1);
            wishStatus = bundle.getInt("assist_wish_status", -1);
            canReceive = bundle.getInt("wish_can_receive", -1);
            haveTeamType = bundle.getInt("have_team_type", -1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Registered here and removed in onDestroyView, so events reload the list only while the
        // view exists.
        EventManager.getInstance().addListener("claim_wish_success", this);
        EventManager.getInstance().addListener("assist_wish_success", this);
        return view;
    }


    @Override
    public void onEvent2(String eventName, Object bundle) {
        // Any registered event reloads from the first page, whatever the event name or payload.
        refreshWishes();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1 on every resume, which discards any pages already loaded.
        refreshWishes();
    }

    /**
     * 初始化列表和适配器并加载数据
     *
     * @param savedInstanceState fragment的保存变量
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        // Fresh lists on each init; the group beans built later hold these instances.
        myTeamWishes = new ArrayList();
        othersTeamWishes = new ArrayList();
        if (wishGroups == null) {
            wishGroups = new ArrayList<>();
        }
        if (wishAdapter == null) {
            wishAdapter = new WelfareWishGroupListAdapter(getContext(), wishGroups);
        }
        wishAdapter.setOnChildClickListener(new GroupedRecyclerViewAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition) {
                // Positions index into wishGroups, so the lookup runs only when the list has
                // groups.
                if (wishGroups != null && wishGroups.size() > 0) {
                    TeamWishesGroupBean groupBean = wishGroups.get(groupPosition);
                    PartnerInfoListBean assistBean = groupBean.getChildren().get(childPosition);
                    if (assistBean != null) {
                        // Opens the detail screen with the values that were copied onto the entry
                        // during binding.
                        Navigator.openStudySupport(ActivityManager.getInstance().getResumedActivity(), assistBean.getPartnerId(), assistBean.getPartnerWishId(), assistBean.getCanReceive(), assistBean.getHaveTeamType());
                    }
                }
            }
        });
        if (mWishesItemRv != null) {
            mWishesItemRv.setAdapter(wishAdapter);

        }

        refreshWishes();
        if (mRefreshLayout != null) {
            // Pull-to-refresh is turned off, so reloads come only from init, resume and the two
            // events.
            mRefreshLayout.setEnableRefresh(false);
        }
        setupLoadMore();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public void refreshWishes() {
        pageIndex = 1;
        requestWishes();
    }

    private void requestWishes() {
        // Replaces the previous id, so a reply to an older refresh no longer matches and is
        // ignored.
        myTeamRequestId = presenter.loadWishList(pageIndex, wishStatus, wishType);
    }

    public void handleWishResponse(EWelfareApiAction action, Object data, int requestId) {
        // Runs before the action check, so any reply, including an ignored one, stops the refresh
        // and load-more indicators.
        finishRefresh();
        switch (action) {
            case GET_WISH_LIST:
                if (data instanceof SupportWishInfoBean) {
                    SupportWishInfoBean supportAssistInfoBean = (SupportWishInfoBean) data;
                    // A reply matching neither stored id is dropped; the refresh id is checked
                    // first.
                    if (requestId == myTeamRequestId) {
                        bindWishList(supportAssistInfoBean, false);
                    } else if (requestId == moreRequestId) {
                        bindWishList(supportAssistInfoBean, true);
                    }
                }
                break;
            default:
                break;
        }
    }

    private void bindWishList(SupportWishInfoBean supportAssistInfoBean, boolean isMore) {
        // A null body returns before anything is cleared, so the current list stays on screen.
        if (supportAssistInfoBean == null) return;
        int size = 0;
        if (wishGroups != null) {
            // Groups are rebuilt from scratch on every reply, whether it is a refresh or a
            // load-more.
            wishGroups.clear();
        }
        //我的小队
        List<PartnerInfoListBean> myTeamWish = supportAssistInfoBean.getMyTeamWish();
        if (myTeamWish != null && myTeamWish.size() > 0) {
            for (PartnerInfoListBean itemBean : myTeamWish) {
                itemBean.setWishType(wishType);
                itemBean.setWishStatus(wishStatus);
                itemBean.setCanReceive(canReceive);
                itemBean.setHaveTeamType(haveTeamType);
            }
            // Number of items in the first group, used below to place the scroll after appending;
            // it stays 0 when that group is empty.
            size = myTeamWish.size();//用于加载更多后的滚动定位

            if (myTeamWishes != null) {
                myTeamWishes.clear();
                myTeamWishes.addAll(myTeamWish);
            }


            // The first group is added before the second, so it always appears on top when
            // present.
            wishGroups.add(new TeamWishesGroupBean(getString(R.string.app_welfare_assist_wishes_mine), "", myTeamWishes));

            myTeamEmpty = false;
        } else {
            //为空或者0条数据时
            myTeamEmpty = true;
        }

        List<PartnerInfoListBean> othersTeamWish = supportAssistInfoBean.getOthersTeamWish();
        if (othersTeamWish != null && othersTeamWish.size() > 0) {
            hasMore = othersTeamWish.size() >= 20;
        }
        //初次进入页面为false
        if (!isMore) {
            // A refresh drops all earlier pages of others' entries before taking the new ones.
            othersTeamWishes.clear();
            //若他人小队没有数据需要显示空白页面
            if (othersTeamWish != null && othersTeamWish.size() > 0) {
                othersTeamWishes.clear();
                othersTeamWishes.addAll(othersTeamWish);
                othersTeamEmpty = false;
            } else {
                othersTeamEmpty = true;
            }
        } else {
            //加载更多时追加他人小队数据
            if (othersTeamWish != null && othersTeamWish.size() > 0) {
                // Scroll target counts both groups; for example, 3 items in my group and 20 others
                // already loaded give 23, and the list scrolls to index 22, the last item before
                // the new ones.
                scrollPosition = othersTeamWishes.size() + size;
                othersTeamWishes.addAll(othersTeamWish);
                mWishesItemRv.scrollToPosition(scrollPosition - 1);
            }
        }

        /*
        如果我的小队和他人小队都没数据则数据展示为空页面
         */
        if (myTeamEmpty && othersTeamEmpty) {
            // The empty view replaces the list only when both groups are empty; otherwise the list
            // shows and the empty view is hidden.
            if (mHeaderLayout.getVisibility() != View.GONE) {
                mHeaderLayout.setVisibility(View.GONE);
            }
            if (mEmptyLl.getVisibility() != View.VISIBLE) {
                mEmptyLl.setVisibility(View.VISIBLE);
            }
        } else {
            if (mHeaderLayout.getVisibility() != View.VISIBLE) {
                mHeaderLayout.setVisibility(View.VISIBLE);
            }
            if (mEmptyLl.getVisibility() != View.GONE) {
                mEmptyLl.setVisibility(View.GONE);
            }
        }

        if (othersTeamWishes != null && othersTeamWishes.size() > 0) {
            // Copies the fragment's values onto every accumulated entry, including entries from
            // earlier pages.
            for (PartnerInfoListBean bean : othersTeamWishes) {
                bean.setWishType(wishType);
                bean.setWishStatus(wishStatus);
                bean.setCanReceive(canReceive);
                bean.setHaveTeamType(haveTeamType);
            }

            wishGroups.add(new TeamWishesGroupBean(getString(R.string.app_welfare_assist_wishes_others), "", othersTeamWishes));
        }

        if (wishAdapter != null) {
            wishAdapter.notifyDataChanged();
        }
    }


    private void setupLoadMore() {
        // Load-more stays off until the list reaches the bottom; it is then turned on or off
        // according to hasMore from the latest reply.
        mWishesItemRv.addOnScrollListener(new RecyclerViewScrollListener() {
            @Override
            public void onReachBottom() {
                if (mRefreshLayout != null) {
                    if (hasMore) {
                        mRefreshLayout.setEnableLoadMore(true);
                        // A new listener replaces the previous one each time the bottom is
                        // reached; it reads pageIndex when it fires.
                        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                            @Override
                            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                                pageIndex++;
                                // The id is kept so the reply is appended rather than replacing
                                // the list.
                                moreRequestId = presenter.loadWishList(pageIndex, wishStatus, wishType);
                            }
                        });
                    } else {
                        mRefreshLayout.setEnableLoadMore(false);
                    }
                }
            }
        });
    }

    private void finishRefresh() {
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
            // Reports the load-more as successful even when it was called from the error path.
            mRefreshLayout.finishLoadMore(true);
        }
    }


    public void onApiFinished(EWelfareApiAction action, int code, String message, Object data, int requestId) {
        // Errors only stop the indicators; the list and the empty view stay as they were.
        finishRefresh();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventManager.getInstance().removeListener("claim_wish_success", this);
        EventManager.getInstance().removeListener("assist_wish_success", this);
    }
}
