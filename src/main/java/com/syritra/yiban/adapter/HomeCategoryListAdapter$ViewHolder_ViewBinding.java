/*
 * Finds the course row holder's seven view fields by id in the row and clears them again on
 * unbind. The constructor must run once per holder before any field is read. unbind may run only
 * once after that: it sets the stored target to null first, so a second call throws instead of
 * clearing twice.
 */
package com.syritra.yiban.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syritra.yiban.R;
import com.syritra.yiban.baselibrary.widgets.imageview.RoundImageView;
import com.syritra.yiban.widget.CommercialCourseResultView;

public class HomeCategoryListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set only between binding and unbind and null afterwards, which is how unbind detects a
   * repeated call.
   */
  private HomeCategoryListAdapter.ViewHolder target;

  @UiThread
  public HomeCategoryListAdapter$ViewHolder_ViewBinding(HomeCategoryListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the row or the
    // view has a different type. A layout change that drops or retypes one of these views
    // therefore fails when the holder is built, not later when the field is used.
    target.mCourseCoverIv = Utils.findRequiredViewAsType(source, R.id.riv_commercial_course_blogger_img, "field 'mCourseCoverIv'", RoundImageView.class);
    target.mCourseShapeIv = Utils.findRequiredViewAsType(source, R.id.riv_commercial_course_shape, "field 'mCourseShapeIv'", RoundImageView.class);
    target.mWaitLockTv = Utils.findRequiredViewAsType(source, R.id.tv_commercial_course_wait_lock, "field 'mWaitLockTv'", TextView.class);
    target.mCourseLockedIv = Utils.findRequiredViewAsType(source, R.id.v_commercial_course_locked, "field 'mCourseLockedIv'", ImageView.class);
    target.mCoursePlayingLl = Utils.findRequiredViewAsType(source, R.id.ll_app_course_play_status, "field 'mCoursePlayingLl'", LinearLayout.class);
    target.mCourseTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_app_course_title, "field 'mCourseTitleTv'", TextView.class);
    target.mStudyResult = Utils.findRequiredViewAsType(source, R.id.ccrv_course_result_display, "field 'mStudyResult'", CommercialCourseResultView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeCategoryListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCourseCoverIv = null;
    target.mCourseShapeIv = null;
    target.mWaitLockTv = null;
    target.mCourseLockedIv = null;
    target.mCoursePlayingLl = null;
    target.mCourseTitleTv = null;
    target.mStudyResult = null;
  }
}
