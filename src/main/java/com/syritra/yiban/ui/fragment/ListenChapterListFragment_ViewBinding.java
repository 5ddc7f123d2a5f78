/*
 * Finds the chapter list fragment's count label and recycler view in its inflated layout and
 * stores them into its fields; unbind nulls them again.
 */
package com.syritra.yiban.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syritra.yiban.R;

public class ListenChapterListFragment_ViewBinding implements Unbinder {
    private ListenChapterListFragment target;

    /**
     * Each lookup throws if its id is missing or has another view type, so the fragment never runs
     * with one of these fields unset after binding.
     */
    @UiThread
    public ListenChapterListFragment_ViewBinding(ListenChapterListFragment target, View source) {
        this.target = target;

        target.mChapterCountsTv =
                Utils.findRequiredViewAsType(source, R.id.tv_listen_book_chapter_counts, "field 'mChapterCountsTv'", TextView.class);
        target.mChapterRv =
                Utils.findRequiredViewAsType(source, R.id.rl_listen_book_chapter_list, "field 'mChapterRv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ListenChapterListFragment target = this.target;
        // Unbinding twice throws, because the first call drops the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mChapterCountsTv = null;
        target.mChapterRv = null;
    }
}
