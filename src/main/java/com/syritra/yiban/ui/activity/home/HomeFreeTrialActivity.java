/*
 * Shows a list of books for one book type, first from a JSON copy kept in MMKV and then from a
 * fresh presenter request, with two tabs that re-request the list sorted by time or by heat. The
 * book type and header title come from intent extras. setupBookList wires the adapter to the
 * shared books list, shows the cache and calls requestBooks. The presenter returns a request id,
 * and onData compares it with requestId so that only the latest reply replaces the list and is
 * written back to the cache. Each sort tap resets page to 1 and sends a new request.
 */
package com.syritra.yiban.ui.activity.home;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.syritra.yiban.R;
import com.syritra.yiban.adapter.holder.HomePageBookListHolder;
import com.syritra.yiban.adapter.recycler.SimpleRecyclerAdapter;
import com.syritra.yiban.api.EHomeApiAction;
import com.syritra.yiban.baselibrary.mvp.present.BasePresenter;
import com.syritra.yiban.baselibrary.reference.weakreference.WeakReferenceContext;
import com.syritra.yiban.baselibrary.utils.DensityUtils;
import com.syritra.yiban.entity.home.HomeBookBean;
import com.syritra.yiban.present.HomeIndexPresent;
import com.syritra.yiban.ui.activity.BaseActivity;
import com.syritra.yiban.utils.GsonUtil;
import com.syritra.yiban.view.IHomeIndexView;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 首页-免费试听
 */

public class HomeFreeTrialActivity extends BaseActivity implements IHomeIndexView {
    
    
    @BindView(R.id.tv_home_free_sequence_by_time)
    TextView mSortByTimeTv;
    @BindView(R.id.tv_home_free_sequence_by_hot)
    TextView mSortByHotTv;
    @BindView(R.id.rv_home_free_trial_lists)
    RecyclerView mFreeTrialListsRv;
    
    /**
     * Read from the "book_type" extra in onCreate. It is -1 when the extra is missing, and that
     * value also becomes part of the cache key.
     */
    private int bookType = 0; //书籍类型
    private int page = 1;
    private boolean ascending = true;
    /**
     * Holds the id returned by the latest getCategoryList call. onData drops GETCATEGORYLIST
     * replies with any other id unless they match pendingRequestId, so a slow reply to an earlier
     * sort cannot overwrite a newer one.
     */
    private int requestId = 0; //用来区分当成功的数据需要显示到页面或缓存
    private  int pendingRequestId = 0; //对应请求方式身份标志
    
    private List<HomeBookBean> books;
    private String headerTitle;
    
    /**
     * -1 means the parameter is left out of the request. Tapping the heat tab sets heatType to 0
     * and timeType back to -1; tapping the time tab does the reverse, with timeType 0 or 1.
     */
    private int heatType = -1;//热度/时间排序
    private int timeType = -1;
    
    private SimpleRecyclerAdapter adapter;//适配器
    
