/*
 * Draws a rounded, stroked background behind three text views that hold a count, its predecessor
 * and its successor, and can slide all three by one item height. setNumber fills the texts once,
 * and setDirection then alternates between sliding in the chosen direction and sliding back to
 * rest. The item height is read from the first text view after the first layout pass, so any slide
 * before then moves by zero. Background attributes come from XML and can be changed through
 * setters, each of which rebuilds the background.
 */
package com.syritra.yiban.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.syritra.yiban.R;
import com.syritra.yiban.baselibrary.utils.DataFormatUtils;
import com.syritra.yiban.baselibrary.utils.DensityUtils;
import com.syritra.yiban.utils.AnimatorUtils;

public class MessageClipView extends LinearLayout {
    private int backgroundColor;
    private int cornerRadius;
    private int strokeWidth;
    private int strokeColor;
    private boolean radiusHalfHeight;
    private boolean widthHeightEqual;

    private View rootView;
    private TextView clipOne;
    private TextView clipTwo;
    private TextView clipThree;
    /**
     * Pixel height of one text view, the distance each slide moves; stays 0 until the posted
     * measurement runs.
     */
    private float itemHeight = 0;
    /**
     * Makes setNumber fill the texts only on the first call with a number of 999 or less.
     */
    private boolean numberSet = false;
    private Context context;
    private GradientDrawable backgroundDrawable = new GradientDrawable();
    /**
     * The default of -1 matches neither slide, so updateAnimation then moves nothing but still
     * toggles collapsed.
     */
    private int direction = -1; //slide up or down
    /**
     * True while the texts rest at their start position; updateAnimation flips it on every call
     * that passes the animatable check.
     */
    private boolean collapsed = true;
    /**
     * Cleared once a number above 999 is shown, after which updateAnimation does nothing.
     */
    private boolean animatable = true;

    public MessageClipView(Context context) {
        this(context, null);
    }

