/*
 * Stand-in for the old Android support library (com.android.support, not served by the registries
 * reached here), only as far as the served refresh-layout-kernel refers to it; it hands on to androidx.
 */
package android.support.v4.widget;

import android.content.Context;

public class NestedScrollView extends androidx.core.widget.NestedScrollView {
    /**
     * No AttributeSet constructor, unlike the support class.
     */
    public NestedScrollView(Context context) {
        super(context);
    }
}
