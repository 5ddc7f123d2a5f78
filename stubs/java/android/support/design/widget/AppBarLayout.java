/*
 * Stand-in for the old Android support library (com.android.support, not served by the registries
 * reached here), only as far as the served refresh-layout-kernel refers to it; it hands on to androidx.
 */
package android.support.design.widget;

import android.content.Context;

public class AppBarLayout extends com.google.android.material.appbar.AppBarLayout {
    public AppBarLayout(Context context) {
        super(context);
    }

    public interface OnOffsetChangedListener {
        void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset);
    }

    /**
     * Each call wraps the listener anew, so no removal can match it, unlike the support class.
     */
    public void addOnOffsetChangedListener(final OnOffsetChangedListener listener) {
        super.addOnOffsetChangedListener(new com.google.android.material.appbar.AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(com.google.android.material.appbar.AppBarLayout layout, int offset) {
                listener.onOffsetChanged(AppBarLayout.this, offset);
            }
        });
    }
}
