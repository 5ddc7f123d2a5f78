/*
 * Stand-in for NewbieGuide (com.github.huburt-Hu:NewbieGuide), which no registry serves. It shows
 * its guide pages over the activity, as many times per label as it is told.
 */
package com.app.hubert.guide.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.model.GuidePage;

public class Controller {
    private final Builder builder;
    private final SharedPreferences sp;
    private FrameLayout currentLayout;
    private int current = -1;

    Controller(Builder builder) {
        this.builder = builder;
        this.sp = builder.activity.getSharedPreferences(NewbieGuide.TAG, Context.MODE_PRIVATE);
    }

    /** Shows the first page unless the label was already shown as many times as allowed. */
    public void show() {
        int showed = sp.getInt(builder.label, 0);
        if (showed >= builder.showCounts || builder.guidePages.isEmpty() || current >= 0) {
            return;
        }
        if (builder.onGuideChangedListener != null) {
            builder.onGuideChangedListener.onShowed(this);
        }
        showPage(0);
        sp.edit().putInt(builder.label, showed + 1).apply();
    }

    /**
     * A page in this stub is a plain full-screen layer over the content view; the library can also
     * cut highlighted areas out of the background around chosen views.
     */
    private void showPage(int index) {
        current = index;
        GuidePage page = builder.guidePages.get(index);
        final FrameLayout layout = new FrameLayout(builder.activity);
        layout.setBackgroundColor(page.getBackgroundColor());
        layout.setClickable(true);
        if (page.isEverywhereCancelable()) {
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    nextPage();
                }
            });
        }
        if (page.getLayoutResId() != 0) {
            View view = LayoutInflater.from(builder.activity).inflate(page.getLayoutResId(), layout, false);
            layout.addView(view);
            int[] ids = page.getClickToDismissIds();
            for (int i = 0; ids != null && i < ids.length; i++) {
                View button = view.findViewById(ids[i]);
                if (button != null) {
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            nextPage();
                        }
                    });
                }
            }
            if (page.getOnLayoutInflatedListener() != null) {
                page.getOnLayoutInflatedListener().onLayoutInflated(view, this);
            }
        }
        ViewGroup content = builder.activity.getWindow().getDecorView().findViewById(android.R.id.content);
        content.addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        currentLayout = layout;
    }

    private void nextPage() {
        removeCurrent();
        if (current + 1 < builder.guidePages.size()) {
            showPage(current + 1);
        } else {
            remove();
        }
    }

    private void removeCurrent() {
        if (currentLayout != null && currentLayout.getParent() instanceof ViewGroup) {
            ((ViewGroup) currentLayout.getParent()).removeView(currentLayout);
        }
        currentLayout = null;
    }

    /** Takes the guide off the activity and reports its removal. */
    public void remove() {
        boolean wasShowing = current >= 0;
        removeCurrent();
        current = -1;
        if (wasShowing && builder.onGuideChangedListener != null) {
            builder.onGuideChangedListener.onRemoved(this);
        }
    }
}
