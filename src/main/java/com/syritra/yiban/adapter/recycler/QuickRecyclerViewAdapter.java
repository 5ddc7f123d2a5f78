/*
 * Adapter that adds an optional header at position 0 and an optional footer after the last item.
 * View types are 0 for the header, 1 for items and 2 for the footer. The header and footer are
 * views supplied from outside, while item rows are inflated from the item layout. Item positions
 * are shifted by one when a header exists, and getItemCount counts header, items and footer
 * together.
 */
package com.syritra.yiban.adapter.recycler;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class QuickRecyclerViewAdapter<T> extends BaseRecyclerViewAdapter {

    protected Context context;
    private View headerView;
    private View footerView;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BaseRecyclerViewHolder) holder, position);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public QuickRecyclerViewAdapter(Context context, List items, int itemLayoutId) {
        super(context, items, itemLayoutId);
        this.context = context;
    }

    /**
     * Example: with a header, 3 items and a footer, positions 0 to 4 give types 0, 1, 1, 1 and 2.
     */
    @Override
    public int getViewType(int position) {
        if (headerView != null && position == 0) {
            return 0;
        } else if (footerView != null && position == getDataCount()) {
            return 2;
        } else {
            return 1;
        }
    }

    @NonNull
    @Override
    public BaseRecyclerViewHolder inflateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseRecyclerViewHolder holder;
        if (viewType == 0) {
            // Header and footer are not inflated: newViewHolder builds them from headerView or
            // footerView, and bindView attaches the stored view.
            holder = newViewHolder(inflatedView, viewType);
            holder.bindView(headerView);
        } else if (viewType == 2) {
            holder = newViewHolder(inflatedView, viewType);
            holder.bindView(footerView);
        } else {
            // Only item rows get the click listener, so clicks on the header or footer are not
            // reported.
            inflatedView = inflater.inflate(layoutRes, parent, false);
            inflatedView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(v, (T) v.getTag());
                    }
                }
            });
            holder = newViewHolder(inflatedView, viewType);
            holder.bindView(inflatedView);
        }
        return holder;
    }

    @Override
    public BaseRecyclerViewHolder newViewHolder(View view, int viewType) {
        // Header or footer holders are made only when that view is set; otherwise the type falls
        // through to an item holder.
        if (headerView != null && viewType == 0) {
            return createHeaderHolder(headerView);
        } else if (footerView != null && viewType == 2) {
            return createFooterHolder(footerView);
        } else {
            return createItemHolder(view);
        }
    }

    @Override
    public void bindHolder(BaseRecyclerViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == 1) {
            // The header offset is removed before indexing items, so with a header, position 1
            // binds items[0].
            super.bindHolder(holder, position - (headerView == null ? 0 : 1));
        } else if (viewType == 0) {
            bindHeader(holder, position);
        } else if (viewType == 2) {
            bindFooter(holder, position);
        }
    }

    public abstract BaseRecyclerViewHolder createHeaderHolder(View headerView);

    public abstract void bindHeader(BaseRecyclerViewHolder holder, int position);

    public abstract BaseRecyclerViewHolder createFooterHolder(View footerView);

    public abstract void bindFooter(BaseRecyclerViewHolder holder, int position);

    public abstract BaseRecyclerViewHolder createItemHolder(View itemView);

    public void setHeaderView(final View headerView) {
        boolean hadHeader = this.headerView != null;
        this.headerView = headerView;
        // A header that was there is reported removed and a new one inserted, so the count the
        // RecyclerView keeps matches getItemCount.
        if (hadHeader) {
            notifyItemRemoved(0);
        }
        if (headerView != null) {
            notifyItemInserted(0);
        }
    }

    public View getHeaderView() {
        return this.headerView;
    }

    public View getFooterView() {
        return this.footerView;
    }

    @Override
    public int getItemCount() {
        // The header is counted in getDataCount and the footer here; a null item list counts as
        // zero items.
        int count = getDataCount();
        count += footerView == null ? 0 : 1;
        return count;
    }

    public int getDataCount() {
        int count = 0;
        count += (headerView == null ? 0 : 1);
        count += (this.items == null ? 0 : this.items.size());
        return count;
    }
}
