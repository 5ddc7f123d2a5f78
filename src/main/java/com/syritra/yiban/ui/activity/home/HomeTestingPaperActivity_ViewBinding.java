/*
 * Connects the activity's annotated fields to the views in its layout and wires its two navigation
 * buttons. The constructor finds each view by id in the source view and stores it in the matching
 * field, failing if an id is absent or has another type. Next and Previous get click listeners
 * that forward to onBtnClick. unbind clears those fields and listeners and can succeed only once,
 * because a second call finds target null and throws.
 */
package com.syritra.yiban.ui.activity.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syritra.yiban.R;

public class HomeTestingPaperActivity_ViewBinding implements Unbinder {

    /**
     * The activity being bound; unbind sets it to null, and that null marks the bindings as
     * already cleared.
     */
    private HomeTestingPaperActivity target;

    /**
     * The two button views are kept only so unbind can remove their click listeners later.
     */
    private View nextView;
    private View preView;

    @UiThread
    public HomeTestingPaperActivity_ViewBinding(HomeTestingPaperActivity target, View source) {
        this.target = target;

        target.mTvAppHomeTestingQuestionType = Utils.findRequiredViewAsType(source, R.id.tv_app_home_testing_question_type, "field 'mTvAppHomeTestingQuestionType'", TextView.class);
        target.mTvAppHomeTestingQuestionTitle = Utils.findRequiredViewAsType(source, R.id.tv_app_home_testing_question_title, "field 'mTvAppHomeTestingQuestionTitle'", TextView.class);
        target.mLlAppHomeTestingChoiceContainer = Utils.findRequiredViewAsType(source, R.id.ll_app_home_testing_choice_container, "field 'mLlAppHomeTestingChoiceContainer'", LinearLayout.class);
        target.nsvContent = Utils.findRequiredViewAsType(source, R.id.nsv_content, "field 'nsvContent'", NestedScrollView.class);
        target.tvAppHomeTestingPaperCurrentIndex = Utils.findRequiredViewAsType(source, R.id.tv_app_home_testing_paper_current_index, "field 'tvAppHomeTestingPaperCurrentIndex'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_app_home_testing_paper_next, "field 'tvAppHomeTestingPaperNext' and method 'onBtnClick'");
        target.tvAppHomeTestingPaperNext = (TextView) Utils.castView(view, R.id.tv_app_home_testing_paper_next, "field 'tvAppHomeTestingPaperNext'", TextView.class);
        nextView = view;
        // DebouncingOnClickListener drops a click that follows another too closely, so a quick
        // double tap on Next does not advance two questions or submit twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_app_home_testing_paper_pre, "field 'tvAppHomeTestingPaperPre' and method 'onBtnClick'");
        target.tvAppHomeTestingPaperPre = (TextView) Utils.castView(view, R.id.tv_app_home_testing_paper_pre, "field 'tvAppHomeTestingPaperPre'", TextView.class);
        preView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnClick(v);
            }
        });
        target.clBottomOption = Utils.findRequiredViewAsType(source, R.id.cl_bottom_option, "field 'clBottomOption'", ConstraintLayout.class);
        target.tvAppHomeTestingPaperQuestionCount = Utils.findRequiredViewAsType(source, R.id.tv_app_home_testing_paper_question_count, "field 'tvAppHomeTestingPaperQuestionCount'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        HomeTestingPaperActivity target = this.target;
        // Without this check, a second call would clear fields on a binding that is already
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvAppHomeTestingQuestionType = null;
        target.mTvAppHomeTestingQuestionTitle = null;
        target.mLlAppHomeTestingChoiceContainer = null;
        target.nsvContent = null;
        target.tvAppHomeTestingPaperCurrentIndex = null;
        target.tvAppHomeTestingPaperNext = null;
        target.tvAppHomeTestingPaperPre = null;
        target.clBottomOption = null;
        target.tvAppHomeTestingPaperQuestionCount = null;

        // Removing the listeners stops a later click from calling onBtnClick on an activity whose
        // view fields are now null.
        nextView.setOnClickListener(null);
        nextView = null;
        preView.setOnClickListener(null);
        preView = null;
    }
}
