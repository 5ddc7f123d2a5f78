/*
 * Callback pair, by position, for a tab being selected and for a tab being selected again.
 */
package com.syritra.yiban.indicator.listener;

public interface OnTabSelectedListener {
    void onTabSelected(int position);
    void onTabReselected(int position);
}
