/*
 * Looks up the activity's three views by id and assigns them to its fields. A tap on the support
 * button reaches onViewClicked through a debouncing listener. unbind clears the fields and the
 * listener, and calling it a second time throws.
 */
package com.syritra.yiban.ui.activity.welfare;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syritra.yiban.R;
import com.syritra.yiban.widget.recycler.VerRecyclerView;

public class WelfareStudySupportActivity_ViewBinding implements Unbinder {
  private WelfareStudySupportActivity target;

  /**
   * Kept so that unbind can remove the click listener from the button.
   */
  private View viewSupportStudent;

  @UiThread
  public WelfareStudySupportActivity_ViewBinding(final WelfareStudySupportActivity target,
      View source) {
    this.target = target;

    View view;
    target.mPartnerRv = Utils.findRequiredViewAsType(source, R.id.rv_welfare_support_partner, "field 'mPartnerRv'", VerRecyclerView.class);
    // The same view is used both as a field and as the click target, so it is looked up once and
    // then cast.
    view = Utils.findRequiredView(source, R.id.tv_welfare_to_support_student, "field 'mToSupportStudentTv' and method 'onViewClicked'");
    target.mToSupportStudentTv = Utils.castView(view, R.id.tv_welfare_to_support_student, "field 'mToSupportStudentTv'", TextView.class);
    viewSupportStudent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mToSupportGrayTv = Utils.findRequiredViewAsType(source, R.id.tv_welfare_to_support_student_gray, "field 'mToSupportGrayTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WelfareStudySupportActivity target = this.target;
    // target is null after the first unbind, so a second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPartnerRv = null;
    target.mToSupportStudentTv = null;
    target.mToSupportGrayTv = null;

    viewSupportStudent.setOnClickListener(null);
    viewSupportStudent = null;
  }
}
