/*
 * Adapter decorator that puts header views before the rows of another RecyclerView adapter. Each
 * header gets a view type key starting at 100000. Header positions come first, and every later
 * position is shifted down by the header count before being passed to the inner adapter for its
 * type, holder and binding.
 */
package com.syritra.yiban.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.RecyclerView;

public class HeaderWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private SparseArrayCompat<View> headerViews = new SparseArrayCompat<>();
    private RecyclerView.Adapter innerAdapter;

    public HeaderWrapper(RecyclerView.Adapter adapter) {
        this.innerAdapter = adapter;
    }

    private boolean isHeaderPosition(int position) {
        return position < getHeaderCount();
    }

    public void addHeaderView(View view) {
        // Keys grow with the count, so two headers get 100000 and 100001. Adding a header does not
        // notify the adapter; callers must refresh it themselves.
        headerViews.put(headerViews.size() + 100000, view);
    }

    public int getHeaderCount() {
        return headerViews.size();
    }

    private int getInnerItemCount() {
        return innerAdapter.getItemCount();
    }

    public void notifyAllDataChanged() {
        this.notifyDataSetChanged();
        if (innerAdapter != null) {
            innerAdapter.notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The header map is checked first, so an inner view type equal to a header key would get
        // the header view instead of an inner holder.
        View view = headerViews.get(viewType);
        if (view != null) {
            return new HeaderViewHolder(view);
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (isHeaderPosition(position)) {
            // Header views arrive already built and carry no data, so there is nothing to bind.
            return;
        }
        // With two headers, adapter position 2 becomes inner position 0.
        innerAdapter.onBindViewHolder(holder, position - getHeaderCount());
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            // Headers are added with increasing keys, so the key at each index matches its header
            // position.
            return headerViews.keyAt(position);
        }
        return innerAdapter.getItemViewType(position - getHeaderCount());
    }

    @Override
    public int getItemCount() {
        return getHeaderCount() + getInnerItemCount();
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
