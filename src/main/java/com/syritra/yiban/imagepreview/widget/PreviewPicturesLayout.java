/*
 * Lays out up to nine image thumbnails in a square grid sized from the layout's width, and hands
 * taps to a Callback. setImageUrls copies the url lists, reuses a growing pool of ImageViews,
 * re-adds the first count of them as children and starts a Glide load in each. onMeasure and
 * onLayout then size and place the children from the child count alone, sharing cellSize and
 * columns. setCallback may come before or after setImageUrls, since both set each thumbnail's
 * clickable flag from the current callback.
 */
package com.syritra.yiban.imagepreview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows up to MAX_COUNT thumbnails: one image as a large square (2/3 of the width), four in two
 * columns, any other count in three columns. With a Callback set, a tap on a thumbnail hands it,
 * all thumbnails by index and the original images' URLs to the Callback (to open a preview);
 * without one, the thumbnails take no taps and a tap goes to the views around.
 */
public class PreviewPicturesLayout extends ViewGroup {
    /**
     * Thumbnail urls beyond this count are not shown, though every original url still goes to the
     * Callback.
     */
    public static final int MAX_COUNT = 9;

    /**
     * Spacing between cells in both directions, 3 dp in pixels; for example 9 px at a density of
     * 3.
     */
    private final int gap;
    /**
     * Pool of thumbnail views that only ever grows, so a later call with fewer images reuses the
     * first views and keeps the rest for later.
     */
    private final List<ImageView> thumbViews = new ArrayList<>();
    private List<String> thumbUrls = new ArrayList<>();
    private List<String> originalUrls = new ArrayList<>();
    private Callback callback;

    public PreviewPicturesLayout(Context context) {
        this(context, null);
    }

    public PreviewPicturesLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, context.getResources().getDisplayMetrics());
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
        for (ImageView view : thumbViews) {
            view.setClickable(callback != null);
        }
    }

    /**
     * @param thumbUrls    the images shown (null or empty: the layout is hidden)
     * @param originalUrls the full images, in the same order, handed to the Callback
     */
    public void setImageUrls(List<String> thumbUrls, List<String> originalUrls) {
        this.thumbUrls = thumbUrls == null ? new ArrayList<String>() : new ArrayList<>(thumbUrls);
        // Without original urls, the thumbnail urls themselves are handed to the Callback.
        this.originalUrls = originalUrls == null ? new ArrayList<>(this.thumbUrls) : new ArrayList<>(originalUrls);
        int count = Math.min(this.thumbUrls.size(), MAX_COUNT);
        setVisibility(count == 0 ? GONE : VISIBLE);
        // Each new view routes its click through onThumbClick, which reads the callback at tap
        // time rather than when the view is made.
        while (thumbViews.size() < count) {
            final ImageView view = new ImageView(getContext());
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onThumbClick((ImageView) v);
                }
            });
            thumbViews.add(view);
        }
        // Children are rebuilt from the pool in url order, so child index i always shows
        // thumbUrls[i].
        removeAllViews();
        for (int i = 0; i < count; i++) {
            ImageView view = thumbViews.get(i);
            // setOnClickListener made the view clickable, so the flag is set again here; without a
            // callback the taps pass to the views around.
            view.setClickable(callback != null);
            addView(view);
            Glide.with(getContext()).load(this.thumbUrls.get(i)).into(view);
        }
        requestLayout();
    }

    private void onThumbClick(ImageView clicked) {
        if (callback == null) {
            return;
        }
        // Keys are child indexes, which match the url indexes, so the receiver can pair a view
        // with originalUrls by position.
        SparseArray<ImageView> group = new SparseArray<>();
        for (int i = 0; i < getChildCount(); i++) {
            group.put(i, (ImageView) getChildAt(i));
        }
        callback.onThumbPictureClick(clicked, group, originalUrls);
    }

    private int columns(int count) {
        if (count == 1) {
            return 1;
        }
        return count == 4 ? 2 : 3;
    }

    /**
     * Every count but one uses a third of the width less two gaps, even with two columns; e.g.
     * width 300 and gap 9 give (300 - 18) / 3 = 94, while one image gives 300 * 2 / 3 = 200.
     */
    private int cellSize(int width, int count) {
        if (count == 1) {
            return width * 2 / 3;
        }
        return (width - 2 * gap) / 3;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int count = getChildCount();
        // With no children or no room, the layout takes only its vertical padding.
        if (count == 0 || width <= 0) {
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), getPaddingTop() + getPaddingBottom());
            return;
        }
        int cell = cellSize(width, count);
        // Ceiling division: five images in three columns give (5 + 2) / 3 = 2 rows.
        int rows = (count + columns(count) - 1) / columns(count);
        int cellSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(cellSpec, cellSpec);
        }
        // Two rows of 94 with a gap of 9 give 2 * 94 + 9 = 197 px plus padding; resolveSize then
        // keeps that within the parent's limit.
        int height = rows * cell + (rows - 1) * gap + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        int width = r - l - getPaddingLeft() - getPaddingRight();
        int cell = cellSize(width, count);
        int columns = columns(count);
        for (int i = 0; i < count; i++) {
            // Four images sit in two columns of third-width cells, so they fill 94 + 9 + 94 = 197
            // of a 300 px row.
            int left = getPaddingLeft() + (i % columns) * (cell + gap);
            int top = getPaddingTop() + (i / columns) * (cell + gap);
            getChildAt(i).layout(left, top, left + cell, top + cell);
        }
    }

    public interface Callback {
        /**
         * @param clicked    the thumbnail tapped
         * @param imageGroup all thumbnails shown, by index
         * @param urlList    the original images' URLs
         */
        void onThumbPictureClick(ImageView clicked, SparseArray<ImageView> imageGroup, List<String> urlList);
    }
}
