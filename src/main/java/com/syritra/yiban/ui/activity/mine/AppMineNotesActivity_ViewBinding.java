/*
 * Butter Knife binding for AppMineNotesActivity: it looks up the list, refresh layout and
 * empty-state views by id in the source view and assigns them to the activity's fields, and unbind
 * clears them.
 */
package com.syritra.yiban.ui.activity.mine;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syritra.yiban.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AppMineNotesActivity_ViewBinding implements Unbinder {
  private AppMineNotesActivity target;

  @UiThread
  public AppMineNotesActivity_ViewBinding(AppMineNotesActivity target, View source) {
    this.target = target;

    // A required lookup fails with an exception if the id is missing or the view has a different
    // type.
    target.mBookNotesRv = Utils.findRequiredViewAsType(source, R.id.rv_mine_book_notes, "field 'mBookNotesRv'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_refresh_book_notes, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mEmptyNotesLl = Utils.findRequiredViewAsType(source, R.id.ll_mine_note_empty_notes, "field 'mEmptyNotesLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppMineNotesActivity target = this.target;
    // The first unbind nulls target, so any second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBookNotesRv = null;
    target.mRefreshLayout = null;
    target.mEmptyNotesLl = null;
  }
}
