/*
 * Looks up the three views of AppCompensateListActivity by id in a source view, assigns them to
 * its fields, and clears them again on unbind. Utils.findRequiredViewAsType finds each id and
 * casts the view to the given class, and the quoted field string names the field in its failure
 * message.
 */
package com.syritra.yiban.ui.activity.mine;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syritra.yiban.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AppCompensateListActivity_ViewBinding implements Unbinder {
    private AppCompensateListActivity target;

    @UiThread
    public AppCompensateListActivity_ViewBinding(AppCompensateListActivity target, View source) {
        this.target = target;
        target.rvCompensate = Utils.findRequiredViewAsType(source, R.id.rv_compensate,"field 'rvCompensate'", RecyclerView.class);
        target.llCompensateEmpty = Utils.findRequiredViewAsType(source, R.id.ll_compensate_empty, "field 'llCompensateEmpty'", LinearLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout,"field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        AppCompensateListActivity target = this.target;
        // Bindings can be cleared only once; the first call nulls target, so a second call throws
        // instead of touching the activity.
        if(target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvCompensate = null;
        target.llCompensateEmpty = null;
        target.refreshLayout = null;
    }
}
