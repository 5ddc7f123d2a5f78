/*
 * Lists the user's study records page by page, grouped under study-time headers, and opens the
 * matching player when a record is tapped. initViews starts the first request, builds the grouped
 * adapter over the shared groupList, and wires pull-to-refresh and scroll-to-bottom paging.
 * Results come back through onData, which uses the request id to choose replace or append and then
 * rebuilds groupList in showRecords. pageIndex, hasMore and the two request ids are shared between
 * the listeners and the callbacks. Any failed record request, and any page with no records, swaps
 * the sticky list for the empty-state layout.
 */
package com.syritra.yiban.ui.activity.mine;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.donkingliang.groupedadapter.widget.StickyHeaderLayout;
import com.syritra.yiban.R;
import com.syritra.yiban.adapter.StudyRecordListAdapter;
import com.syritra.yiban.api.EMineApiAction;
import com.syritra.yiban.baselibrary.reference.weakreference.WeakReferenceContext;
import com.syritra.yiban.baselibrary.widgets.BaseHeader;
import com.syritra.yiban.entity.book.BookStudyRecordInfo;
import com.syritra.yiban.entity.book.StudyRecordGroupBean;
import com.syritra.yiban.entity.book.StudyRecordListBean;
import com.syritra.yiban.listener.RecyclerViewScrollListener;
import com.syritra.yiban.present.MineIndexPresent;
import com.syritra.yiban.ui.activity.BaseActivity;
import com.syritra.yiban.utils.Navigator;
import com.syritra.yiban.view.IMineIndexView;
import com.syritra.yiban.widget.recycler.VerRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class AppStudyHistoryActivity extends BaseActivity<MineIndexPresent> implements IMineIndexView {
    @BindView(R.id.shl_study_history_sticky)
    StickyHeaderLayout mHeaderLayout;
    @BindView(R.id.rv_study_history_list)
    VerRecyclerView mStudyHistoryRv;
    @BindView(R.id.srl_study_history_refresh)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.ll_study_history_empty_list)
    LinearLayout mEmptyHistoryLl;
    private StudyRecordListAdapter studyAdapter;
    /**
     * Set from each response's page index and page total; read when the bottom is reached to
     * decide whether load-more is enabled.
     */
    private Boolean hasMore = false;
    /**
     * 1-based page number sent with each request; pull-to-refresh resets it to 1.
     */
    private int pageIndex = 1;
    /**
     * Together with loadMoreRequestId, holds the id the presenter returned for the latest request
     * of that kind; onData and onError compare incoming ids against these.
     */
    private int refreshRequestId = 0;
    private int loadMoreRequestId = 0;
    /**
     * Must be non-null before the adapter is built; loadFirstPage creates it at the start of
     * initViews.
     */
    private List<StudyRecordGroupBean> groupList;

    @Override
    public void attachPresenter(MineIndexPresent presenter) {
        bindPresent(presenter);
    }

    @Override
    protected MineIndexPresent createPresenter() {
        return createMineIndexPresent();
    }

    protected MineIndexPresent createMineIndexPresent() {
        return new MineIndexPresent(new WeakReferenceContext(this), this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    protected boolean hasHeader() {
        return true;
    }


    @Override
    protected void initViews() {
        loadFirstPage();
        // groupList was just created by loadFirstPage; building the adapter before that call
        // would hand it null.
        studyAdapter = new StudyRecordListAdapter(this, groupList);
        studyAdapter.setOnChildClickListener(new GroupedRecyclerViewAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition) {
                // The adapter was built on this same list, so its group and child positions index
                // into it directly.
                if (groupList != null && groupList.size() > 0) {
                    StudyRecordListBean temp = groupList.get(groupPosition).getStudyRecordLists().get(childPosition);
                    if (temp != null) {
                        openRecord(temp);
                    }
                }
            }
        });
        mStudyHistoryRv.setAdapter(studyAdapter);
        if (mRefreshLayout != null) {
            mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    // A refresh always restarts at page 1, and its response replaces the list
                    // because its id matches refreshRequestId.
                    pageIndex = 1;
                    refreshRequestId = presenter.loadStudyRecordLog(pageIndex, false);
                }
            });
            // Load-more stays off until the bottom listener in initScrollLoad sees hasMore.
            mRefreshLayout.setEnableLoadMore(false);
        }
        initScrollLoad();
    }

    private void openRecord(StudyRecordListBean mStudyRecordListBean) {
        if (mStudyRecordListBean == null) {
            return;
        }

        // Book type picks the player. Type 1 opens by book, 2 by chapter id alone, 3 a lecture,
        // and 4 needs both book and chapter ids. A zero id where one is checked, or any other
        // type, does nothing.
        switch (mStudyRecordListBean.getBookType()) {
            case 1:
                if (mStudyRecordListBean.getBookId() != 0) {
                    Navigator.openListen(this, mStudyRecordListBean.getBookId(), "");
                }
                break;
            case 2:
                // Type 2 passes the chapter id with no zero check, and -1 as the last argument.
                Navigator.openListenEggsById(this, mStudyRecordListBean.getChapterId(), -1);
                break;
            case 3:
                if (mStudyRecordListBean.getBookId() != 0) {
                    Navigator.openListenLecture(this, mStudyRecordListBean.getBookId());
                }
                break;
            case 4: {
                if (mStudyRecordListBean.getBookId() != 0 && mStudyRecordListBean.getChapterId() != 0) {
                    Navigator.openListenCommercial(this, mStudyRecordListBean.getBookId(), mStudyRecordListBean.getChapterId());
                }
                break;
            }
            default:
        }
    }


    private void loadFirstPage() {
        // A fresh list, so the adapter built right after this call receives this instance;
        // showRecords later clears it rather than reassigning it, which keeps the adapter's
        // reference valid.
        groupList = new ArrayList<>();
        // The returned id is not kept. onData checks refreshRequestId before loadMoreRequestId and
        // falls back to replacing, so this first page always fills the list rather than appending.
        presenter.loadStudyRecordLog(pageIndex, true);
        BaseHeader header = getHeader();
        if (header != null && header.titleView != null) {
            // 2秒内连续点击5次打开隐藏页面
            header.titleView.setOnClickListener(new View.OnClickListener() {
                // Times of the last five clicks, oldest at index 0.
                long[] clickTimes = new long[5];

                @Override
                public void onClick(View v) {
                    // src为源数组，srcPos为源数组要复制的起始位置，dest为目的数组，destPos为目的数组放置的起始位置，length为复制的长度
                    System.arraycopy(clickTimes, 1, clickTimes, 0, clickTimes.length - 1);
                    // Newest time goes in the last slot. Example: clicks at 0, 400, 800, 1200 and
                    // 1600 ms leave clickTimes[0] = 0, within 2000 of 1600, so the page opens;
                    // clicks at 0, 400, 800, 1200 and 2100 do not. Unfilled slots hold 0, far
                    // below any uptime, so fewer than five clicks never trigger it.
                    clickTimes[clickTimes.length - 1] = SystemClock.uptimeMillis();
                    if (clickTimes[0] >= (SystemClock.uptimeMillis() - 2000)) {
                        Navigator.openCompensateList(AppStudyHistoryActivity.this);
                        // Cleared so that a sixth quick click does not open the page again at
                        // once.
                        clickTimes = new long[5];
                    }
                }
            });
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.app_activity_mine_study_history;
    }


    @Override
    protected String getHeaderTitle() {
        return getString(R.string.app_mine_center_member_item_history);
    }


    @Override
    public void onRequestStart(EMineApiAction eMineApiAction) {

    }

    @Override
    public void onComplete(EMineApiAction eMineApiAction) {

    }

    public void bindPresent(MineIndexPresent mineIndexPresent) {
    }

    @Override
    public void onData(EMineApiAction action, Object data, int requestId) {
        // Stops both the refresh and the load-more indicators for every action, before the data is
        // looked at.
        finishRefresh();
        switch (action) {
            case GET_STUDY_RECORD_LOG:
                if (data instanceof BookStudyRecordInfo) {
                    BookStudyRecordInfo temp = (BookStudyRecordInfo) data;
                    if (requestId == refreshRequestId) {
                        showRecords(temp, false);
                    } else if (requestId == loadMoreRequestId) {
                        showRecords(temp, true);
                    } else {
                        showRecords(temp, false);
                    }
                }
                break;
            default:break;
        }
    }

    private void showRecords(BookStudyRecordInfo data, boolean isAddData) {
        if (data == null) {
            return;
        }

        int totalPages = data.getPageTotal();
        // Example: page 2 of 3 gives hasMore true; page 3 of 3 gives false.
        hasMore = data.getPageIndex() < totalPages;
        List<StudyRecordListBean> result = data.getRecordVoList();
        // An empty page shows the empty view even when earlier pages are listed, and leaves
        // groupList as it was.
        if (result == null || result.size() <= 0) {
            showEmptyView();
        } else {
            mHeaderLayout.setVisibility(View.VISIBLE);
            mEmptyHistoryLl.setVisibility(View.GONE);
            // Clearing rather than reassigning keeps the adapter bound to the same list.
            if (!isAddData) {
                groupList.clear();
            }
            groupRecords(result);
        }
        if (studyAdapter != null) {
            // Runs on the empty path too, so the adapter always reflects the current groupList.
            studyAdapter.notifyDataChanged();
        }
    }

    /**
     * Merges a record only with the last group, by equal study time, so records must arrive
     * ordered by time. Example: times A, A, B, A give groups A(2), B(1), A(1). A load-more page
     * whose first record has the last group's time extends that group.
     */
    private void groupRecords(List<StudyRecordListBean> recordListBeans) {
        for (StudyRecordListBean temp : recordListBeans) {
            if (groupList.size() > 0) {
                // The header title is the study time the group was created with.
                if (groupList.get(groupList.size() - 1).getHeaderTitle().equals(temp.getStudyTime())) {
                    groupList.get(groupList.size() - 1).getStudyRecordLists().add(temp);
                } else {
                    List<StudyRecordListBean> recordLists = new ArrayList<>();
                    recordLists.add(temp);
                    StudyRecordGroupBean mStudyRecordGroupBean = new StudyRecordGroupBean(temp.getStudyTime(), "", recordLists);
                    groupList.add(mStudyRecordGroupBean);
                }
            } else {
                List<StudyRecordListBean> recordLists = new ArrayList<>();
                recordLists.add(temp);
                StudyRecordGroupBean mStudyRecordGroupBean = new StudyRecordGroupBean(temp.getStudyTime(), "", recordLists);
                groupList.add(mStudyRecordGroupBean);
            }
        }
    }

    private void showEmptyView() {
        // Visibility is changed only when it differs from the target.
        if (mHeaderLayout.getVisibility() != View.GONE) {
            mHeaderLayout.setVisibility(View.GONE);
        }
        if (mEmptyHistoryLl.getVisibility() != View.VISIBLE) {
            mEmptyHistoryLl.setVisibility(View.VISIBLE);
        }
    }


    /**
     * pageIndex is advanced when the load-more listener fires, just before its request, and rolled
     * back if that request fails. Each time the bottom is reached the listener is replaced.
     */
    private void initScrollLoad() {
        mStudyHistoryRv.addOnScrollListener(new RecyclerViewScrollListener() {
            @Override
            public void onReachBottom() {
                if (mRefreshLayout != null) {
                    // hasMore reflects the latest response, so load-more is offered only after a
                    // page reports more pages.
                    if (hasMore) {
                        mRefreshLayout.setEnableLoadMore(true);
                        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                            @Override
                            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                                // Example: at page 2 this requests page 3; if that fails, onError
                                // puts pageIndex back to 2.
                                pageIndex += 1;
                                loadMoreRequestId = presenter.loadStudyRecordLog(pageIndex, false);
                            }
                        });
                    } else {
                        mRefreshLayout.setEnableLoadMore(false);
                    }
                }
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();


    }

    @Override
    public void onError(EMineApiAction action, int code, String desc, Object extra, int requestId) {
        finishRefresh();
        // Only a failed load-more steps back, and never below page 1.
        if (requestId == loadMoreRequestId && pageIndex > 1) {
            pageIndex -= 1;
        }
        switch (action) {
            case GET_STUDY_RECORD_LOG:
                // The list is hidden even when earlier pages were already shown.
                mHeaderLayout.setVisibility(View.GONE);
                mEmptyHistoryLl.setVisibility(View.VISIBLE);
                break;
            default:                break;

        }
    }

    private void finishRefresh() {
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
            // Passing true ends the load-more indicator as a success.
            mRefreshLayout.finishLoadMore(true);
        }
    }
}
