/*
 * Adapter for BaseRecyclerAdapter that shows a list with one row type, creating each holder by
 * reflection from a given BaseRecyclerHolder class. Counts, items and holders are supplied through
 * the "Real" methods, and positions passed to them are used directly as list indexes.
 */
package com.syritra.yiban.adapter.recycler;

import com.syritra.yiban.adapter.BaseRecyclerAdapter;

import java.util.List;

public class SimpleRecyclerAdapter<T> extends BaseRecyclerAdapter {

    private List<T> items;
    private Class<? extends BaseRecyclerHolder> holderClass;

    public SimpleRecyclerAdapter(List<T> items, Class<? extends BaseRecyclerHolder> holderClass) {
        this.items = items;
        this.holderClass = holderClass;
    }

    @Override
    public int getRealItemCount() {
        return items.size();
    }

    @Override
    public BaseRecyclerHolder createRealViewHolder(int viewType) {
        try {
            // Needs an accessible no-argument constructor; if reflection fails, the stack trace is
            // printed and null is returned.
            return holderClass.newInstance();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public T getRealItem(int adapterPosition) {
        return items.get(adapterPosition);
    }

    @Override
    public int getRealItemViewType(int adapterPosition) {
        // Every row has view type 0, since the one holder class serves all items.
        return 0;
    }
}
