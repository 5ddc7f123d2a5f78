/*
 * Stand-in for the old Android support library (com.android.support, not served by the registries
 * reached here), only as far as the served refresh-layout-kernel refers to it; it hands on to androidx.
 */
package android.support.v7.widget;

import android.content.Context;

public class RecyclerView extends androidx.recyclerview.widget.RecyclerView {
    /**
     * No AttributeSet constructor, unlike the support class.
     */
    public RecyclerView(Context context) {
        super(context);
    }
}
