/*
 * Copies views out of a note-writing screen's layout into fields of HomeWriteNotesActivity and
 * routes clicks on the add-picture, keyword and secret views to the activity's single
 * onViewClicked method. The constructor must run before the activity reads any bound field. unbind
 * reverses the work: it clears every field and detaches the three listeners. The three private
 * View fields keep the clickable views reachable for that detach step, because the activity's own
 * references are nulled first. Each lookup is a required one, so a layout missing any of these ids
 * fails at bind time, and the error message names the field.
 */
package com.syritra.yiban.ui.activity.home;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syritra.yiban.R;
import com.syritra.yiban.widget.RichTextEditor;
import com.syritra.yiban.widget.WriteNotesHeader;

public class HomeWriteNotesActivity_ViewBinding implements Unbinder {
  private HomeWriteNotesActivity target;

  /**
   * Holds the add-picture view apart from target.addPicture so unbind can still remove its
   * listener after the target's field has been nulled.
   */
  private View addPictureView;

  private View keywordView;

  private View secretView;

  @UiThread
  public HomeWriteNotesActivity_ViewBinding(final HomeWriteNotesActivity target, View source) {
    this.target = target;

    View view;
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title_notes, "field 'headerTitle'", WriteNotesHeader.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", LinearLayout.class);
    target.releaseEdit = Utils.findRequiredViewAsType(source, R.id.release_edit, "field 'releaseEdit'", RichTextEditor.class);
    // Uses findRequiredView followed by castView because the raw View is needed twice: once for
    // the typed field and once for the listener. The description names both the field and the
    // method, so a lookup failure points at either use.
    view = Utils.findRequiredView(source, R.id.add_picture, "field 'addPicture' and method 'onViewClicked'");
    target.addPicture = Utils.castView(view, R.id.add_picture, "field 'addPicture'", ImageView.class);
    addPictureView = view;
    // DebouncingOnClickListener drops a click that follows another too closely. All three
    // listeners call the same onViewClicked, which has to tell them apart by the clicked view's
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home_keyword, "field 'mKeyWordTv' and method 'onViewClicked'");
    target.mKeyWordTv = Utils.castView(view, R.id.tv_home_keyword, "field 'mKeyWordTv'", TextView.class);
    keywordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Plain field lookups with no listener; a wrong widget type in the layout fails inside
    // findRequiredViewAsType.
    target.releaseScrollview = Utils.findRequiredViewAsType(source, R.id.release_scrollview, "field 'releaseScrollview'", ScrollView.class);
    target.mBookCount = Utils.findRequiredViewAsType(source, R.id.tv_home_write_count, "field 'mBookCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_home_write_notes_secret, "field 'mbookSecret' and method 'onViewClicked'");
    target.mbookSecret = Utils.castView(view, R.id.tv_home_write_notes_secret, "field 'mbookSecret'", TextView.class);
    secretView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mBookeTitle = Utils.findRequiredViewAsType(source, R.id.ed_editext_title, "field 'mBookeTitle'", EditText.class);
    // Bound as a plain View with no cast, so any widget type under view_line is accepted.
    target.mBookeTitleLine = Utils.findRequiredView(source, R.id.view_line, "field 'mBookeTitleLine'");
  }

  @CallSuper
  @Override
  public void unbind() {
    HomeWriteNotesActivity target = this.target;
    // A second unbind call ends here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the activity's fields makes any repeated call fail fast through the
    // check above.
    this.target = null;

    target.headerTitle = null;
    target.bottomLayout = null;
    target.releaseEdit = null;
    target.addPicture = null;
    target.mKeyWordTv = null;
    target.releaseScrollview = null;
    target.mBookCount = null;
    target.mbookSecret = null;
    target.mBookeTitle = null;
    target.mBookeTitleLine = null;

    // Removing the listeners stops clicks that arrive after unbinding from reaching an activity
    // whose view fields are already null.
    addPictureView.setOnClickListener(null);
    addPictureView = null;
    keywordView.setOnClickListener(null);
    keywordView = null;
    secretView.setOnClickListener(null);
    secretView = null;
  }
}
