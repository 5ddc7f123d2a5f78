/*
 * Restyles each tab after the base styling runs, replacing its background with one of two
 * drawables depending on whether it is the selected position. The base class calls updateTabStyles
 * from setViewPager and on every page change, so the backgrounds follow the pager.
 */
package com.syritra.yiban.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.syritra.yiban.R;

/**
 * A TabPagerIndicator whose tabs are cards of their own: the selected tab stands out on its own
 * background (app_anomaly_tab_selected_bg), the others sit on a plain one
 * (app_anomaly_tab_unselected_bg).
 */
public class AnomalyTabPagerIndicator extends TabPagerIndicator {

    public AnomalyTabPagerIndicator(Context context) {
        this(context, null);
    }

    public AnomalyTabPagerIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnomalyTabPagerIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void updateTabStyles() {
        // super sets the text colour, bold and selected state first, so only the background is
        // replaced here.
        super.updateTabStyles();
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View tab = tabsContainer.getChildAt(i);
            tab.setBackgroundResource(i == currentPosition
                    ? R.drawable.app_anomaly_tab_selected_bg : R.drawable.app_anomaly_tab_unselected_bg);
        }
    }
}
