/*
 * Looks up the tab indicator and ViewPager of AppMineAssessClientActivity by id in a source view,
 * assigns them to its fields, and clears both on unbind. Each lookup casts to the given class and
 * names the field in its failure message.
 */
package com.syritra.yiban.ui.activity.mine;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syritra.yiban.R;
import com.syritra.yiban.indicator.TabPagerIndicator;

public class AppMineAssessClientActivity_ViewBinding implements Unbinder {
    private AppMineAssessClientActivity target;

    @UiThread
    public AppMineAssessClientActivity_ViewBinding(AppMineAssessClientActivity target, View source) {
        this.target = target;
        target.mAssessInfoTpi = Utils.findRequiredViewAsType(source, R.id.tpi_mine_assess_manager_client_navigation, "field 'mAssessInfoTpi'",TabPagerIndicator.class);
        target.mAssessInfoVp = Utils.findRequiredViewAsType(source, R.id.vp_mine_assess_manager_client,"field 'mAssessInfoVp'", ViewPager.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        AppMineAssessClientActivity target = this.target;
        // Unbinding works only once; after the first call target is null, and a second call
        // throws.
        if(target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAssessInfoTpi = null;
        target.mAssessInfoVp = null;
    }
}
