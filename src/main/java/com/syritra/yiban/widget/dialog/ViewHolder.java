/*
 * Wraps one inflated view and caches the children it finds by id in a SparseArray, so repeated
 * lookups skip findViewById.
 */
package com.syritra.yiban.widget.dialog;

import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.IdRes;

/**
 * Looks up (and keeps) the views of a dialog's inflated layout by id, with setters that return the
 * holder so they can be chained.
 */
public class ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;

    private ViewHolder(View convertView) {
        this.convertView = convertView;
    }

    public static ViewHolder of(View convertView) {
        return new ViewHolder(convertView);
    }

    /** The view with this id in the layout, or null when the layout has none. */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(@IdRes int viewId) {
        // A miss stores null, which reads back as a miss, so an id absent from the layout is
        // searched for again on every call.
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked: asking for the wrong type fails with ClassCastException where the
        // result is used.
        return (T) view;
    }

    public View getConvertView() {
        return convertView;
    }

    public ViewHolder setText(@IdRes int viewId, CharSequence text) {
        TextView textView = getView(viewId);
        // The id must name a TextView present in the layout; otherwise this throws.
        textView.setText(text);
        return this;
    }

    public ViewHolder setOnClickListener(@IdRes int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    public ViewHolder setOnItemClickListener(@IdRes int viewId, AdapterView.OnItemClickListener listener) {
        AdapterView<?> adapterView = getView(viewId);
        adapterView.setOnItemClickListener(listener);
        return this;
    }
}
