/*
 * Callback that receives the position of a clicked item.
 */
package com.syritra.yiban.adapter;

/**
 * item 点击事件
 */

public interface OnItemClicklListener {
    void onItemClick(int position);
}
