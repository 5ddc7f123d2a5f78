/*
 * Shows the user's favorite books in a paged list with pull-to-refresh and load-more. Each
 * presenter.loadFavBooks call returns a request id, and onData compares the response's extra value
 * with the stored refresh and load-more ids. Refresh responses and unmatched ones replace the
 * list; load-more responses append to it. An empty first page shows the empty layout. hasMore is
 * recomputed from each response's size; it decides whether reaching the bottom enables load-more
 * or adds an end-of-list footer. onResume resets to page 1 and reloads.
 */
package com.syritra.yiban.ui.activity.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syritra.yiban.AppApplication;
import com.syritra.yiban.R;
import com.syritra.yiban.adapter.MineCollectBookAdapter;
import com.syritra.yiban.api.EMineApiAction;
import com.syritra.yiban.baselibrary.reference.weakreference.WeakReferenceContext;
import com.syritra.yiban.baselibrary.utils.DensityUtils;
import com.syritra.yiban.entity.mine.FavBookBean;
import com.syritra.yiban.listener.RecyclerViewScrollListener;
import com.syritra.yiban.present.MineIndexPresent;
import com.syritra.yiban.ui.activity.BaseActivity;
import com.syritra.yiban.utils.Navigator;
import com.syritra.yiban.view.IMineIndexView;
import com.syritra.yiban.widget.decoration.DividerDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class AppMineCollectActivity extends BaseActivity<MineIndexPresent> implements IMineIndexView {

    @BindView(R.id.rv_mine_collect_book)
    RecyclerView mCollectBookRv;
    @BindView(R.id.srl_refresh_collect_book)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.ll_mine_collect_empty_book)
    LinearLayout mEmptyBookLl;
    @BindView(R.id.tv_mine_collect_to_listen)
    TextView mCollectToListenTv;

    /**
     * Created in loadFirstPage before the adapter is built, and passed to it; renderBooks only
     * changes this list in place and then notifies the adapter.
     */
    private List<FavBookBean> bookList;
    private MineCollectBookAdapter adapter;
    private View loadMoreFooter;
    private FooterHolder footerHolder;


    private int loadedCount = 0;

    /**
     * Recomputed from every GET_FAV_BOOKS response as size >= 20.
     */
    private Boolean hasMore = false;
    /**
     * Reset to 1 on refresh and in onResume; advanced only when a load-more page returns rows.
     */
    private int pageNumber = 1;
    private int pageSize = 2;
    /**
     * Ids returned by presenter.loadFavBooks, used to tell responses apart; both are 0 until their
     * first request.
     */
    private int refreshRequestId = 0;
    private int loadMoreRequestId = 0;

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);


        // The header exists because hasHeader returns true.
        getHeader().setBackgroundColor(getResources().getColor(R.color.app_mine_collect_bg_color));
    }

    protected MineIndexPresent createPresenter() {
        return new MineIndexPresent(new WeakReferenceContext(this), this);
    }

    @Override
    protected void initViews() {
        // Must run before the adapter is created, because it allocates bookList. Its request id is
        // not kept, so the reply is handled by the refresh branch or the final else, and both
        // replace the list.
        loadFirstPage();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mCollectBookRv.setLayoutManager(layoutManager);


        // Inflated against the RecyclerView for layout params but not attached; it is handed to
        // the adapter as a footer only when no more pages remain.
        loadMoreFooter = LayoutInflater.from(this).inflate(R.layout.app_layout_loading_more_footer, mCollectBookRv, false);

        footerHolder = new FooterHolder(loadMoreFooter);

        adapter = new MineCollectBookAdapter(this, bookList);
        mCollectBookRv.setAdapter(adapter);

        // Draws an 8dp divider between items, converted to pixels for the device density.
        mCollectBookRv.addItemDecoration(new DividerDecoration(Color.parseColor("#F8F8F8"), DensityUtils.dp2px(AppApplication.getApp(), 8.0F)));

        if (mRefreshLayout != null) {
            mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {

                    pageNumber = 1;
                    // Storing this id makes the reply replace the list rather than append to it.
                    refreshRequestId = presenter.loadFavBooks(pageNumber, pageSize);
                }
            });

            // Load-more stays off until the list is scrolled to the bottom while hasMore is true.
            mRefreshLayout.setEnableLoadMore(false);
        }

        setupScrollListener();


    }

    private void loadFirstPage() {
        bookList = new ArrayList<>();
        presenter.loadFavBooks(pageNumber, pageSize);

    }

    @Override
    protected String getHeaderTitle() {
        return getString(R.string.app_mine_center_member_item_collect);
    }

    @Override
    public void attachPresenter(MineIndexPresent presenter) {

    }


    @Override
    protected int getLayoutId() {
        return R.layout.app_activity_mine_collect;
    }

    @Override
    protected boolean hasHeader() {
        return true;
    }

    @Override
    public void onRequestStart(EMineApiAction action) {

    }

    @Override
    public void onComplete(EMineApiAction action) {

    }

    @Override
    public void onData(EMineApiAction action, Object result, int extra) {

        // Runs for every action, so the refresh and load-more indicators stop whatever the result.
        finishRefreshing();

        if (action.equals(EMineApiAction.GET_FAV_BOOKS)) {


            List<FavBookBean> list = (List<FavBookBean>) result;

            // For example, a 20-item page sets hasMore to true, and a 19-item page sets it to
            // false.
            hasMore = (list.size() >= 20);

            if (extra == refreshRequestId) {
                if (list.size() > 0) {
                    renderBooks(list, false);
                } else {
                    //set empty layout
                    mEmptyBookLl.setVisibility(View.VISIBLE);
                    mCollectBookRv.setVisibility(View.GONE);
                }

            } else if (extra == loadMoreRequestId) {
                if (list.size() > 0) {
                    // From pageNumber 1, load-more asks for page 2; if that returns 5 rows,
                    // pageNumber becomes 2 and the next load-more asks for 3. An empty page leaves
                    // pageNumber unchanged.
                    pageNumber++;
                    renderBooks(list, true);
                } else {
                    // An empty load-more page only shows the end-of-list footer; the rows already
                    // shown remain.
                    adapter.setFootView(loadMoreFooter);
                    footerHolder.tipText.setText("已经全部加载完毕");
                }

            } else {
                // Replies whose id matches neither stored id, such as those from loadFirstPage and
                // onResume, are treated like a refresh.
                if (list.size() > 0) {
                    renderBooks(list, false);
                } else {
                    //set empty layout
                    mEmptyBookLl.setVisibility(View.VISIBLE);
                    mCollectBookRv.setVisibility(View.GONE);
                }
            }

        }
    }

    // Appends the page when "more" is set, otherwise replaces the shown list
    private void renderBooks(List<FavBookBean> list, boolean more) {

        // When more is true, the new rows are added after the existing ones; otherwise they
        // replace them.
        if (more) {

            bookList.addAll(list);

        } else {

            bookList.clear();
            bookList.addAll(list);
        }


        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        mEmptyBookLl.setVisibility(View.GONE);
        mCollectBookRv.setVisibility(View.VISIBLE);

        // When no pages remain, the end-of-list footer text is set; nothing here removes the
        // footer once it is set.
        if (!hasMore) {
            adapter.setFootView(loadMoreFooter);
            footerHolder.tipText.setText("已经全部加载完毕");
        }
    }

    /**
     * Caches the footer's tip TextView so its text can be changed without a new lookup.
     */
    class FooterHolder {
        TextView tipText;

        public FooterHolder(View itemView) {
            tipText = itemView.findViewById(R.id.app_pull_on_loading_more_tv);
        }
    }


    private void setupScrollListener() {
        mCollectBookRv.addOnScrollListener(new RecyclerViewScrollListener() {
            @Override
            public void onReachBottom() {

                if (mRefreshLayout != null) {
                    // With more pages, load-more is enabled. The request for the next page goes
                    // out when the refresh layout calls onLoadMore.
                    if (hasMore) {

                        mRefreshLayout.setEnableLoadMore(true);
                        // The listener is set again on each bottom reach. It asks for pageNumber +
                        // 1, which moves forward only after a non-empty load-more reply.
                        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                            @Override
                            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                                // Keeping this id routes the reply to the append branch in onData.
                                loadMoreRequestId = presenter.loadFavBooks(pageNumber + 1, pageSize);
                            }
                        });

                    } else {
                        mRefreshLayout.setEnableLoadMore(false);
                        adapter.setFootView(loadMoreFooter);
                        footerHolder.tipText.setText("已经全部加载完毕");

                    }
                }

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The request id is not kept, so the reply falls to the replace-the-list path in onData.
        pageNumber = 1;
        presenter.loadFavBooks(pageNumber, pageSize);
    }

    @Override
    public void onError(EMineApiAction action, int code, String errorMessage, Object extaData, int extra) {

        // On error only the indicators are stopped; the list and page state stay as they were.
        finishRefreshing();

    }

    private void finishRefreshing() {

        if (mRefreshLayout != null) {

            mRefreshLayout.finishRefresh();
            // Both indicators are finished because the caller does not track which one is active.
            mRefreshLayout.finishLoadMore(true);
        }

    }


        /**
         * The empty-state button opens home and closes this screen.
         */
        @OnClick(R.id.tv_mine_collect_to_listen)
        public void onViewClicked() {

            Navigator.openHome(this);
            finish();

        }


}