    public MessageClipView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MessageClipView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        initAttributes(context, attrs);
        initViews();
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // Attributes are read by position: 0 background colour, 1 corner radius, 2 half-height
        // radius, 3 square size, 4 stroke colour, 5 stroke width.
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.MessageClipView);
        backgroundColor = arr.getColor(0, 0);
        cornerRadius = arr.getDimensionPixelSize(1, 0);
        strokeWidth = arr.getDimensionPixelSize(5, 0);
        strokeColor = arr.getColor(4, 0);
        radiusHalfHeight = arr.getBoolean(2, false);
        widthHeightEqual = arr.getBoolean(3, false);
        // Recycling returns the array to the framework, so it has to come after every read.
        arr.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Squaring applies only once the view already has a laid-out size, and then both sides are
        // remeasured at the larger one: after an 80x40 layout both specs become exactly 80.
        if (isWidthHeightEqual() && getWidth() > 0 && getHeight() > 0) {
            int newSize = Math.max(getWidth(), getHeight());
            int newSpec = MeasureSpec.makeMeasureSpec(newSize, MeasureSpec.EXACTLY);
            super.onMeasure(newSpec, newSpec);
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // With the half-height flag, every layout sets the radius from half the current height
        // through setCornerRadius, which passes it through dp2px.
        if (isRadiusHalfHeight()) {
            setCornerRadius(getHeight() / 2);
        } else {
            updateBackground();
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        this.backgroundColor = color;
        updateBackground();
    }

    /**
     * The argument is taken as dp and stored in pixels, so getCornerRadius returns the converted
     * value, not the argument.
     */
    public void setCornerRadius(int radius) {
        this.cornerRadius = DensityUtils.dp2px(context, radius);
        updateBackground();
    }

    public void setStrokeWidth(int width) {
        this.strokeWidth = DensityUtils.dp2px(context, width);
        updateBackground();
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        updateBackground();
    }

    public void setIsRadiusHalfHeight(boolean radiusHalfHeight) {
        this.radiusHalfHeight = radiusHalfHeight;
        updateBackground();
    }

    /**
     * Only the flag and background change here; the squaring in onMeasure is used on the next
     * measure pass.
     */
    public void setIsWidthHeightEqual(boolean widthHeightEqual) {
        this.widthHeightEqual = widthHeightEqual;
        updateBackground();
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getCornerRadius() {
        return cornerRadius;
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public boolean isRadiusHalfHeight() {
        return radiusHalfHeight;
    }

    public boolean isWidthHeightEqual() {
        return widthHeightEqual;
    }

    private void applyStyle(GradientDrawable gd, int backgroundColor,
                            int strokeColor) {
        gd.setColor(backgroundColor);
        gd.setCornerRadius(cornerRadius);
        gd.setStroke(strokeWidth, strokeColor);
    }

    /**
     * Restyles the single backgroundDrawable instance and wraps it in a new StateListDrawable
     * registered only for the not-pressed state.
     */
    public void updateBackground() {

        StateListDrawable background = new StateListDrawable();

        applyStyle(backgroundDrawable, backgroundColor, strokeColor);
        background.addState(
                new int[]{-android.R.attr.state_pressed}, backgroundDrawable);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setBackground(background);
        } else {
            setBackgroundDrawable(background);
        }
    }

    private void initViews() {
        rootView = View.inflate(getContext(), R.layout.view_clip_board_layout, this);
        // Posting delays the read until after layout, when the first text view has a real height.
        rootView.post(() -> measureItemHeight());

        clipOne = rootView.findViewById(R.id.tv_clip_one);
        clipTwo = rootView.findViewById(R.id.tv_clip_two);
        clipThree = rootView.findViewById(R.id.tv_clip_three);

    }

    private void measureItemHeight() {
        itemHeight = clipOne.getHeight();
    }

    /**
     * 5 gives "4", "5" and "6", while 1 or less leaves the first text empty, so 1 gives "", "1"
     * and "2". Above 999 all three show the same formatted count and animation is switched off,
     * but numberSet stays false.
     */
    public void setNumber(int number) {
        if (numberSet) return;

        if (number > 999) {
            this.clipOne.setText(DataFormatUtils.formatCount(number, "CH"));
            this.clipTwo.setText(DataFormatUtils.formatCount(number, "CH"));
            this.clipThree.setText(DataFormatUtils.formatCount(number, "CH"));
            animatable = false;
            return;
        }

        this.clipTwo.setText(String.valueOf(number));
        int smallerThanCurrent = number - 1;
        this.clipOne.setText(smallerThanCurrent > 0 ? String.valueOf(smallerThanCurrent) : "");
        this.clipThree.setText(String.valueOf(number + 1));

        numberSet = true;
    }

    //0 slide down ,1 slide up
    public void setDirection(int direction) {
        this.direction = direction;
        updateAnimation();
    }

    private boolean isAnimatable() {
        return this.animatable;
    }

    /**
     * From rest, this slides in the current direction and marks the view expanded. The next call
     * animates back from that direction's offset and marks it collapsed, so a direction changed
     * between the two calls makes the return start from the other side.
     */
    public void updateAnimation() {
        if (!isAnimatable()) return;

        if (!collapsed) {
            resetPosition();
            collapsed = true;
            return;
        }

        if (direction == 1) {
            slideUp();
        } else if (direction == 0) {
            slideDown();
        }
        collapsed = false;
    }

    /**
     * Moves all three texts together from rest to one item height above over 300 ms; slideDown
     * mirrors this downward.
     */
    private void slideUp() {
        new AnimatorUtils.Builder(clipOne)
                .animateTranslationY(0, -itemHeight)
                .setDuration(300)
                .build()
                .start();
        new AnimatorUtils.Builder(clipTwo)
                .animateTranslationY(0, -itemHeight)
                .setDuration(300)
                .build()
                .start();
        new AnimatorUtils.Builder(clipThree)
                .animateTranslationY(0, -itemHeight)
                .setDuration(300)
                .build()
                .start();
    }

    private void slideDown() {
        new AnimatorUtils.Builder(clipOne)
                .animateTranslationY(0, itemHeight)
                .setDuration(300)
                .build()
                .start();
        new AnimatorUtils.Builder(clipTwo)
                .animateTranslationY(0, itemHeight)
                .setDuration(300)
                .build()
                .start();
        new AnimatorUtils.Builder(clipThree)
                .animateTranslationY(0, itemHeight)
                .setDuration(300)
                .build()
                .start();
    }

    /**
     * Each branch starts from the offset where its direction's slide ends and animates back to 0;
     * any other direction leaves the texts where they are.
     */
    private void resetPosition() {
        if (direction == 1) {
            new AnimatorUtils.Builder(clipOne)
                    .animateTranslationY(-itemHeight, 0)
                    .setDuration(300)
                    .build()
                    .start();
            new AnimatorUtils.Builder(clipTwo)
                    .animateTranslationY(-itemHeight, 0)
                    .setDuration(300)
                    .build()
                    .start();
            new AnimatorUtils.Builder(clipThree)
                    .animateTranslationY(-itemHeight, 0)
                    .setDuration(300)
                    .build()
                    .start();
        } else if (direction == 0) {
            new AnimatorUtils.Builder(clipOne)
                    .animateTranslationY(itemHeight, 0)
                    .setDuration(300)
                    .build()
                    .start();
            new AnimatorUtils.Builder(clipTwo)
                    .animateTranslationY(itemHeight, 0)
                    .setDuration(300)
                    .build()
                    .start();
            new AnimatorUtils.Builder(clipThree)
                    .animateTranslationY(itemHeight, 0)
                    .setDuration(300)
                    .build()
                    .start();
        }
    }

    /**
     * rootView is this view itself, because View.inflate with a root returns that root, so hide
     * and show toggle the whole widget.
     */
    public void hide() {
        rootView.setVisibility(GONE);
    }

    public void show() {
        rootView.setVisibility(VISIBLE);
    }
}
