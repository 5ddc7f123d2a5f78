/*
 * Draws a thin page-loading bar whose length follows a percentage. setProgress stores the value
 * and requests a redraw.
 */
package com.syritra.yiban.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.syritra.yiban.R;

/**
 * 网页加载进度条.
 */

public class WebViewProgressBar extends View {
    private Paint paint;
    private int progress = 1;
    private static final int[] progressColors = {0xFF7AD237, 0xFF8AC14A, 0x35B056};

    public WebViewProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(context);
    }

    public WebViewProgressBar(Context context) {
        this(context, null);
    }

    public WebViewProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initPaint(Context context) {
        paint = new Paint(Paint.DITHER_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is 4 pixels, matching the 4-pixel rect height in onDraw; the rect is
        // outlined, not filled.
        paint.setStrokeWidth(4);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(context.getResources().getColor(R.color.app_mine_user_protocol_color));
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Integer math truncates: width 1080 at progress 37 gives 39960 / 100 = 399 pixels, and
        // values above 100 reach past the view width.
        canvas.drawRect(0, 0, getWidth() * progress / 100, 4, paint);
    }
}
