/*
 * Callback receiving the clicked view and its position as arguments.
 */
package com.syritra.yiban.listener;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick2(View view, int position);
}
