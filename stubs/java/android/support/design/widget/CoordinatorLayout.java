/*
 * Stand-in for the old Android support library (com.android.support, not served by the registries
 * reached here), only as far as the served refresh-layout-kernel refers to it; it hands on to androidx.
 */
package android.support.design.widget;

import android.content.Context;

public class CoordinatorLayout extends androidx.coordinatorlayout.widget.CoordinatorLayout {
    /**
     * No AttributeSet constructor, unlike the support class.
     */
    public CoordinatorLayout(Context context) {
        super(context);
    }
}
