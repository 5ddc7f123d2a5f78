/*
 * Shows one tab of wishes, filtered by the wishType and wishStatus arguments and loaded through
 * the presenter's loadWishList into partnerList behind a SimpleRecyclerAdapter. The list reloads
 * from page 1 in initData, on every onResume, and whenever EventManager delivers
 * "claim_wish_success" or "assist_wish_success". The fragment listens for these between
 * onCreateView and onDestroyView. Pull-to-refresh is disabled, so further pages come only from
 * load-more, which is enabled at the list bottom after a full page. Non-load-more results replace
 * the list and switch between the sticky header and an empty-state tip. Every item is stamped with
 * the argument values, and tapping one opens the study-support screen.
 */
package com.syritra.yiban.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.donkingliang.groupedadapter.widget.StickyHeaderLayout;
import com.syritra.yiban.Event.EventListener;
import com.syritra.yiban.Event.EventManager;
import com.syritra.yiban.R;
import com.syritra.yiban.adapter.OnItemClickListener;
import com.syritra.yiban.adapter.holder.WelfareAssistPartnerListsHolder;
import com.syritra.yiban.adapter.recycler.SimpleRecyclerAdapter;
import com.syritra.yiban.api.EWelfareApiAction;
import com.syritra.yiban.baselibrary.manager.ActivityManager;
import com.syritra.yiban.baselibrary.mvp.present.BasePresenter;
import com.syritra.yiban.baselibrary.mvp.view.BaseMVPFragment;
import com.syritra.yiban.baselibrary.reference.weakreference.WeakReferenceContext;
import com.syritra.yiban.entity.welfare.PartnerInfoListBean;
import com.syritra.yiban.entity.welfare.SupportWishInfoBean;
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

/**
 * 待认领心愿的ListFragment，已认领但未完成助力的ListFragment。
 */
public class WishesPagerItemFragment extends BaseMVPFragment<WelfareIndexPresent, EWelfareApiAction> implements EventListener, IWelfareIndexView {

