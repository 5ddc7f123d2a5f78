/*
 * Connects HomeListenCommercialActivity to its layout. The constructor looks up each required view
 * in source, casts it, stores it in the activity's fields, and attaches click listeners that
 * forward the four collect and like ids to onViewClicked. Views that carry a listener are also
 * kept in private fields so that unbind can remove their listeners. unbind clears the activity's
 * view fields and listeners and may run only once per binding.
 */
package com.syritra.yiban.ui.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syritra.yiban.R;
import com.syritra.yiban.baselibrary.widgets.imageview.RoundImageView;
import com.syritra.yiban.widget.CommercialVideoView;
import com.syritra.yiban.widget.MessageClipView;
import com.syritra.yiban.widget.webview.NativeWebView;

public class HomeListenCommercialActivity_ViewBinding implements Unbinder {
  private HomeListenCommercialActivity target;

  /**
   * Held only so that unbind can detach their click listeners; the two layout views have no field
   * in the activity.
   */
  private View collectedIconView;

  private View collectedLayoutView;

  private View likedIconView;

  private View likedLayoutView;

  @UiThread
  public HomeListenCommercialActivity_ViewBinding(final HomeListenCommercialActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing or the view has another type; the quoted
    // text names the field in that failure message.
    target.mCommercialVideo = Utils.findRequiredViewAsType(source, R.id.vv_commercial_video_view, "field 'mCommercialVideo'", CommercialVideoView.class);
    target.mPresenterImgIv = Utils.findRequiredViewAsType(source, R.id.iv_commercial_presenter_avatar, "field 'mPresenterImgIv'", RoundImageView.class);
    target.mCourseTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_commercial_course_title, "field 'mCourseTitleTv'", TextView.class);
    target.mCourseStudyTv = Utils.findRequiredViewAsType(source, R.id.tv_commercial_course_play_counts, "field 'mCourseStudyTv'", TextView.class);
    target.mCourseBriefWv = Utils.findRequiredViewAsType(source, R.id.nwv_course_content_brief, "field 'mCourseBriefWv'", NativeWebView.class);
    // Looked up as a plain View and then cast, because this view both fills a field and gets a
    // click listener.
    view = Utils.findRequiredView(source, R.id.iv_commercial_course_collected, "field 'mCourseCollectedIv' and method 'onViewClicked'");
    target.mCourseCollectedIv = Utils.castView(view, R.id.iv_commercial_course_collected, "field 'mCourseCollectedIv'", ImageView.class);
    collectedIconView = view;
    // DebouncingOnClickListener drops clicks that come right after a handled one, which limits
    // duplicate toggle requests from rapid taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvCommercialCollectedClip = Utils.findRequiredViewAsType(source, R.id.mv_commercial_course_collected_count_clip, "field 'mTvCommercialCollectedClip'", MessageClipView.class);
    view = Utils.findRequiredView(source, R.id.iv_commercial_course_liked, "field 'mCourseLikedIv' and method 'onViewClicked'");
    target.mCourseLikedIv = Utils.castView(view, R.id.iv_commercial_course_liked, "field 'mCourseLikedIv'", ImageView.class);
    likedIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvCommercialLikeClip = Utils.findRequiredViewAsType(source, R.id.mv_commercial_course_liked_count_clip, "field 'mTvCommercialLikeClip'", MessageClipView.class);
    // The layout containers are only click targets, so they get listeners but no field in the
    // activity.
    view = Utils.findRequiredView(source, R.id.ll_commercial_course_collected, "method 'onViewClicked'");
    collectedLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_commercial_course_liked, "method 'onViewClicked'");
    likedLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeListenCommercialActivity target = this.target;
    // target doubles as a bound flag: a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommercialVideo = null;
    target.mPresenterImgIv = null;
    target.mCourseTitleTv = null;
    target.mCourseStudyTv = null;
    target.mCourseBriefWv = null;
    target.mCourseCollectedIv = null;
    target.mTvCommercialCollectedClip = null;
    target.mCourseLikedIv = null;
    target.mTvCommercialLikeClip = null;

    // Each listener is removed before its view reference is dropped, so the views stop pointing
    // back to the activity through their listeners.
    collectedIconView.setOnClickListener(null);
    collectedIconView = null;
    likedIconView.setOnClickListener(null);
    likedIconView = null;
    collectedLayoutView.setOnClickListener(null);
    collectedLayoutView = null;
    likedLayoutView.setOnClickListener(null);
    likedLayoutView = null;
  }
}
