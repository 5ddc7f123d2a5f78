/*
 * Draws a thin track with secondary and played portions and a 67dp-wide thumb carrying an
 * "elapsed/total" time label, and lets the user tap or drag to seek. Progress, secondary progress
 * and max share one unit, which formatTime treats as milliseconds. Touches update progress
 * directly and notify the listener when the finger lifts, and setProgress calls are ignored during
 * a drag. The played width and the thumb position both scale across the width minus the thumb,
 * which keeps the thumb inside the view.
 */
package com.syritra.yiban.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.Nullable;

import com.syritra.yiban.R;

public class PlayerSeekBar extends View {
    private Drawable thumbDrawable;

    private Paint textPaint;
    private ColorDrawable backgroundDrawable;
    private ColorDrawable progressDrawable;

    private ColorDrawable secondaryDrawable;

    private OnSeekBarListener seekBarListener;
    /**
     * Progress values are clamped to 0..max; while max is 0 nothing is filled and the thumb sits
     * at the left edge.
     */
    private int max = 0;
    private int secondProgress = 0;
    private int progress = 0;
    /**
     * Whole seconds of progress, which updateProgress uses to skip changes within the same second.
     */
    private int progressSeconds = 0; //单位 秒

    private float touchDownX = 0;
    private int touchSlop;

    /**
     * Set from a press or a tap until the matching stopDrag; setProgress checks it.
     */
    private boolean dragging = false;
    private Rect textBounds = new Rect();


    public interface OnSeekBarListener {
        public void onProgressChanged(int progress);
    }

    public PlayerSeekBar(Context context) {
        super(context);
        init(context);
    }

    public PlayerSeekBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PlayerSeekBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        try {
            // Colours for the full track, the secondary portion and the played portion, in that
            // order.
            backgroundDrawable = new ColorDrawable(Color.parseColor("#33888888"));
            secondaryDrawable = new ColorDrawable(Color.parseColor("#80888888"));
            progressDrawable = new ColorDrawable(Color.parseColor("#ffe45d5d"));
        } catch (Exception e) {
        }


