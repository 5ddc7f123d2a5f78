/*
 * Looks up DiaryListenBooksActivity's RecyclerView, SmartRefreshLayout and EmptyView by id in the
 * source view and stores them in the activity's matching fields. findRequiredViewAsType fails when
 * a view is missing or of the wrong type. unbind nulls all three fields.
 */
package com.syritra.yiban.ui.activity.diary;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syritra.yiban.R;
import com.syritra.yiban.widget.EmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DiaryListenBooksActivity_ViewBinding implements Unbinder {
  private DiaryListenBooksActivity target;

  @UiThread
  public DiaryListenBooksActivity_ViewBinding(DiaryListenBooksActivity target, View source) {
    this.target = target;

    target.mListenBooksRv = Utils.findRequiredViewAsType(source, R.id.rv_statistics_listen_book, "field 'mListenBooksRv'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_refresh_listen_books, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mEmptyListenEv = Utils.findRequiredViewAsType(source, R.id.ev_statistics_listen_book_empty, "field 'mEmptyListenEv'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiaryListenBooksActivity target = this.target;
    // The target is dropped on the first unbind, so a second call fails here instead of clearing
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListenBooksRv = null;
    target.mRefreshLayout = null;
    target.mEmptyListenEv = null;
  }
}