    @BindView(R.id.shl_welfare_wishes_sticky_layout)
    StickyHeaderLayout mHeaderLayout;
    @BindView(R.id.srl_welfare_wishes_item_refresh)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_welfare_wishes_item_list)
    VerRecyclerView mWishesItemRv;
    @BindView(R.id.ll_welfare_assist_empty_list)
    LinearLayout mEmptyLl;
    @BindView(R.id.tv_welfare_assist_empty_tips)
    TextView mEmptyTipTv;

    private SimpleRecyclerAdapter adapter;
    private List<PartnerInfoListBean> partnerList;
    private int wishType;
    private int wishStatus;
    /**
     * List size just before the last append; used to scroll back to the last old item.
     */
    private int previousSize = 0;
    /**
     * 是否还有更多数据可加载
     */
    private Boolean hasMore = false;
    /**
     * 本次需要传的页码，
     * 初始值为1,
     * 每次自增1
     */
    int pageIndex = 1;
    /**
     * 请求的requestId，
     * 用于区分返回结果对应的请求
     */
    private int requestId = 0;

    private int loadMoreRequestId = 0;
    /**
     * canReceive and haveTeamType come from the arguments and are written onto every item in
     * applyWishList, replacing the values from the response.
     */
    private int canReceive;
    private int haveTeamType;

    @Override
    protected WelfareIndexPresent createPresenter() {
        return createWelfareIndexPresent();
    }

    protected WelfareIndexPresent createWelfareIndexPresent() {
        return new WelfareIndexPresent(new WeakReferenceContext(getActivity()), this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Missing keys default to -1, and these values are sent with every request.
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            wishType = bundle.getInt("assist_wish_type", -1);
            wishStatus = bundle.getInt("assist_wish_status", -1);
            canReceive = bundle.getInt("wish_can_receive", -1);
            haveTeamType = bundle.getInt("have_team_type", -1);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        // Registered here and removed in onDestroyView, so events arrive only while the view
        // exists.
        EventManager.getInstance().addListener("claim_wish_success", this);
        EventManager.getInstance().addListener("assist_wish_success", this);
        return rootView;
    }

    @Override
    public void onEvent2(String key, Object value) {
        reloadList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the fragment resumes, so the list reflects changes made while it was
        // away.
        reloadList();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_fragment_welfare_wishes_item;
    }

    @Override
    protected String getTitle() {
        return null;
    }

    @Override
    public void attachPresenter(WelfareIndexPresent presenter) {

    }

    @Override
    protected void initData(Bundle bundle) {
        if (partnerList == null) {
            partnerList = new ArrayList<>();
        }
        if (adapter == null) {
            adapter = new SimpleRecyclerAdapter(partnerList, WelfareAssistPartnerListsHolder.class);
        }
        // The click reads partnerList at the tapped position; the item's canReceive and
        // haveTeamType were already overwritten by applyWishList with the argument values.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (partnerList != null) {
                    PartnerInfoListBean partnerInfoListBean = partnerList.get(position);
                    if (partnerInfoListBean != null) {
                        Navigator.openStudySupport(
                                ActivityManager.getInstance().getResumedActivity(),
                                partnerInfoListBean.getPartnerId(),
                                partnerInfoListBean.getPartnerWishId(),
                                partnerInfoListBean.getCanReceive(),
                                partnerInfoListBean.getHaveTeamType());
                    }
                }
            }
        });
        if (mWishesItemRv != null) {
            mWishesItemRv.setAdapter(adapter);
        }

        reloadList();
        if (mRefreshLayout != null) {
            // With refresh disabled, the only gesture left is load-more.
            mRefreshLayout.setEnableRefresh(false);
        }
        initScrollListener();
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * 刷新心愿列表
     */
    public void reloadList() {
        // Starts again from page 1. The result replaces the list.
        pageIndex = 1;
        requestWishList();
    }

    /**
     * 请求心愿列表
     */
    private void requestWishList() {
        // requestId is overwritten on each reload; replies to older reloads fall to the else
        // branch in onData, which also replaces the list.
        requestId = presenter.loadWishList(pageIndex, wishStatus, wishType);
    }

    @Override
    public void onData(EWelfareApiAction api, Object object, int requestSrc) {
        // Stops both animations before inspecting the reply.
        finishRefresh();
        switch (api) {
            case GET_WISH_LIST:
                if (object instanceof SupportWishInfoBean) {
                    SupportWishInfoBean supportWishInfoBean = (SupportWishInfoBean) object;
                    List<PartnerInfoListBean> othersWishList = supportWishInfoBean.getOthersTeamWish();
                    // hasMore changes only for non-empty pages: 20 items give true, 8 give false;
                    // an empty page keeps the previous value.
                    if (othersWishList != null && othersWishList.size() > 0) {
                        hasMore = (othersWishList.size() >= 20) ? true : false;
                    }
                    // Anything other than the current load-more reply is applied as a replacement.
                    if (requestSrc == this.requestId) {
                        applyWishList(othersWishList, false);
                    } else if (requestSrc == this.loadMoreRequestId) {
                        applyWishList(othersWishList, true);
                    } else {
                        applyWishList(othersWishList, false);
                    }
                }
                break;
            default:
                break;
        }
    }

    private void applyWishList(List<PartnerInfoListBean> othersWishList, boolean isLoadMore) {
        // Skips all view work once the activity is gone or finishing.
        if (getActivity() == null || getActivity().isFinishing()) return;

        if (!isLoadMore) {
            // The list is cleared even when the new page is empty, and the empty state then
            // replaces the sticky header.
            partnerList.clear();
            if (othersWishList != null && othersWishList.size() > 0) {
                if (mHeaderLayout.getVisibility() != View.VISIBLE) {
                    mHeaderLayout.setVisibility(View.VISIBLE);
                }
                if (mEmptyLl.getVisibility() != View.GONE) {
                    mEmptyLl.setVisibility(View.GONE);
                }
                partnerList.addAll(othersWishList);
            } else {
                if (mHeaderLayout.getVisibility() != View.GONE) {
                    mHeaderLayout.setVisibility(View.GONE);
                }
                if (mEmptyLl.getVisibility() != View.VISIBLE) {
                    mEmptyLl.setVisibility(View.VISIBLE);
                }
                showEmptyTip();
            }
        } else {
            if (othersWishList != null) {
                // For 20 existing items plus 20 new ones, previousSize is 20 and the list scrolls
                // to position 19, the last old item. A null page is ignored, but the adapter is
                // still notified.
                previousSize = partnerList.size();
                partnerList.addAll(othersWishList);
                mWishesItemRv.scrollToPosition(previousSize - 1);
            }
        }

        if (partnerList != null && partnerList.size() > 0) {
            // Stamps every item each time, including items stamped by earlier pages.
            for (PartnerInfoListBean bean : partnerList) {
                bean.setWishType(wishType);
                bean.setWishStatus(wishStatus);
                bean.setCanReceive(canReceive);
                bean.setHaveTeamType(haveTeamType);
            }
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void showEmptyTip() {
        String emptyTip;
        // When wishStatus is 2, both branches give the same text; otherwise the tip depends on
        // whether wishType is 2.
        if (wishType != 2) {
            emptyTip = wishStatus != 2 ? "当前没有正在助力中的心愿哦" : "当前没有助力完成的心愿哦";
        } else {
            emptyTip = wishStatus != 2 ? "当前没有待认领的心愿哦" : "当前没有助力完成的心愿哦";
        }
        if (mEmptyTipTv != null) {
            mEmptyTipTv.setText(emptyTip);
        }
    }

    /**
     * Same gating as the team list: load-more is enabled only at the list bottom and only while
     * hasMore is true.
     */
    private void initScrollListener() {
        mWishesItemRv.addOnScrollListener(new RecyclerViewScrollListener() {
            @Override
            public void onReachBottom() {
                if (mRefreshLayout != null) {
                    if (hasMore) {
                        mRefreshLayout.setEnableLoadMore(true);
                        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                            @Override
                            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                                // Advances the page before requesting; onError rolls it back if
                                // this request fails.
                                pageIndex += 1;
                                loadMoreRequestId = presenter.loadWishList(pageIndex, wishStatus, wishType);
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
            mRefreshLayout.finishLoadMore(true);
        }
    }

    @Override
    public void onError(EWelfareApiAction api, int httpCode, String message, Object requestObj, int requestSrc) {
        finishRefresh();
        // A failed load-more moves the page back, e.g. 4 back to 3, so a retry asks for the same
        // page. Failed reloads leave pageIndex at 1.
        if (requestSrc == loadMoreRequestId && pageIndex > 1) {
            pageIndex -= 1;
        }
    }

    @Override
    public void toggleShade(boolean showSplash) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Mirrors the registration in onCreateView, so the singleton EventManager stops calling
        // into this fragment after its view is gone.
        EventManager.getInstance().removeListener("claim_wish_success", this);
        EventManager.getInstance().removeListener("assist_wish_success", this);
    }
}
