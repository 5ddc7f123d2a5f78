/*
 * Player seek bar that draws its own "progress/100" label on top of the bar and reports a popup
 * x-position to a listener. The constructor inflates a popup layout and keeps its time text views,
 * then init sets up the paint, removes padding and installs an internal SeekBar listener. That
 * listener forwards start and stop of dragging to the custom listener. onDraw places the label on
 * a thumb-sized track and, on each draw, calls onProgressChanged2 with a popup x computed on the
 * same model. The custom listener is set through a separate overload, so the internal base
 * listener stays in place.
 */
package com.syritra.yiban.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.syritra.yiban.R;

/**
 * Class note：
 * <p>
 * 播放器进度条
 *
 */
public class IndicatorSeekBar extends AppCompatSeekBar{
    /**
     * Draws the progress label in onDraw; set up in init with anti-aliasing, a fixed colour and a
     * 10sp size.
     */
    private Paint paint;
    /**
     * Reused for every draw to measure the label without allocating.
     */
    private Rect textBounds = new Rect();
    private OnIndicatorSeekBarChangeListener listener;

    /**
     * Thumb width in pixels, used to keep the label and popup positions inside the bar as progress
     * moves from 0 to max.
     */
    private int thumbWidth = dpToPx(67); // 缩略图的宽度
    /**
     * Popup width in pixels; onDraw centres the popup over the thumb using the difference between
     * this and thumbWidth.
     */
    private int popupWidth = dpToPx(87); // PopWindow的宽度

    private View popupView;
    private PopupWindow popupWindow;
    private int[] location;

    private TextView  totalTimeTv;
    private TextView currentTimeTv;

    public IndicatorSeekBar(Context context) {
        this(context, null);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.seekBarStyle);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        popupView = LayoutInflater.from(context).inflate(R.layout.listen_seek_pop_layout, null);
        currentTimeTv = popupView.findViewById(R.id.tv_listen_book_current_time);
        totalTimeTv = popupView.findViewById(R.id.tv_listen_book_total_time);

        // The popup view has not been laid out yet at this point, so its getWidth and getHeight
        // are read before any measure pass.
        popupWindow = new PopupWindow(popupView, popupView.getWidth(), popupView.getHeight(), true);
        location = new int[2];

        init();
    }

    /**
     * Called once from the three-argument constructor after the popup setup, so every constructor
     * path ends up here.
     */
    private void init() {
        paint = new TextPaint();
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#151515"));
        paint.setTextSize(spToPx(10));

        // 原生seekbar默认有padding，其会影响进度条thumb的位置，还有进度文本的位置
        setPadding(0, 0, 0, 0);

        // Only the touch-start and touch-stop events are forwarded. Progress reporting comes from
        // onDraw, so a progress change reaches the listener only after the bar is redrawn.
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // onDraw中已经实现实时回调，不需要借助此回调
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if(listener != null) {
                    listener.onStartTrackingTouch2(seekBar);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if(listener != null) {
                    listener.onStopTrackingTouch2(seekBar);
                }
            }
        });
    }

    /**
     * The label always ends in "/100" whatever getMax returns, while the position uses
     * progress/max. Worked at width 600, max 100, progress 50, thumbWidth 67, label width 30:
     * percent 0.5, textX = 300 + 18 − 33.5 = 284.5, because (67−30)/2 is integer division giving
     * 18.
     */
    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // text
        String text = getProgress() + "/100";
        paint.getTextBounds(text, 0, text.length(), textBounds);
        float percent = (float) getProgress() / (float) getMax();
        // Equivalent to percent*(width−thumbWidth) plus centering within the thumb, so the label
        // moves along a track shortened by one thumb width.
        float textX = percent * getWidth() + (thumbWidth - textBounds.width()) / 2 - thumbWidth * percent;
        float textY = getHeight() / 2f + textBounds.height() / 2f;

        canvas.drawText(text, textX, textY, paint);

        // 辅助popWindow位置
        if(listener != null ){
            // With width 600, percent 0.5 and popupWidth 87: 300 − 10 − 33.5 = 256.5, which is the
            // thumb's left edge minus half the width difference, so the popup sits centred over
            // the thumb.
            float popX = percent * getWidth() - (popupWidth - thumbWidth) / 2 - thumbWidth * percent;
            listener.onProgressChanged2(this, getProgress(), popX);
        }
    }

    /**
     * Register a callback to be invoked when the progress level changes
     * @param l listener invoked when the progress level changes
     */
    public void setOnSeekBarChangeListener(OnIndicatorSeekBarChangeListener l) {
        // Overload of the base method. It stores only the custom listener and keeps the internal
        // OnSeekBarChangeListener from init.
        listener = l;
    }

    /**
     * Callbacks with a "2" suffix so they stay separate from SeekBar.OnSeekBarChangeListener.
     * onProgressChanged2 fires from onDraw, not from the SeekBar progress callback.
     */
    public interface OnIndicatorSeekBarChangeListener {
        /**
         * Called when the progress bar starts to be dragged.
         *
         * @param seekBar The SeekBar whose progress has changed
         */
        void onStartTrackingTouch2(SeekBar seekBar);

        /**
         * Called when progress changes.
         *
         * @param seekBar The SeekBar whose progress has changed
         * @param progress The current progress level
         * @param popX The current Popx seekbar
         */
        void onProgressChanged2(SeekBar seekBar, int progress, float popX);

        /**
         * Notification that the progress level has stopped changing.
         *
         * @param seekBar The SeekBar whose progress has changed
         */
        void onStopTrackingTouch2(SeekBar seekBar);
    }

    /**
     * The result is truncated to int, so fractional pixels are dropped (e.g. 67dp at density 1.5
     * is 100.5, which becomes 100).
     */
    public int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private int spToPx(float sp) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }
}
