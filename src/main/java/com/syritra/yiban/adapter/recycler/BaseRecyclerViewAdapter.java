/*
 * Base adapter that inflates one item layout, creates holders through newViewHolder and binds
 * items by position. Each inflated view gets a click listener that passes its tag to the
 * registered IRecycleViewItemListener. That tag is the item that BaseRecyclerViewHolder.bindData
 * stores on the view, so clicks report the item currently bound. Subclasses pick view types and
 * holder classes.
 */
package com.syritra.yiban.adapter.recycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter {

    public LayoutInflater inflater;
    public int layoutRes;
    public List<T> items = new ArrayList<>();
    public IRecycleViewItemListener<T> listener = null;
    /**
     * Holds the most recently inflated item view, shared with subclasses such as
     * QuickRecyclerViewAdapter.
     */
    public View inflatedView;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BaseRecyclerViewHolder) holder, position);
    }

    public BaseRecyclerViewAdapter(Context context, List<T> items, int res) {
        this.items = items;
        layoutRes = res;
        this.inflater = LayoutInflater.from(context);
    }

    public BaseRecyclerViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        inflatedView = inflater.inflate(layoutRes, parent, false);
        // The listener is read when a click happens, not when the view is created, so
        // setOnItemClickListener also takes effect for rows that already exist.
        inflatedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, (T) v.getTag());
                }
            }
        });
        BaseRecyclerViewHolder holder = newViewHolder(inflatedView, viewType);
        holder.bindView(inflatedView);
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        return getViewType(position);
    }

    protected abstract int getViewType(int position);

    protected abstract BaseRecyclerViewHolder newViewHolder(View view, int viewType);

    public void bindHolder(BaseRecyclerViewHolder holder, int position) {
        // With an empty list nothing is bound, so the holder keeps whatever it showed before.
        if (items.size() > 0) {
            holder.bindData(items.get(position), position);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnItemClickListener(IRecycleViewItemListener<T> listener) {
        this.listener = listener;
    }
}
