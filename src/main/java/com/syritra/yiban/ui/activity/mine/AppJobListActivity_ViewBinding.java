/*
 * Looks up the RecyclerView of AppJobListActivity by id in a source view, assigns it to rvJobs,
 * and clears it on unbind. The lookup casts to RecyclerView and names the field in its failure
 * message.
 */
package com.syritra.yiban.ui.activity.mine;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syritra.yiban.R;

public class AppJobListActivity_ViewBinding implements Unbinder {
    private AppJobListActivity target;

    @UiThread
    public AppJobListActivity_ViewBinding(AppJobListActivity target, View source) {
        this.target = target;
        target.rvJobs = Utils.findRequiredViewAsType(source, R.id.rv_jobs, "field 'rvJobs'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        AppJobListActivity target = this.target;
        // A second unbind throws, because the first one cleared target.
        if(target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvJobs = null;
    }
}
