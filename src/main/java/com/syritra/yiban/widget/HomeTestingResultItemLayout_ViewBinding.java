/*
 * ButterKnife binder for HomeTestingResultItemLayout. The constructor looks up six text and image
 * views and the content ConstraintLayout by id in the source view, and unbind sets all of them
 * back to null. findRequiredViewAsType fails when an id is missing or the view has another type,
 * so the item layout must contain all seven ids with the declared classes. The binder is
 * single-use: after unbind, target is null and a second call throws IllegalStateException.
 */
package com.syritra.yiban.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syritra.yiban.R;

public class HomeTestingResultItemLayout_ViewBinding implements Unbinder {
    /**
     * The layout being bound. It is cleared in unbind so the binder no longer holds on to it.
     */
    private HomeTestingResultItemLayout target;

    @UiThread
    public HomeTestingResultItemLayout_ViewBinding(HomeTestingResultItemLayout target, View source) {
        this.target = target;

        // The quoted field name is used only to build the error message when this lookup fails.
        target.tvAppHomeTestingChoiceTitle = Utils.findRequiredViewAsType(source, R.id.tv_app_home_testing_choice_title, "field 'tvAppHomeTestingChoiceTitle'", TextView.class);
        target.tvAppHomeTestingChoiceSelectedPre = Utils.findRequiredViewAsType(source, R.id.tv_app_home_testing_choice_selected_pre, "field 'tvAppHomeTestingChoiceSelectedPre'", TextView.class);
        target.tvAppHomeTestingChoiceSelected = Utils.findRequiredViewAsType(source, R.id.tv_app_home_testing_choice_selected, "field 'tvAppHomeTestingChoiceSelected'", TextView.class);
        target.tvAppHomeTestingRight = Utils.findRequiredViewAsType(source, R.id.tv_app_home_testing_right, "field 'tvAppHomeTestingRight'", TextView.class);
        target.tvAppHomeTestingChoiceAnalyze = Utils.findRequiredViewAsType(source, R.id.tv_app_home_testing_choice_analyze, "field 'tvAppHomeTestingChoiceAnalyze'", TextView.class);
        target.mIvAppHomeTestingResultItemCorrect = Utils.findRequiredViewAsType(source, R.id.iv_app_home_testing_result_item_correct, "field 'mIvAppHomeTestingResultItemCorrect'", ImageView.class);
        // The content container is bound as a ConstraintLayout, so the view with this id must be
        // one.
        target.mClContent = Utils.findRequiredViewAsType(source, R.id.cl_content, "field 'mClContent'", ConstraintLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy lets this.target be nulled before the fields, so a repeated unbind fails
        // at the null check.
        HomeTestingResultItemLayout target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvAppHomeTestingChoiceTitle = null;
        target.tvAppHomeTestingChoiceSelectedPre = null;
        target.tvAppHomeTestingChoiceSelected = null;
        target.tvAppHomeTestingRight = null;
        target.tvAppHomeTestingChoiceAnalyze = null;
        target.mIvAppHomeTestingResultItemCorrect = null;
        target.mClContent = null;
    }
}
