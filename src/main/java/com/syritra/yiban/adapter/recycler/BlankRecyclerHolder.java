/*
 * Adapts a reflectively built BaseRecyclerHolder to RecyclerView by wrapping it in a real
 * ViewHolder. bindHolder attaches the holder to this ViewHolder's item view, and getHolder returns
 * it for later data binding.
 */
package com.syritra.yiban.adapter.recycler;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class BlankRecyclerHolder<T> extends RecyclerView.ViewHolder {

    private BaseRecyclerHolder holder;

    public BlankRecyclerHolder(@NonNull View itemView) {
        super(itemView);
    }

    public View getItemView() {
        return itemView;
    }

    public BaseRecyclerHolder getHolder() {
        return holder;
    }

    public void bindHolder(BaseRecyclerHolder holder, Context context) {
        this.holder = holder;
        // The order is required: context and the item view must be set before bindViews, because
        // subclasses call findView and use context there.
        this.holder.context = context;
        holder.bindView(getItemView());
        holder.bindViews();
    }
}
