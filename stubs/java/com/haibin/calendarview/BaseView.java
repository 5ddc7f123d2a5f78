/*
 * Stand-in for CalendarView (com.haibin:calendarview), which no registry serves. It shows a month
 * (or, folded, a week) drawn through the app's MonthView/WeekView, takes schemes for its days and
 * reports the chosen day.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseView extends View implements View.OnClickListener {
    CalendarView mDelegate;
    List<Calendar> mItems = new ArrayList<>();
    protected Paint mSelectedPaint = new Paint();
    protected int mItemHeight;
    protected int mItemWidth;
    protected float mTextBaseLine;
    float mX;
    float mY;

    public BaseView(Context context) {
        super(context);
        mSelectedPaint.setAntiAlias(true);
        mSelectedPaint.setStyle(Paint.Style.FILL);
        mSelectedPaint.setStrokeWidth(2);
        setOnClickListener(this);
    }

    void setup(CalendarView delegate) {
        mDelegate = delegate;
        mItemHeight = delegate.getItemHeight();
        initPaint();
    }

    /** Paints are set here; called once the view joins its calendar. */
    protected void initPaint() {
    }

    /** Called once before each drawing pass. */
    protected void onPreviewHook() {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN || event.getActionMasked() == MotionEvent.ACTION_UP) {
            mX = event.getX();
            mY = event.getY();
        }
        return super.onTouchEvent(event);
    }

    /** The day whose cell holds the last touch, or null. */
    Calendar touchedDay(int columns) {
        if (mItemWidth <= 0 || mItemHeight <= 0) {
            return null;
        }
        int index = (int) (mY / mItemHeight) * columns + (int) (mX / mItemWidth);
        return index >= 0 && index < mItems.size() ? mItems.get(index) : null;
    }

    @Override
    public void onClick(View v) {
        Calendar day = touchedDay(7);
        // Taps on days outside the shown month are ignored, whereas the library's month view moves
        // to that day's month.
        if (day != null && day.isCurrentMonth() && mDelegate != null) {
            mDelegate.onDayClicked(day, mX, mY);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int lines = (mItems.size() + 6) / 7;
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(lines * mItemHeight, MeasureSpec.EXACTLY));
    }
}
