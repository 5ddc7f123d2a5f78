/*
 * Shows one home category's book list with pull-to-refresh, paged load-more and sorting by time or
 * by heat. On setup it first shows the category's last cached list from MMKV, then requests the
 * current page. The presenter returns a request id, and onData matches it against the initial,
 * refresh and load-more ids to decide whether to replace the list or append to it; each
 * replacement is written back to the cache. page, heatType and timeType are shared by all request
 * paths, so a sort click resets page to 1 and fetches again with the new parameters.
 */
package com.syritra.yiban.ui.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.syritra.yiban.R;
import com.syritra.yiban.adapter.BaseRecyclerAdapter;
import com.syritra.yiban.adapter.holder.HomePageBookListHolder;
import com.syritra.yiban.adapter.recycler.BaseRecyclerHolder;
import com.syritra.yiban.adapter.recycler.SimpleRecyclerAdapter;
import com.syritra.yiban.api.EHomeApiAction;
import com.syritra.yiban.baselibrary.mvp.present.BasePresenter;
import com.syritra.yiban.baselibrary.mvp.view.BaseMVPFragment;
import com.syritra.yiban.baselibrary.reference.weakreference.WeakReferenceContext;
import com.syritra.yiban.baselibrary.utils.DensityUtils;
import com.syritra.yiban.entity.home.HomeBookBean;
import com.syritra.yiban.listener.RecyclerViewScrollListener;
import com.syritra.yiban.present.HomeIndexPresent;
import com.syritra.yiban.utils.GsonUtil;
import com.syritra.yiban.view.IHomeIndexView;
import com.syritra.yiban.widget.recycler.VerRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomePagerItemFragment extends BaseMVPFragment<HomeIndexPresent, EHomeApiAction> implements IHomeIndexView {
    @BindView(R.id.recyclerview)
    VerRecyclerView recyclerView;
    @BindView(R.id.srl_home_item_refresh)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.tv_home_sequence_by_time)
    TextView mSequenceTimeTv;
    @BindView(R.id.tv_home_sequence_by_hot)
    TextView mSequenceHotTv;

    private SimpleRecyclerAdapter adapter;

    private List<HomeBookBean> bookList;
    private String categoryName;
    /**
     * Flipped before each time-sort click is used, so the first click shows the up icon and sends
     * timeType 0.
     */
    private boolean timeAscending = true;//是否时间正序排列
    /**
     * List size just before the last append, used to scroll to the last row that was already
     * shown.
     */
    private int previousSize = 0;
    /**
     * Set only from a non-empty response: 20 or more items means another page may exist. An empty
     * or null response leaves it unchanged.
     */
    private Boolean hasMore = false;
    private int categoryId = -1;

    /**
     * 1-based page of the latest request. Load-more increments it before requesting, and a failed
     * load-more rolls it back in onError.
     */
    int page = 1;

    /**
     * Ids returned by the presenter for each kind of request; onData routes each response by
     * matching its id against these three.
     */
    private int initialRequestId = 0;

    private int refreshRequestId = 0;

    private int loadMoreRequestId = 0;

    /**
     * -1 means the parameter is left out of the request. The sort buttons set heatType to 0 or
     * timeType to 0 or 1, each clearing the other.
     */
    int heatType = -1;

    int timeType = -1;

    @Override
    protected HomeIndexPresent createPresenter() {
        return newPresenter();
    }

    /**
     * Kept apart from createPresenter and protected, which lets a subclass supply its own
     * presenter; the activity is passed wrapped in a WeakReferenceContext.
     */
    protected HomeIndexPresent newPresenter() {
        return new HomeIndexPresent(new WeakReferenceContext(getActivity()), this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            categoryId = getArguments().getInt("category_id", -1);
            categoryName = getArguments().getString("category_name");
        }
    }

    @Override
    protected String getTitle() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_fragment_home_item;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The adapter holds this same list object, so clearing or adding to bookList and then
        // calling notifyDataSetChanged is how new rows reach the screen.
        bookList = new ArrayList<>();
        adapter = new SimpleRecyclerAdapter<>(bookList, HomePageBookListHolder.class);
        recyclerView.setAdapter(adapter);

        //load cache and fetch fresh books.
        loadCacheAndFetch();

        if (mRefreshLayout != null) {
            mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    // Refresh restarts at page 1 with the current sort parameters. Its id is kept
                    // separate from the initial id, though both kinds of response replace the
                    // list.
                    page = 1;
                    //初始化参数
                    Map<String, Object> params = new HashMap<>();
                    if (heatType != -1) {
                        params.put("heatType", heatType);
                    }
                    if (timeType != -1) {
                        params.put("timeType", timeType);
                    }
                    refreshRequestId = presenter.getCategoryList(categoryId, page, params);
                }
            });
        }

        setupLoadMore();

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public void loadCacheAndFetch() {
        // Cached JSON for this category is shown at once, without waiting for the network; a
        // missing or empty entry goes straight to the request.
        String cache = MMKV.defaultMMKV().decodeString(cacheKey());
        if (!TextUtils.isEmpty(cache)) {
            List<HomeBookBean> cachedList = GsonUtil.fromJsonType(cache, new TypeToken<List<HomeBookBean>>() {
            });
            showBooks(cachedList, false);
        }
        fetchBooks();
    }

    private void fetchBooks() {
        //初始化参数
        Map<String, Object> params = new HashMap<>();
        if (heatType != -1) {
            params.put("heatType", heatType);
        }
        if (timeType != -1) {
            params.put("timeType", timeType);
        }
        // Uses the current page as it is, which is 1 on first setup and after a sort click.
        initialRequestId = presenter.getCategoryList(categoryId, page, params);
    }

    private String cacheKey() {
        // Category 12 gives "home_category12"; with no category argument the id stays -1, giving
        // "home_category-1".
        return "home_category" + categoryId;
    }

    @Override
    public void onData(EHomeApiAction action, Object body, int apiId) {
        // Stops both the refresh and the load-more spinners on every response, whatever its action
        // or id.
        finishRefreshing();
        switch (action) {
            case GETCATEGORYLIST:
                List<HomeBookBean> bookBeans = (List<HomeBookBean>) body;
                if (bookBeans != null && bookBeans.size() > 0) {
                    // With a threshold of 20, a page of 20 items sets hasMore to true and a page
                    // of 7 sets it to false.
                    hasMore = bookBeans.size() >= 20;
                }
                // A response whose id matches none of the three, such as one overtaken by a newer
                // request of the same kind, is dropped.
                if (apiId == initialRequestId) {
                    showBooks(bookBeans, false);
                } else if (apiId == loadMoreRequestId) {
                    showBooks(bookBeans, true);
                } else if (apiId == refreshRequestId) {
                    showBooks(bookBeans, false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Stamps the category name onto each bean. A replace clears the list, caches and adds the new
     * beans; a null body only empties the list and leaves the cache as it was. An append keeps the
     * old rows and scrolls to previousSize - 1, so with 20 old rows it scrolls to index 19.
     */
    private void showBooks(List<HomeBookBean> bookBeans, boolean isLoadMore) {
        //设置上级页面传递的分类的名称
        if (bookBeans != null) {
            for (HomeBookBean homeBookBean : bookBeans) {
                homeBookBean.setCategoryName(categoryName);
            }
        }

        if (!isLoadMore) {//初始化或刷新
            bookList.clear();
            if (bookBeans != null) {
                MMKV.defaultMMKV().encode(cacheKey(), GsonUtil.toJson(bookBeans));
                bookList.addAll(bookBeans);
            }
            adapter.notifyDataSetChanged();
        } else {
            if (bookBeans != null) {
                previousSize = bookList.size();
                bookList.addAll(bookBeans);
                adapter.notifyDataSetChanged();
               recyclerView.scrollToPosition(previousSize - 1);
            }
        }
    }

    private void setupLoadMore() {

        // The load-more listener is installed again each time the bottom is reached while hasMore
        // is true; otherwise load-more is turned off.
        recyclerView.addOnScrollListener(new RecyclerViewScrollListener() {
            @Override
            public void onReachBottom() {
                if (mRefreshLayout != null) {
                    if (hasMore) {
                        mRefreshLayout.setEnableLoadMore(true);
                        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                            @Override
                            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                                //初始化参数
                                Map<String, Object> params = new HashMap<>();
                                if (heatType != -1) {
                                    params.put("heatType", heatType);
                                }
                                if (timeType != -1) {
                                    params.put("timeType", timeType);
                                }
                                // page is incremented before the request; if the request fails,
                                // onError rolls it back.
                                page++;
                                loadMoreRequestId = presenter.getCategoryList(categoryId, page, params);
                            }
                        });
                    } else {
                        mRefreshLayout.setEnableLoadMore(false);
                    }
                }

            }
        });
    }


    private void finishRefreshing() {
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore(true);
        }
    }

    @Override
    public void onError(EHomeApiAction action, int errorCode, String errorMessage, Object requestParams, int requestCode) {
        finishRefreshing();
        // Only a failed load-more rolls the page back. For example, a failure on page 3 returns
        // page to 2, so the next pull asks for page 3 again.
        if (action == EHomeApiAction.GETCATEGORYLIST && requestCode == loadMoreRequestId && page > 1) {
            page--;
        }
    }

    @OnClick({R.id.tv_home_sequence_by_time, R.id.tv_home_sequence_by_hot})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_home_sequence_by_time://时间排序.
                mSequenceHotTv.setSelected(false);
                mSequenceTimeTv.setSelected(true);

                //更新图标.
                Drawable drawable = null;
                // Each tap on the time button flips the direction and the icon. timeAscending true
                // sends timeType 1, and false sends timeType 0.
                if (timeAscending) {
                    drawable = getResources().getDrawable(R.drawable.app_home_time_up_select_sequence);
                    timeAscending = false;
                } else {
                    drawable = getResources().getDrawable(R.drawable.app_home_time_down_select_sequence);
                    timeAscending = true;
                }
                mSequenceTimeTv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                int drawablePadding = DensityUtils.dp2px(getActivity(), 3.0F);
                mSequenceTimeTv.setCompoundDrawablePadding(drawablePadding);

                heatType = -1;
                timeType = timeAscending ? 1 : 0;
                page = 1;
                break;
            case R.id.tv_home_sequence_by_hot://热度排序
                mSequenceTimeTv.setSelected(false);
                // Choosing heat resets the time button to its unselected up icon and sets
                // timeAscending back to true, so the next time tap starts the cycle again.
                Drawable drawableZero = getResources().getDrawable(R.drawable.app_home_time_up_normal_sequence);
                mSequenceTimeTv.setCompoundDrawablesWithIntrinsicBounds(drawableZero, null, null, null);
                int drawablePaddingZero = DensityUtils.dp2px(getActivity(), 3.0F);
                mSequenceTimeTv.setCompoundDrawablePadding(drawablePaddingZero);
                timeAscending = true;

                mSequenceHotTv.setSelected(true);
                heatType = 0;
                timeType = -1;
                page = 1;
                break;

        }
        // Both branches end in fetchBooks, which stores the initial id, so the sorted result
        // replaces the list and the cache.
        fetchBooks();
    }

    @Override
    public void attachPresenter(HomeIndexPresent present) {

    }

    @Override
    public void toggleShade(boolean open) {

    }

    /**
     * The loading-more footer row; its text view is bound by the matching ViewBinding class.
     */
    class FooterHolder extends BaseRecyclerHolder {
        @BindView(R.id.app_pull_on_loading_more_tv)
        TextView mLoadMoreTv;

        @Override
        public int getLayoutId() {
            return R.layout.app_layout_loading_more_footer;
        }

        @Override
        public void bindViews() {

        }

        @Override
        public void bindData(Object data, int position, BaseRecyclerAdapter adapter) {

        }
    }
}
