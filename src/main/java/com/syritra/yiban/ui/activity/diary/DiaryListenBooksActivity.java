/*
 * Shows the paged list of books the user has listened to, with a header row, pull-to-refresh,
 * load-more at the bottom and an empty state that links to the home screen. Pages come from
 * HistoryIndexPresent: each request returns a request code, and onData compares it with the stored
 * refresh and load-more codes to decide whether a page replaces or extends the books list. The
 * adapter holds that same list, so updateBooks changes it in place and then notifies the adapter.
 * pageIndex is the shared cursor: refresh and onResume reset it to 1, load-more raises it, and
 * onError lowers it again after a failed load-more.
 */
package com.syritra.yiban.ui.activity.diary;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.syritra.yiban.R;
import com.syritra.yiban.adapter.StatisticsBooksAdapter;
import com.syritra.yiban.adapter.recycler.IRecycleViewItemListener;
import com.syritra.yiban.api.EHistoryApiAction;
import com.syritra.yiban.baselibrary.mvp.present.BasePresenter;
import com.syritra.yiban.baselibrary.reference.weakreference.WeakReferenceContext;
import com.syritra.yiban.common.store.BasicConfigStore;
import com.syritra.yiban.entity.diary.StatisticsBookBean;
import com.syritra.yiban.entity.diary.StatisticsBookInfoBean;
import com.syritra.yiban.entity.note.BookNoteCountBean;
import com.syritra.yiban.listener.RecyclerViewScrollListener;
import com.syritra.yiban.present.HistoryIndexPresent;
import com.syritra.yiban.ui.activity.BaseActivity;
import com.syritra.yiban.utils.DialogUtils;
import com.syritra.yiban.utils.Navigator;
import com.syritra.yiban.view.IHistoryIndexView;
import com.syritra.yiban.widget.EmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 听的书籍列表
 */
public class DiaryListenBooksActivity extends BaseActivity implements IHistoryIndexView {

    //听的书籍总数
    private int listenBookCount;
    /**
     * Set in onData from the server's page numbers; the scroll listener reads it to decide whether
     * load-more is turned on.
     */
    private Boolean hasMore = false;
    private int pageIndex = 1;
    /**
     * Codes returned by the presenter for the last pull-to-refresh and the last load-more; onData
     * uses them to tell the responses apart. Both start at 0, so the refresh branch is checked
     * first.
     */
    private int refreshRequestCode = 0, loadMoreRequestCode = 0;

