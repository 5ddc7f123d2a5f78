/*
 * Connects a MineValueAssessListHolder to its layout: the constructor finds the four views by id
 * and assigns them to the holder's fields, throwing if any id is missing or has another type.
 * unbind nulls the holder reference and then the four fields; calling it twice throws
 * IllegalStateException because the reference is already null.
 */
package com.syritra.yiban.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syritra.yiban.R;

public class MineValueAssessListHolder_ViewBinding implements Unbinder {
    private MineValueAssessListHolder target;

    @UiThread
    public MineValueAssessListHolder_ViewBinding(MineValueAssessListHolder target, View source) {
        this.target = target;

        // The quoted field name appears only in the error raised by a failed lookup.
        target.mAssessQuarterTv = Utils.findRequiredViewAsType(source, R.id.tv_mine_value_assess_quarter, "field 'mAssessQuarterTv'", TextView.class);
        target.mAssessDurationTv = Utils.findRequiredViewAsType(source, R.id.tv_mine_value_assess_duration, "field 'mAssessDurationTv'", TextView.class);
        target.mAssessResultIv = Utils.findRequiredViewAsType(source, R.id.iv_mine_value_assess_result, "field 'mAssessResultIv'", ImageView.class);
        target.mLookResultIv = Utils.findRequiredViewAsType(source, R.id.iv_mine_value_look_result, "field 'mLookResultIv'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MineValueAssessListHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mAssessQuarterTv = null;
        target.mAssessDurationTv = null;
        target.mAssessResultIv = null;
        target.mLookResultIv = null;
    }
}
