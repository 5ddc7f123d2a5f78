/*
 * Connects a BookListDetailViewHolder to its item view. The constructor finds the name,
 * description and cover views by id and routes clicks on the row container to onViewClicked.
 * unbind clears those fields and detaches the click listener.
 */
package com.syritra.yiban.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syritra.yiban.R;
import com.syritra.yiban.baselibrary.widgets.imageview.RoundImageView;

public class BookListDetailViewHolder_ViewBinding implements Unbinder {
    private BookListDetailViewHolder target;

    /**
     * Kept so unbind can remove the listener from the same view it was set on.
     */
    private View bookItemView;

    @UiThread
    public BookListDetailViewHolder_ViewBinding(final BookListDetailViewHolder target, View source) {
        this.target = target;

        View view;
        target.tvListName = Utils.findRequiredViewAsType(source, R.id.tv_list_name, "field 'tvListName'", TextView.class);
        target.tvListDesc = Utils.findRequiredViewAsType(source, R.id.tv_list_desc, "field 'tvListDesc'", TextView.class);
        target.ivListThumb = Utils.findRequiredViewAsType(source, R.id.iv_list_thumb, "field 'ivListThumb'", RoundImageView.class);
        view = Utils.findRequiredView(source, R.id.cl_book_item, "method 'onViewClicked'");
        bookItemView = view;
        // The debouncing listener ignores repeat clicks that arrive in quick succession, so a fast
        // double tap reaches onViewClicked once.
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
        BookListDetailViewHolder target = this.target;
        // Throws on a second call, since target is cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvListName = null;
        target.tvListDesc = null;
        target.ivListThumb = null;

        bookItemView.setOnClickListener(null);
        bookItemView = null;
    }
}