    @BindView(R.id.rv_statistics_listen_book)
    RecyclerView mListenBooksRv;
    @BindView(R.id.srl_refresh_listen_books)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.ev_statistics_listen_book_empty)
    EmptyView mEmptyListenEv;

    private StatisticsBooksAdapter booksAdapter;

    private BookNoteCountBean noteCount;
    private  List<StatisticsBookBean> books;
    private StatisticsBookInfoBean bookInfo;
    private View headerView;

    @Override
    public void attachPresenter(HistoryIndexPresent presenter) {
        this.bindPresent(presenter);
    }

    @Override
    protected boolean hasHeader() {
        return true;
    }

    @Override
    protected String getHeaderTitle() {
        return getString(R.string.app_statistics_listen_books_title);
    }

    @Override
    protected BasePresenter createPresenter() {
        // The casts of presenter to HistoryIndexPresent elsewhere in this class expect this type.
        return this.newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_activity_statistics_listen_books;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        Intent it = getIntent();
        if (null != it) {
            // Defaults to 0 when the extra is absent; initBookData copies it into noteCount for
            // the adapter.
            listenBookCount = it.getIntExtra("listen_book_counts", 0);
        }
        super.onCreate(bundle);
        getHeader().setBackgroundColor(getResources().getColor(R.color.app_mine_collect_bg_color));
    }

    @Override
    protected void initViews() {
        // Order matters: the list and count must exist before the adapter takes them, and the
        // adapter must exist before the header is set on it.
        initBookData();
        setupAdapter();
        addHeaderView();
        // The code returned here is not stored, so its response matches neither stored code unless
        // it equals one, and lands in the refresh branch or the final branch, which both replace
        // the list.
        loadInitialPage();
        setupRefresh();
        setupScrollListener();
        mEmptyListenEv.setOnActionButtonClickListener(new EmptyView.OnActionButtonClickListener() {
            @Override
            public void onActionButtonClick(View button) {
                Navigator.openHome(DiaryListenBooksActivity.this);
            }
        });

    }

    private void initBookData() {
        books = new ArrayList<>();
        noteCount = new BookNoteCountBean();
        noteCount.setNoteCount(listenBookCount);
    }

    private void setupAdapter() {
        // The adapter keeps this exact books list, so later addAll and clear calls are seen after
        // notifyDataSetChanged.
        booksAdapter = new StatisticsBooksAdapter(this, books, noteCount, R.layout.app_activity_statistics_book_item);
        booksAdapter.setOnItemClickListener(new IRecycleViewItemListener() {
            @Override
            public void onItemClick(View view, Object object) {

                StatisticsBookBean bean = (StatisticsBookBean) object;
                // Logged-out users get a dialog instead of the player; a null bean is skipped.
                if (BasicConfigStore.getInstance(DiaryListenBooksActivity.this).isLoggedIn()) {
                    if (bean != null) {
                        Navigator.openListen(DiaryListenBooksActivity.this, bean.getBookId(), "");
                    }
                } else {
                    DialogUtils.navigate(DiaryListenBooksActivity.this);
                }
            }
        });
        mListenBooksRv.setAdapter(booksAdapter);
    }
    private void setupRefresh() {
        if (mRefreshLayout != null) {
            mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    pageIndex = 1;
                    refreshRequestCode = ((HistoryIndexPresent) presenter).getListenBookRecord(pageIndex, false);
                }
            });
            // Load-more starts off and is turned on only by the scroll listener once hasMore is
            // true.
            mRefreshLayout.setEnableLoadMore(false);

        }
    }


    private void loadInitialPage() {
        ((HistoryIndexPresent) presenter).getListenBookRecord(pageIndex, true);
    }

    protected HistoryIndexPresent newPresenter() {
        return new HistoryIndexPresent(new WeakReferenceContext(this), this);
    }

    /**
     * @param action       api事件
     * @param result       回参对象
     * @param requestCode  请求码
     */
    @Override
    public void onData(EHistoryApiAction action, Object result, int requestCode) {
        // Runs first so the refresh and load-more spinners stop for every response, including
        // other actions.
        finishRefresh();
        if (action.equals(EHistoryApiAction.GET_LISTEN_BOOK_RECORD)) {
            if (result instanceof StatisticsBookInfoBean) {
                bookInfo =  (StatisticsBookInfoBean) result;
                //页码
                int pageIndex = bookInfo.getPageIndex();
                int pageTotal = bookInfo.getPageTotal();
                //设置是否还判断还有更多的书籍
                hasMore = pageIndex < pageTotal;
                List<StatisticsBookBean> curBooks = bookInfo.getRecordVoList();

                if (requestCode == refreshRequestCode) {
                    if (null != curBooks && curBooks.size() > 0) {
                        updateBooks(curBooks, false);
                    } else {
                        //没有数据的时候
                        mListenBooksRv.setVisibility(View.GONE);
                        mEmptyListenEv.setVisibility(View.VISIBLE);
                    }

                } else if (requestCode == loadMoreRequestCode) {
                    if (null != curBooks && curBooks.size() > 0) {
                        updateBooks(curBooks, true);
                    }
                } else {
                    if (null != curBooks && curBooks.size() > 0) {
                        updateBooks(curBooks, false);
                    } else {
                        //没有数据的时候
                        mListenBooksRv.setVisibility(View.GONE);
                        mEmptyListenEv.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }
    /**
     * With isLoadMore the page is appended; otherwise it replaces the current contents.
     */
    private void updateBooks(List<StatisticsBookBean> curBooks, boolean isLoadMore) {
        if (isLoadMore) {
            books.addAll(curBooks);
        } else {
            books.clear();
            books.addAll(curBooks);
        }
        //有数据时恢复列表显示
        mListenBooksRv.setVisibility(View.VISIBLE);
        mEmptyListenEv.setVisibility(View.GONE);
        booksAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestStart(EHistoryApiAction action) {
    }

    public void bindPresent(HistoryIndexPresent present) {
    }


    @Override
    public void onComplete(EHistoryApiAction action) {

    }

    @Override
    public void onError(EHistoryApiAction action, int code, String msg, Object data, int requestId) {
        finishRefresh();
        // Undoes the increment from onLoadMore so the next load-more asks for the same page again.
        // Example: a failed request for page 3 sets pageIndex back to 2, and the next load-more
        // requests 3 again; the guard keeps it at 1 or above.
        if (requestId == loadMoreRequestCode && pageIndex > 1) {
            pageIndex = pageIndex - 1;
        }
    }

    /**
     * 添加 header
     */
    private void addHeaderView() {
        headerView = View.inflate(this, R.layout.app_activity_statistics_book_header, null);
        // The header is attached to the adapter rather than inflated into the list layout.
        booksAdapter.setHeaderView(headerView);
        //更新 header和footer可见
        showHeaderAndFooter();
    }

    /**
     * 更新 header和footer可见 的方法
     */
    private void showHeaderAndFooter() {
        // The footer may not exist, so each view is checked before it is shown.
        if (booksAdapter != null && booksAdapter.getHeaderView() != null) {
            booksAdapter.getHeaderView().setVisibility(View.VISIBLE);
        }
        if (booksAdapter != null && booksAdapter.getFooterView() != null) {
            booksAdapter.getFooterView().setVisibility(View.VISIBLE);
        }
    }

    /**
     * 滚动监听
     */
    private void setupScrollListener() {
        mListenBooksRv.addOnScrollListener(new RecyclerViewScrollListener() {
            @Override
            public void onReachBottom() {
                if (null != mRefreshLayout) {
                    //执行加载更多
                    if (hasMore){
                        mRefreshLayout.setEnableLoadMore(true);

                        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                            @Override
                            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                                // The page number is raised before the request, and the returned
                                // code is saved so onData appends the result.
                                pageIndex = pageIndex + 1;
                                loadMoreRequestCode = ((HistoryIndexPresent) presenter).getListenBookRecord(pageIndex, false);
                            }
                        });
                    }else {
                        mRefreshLayout.setEnableLoadMore(false);
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning to the screen reloads from the first page, and the unstored code makes onData
        // replace the list.
        pageIndex = 1;
        ((HistoryIndexPresent) presenter).getListenBookRecord(pageIndex, true);
    }


    private void finishRefresh() {
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
            // Reports the load-more as successful to the layout.
            mRefreshLayout.finishLoadMore(true);
        }
    }
}
