/*
 * A RecyclerView that always lays out as a vertical list: each of the three constructors,
 * including the ones used for XML inflation, installs a LinearLayoutManager, whose default
 * orientation is vertical, so callers need not set a layout manager themselves.
 */
package com.syritra.yiban.widget.recycler;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class VerRecyclerView extends RecyclerView {
    public VerRecyclerView(@NonNull Context context) {
        super(context);
        initLayoutManager(context);
    }

    public VerRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initLayoutManager(context);
    }

    public VerRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayoutManager(context);
    }

    private void initLayoutManager(Context context) {
        setLayoutManager(new LinearLayoutManager(context));
    }
}
