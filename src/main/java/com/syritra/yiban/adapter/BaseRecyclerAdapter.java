/*
 * RecyclerView adapter base that places header views, subclass-supplied items and footer views in
 * one list. Subclasses give the count, types, data and holders for the middle section. Header and
 * footer positions are encoded as large negative view types, and onCreateViewHolder decodes them
 * to pick the stored View. Real items are created by inflating the layout id of a subclass holder
 * and wrapping it in a BlankRecyclerHolder. onBindViewHolder unwraps that holder again to bind
 * data.
 */
package com.syritra.yiban.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syritra.yiban.adapter.recycler.BaseRecyclerHolder;
import com.syritra.yiban.adapter.recycler.BlankRecyclerHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter {

    /**
     * The list index of each header or footer is what gets encoded into its view type.
     */
    private List<View> headerViews = new ArrayList<>();
    private List<View> footerViews = new ArrayList<>();

    private OnItemClickListener itemClickListener;

    private LayoutInflater inflater;

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    private int getHeaderCount() {
        return headerViews.size();
    }

    private int getFooterCount() {
        return footerViews.size();
    }

    public void addHeaderView(View view) {
        headerViews.add(view);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getHeaderCount()) {
            // Header at index 2 gets type -999999 - 2 = -1000001.
            return headerTypeFor(position);
        } else if (position < getHeaderCount() + getRealItemCount()) {
            return getRealItemViewType(position - getHeaderCount());
        } else {
            // Footer at index 1 gets type -888888 - 1 = -888889.
            return footerTypeFor(position - getHeaderCount() - getRealItemCount());
        }
    }

    @Override
    public int getItemCount() {
        return getHeaderCount() + getRealItemCount() + getFooterCount();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Log.d("BaseRecycler", "type:" + viewType);
        // Decoding relies on the mapping being its own inverse: -1000001 is at most -999999, so
        // headerTypeFor gives index 2. -888889 fails that test but is at most -888888, so
        // footerTypeFor gives index 1. Real item types must stay above -888888, or they are routed
        // here.
        if (viewType <= -999999) {
            return new BlankRecyclerHolder<>(headerViews.get(headerTypeFor(viewType)));
        } else if (viewType <= -888888) {
            return new BlankRecyclerHolder<>(footerViews.get(footerTypeFor(viewType)));
        } else {
            // The inflater is created once, from the first parent's context, and reused for all
            // later items.
            if (inflater == null) inflater = LayoutInflater.from(parent.getContext());
            BaseRecyclerHolder viewHolder = createRealViewHolder(viewType);
            View view = inflater.inflate(viewHolder.getLayoutId(), parent, false);
            BlankRecyclerHolder holder = new BlankRecyclerHolder(view);
            // The subclass holder only supplies the layout id until it is attached here.
            // onBindViewHolder later fetches it back with getHolder to call bindData.
            holder.bindHolder(viewHolder, parent.getContext());
            return holder;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Header and footer rows are bound once at creation, so only the middle range is bound
        // here, with positions shifted back by the header count.
        if (position >= getHeaderCount() && position < getHeaderCount() + getRealItemCount()) {
            if (holder instanceof BlankRecyclerHolder) {
                int realPosition = position - getHeaderCount();
                ((BlankRecyclerHolder) holder).getHolder().bindData(getRealItem(realPosition), realPosition, this);

                // The listener is read at bind time, so a listener set after items are bound takes
                // effect only when rows are rebound. The click reports the real index, not the
                // adapter position.
                if (itemClickListener != null) {
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (itemClickListener != null) {
                                itemClickListener.onItemClick(realPosition);
                            }
                        }
                    });
                }
            }
        }
    }

    public abstract int getRealItemCount();

    public abstract int getRealItemViewType(int position);

    public abstract T getRealItem(int position);

    public abstract BaseRecyclerHolder createRealViewHolder(int viewType);

    // Maps a header position to its view type and back
    private int headerTypeFor(int viewType) {
        return -999999 - viewType;
    }

    // Maps a footer position to its view type and back
    private int footerTypeFor(int viewType) {
        return -888888 - viewType;
    }
}
