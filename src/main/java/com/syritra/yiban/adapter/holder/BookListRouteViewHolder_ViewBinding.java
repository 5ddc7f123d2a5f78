/*
 * Connects a BookListRouteViewHolder to its item view. The banner image is stored in the holder's
 * field and also given the click listener that calls onViewClicked. unbind clears both the field
 * and the listener.
 */
package com.syritra.yiban.adapter.holder;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syritra.yiban.R;

public class BookListRouteViewHolder_ViewBinding implements Unbinder {
    private BookListRouteViewHolder target;

    private View bookRouteView;

    @UiThread
    public BookListRouteViewHolder_ViewBinding(final BookListRouteViewHolder target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_book_route, "field 'ivBookRoute' and method 'onViewClicked'");
        // One lookup serves as both the field and the click target; castView throws if the view is
        // not an ImageView.
        target.ivBookRoute = Utils.castView(view, R.id.iv_book_route, "field 'ivBookRoute'", ImageView.class);
        bookRouteView = view;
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
        BookListRouteViewHolder target = this.target;
        // A second unbind throws, since target was cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBookRoute = null;

        bookRouteView.setOnClickListener(null);
        bookRouteView = null;
    }
}
