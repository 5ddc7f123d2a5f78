/*
 * Stand-in for GroupedRecyclerViewAdapter (com.github.donkingliang:GroupedRecyclerViewAdapter),
 * which no registry serves. It lays out groups as header, children and footer rows and reports
 * child clicks.
 */
package com.donkingliang.groupedadapter.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The frame that holds the grouped list; its group headers scroll with the list here. */
public class StickyHeaderLayout extends FrameLayout {

    /**
     * The library's layout keeps the current group header pinned at the top; nothing here does.
     */
    public StickyHeaderLayout(Context context) {
        super(context);
    }

    public StickyHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickyHeaderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
