/*
 * Base for list rows that are built by reflection instead of as ViewHolders. A wrapper first calls
 * bindView with the row's view and sets context, then calls bindViews so subclasses can look up
 * their views through findView. bindData is called later for each item, together with its position
 * and adapter. getLayoutId tells the adapter which layout to inflate for the row.
 */
package com.syritra.yiban.adapter.recycler;

import android.content.Context;
import android.view.View;

import butterknife.ButterKnife;

import com.syritra.yiban.adapter.BaseRecyclerAdapter;

/**
 * 列表中的 item
 */
public abstract class BaseRecyclerHolder<T> {

    /**
     * Set from outside by BlankRecyclerHolder.bindHolder before bindView runs, so it is available
     * in bindViews and bindData.
     */
    protected Context context;

    public View getItemView() {
        return itemView;
    }

    private View itemView;

    /**
     * 绑定对应界面对 {@link ButterKnife},
     * 调用findView 返回 itemView.findViewById
     * 务必先调用 {@link BaseRecyclerHolder#bindView(View)}
     */
    public void bindView(View view) {
        itemView = view;
        ButterKnife.bind(this, itemView);
    }

    public abstract int getLayoutId();

    public abstract void bindData(T item, int position, BaseRecyclerAdapter adapter);

    public abstract void bindViews();

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int viewId) {
        return itemView.findViewById(viewId);
    }

}
