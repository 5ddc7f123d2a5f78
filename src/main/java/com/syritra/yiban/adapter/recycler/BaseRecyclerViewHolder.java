/*
 * Base ViewHolder that keeps a reference to its bound view and splits binding into two steps.
 * findViews runs once from bindView, then renderData runs for each item. bindData also stores the
 * item as the view's tag, which the adapter's click listener reads back.
 */
package com.syritra.yiban.adapter.recycler;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseRecyclerViewHolder<T> extends RecyclerView.ViewHolder {

    public View boundView;

    public BaseRecyclerViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public void bindView(View view) {
        this.boundView = view;
        findViews(view);
    }

    protected abstract void findViews(View view);

    protected void bindData(T item, int position) {
        renderData(item);
        // The tag is written after renderData, so a click always reports the last item rendered
        // into this view.
        boundView.setTag(item);
    }

    protected abstract void renderData(T item);
}
