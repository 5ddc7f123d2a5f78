/*
 * Shows book lists grouped by category as pages of a ViewPager under a tab indicator. initViews
 * reads the category list saved as JSON under the MMKV key home_tab_category and renames the "推荐"
 * category to "全部". It then builds a page adapter from the list, links the indicator to the pager
 * and opens the page whose id matches the intent's category_id.
 */
package com.syritra.yiban.ui.activity.home;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.syritra.yiban.R;
import com.syritra.yiban.adapter.HomeCategoryIndicatorAdapter;
import com.syritra.yiban.api.EHomeApiAction;
import com.syritra.yiban.baselibrary.reference.weakreference.WeakReferenceContext;
import com.syritra.yiban.baselibrary.utils.DensityUtils;
import com.syritra.yiban.entity.home.AliveCategoryBean;
import com.syritra.yiban.indicator.TabPagerIndicator;
import com.syritra.yiban.indicator.listener.OnTabSelectedListener;
import com.syritra.yiban.present.home.HomeReadPresent;
import com.syritra.yiban.ui.activity.BaseActivity;
import com.syritra.yiban.utils.GsonUtil;
import com.syritra.yiban.view.home.IHomeReadView;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

public class HomeBookListActivity extends BaseActivity<HomeReadPresent> implements OnTabSelectedListener, IHomeReadView {

    @BindView(R.id.tpi_app_home_category_navigation)
    TabPagerIndicator mCategoryBookTpi;

    @BindView(R.id.vp_home_category_book_content)
    ViewPager mBookListsVp;
    /**
     * Never null after initCategoryList runs; it is replaced by the stored list when one exists.
     */
    private List<AliveCategoryBean> categoryList;

    @Override
    protected int getLayoutId() {
        return R.layout.app_activity_home_book_list;
    }

    @Override
    protected String getHeaderTitle() {
        return getString(R.string.app_home_category_book_list);
    }

    @Override
    protected boolean hasHeader() {
        return true;
    }

    @Override
    protected boolean createHeader() {
        return true;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected HomeReadPresent createPresenter() {
        return new HomeReadPresent(new WeakReferenceContext(this), this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Must run before selectCategory. When MMKV has no stored categories, the empty list lets
        // the loop there run without failing, and page 0 is chosen.
        initCategoryList();
        // -1 is the default when the caller passes no category.
        int category_id = getIntent().getIntExtra("category_id", -1);
        String category = MMKV.defaultMMKV().decodeString("home_tab_category");
        if (!TextUtils.isEmpty(category)) {//分类
            categoryList = GsonUtil.fromJsonType(category, new TypeToken<List<AliveCategoryBean>>() {
            });
            for (int i = 0; i < categoryList.size(); i++) {
                // Only the label changes and the category's id stays, so a caller passing that id
                // still lands on this page.
                if (categoryList.get(i).getCategoryName().equals("推荐")) {
                    categoryList.get(i).setCategoryName("全部");
                }
            }
            HomeCategoryIndicatorAdapter adapter = new HomeCategoryIndicatorAdapter(getSupportFragmentManager(), categoryList);
            mBookListsVp.setAdapter(adapter);
            mCategoryBookTpi.setViewPager(mBookListsVp);
            mCategoryBookTpi.setOnTabSelectListener(this);
        }
        selectCategory(category_id);
    }

    /**
     * Scans all categories and keeps the last index whose id equals category_id, falling back to
     * page 0. With ids 0, 3 and 5 and a category_id of 5, the pager opens page 2; with -1 it stays
     * on page 0.
     */
    private void selectCategory(int category_id) {
        int position = 0;
        for (int i = 0; i < categoryList.size(); i++) {
            if (categoryList.get(i).getId() == category_id) {
                position = i;
            }
        }
        mBookListsVp.setCurrentItem(position);
    }

    @Override
    public void onTabSelected(int position) {

    }


    @Override
    public void onTabReselected(int position) {

    }

    private void initCategoryList() {
        categoryList = new ArrayList<>();
    }

    @Override
    public void attachPresenter(HomeReadPresent present) {

    }

    @Override
    public void onData(EHomeApiAction action, Object data, int resultType) {
    }

    @Override
    public void onRequestStart(EHomeApiAction action) {

    }

    @Override
    public void onError(EHomeApiAction action, int code, String msg, Object showType, int msgShowType) {

    }

    @Override
    public void onComplete(EHomeApiAction action) {

    }

    @Override
    protected int getPlayerBottomMargin() {
        // Returns 20 dp, converted to pixels for this screen's density, as the player's bottom
        // margin.
        return DensityUtils.dp2px(this, 20f);
    }
}
