/*
 * Binds the views of AppPersonalInfoActivity's layout to its fields and sends taps on ten views to
 * its onViewClick method. The constructor looks each view up by id in source, fills ten widget
 * fields on the activity and keeps its own reference to every clickable view. unbind later uses
 * those references to remove the listeners, then clears both sets of fields. The constructor needs
 * the layout to be inflated, and unbind may run only once after it.
 */
package com.syritra.yiban.ui.activity.mine;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syritra.yiban.R;
import com.syritra.yiban.baselibrary.widgets.QCCircleImageView;

public class AppPersonalInfoActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It becomes null after unbind, which is how a second unbind call is
   * detected.
   */
  private AppPersonalInfoActivity target;

  /**
   * Views that received click listeners, kept only so unbind can remove them. tv_receive_credit is
   * also exposed to the activity as tvReceiveCredit; the nine row views are not.
   */
  private View viewReceiveCredit;

  private View viewAvatar;

  private View viewNickname;

  private View viewGender;

  private View viewBirthday;

  private View viewEducation;

  private View viewCity;

  private View viewMarriage;

  private View viewJob;

  private View viewHobby;

  @UiThread
  public AppPersonalInfoActivity_ViewBinding(final AppPersonalInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if source lacks the id or the view is not of the given class.
    // The quoted description names the field in that error message.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", QCCircleImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tvGender'", TextView.class);
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
    target.tvEducation = Utils.findRequiredViewAsType(source, R.id.tv_education, "field 'tvEducation'", TextView.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    target.tvMarriage = Utils.findRequiredViewAsType(source, R.id.tv_marriage, "field 'tvMarriage'", TextView.class);
    target.tvJob = Utils.findRequiredViewAsType(source, R.id.tv_job, "field 'tvJob'", TextView.class);
    target.tvHobby = Utils.findRequiredViewAsType(source, R.id.tv_hobby, "field 'tvHobby'", TextView.class);
    // tv_receive_credit is both a field and a click target. It is looked up once as a plain View,
    // cast for the field, and the same view gets the listener.
    view = Utils.findRequiredView(source, R.id.tv_receive_credit, "field 'tvReceiveCredit' and method 'onViewClick'");
    target.tvReceiveCredit = Utils.castView(view, R.id.tv_receive_credit, "field 'tvReceiveCredit'", TextView.class);
    viewReceiveCredit = view;
    // DebouncingOnClickListener ignores a tap that follows another too closely, so a double tap
    // calls onViewClick once. Every listener passes the tapped view, so the activity must branch
    // on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    // The row containers from here on only carry the click handler; the text views inside them
    // were bound as fields above.
    view = Utils.findRequiredView(source, R.id.ll_avatar, "method 'onViewClick'");
    viewAvatar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_nickname, "method 'onViewClick'");
    viewNickname = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_gender, "method 'onViewClick'");
    viewGender = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_birthday, "method 'onViewClick'");
    viewBirthday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_education, "method 'onViewClick'");
    viewEducation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_city, "method 'onViewClick'");
    viewCity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_marriage, "method 'onViewClick'");
    viewMarriage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_job, "method 'onViewClick'");
    viewJob = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_hobby, "method 'onViewClick'");
    viewHobby = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local before clearing the field lets the rest of the method use it,
    // while a repeated call finds null and throws.
    AppPersonalInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind, any use of these fields by the activity gets null instead of a view from the
    // old layout.
    target.ivAvatar = null;
    target.tvNickname = null;
    target.tvGender = null;
    target.tvBirthday = null;
    target.tvEducation = null;
    target.tvCity = null;
    target.tvMarriage = null;
    target.tvJob = null;
    target.tvHobby = null;
    target.tvReceiveCredit = null;

    // Each anonymous listener captures the activity, so removing it drops that reference from the
    // view tree. The View fields are then cleared as well.
    viewReceiveCredit.setOnClickListener(null);
    viewReceiveCredit = null;
    viewAvatar.setOnClickListener(null);
    viewAvatar = null;
    viewNickname.setOnClickListener(null);
    viewNickname = null;
    viewGender.setOnClickListener(null);
    viewGender = null;
    viewBirthday.setOnClickListener(null);
    viewBirthday = null;
    viewEducation.setOnClickListener(null);
    viewEducation = null;
    viewCity.setOnClickListener(null);
    viewCity = null;
    viewMarriage.setOnClickListener(null);
    viewMarriage = null;
    viewJob.setOnClickListener(null);
    viewJob = null;
    viewHobby.setOnClickListener(null);
    viewHobby = null;
  }
}
