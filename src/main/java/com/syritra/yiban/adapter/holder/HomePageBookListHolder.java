/*
 * Binds one book per list row. The row's root view is itself the HomeRecommendBookItem, so
 * bindViews just casts it and bindData passes the HomeBookBean straight to setData.
 */
package com.syritra.yiban.adapter.holder;

import com.syritra.yiban.R;
import com.syritra.yiban.adapter.BaseRecyclerAdapter;
import com.syritra.yiban.adapter.recycler.BaseRecyclerHolder;
import com.syritra.yiban.entity.home.HomeBookBean;
import com.syritra.yiban.widget.HomeRecommendBookItem;

public class HomePageBookListHolder extends BaseRecyclerHolder{
    HomeRecommendBookItem bookItem;

    @Override
    public int getLayoutId() {
        return R.layout.app_fragment_recommend_new_book_item;
    }

    @Override
    public void bindViews() {
        bookItem = (HomeRecommendBookItem) getItemView();
    }

    @Override
    public void bindData(Object data, int position, BaseRecyclerAdapter adapter) {
        // The cast expects a HomeBookBean, and a null item is passed on to setData unchanged.
        HomeBookBean homeBookBean = (HomeBookBean) data;
        bookItem.setData(homeBookBean);
    }

}
