/*
 * Callback for a click on a list row, given the clicked view and the item stored in its tag.
 */
package com.syritra.yiban.adapter.recycler;

import android.view.View;

/**
 * RecycleListView 的Item点击监听
 */

public interface IRecycleViewItemListener<T> {
    void onItemClick(View v, T item);
}
