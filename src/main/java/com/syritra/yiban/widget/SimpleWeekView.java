/*
 * Draws each day cell of a week row for the calendar library's WeekView. onPreviewHook sizes the
 * circle radius and text baseline, onDrawScheme paints a green circle behind days that carry a
 * scheme, and onDrawText then writes the day number or 今 over it. The colours depend on which case
 * a day falls in, tested in this order: marked, today, past, then any other day. initPaint
 * configures the paints once, and every cell shares them.
 */
package com.syritra.yiban.widget;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekView;
import com.syritra.yiban.entity.diary.CalendarHistoryBean;

import java.util.Date;
import java.util.List;

/**
 * 自定义简单的周视图
 */
public class SimpleWeekView extends WeekView {

    private int radius;

    private Paint pastTextPaint = new Paint();
    private Paint pastCirclePaint = new Paint();

    private Paint selectedTextPaint = new Paint();
    private Paint selectedCirclePaint = new Paint();

    private Paint todayTextPaint = new Paint();
    private Paint todayCirclePaint = new Paint();

    private Paint otherTextPaint = new Paint();

    private Paint schemeCirclePaint = new Paint();

    public SimpleWeekView(Context context) {
        super(context);
        // Blur mask filters are not applied under hardware acceleration, so the view switches to a
        // software layer before the inherited selected paint gets its solid blur.
        setLayerType(View.LAYER_TYPE_SOFTWARE, mSelectedPaint);
        mSelectedPaint.setMaskFilter(new BlurMaskFilter(25, BlurMaskFilter.Blur.SOLID));
    }

    // 初始化画笔
    @Override
    protected void initPaint() {
        // The base class sets up its own paints first. Every text paint here is anti-aliased,
        // centred, bold and 12dp, so the paints differ only in colour.
        super.initPaint();

        pastTextPaint.setAntiAlias(true);
        pastTextPaint.setTextAlign(Paint.Align.CENTER);
        pastTextPaint.setColor(Color.GRAY);
        pastTextPaint.setFakeBoldText(true);
        pastTextPaint.setTextSize(dp2px(getContext(), 12));

        pastCirclePaint.setAntiAlias(true);
        pastCirclePaint.setStyle(Paint.Style.FILL);
        pastCirclePaint.setColor(0xfff6f6f6);


        selectedTextPaint.setAntiAlias(true);
        selectedTextPaint.setTextAlign(Paint.Align.CENTER);
        selectedTextPaint.setColor(Color.WHITE);
        selectedTextPaint.setFakeBoldText(true);
        selectedTextPaint.setTextSize(dp2px(getContext(), 12));

        selectedCirclePaint.setAntiAlias(true);
        selectedCirclePaint.setStyle(Paint.Style.FILL);
        selectedCirclePaint.setColor(0xFF85C343);


        todayTextPaint.setAntiAlias(true);
        todayTextPaint.setTextAlign(Paint.Align.CENTER);
        todayTextPaint.setColor(Color.WHITE);
        todayTextPaint.setFakeBoldText(true);
        todayTextPaint.setTextSize(dp2px(getContext(), 12));

        todayCirclePaint.setAntiAlias(true);
        todayCirclePaint.setStyle(Paint.Style.FILL);
        todayCirclePaint.setColor(0xFFF27272);

        otherTextPaint.setAntiAlias(true);
        otherTextPaint.setTextAlign(Paint.Align.CENTER);
        otherTextPaint.setColor(0xFF151515);
        otherTextPaint.setFakeBoldText(true);
        otherTextPaint.setTextSize(dp2px(getContext(), 12));

        schemeCirclePaint.setAntiAlias(true);
        schemeCirclePaint.setStyle(Paint.Style.FILL);
        schemeCirclePaint.setColor(0xFF5A961A);
    }

    // 计算圆半径和文字基线
    @Override
    protected void onPreviewHook() {
        // Worked baseline: with mItemHeight 120, descent 8, top -35 and bottom 9, the baseline is
        // 60 - 8 + 22 = 74, which centres the text box vertically in the cell.
        radius = dp2px(getContext(), 15);
        Paint.FontMetrics fontMetrics = selectedTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2 - fontMetrics.descent + (fontMetrics.bottom - fontMetrics.top) / 2;
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        // Draws nothing for the selection and returns true to the base WeekView, so a selected day
        // gets no highlight from this method.
        return true;
    }

    // 绘制标记背景圆
    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x) {

        int centerX = x + mItemWidth / 2;

        int center = mItemHeight / 2;
        List<Calendar.Scheme> schemes = calendar.getSchemes();
        if (schemes != null && schemes.size() > 0) {
            // Only the first scheme decides the colour, and its attached object must be a
            // CalendarHistoryBean. Colour type 2 uses the darker green paint; any other type uses
            // the lighter green one.
            CalendarHistoryBean calendarHistoryBean = (CalendarHistoryBean) schemes.get(0).getObj();
            if (calendarHistoryBean.getColorType() == 2) {
                canvas.drawCircle(centerX, center, radius, schemeCirclePaint);
                return;
            }
            canvas.drawCircle(centerX, center, radius, selectedCirclePaint);
        }
    }

    // 绘制日期文字
    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {

        final float baselinePosition = this.mTextBaseLine;

        int cx = x + mItemWidth / 2;
        int cy = mItemHeight / 2;

        // A marked day already has its circle from onDrawScheme, so only white text is drawn on
        // top of it.
        if (hasScheme) {
            if (calendar.isCurrentDay()) {
                canvas.drawText("今", cx, baselinePosition, selectedTextPaint); // 有标记，是今天，展示“今”而不是日期
            } else {
                canvas.drawText(String.valueOf(calendar.getDay()), cx, baselinePosition, selectedTextPaint); // 有标记，不是今天，展示日期
            }

        } else if (calendar.isCurrentDay()) {  // 是今天
            canvas.drawCircle(cx, cy, radius, todayCirclePaint);
            canvas.drawText("今", cx, baselinePosition, todayTextPaint); // 展示“今”

        } else if (isPastDay(calendar)) {  // 过去一天背景色需要不同
            canvas.drawCircle(cx, cy, radius, pastCirclePaint);
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselinePosition, pastTextPaint); // 展示普通日期

        } else {  // 既没有标记，也不是今天，也不是过去的，直接展示日期
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselinePosition, otherTextPaint); // 展示普通日期
        }
    }

    private boolean isPastDay(Calendar calendar) {
        // Compares the day's timestamp with the current clock time, so a day whose timestamp lies
        // before now counts as past.
        return calendar.getTimeInMillis() < new Date().getTime();
    }

    /**
     * Rounds to the nearest pixel: 15dp at density 3.0 gives 45 + 0.5 = 45.5, which truncates to
     * 45.
     */
    static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
