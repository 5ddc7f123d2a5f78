/*
 * Shows a nested vertical list of categories inside one row of an outer RecyclerView. bindViews
 * finds the inner RecyclerView that bindData writes to, so bindViews has to run first.
 */
package com.syritra.yiban.adapter.holder;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syritra.yiban.R;
import com.syritra.yiban.adapter.BaseRecyclerAdapter;
import com.syritra.yiban.adapter.HomeCategoryListAdapter;
import com.syritra.yiban.adapter.recycler.BaseRecyclerHolder;

import java.util.List;

public class HomeCategoryBookHolder extends BaseRecyclerHolder {

    private RecyclerView recyclerView;

    @Override
    public int getLayoutId() {
        return R.layout.app_fragment_recommend_category_book;
    }

    @Override
    public void bindData(Object data, int position, BaseRecyclerAdapter adapter) {
        List categorys = (List) data;
        // Each bind builds a new LinearLayoutManager and a new HomeCategoryListAdapter over the
        // raw List, using the context inherited from BaseRecyclerHolder; the list's items are not
        // checked here.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        HomeCategoryListAdapter adapter1 = new HomeCategoryListAdapter(context,categorys);
        recyclerView.setAdapter(adapter1);

    }

    @Override
    public void bindViews() {
        recyclerView = (RecyclerView) findView(R.id.rv_home_category_book_list);
    }
}