    @Override
    public void attachPresenter(HomeIndexPresent present) {
        onPresentReady(present);
    }
    
    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }
    
    protected HomeIndexPresent newPresenter() {
        return new HomeIndexPresent(new WeakReferenceContext(this), this);
    }
    
    public void onPresentReady(HomeIndexPresent present) {
    }
    
    @Override
    public void onRequestStart(EHomeApiAction action) {
    
    }
    
    @Override
    public void onComplete(EHomeApiAction action) {
    
    }
    
    @Override
    public void onError(EHomeApiAction action,
            int code,
            String msg,
            Object extra,
            int requestId) {
    
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are read before super.onCreate, so if the base class calls initViews or
        // getHeaderTitle during its own onCreate, bookType and headerTitle already hold their
        // values.
        bookType = getIntent().getIntExtra("book_type", -1);
        headerTitle = getIntent().getStringExtra("header_title");
        super.onCreate(savedInstanceState);
    }
    
    @Override
    protected void initViews() {
        super.initViews();
        setupBookList();
    }
    
    
    private void setupBookList() {
        //配置适配器
        books = new ArrayList<>();
        adapter = new SimpleRecyclerAdapter(books, HomePageBookListHolder.class);
        //配置recyclerview
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mFreeTrialListsRv.setLayoutManager(layoutManager);
        mFreeTrialListsRv.setAdapter(adapter);
        //从缓存中获取试听
        String cache = MMKV.defaultMMKV().decodeString(cacheKey());
        // Cached JSON is shown at once. Passing false makes showBooks clear the list and write the
        // same JSON back, and the reply to the request below then replaces it.
        if (!TextUtils.isEmpty(cache)) {
            showBooks(GsonUtil.fromJsonType(cache, new TypeToken<List<HomeBookBean>>() {
            }), false);
        }
        //请求最新数据
        requestBooks();
    }
    
    
    /**
     * With fromCache false, the list is cleared and non-null beans are saved to MMKV as JSON, so
     * the next launch starts from them. With true, the beans are added after what is already shown
     * and nothing is saved. A null list with false leaves the screen empty and keeps the old
     * cache.
     */
    private void showBooks(List<HomeBookBean> beans, boolean fromCache) {
        if (!fromCache) {
            books.clear();
            if (beans != null) {
                MMKV.defaultMMKV().encode(cacheKey(), GsonUtil.toJson(beans));
            }
        }
        if (beans != null) {
            books.addAll(beans);
        }
        adapter.notifyDataSetChanged();
    }
    
    
    /**
     * Only sort fields other than -1 are sent, so the first request carries an empty map. The id
     * returned is kept in requestId for onData to match.
     */
    private void requestBooks() {
        HashMap<String, Object> params = new HashMap<>();
        if (heatType != (-1)) {
            params.put("heatType", heatType);
        }
        if (timeType != (-1)) {
            params.put("timeType", timeType);
        }
        requestId = ((HomeIndexPresent) presenter).getCategoryList(bookType, page, params);
    }
    
    @Override
    protected String getHeaderTitle() {
        return headerTitle;
    }
    
    @Override
    protected boolean hasHeader() {
        return true;
    }
    
    @Override
    protected boolean createHeader() {
        return true;
    }
    
    /**
     * One cache entry per book type; for example, bookType 3 gives "home_free_book3".
     */
    private String cacheKey() {
        return "home_free_book" + bookType;
    }
    
    @Override
    protected int getLayoutId() {
        return R.layout.app_activity_home_free_trial;
    }
    
    @Override
    public void onData(EHomeApiAction action, Object object, int requestId) {
        switch (action) {
        case GETCATEGORYLIST:
            if (requestId == this.requestId) {
                List<HomeBookBean> books = (List<HomeBookBean>) object;
                showBooks(books, false);
            } else if (requestId == pendingRequestId) {
                List<HomeBookBean> books = (List<HomeBookBean>) object;
                showBooks(books, true);
            }
            break;
        default:
            break;
        }
    }
    
    @OnClick({R.id.tv_home_free_sequence_by_time, R.id.tv_home_free_sequence_by_hot})
    public void onViewClicked(View view) {
        switch (view.getId()) {
        case R.id.tv_home_free_sequence_by_time:
            mSortByHotTv.setSelected(false);
            mSortByTimeTv.setSelected(true);
            Drawable drawable;
            // The icon reflects ascending before it flips. The first tap shows the up icon, sets
            // ascending false and timeType 0; the second tap shows the down icon, sets ascending
            // true and timeType 1.
            if (ascending) {
                drawable = getResources().getDrawable(R.drawable.app_home_time_up_select_sequence);
                ascending = false;
            } else {
                drawable = getResources().getDrawable(R.drawable.app_home_time_down_select_sequence);
                ascending = true;
            }
            /// 设置左边图标
            mSortByTimeTv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            ///设置文字与左边图标的间距
            mSortByTimeTv.setCompoundDrawablePadding(DensityUtils.dp2px(this, 3.0F));
            heatType = -1;
            this.timeType = ascending ? 1 : 0;
            page = 1;
            break;
        case R.id.tv_home_free_sequence_by_hot:
            mSortByTimeTv.setSelected(false);
            drawable = getResources().getDrawable(R.drawable.app_home_time_up_normal_sequence);
            mSortByTimeTv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            ///设置文字与左边图标的间距
            mSortByTimeTv.setCompoundDrawablePadding(DensityUtils.dp2px(this, 3.0F));
            // Reset so the next tap on the time tab starts again with the up icon and timeType 0.
            ascending = true;
            mSortByHotTv.setSelected(true);
            heatType = 0;
            timeType = -1;
            page = 1;
            break;
        default:
            break;
        }
        // Runs for both tabs with page back at 1, so the reply replaces the list instead of being
        // added to it.
        requestBooks();
    }
    
    @Override
    protected int getPlayerBottomMargin() {
        // 20dp converted to pixels for this screen, returned to the base class as the player
        // bottom margin.
        return DensityUtils.dp2px(this, 20.0F);
    }
}
