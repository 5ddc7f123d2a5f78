/*
 * Callback that reports a clicked item by an int id.
 */
package com.syritra.yiban.adapter;

public interface OnItemClickListener {
    void onItemClick(int id);
}
