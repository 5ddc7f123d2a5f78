/*
 * Lets a RecyclerView show an optional header row before the data rows and an optional footer row
 * after them. Row count and view type depend on whether headerView and footerView are set: the
 * header takes position 0, and the footer takes the slot right after the header and items. Holders
 * are made in inflateViewHolder, which goes through newViewHolder to the subclass's create hooks.
 * Binding goes through bindHolder, which shifts list positions past the header and hands header
 * and footer rows to the subclass's bind hooks. The header and footer views are set after
 * construction, and setting each one announces an insertion.
 */
package com.syritra.yiban.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syritra.yiban.adapter.recycler.BaseRecyclerViewAdapter;
import com.syritra.yiban.adapter.recycler.BaseRecyclerViewHolder;

import java.util.List;

public abstract class BaseWelfareStudyRecordAdapter<T> extends BaseRecyclerViewAdapter {

    /**
     * item view type
     */
    private static final int ITEM_TYPE_HEADER = 0;
    private static final int ITEM_TYPE_LIST = 1;
    private static final int ITEM_TYPE_FOOTER = 2;

    private View headerView;
    private View footerView;

    protected Context context;

    public BaseWelfareStudyRecordAdapter(Context context, List list, int resId) {
        super(context, list, resId);
        this.context = context;
    }

    /**
     * Counts the rows before the footer: one if a header is set, plus the data items, with a null
     * items list counting as 0. This count is also the footer's position.
     */
    public int getListCount() {
        return (headerView == null ? 0 : 1) + (items != null ? items.size() : 0);
    }

    @Override
    public int getItemCount() {
        return  (footerView == null ? 0 : 1) + getListCount();
    }

    @Override
    public int getViewType(int position) {
        // Position 0 goes to the header first. For example, a header with 3 items gives a list
        // count of 4, so rows 1 to 3 are list rows and position 4 is the footer.
        if (headerView != null && position == 0) {
            return ITEM_TYPE_HEADER;
        } else if (footerView != null && position == getListCount()) {
            return ITEM_TYPE_FOOTER;
        }
        return ITEM_TYPE_LIST;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup group, int viewType) {
        return inflateViewHolder(group, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BaseRecyclerViewHolder) holder, position);
    }

    @NonNull
    @Override
    public BaseRecyclerViewHolder inflateViewHolder(@NonNull ViewGroup group, int viewType) {
        BaseRecyclerViewHolder holder;
        View v = null;
        if (viewType == ITEM_TYPE_HEADER) {
            // Header and footer rows reuse their preset views instead of inflating anything. When
            // the header view is set, the view passed here is ignored, because newViewHolder hands
            // headerView itself to the factory.
            holder = newViewHolder(inflatedView, viewType);
            v = headerView;
        } else if (viewType == ITEM_TYPE_FOOTER) {
            holder = newViewHolder(inflatedView, viewType);
            v = footerView;
        } else {
            // Only list rows inflate layoutRes. A click passes the row's current tag to the
            // listener as the item.
            inflatedView = inflater.inflate(layoutRes, group, false);
            inflatedView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(v, (T) v.getTag());
                    }
                }
            });
            holder = newViewHolder(inflatedView, viewType);
            v = inflatedView;
        }
        // Each holder is bound to the view it displays: the preset header or footer view, or the
        // freshly inflated row.
        holder.bindView(v);
        return holder;
    }

    /**
     * Picks the subclass factory by view type. A header or footer type whose view is unset falls
     * through to the list factory with v.
     */
    @Override
    public BaseRecyclerViewHolder newViewHolder(View v, int viewType) {
        if (headerView != null && viewType == ITEM_TYPE_HEADER) {
            return createHeaderHolder(headerView);
        } else if (footerView != null && viewType == ITEM_TYPE_FOOTER) {
            return createFooterHolder(footerView);
        } else {
            return createListHolder(v);
        }
    }

    @Override
    public void bindHolder(BaseRecyclerViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == ITEM_TYPE_LIST) {
            // Subtract the header slot so data indexes start at 0. With a header, position 1 binds
            // items item 0.
            int numHeaders = headerView == null ? 0 : 1;
            int pos = position - numHeaders;
            super.bindHolder(holder, pos);
        } else if (viewType == ITEM_TYPE_HEADER) {
            bindHeaderHolder(holder, position);
        } else if (viewType == ITEM_TYPE_FOOTER) {
            // The header and footer binders receive the raw adapter position, not a data index.
            bindFooterHolder(holder, position);
        }
    }

    public View getFooterView() {
        return footerView;
    }

    public void setFooterView(View footerView) {
        // The footer is announced at the current list count, so with no header and 5 items it is
        // inserted at 5.
        this.footerView = footerView;
        // notice the footer view from new position
        notifyItemInserted(getListCount());
    }

    public View getHeaderView() {
        return headerView;
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        // notice the header view from position 0
        notifyItemInserted(0);
    }

    /**
     * These five hooks are package-private, so concrete adapters must be declared in this package.
     */
    abstract BaseRecyclerViewHolder createListHolder(View itemView);

    abstract BaseRecyclerViewHolder createHeaderHolder(View headerView);

    abstract BaseRecyclerViewHolder createFooterHolder(View footerView);

    abstract void bindHeaderHolder(BaseRecyclerViewHolder holder, int position);

    abstract void bindFooterHolder(BaseRecyclerViewHolder holder, int position);

}
