/*
 * Binds the fragment's portrait image and eight text views from the inflated view hierarchy into
 * the fragment's fields, and clears them again. The constructor fills every field in one pass.
 * unbind() then nulls the same fields and drops the target, so it can run only once per binding.
 */
package com.syritra.yiban.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syritra.yiban.R;
import com.syritra.yiban.baselibrary.widgets.imageview.RoundImageView;

public class WelfareVolunteerTeacherFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment whose fields are bound; unbind() sets it to null, which also marks the
   * bindings as cleared.
   */
  private WelfareVolunteerTeacherFragment target;

  @UiThread
  public WelfareVolunteerTeacherFragment_ViewBinding(WelfareVolunteerTeacherFragment target,
      View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException that names the quoted field if the id is missing
    // from source or the view is not of the given class, so a layout change fails at bind time
    // instead of later.
    target.mHeaderPortraitRiv = Utils.findRequiredViewAsType(source, R.id.riv_welfare_volunteer_teacher_portrait, "field 'mHeaderPortraitRiv'", RoundImageView.class);
    target.mTeacherNameTv = Utils.findRequiredViewAsType(source, R.id.tv_welfare_volunteer_teacher_name, "field 'mTeacherNameTv'", TextView.class);
    target.mTeacherSexTv = Utils.findRequiredViewAsType(source, R.id.tv_welfare_volunteer_teacher_ages, "field 'mTeacherSexTv'", TextView.class);
    target.mGraduatedSchoolTv = Utils.findRequiredViewAsType(source, R.id.tv_welfare_volunteer_graduated_school, "field 'mGraduatedSchoolTv'", TextView.class);
    target.mTeachLocationTv = Utils.findRequiredViewAsType(source, R.id.tv_welfare_volunteer_teaching_location, "field 'mTeachLocationTv'", TextView.class);
    target.mTeachSchoolTv = Utils.findRequiredViewAsType(source, R.id.tv_welfare_volunteer_teaching_school, "field 'mTeachSchoolTv'", TextView.class);
    target.mTeachGradeTv = Utils.findRequiredViewAsType(source, R.id.tv_welfare_volunteer_teaching_grade, "field 'mTeachGradeTv'", TextView.class);
    target.mTeachTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_welfare_volunteer_teaching_time, "field 'mTeachTimeTv'", TextView.class);
    target.mRecommendReasonTv = Utils.findRequiredViewAsType(source, R.id.tv_welfare_teacher_recommended_reason, "field 'mRecommendReasonTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WelfareVolunteerTeacherFragment target = this.target;
    // A second unbind() fails fast here because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so a repeated call never reaches the
    // field resets.
    this.target = null;

    target.mHeaderPortraitRiv = null;
    target.mTeacherNameTv = null;
    target.mTeacherSexTv = null;
    target.mGraduatedSchoolTv = null;
    target.mTeachLocationTv = null;
    target.mTeachSchoolTv = null;
    target.mTeachGradeTv = null;
    target.mTeachTimeTv = null;
    target.mRecommendReasonTv = null;
  }
}