        thumbDrawable = getResources().getDrawable(R.drawable.app_player_seekbar_text_bg);

        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.parseColor("#151515"));
        textPaint.setTextSize(spToPx(10));
    }


    public void setOnSeekBarListener(OnSeekBarListener seekBarListener) {
        this.seekBarListener = seekBarListener;
    }

    public void setMax(int max) {
        this.max = max;
    }

    /**
     * 由于本进度条主要是展示场景数据，需要点击可以拖动，并且拖动操作不频繁，因此设计，seekbar 拖动过程中，不允许通过外面定时器来改变其进度条的位置
     */
    public void setProgress(int progress) {
        // External updates are dropped during a drag so the thumb stays under the finger; other
        // values are clamped to 0..max before storing.
        if (dragging) return;

        int newProgress = Math.max(0, progress);
        updateProgress(Math.min(max, newProgress), false);
    }

    public void setSecondProgress(int secondProgress) {
        int newSecondProgress = Math.max(0, secondProgress);
        updateSecondProgress(Math.min(max, newSecondProgress), false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true for every action on an enabled bar keeps the rest of the gesture coming
        // to this view.
        if (!isEnabled()) return false;

        switch (event.getAction()) {
            // A press starts a drag at once and seeks to the touch point.
            case MotionEvent.ACTION_DOWN:
                handleTouchDown(event);
                break;

            // A release seeks to the final point and notifies the listener; a tap without a drag
            // enters dragging briefly so that seekToTouch also notifies.
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    seekToTouch(event);
                    stopDrag();
                    setPressed(false);
                } else {
                    //更换成单击也可以拖动
                    startDrag();
                    seekToTouch(event);
                    stopDrag();
                }
                invalidate();
                break;

            // A cancel ends the drag without seeking, so no notification is sent.
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    stopDrag();
                    setPressed(false);
                }
                invalidate();
                break;


            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    seekToTouch(event);
                } else {
                    // With no drag active, a move farther than touchSlop in x from touchDownX
                    // starts one.
                    if (Math.abs(event.getX() - touchDownX) > touchSlop) {
                        handleTouchDown(event);
                    }
                }
                break;

            default:
                break;
        }
        return true;
    }

    /**
     * Also stops the parent from taking over the rest of the gesture.
     */
    private void handleTouchDown(MotionEvent event) {
        setPressed(true);
        startDrag();
        seekToTouch(event);
        disallowParentIntercept();
    }


    /**
     * Maps x onto the width minus the 67dp thumb, shifted by half a thumb so the finger sits at
     * the thumb's centre. At density 1 on a 300px view the width is 233, and x 150 gives an offset
     * of 117; with max 60000 that is round(117 * 60000 / 233) = 30129. Points left of 33px give 0,
     * and points past the track give max.
     */
    private void seekToTouch(MotionEvent event) {
        int x = Math.round(event.getX());
        int y = Math.round(event.getY());

        int width = getWidth() - dpToPx(67);
        int offset = x - dpToPx(67) / 2;
        if (offset < 0) {
            offset = 0;
        }
        int progress = 0;
        if (offset <= width) {
            progress = Math.round((float) offset * max / width);
        } else {
            progress = Math.round((float) width * max / width);
        }

        updateProgress(progress, true);

        // Only a release or cancel during a drag notifies, passing the stored progress, which
        // keeps its earlier value if updateProgress skipped the change.
        if (dragging && (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP)) {
            if (seekBarListener != null) {
                seekBarListener.onProgressChanged(this.progress);
            }
        }

    }

    /**
     * progress以秒为单位同步
     *
     * @param newProgress the new value of progress
     */
    private synchronized void updateProgress(int newProgress, boolean mayRepeat) {
        // Skips values that match the current one or fall in the same whole second: with progress
        // at 5200, 5800 is dropped because both are second 5.
        if (progress == newProgress || progressSeconds == (newProgress / 1000)) return;

        progressSeconds = newProgress / 1000;
        progress = newProgress;
        invalidate();
    }

    private synchronized void updateSecondProgress(int newProgress, boolean mayRepeat) {
        if (secondProgress == newProgress) return;
        secondProgress = newProgress;
        invalidate();
    }

    private void disallowParentIntercept() {
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    void startDrag() {
        dragging = true;
    }

    void stopDrag() {
        dragging = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int widthTrue = width - dpToPx(67);
        // The track is 2dp tall and centred vertically.
        int top = (getHeight() - dpToPx(2)) / 2;
        int bottom = top + dpToPx(2);

        canvas.save();
        backgroundDrawable.setBounds(0, top, width, bottom);
        canvas.clipRect(0, top, width, bottom);
        backgroundDrawable.draw(canvas);
        canvas.restore();

        canvas.save();
        int secondProgressWidth = 0;
        if (max > 0) {
            // Casting to long before multiplying keeps progress times width from overflowing int
            // for large millisecond values. The secondary portion scales across the full width.
            secondProgressWidth = (int) ((long) secondProgress * width / max);
        }
        secondaryDrawable.setBounds(0, top, secondProgressWidth, bottom);
        canvas.clipRect(0, top, secondProgressWidth, bottom);
        secondaryDrawable.draw(canvas);
        canvas.restore();

        canvas.save();
        int progressWidth = 0;
        if (max > 0) {
            // The played portion scales across the width minus the thumb, plus half a thumb, so
            // its end lands at the thumb's centre.
            progressWidth = (int) ((long) progress * widthTrue / max) + dpToPx(67) / 2;
        }
        progressDrawable.setBounds(0, top, progressWidth, bottom);
        canvas.clipRect(0, top, progressWidth, bottom);
        progressDrawable.draw(canvas);
        canvas.restore();

        drawLabel(canvas);
    }

    private void drawLabel(Canvas canvas) {
        // Reads, for example, "00:30/01:00".
        String labelText = formatTime(progress) + "/" + formatTime(max);

        textPaint.getTextBounds(labelText, 0, labelText.length(), textBounds);

        int thumbWidth = dpToPx(67);
        int thumbHeight = dpToPx(18);
        int width = getWidth() - thumbWidth;
        int progressWidth = 0;
        // The thumb's left edge scales across the width minus the thumb and is clamped so the
        // whole thumb stays in view.
        if (max > 0) {
            progressWidth = (int) ((long) progress * width / max);
        }
        progressWidth = Math.max(0, progressWidth);
        progressWidth = Math.min(width, progressWidth);
        int top = (getHeight() - thumbHeight) / 2;
        int bottom = top + thumbHeight;
        thumbDrawable.setBounds(progressWidth, top, progressWidth + thumbWidth, bottom);
        canvas.save();
        thumbDrawable.draw(canvas);
        canvas.restore();

        // Centres the text horizontally in the thumb; the baseline at half of height plus text
        // height roughly centres the glyphs vertically.
        canvas.drawText(labelText, progressWidth + (thumbWidth - textBounds.width()) / 2, (getHeight() + textBounds.height() ) / 2, textPaint);
    }

    /**
     * 125400 gives "02:05". Seconds are rounded and carried into the minutes, so 59600 gives
     * "01:00". Minutes are not capped, so 6000000 gives "100:00".
     */
    public static String formatTime(long millis) {
        long seconds = Math.round((float) (millis % (1000 * 60)) / (float) 1000);
        long minutes = millis / 1000 / 60 + seconds / 60;
        seconds %= 60;

        // Each part gets a leading zero below 10.
        String runningTime = ("");
        if (minutes < 10)
            runningTime += "0";
        runningTime += minutes + ":";
        if (seconds < 10)
            runningTime += "0";
        runningTime += seconds;
        return runningTime;
    }

    /**
     * The result is truncated: 67dp at density 2.75 is 184.25 and becomes 184.
     */
    public int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP
                , dp, getResources().getDisplayMetrics());
    }

    private int spToPx(float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                sp, getResources().getDisplayMetrics());
    }


}
