/*
 * Looks up the tab indicator and the pager in the fragment's layout and assigns them to its
 * fields. Both lookups are required, so a missing id fails at bind time. unbind clears both fields
 * and the fragment reference.
 */
package com.syritra.yiban.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syritra.yiban.R;
import com.syritra.yiban.indicator.TabPagerIndicator;

public class WelfareAssistWishesFragment_ViewBinding implements Unbinder {
    private WelfareAssistWishesFragment fragment;

    @UiThread
    public WelfareAssistWishesFragment_ViewBinding(WelfareAssistWishesFragment fragment, View view) {
        this.fragment = fragment;
        fragment.mWishesTpi = Utils.findRequiredViewAsType(view, R.id.tpi_welfare_with_support_wishes, "field 'mWishesTpi'", TabPagerIndicator.class);
        fragment.mWishesVp = Utils.findRequiredViewAsType(view, R.id.vp_welfare_with_support_wishes, "field 'mWishesVp'", ViewPager.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        WelfareAssistWishesFragment fragment = this.fragment;
        // A second unbind finds the reference already null and throws.
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The reference is dropped first so any repeat call is rejected.
            this.fragment = null;
            fragment.mWishesTpi = null;
            fragment.mWishesVp = null;
        }
    }
}
