/*
 * ButterKnife binder for KnowledgeEggsEntrance that fills its two countdown text views by id and
 * clears them in unbind. Both ids must exist in the source as TextViews or the constructor fails.
 * A second unbind throws because target is already null.
 */
package com.syritra.yiban.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syritra.yiban.R;

public class KnowledgeEggsEntrance_ViewBinding implements Unbinder {
    /**
     * The bound entrance. It is non-null until unbind, and being null means the bindings are
     * already cleared.
     */
    private KnowledgeEggsEntrance target;

    @UiThread
    public KnowledgeEggsEntrance_ViewBinding(KnowledgeEggsEntrance target, View source) {
        this.target = target;

        target.mmCountDownTipsTv = Utils.findRequiredViewAsType(source, R.id.tv_app_eggs_entrance_count_down_tips, "field 'mmCountDownTipsTv'", TextView.class);
        target.mCountDownTv = Utils.findRequiredViewAsType(source, R.id.tv_app_eggs_entrance_count_down, "field 'mCountDownTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy allows this.target to be cleared before the fields, so repeated unbind
        // calls hit the null check.
        KnowledgeEggsEntrance target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mmCountDownTipsTv = null;
        target.mCountDownTv = null;
    }
}
