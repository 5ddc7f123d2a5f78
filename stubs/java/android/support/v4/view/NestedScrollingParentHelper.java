/*
 * Stand-in for the old Android support library (com.android.support, not served by the registries
 * reached here), only as far as the served refresh-layout-kernel refers to it; it hands on to androidx.
 */
package android.support.v4.view;

import android.view.ViewGroup;

public class NestedScrollingParentHelper extends androidx.core.view.NestedScrollingParentHelper {
    public NestedScrollingParentHelper(ViewGroup viewGroup) {
        super(viewGroup);
    }
}
