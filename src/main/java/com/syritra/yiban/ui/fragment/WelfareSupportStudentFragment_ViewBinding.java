/*
 * Finds the support student fragment's wish list recycler view in its layout and stores it into
 * the field; unbind nulls it again.
 */
package com.syritra.yiban.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syritra.yiban.R;

public class WelfareSupportStudentFragment_ViewBinding implements Unbinder {
    private WelfareSupportStudentFragment target;

    /**
     * findRequiredViewAsType throws if the id is missing or is not a RecyclerView.
     */
    @UiThread
    public WelfareSupportStudentFragment_ViewBinding(WelfareSupportStudentFragment target,
            View source) {
        this.target = target;

        target.mWishesListRv =
                Utils.findRequiredViewAsType(source, R.id.rv_welfare_help_student_wishes_list, "field 'mWishesListRv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WelfareSupportStudentFragment target = this.target;
        // A second unbind throws, because the first one clears the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWishesListRv = null;
    }
}
