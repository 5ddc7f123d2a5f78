/*
 * Stand-in for CalendarView (com.haibin:calendarview), which no registry serves. It shows a month
 * (or, folded, a week) drawn through the app's MonthView/WeekView, takes schemes for its days and
 * reports the chosen day.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CalendarLayout extends LinearLayout {
    private static final int CALENDAR_SHOW_MODE_BOTH_MONTH_WEEK_VIEW = 0;
    private static final int CALENDAR_SHOW_MODE_ONLY_WEEK_VIEW = 1;
    private static final int CALENDAR_SHOW_MODE_ONLY_MONTH_VIEW = 2;

    private int mCalendarShowMode = CALENDAR_SHOW_MODE_BOTH_MONTH_WEEK_VIEW;
    CalendarView mCalendarView;

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof CalendarView) {
                mCalendarView = (CalendarView) getChildAt(i);
                break;
            }
        }
    }

    /** Unfolds the calendar to its whole month; not allowed while only the week is to be shown. */
    public boolean expand() {
        if (mCalendarView == null || mCalendarShowMode == CALENDAR_SHOW_MODE_ONLY_WEEK_VIEW) {
            return false;
        }
        // The switch happens at once, with no animation, unlike the library's expand and shrink,
        // which animate the content.
        mCalendarView.showWeek(false);
        return true;
    }

    /** Folds the calendar to the week of the chosen (or current) day. */
    public boolean shrink() {
        if (mCalendarView == null) {
            return false;
        }
        mCalendarView.showWeek(true);
        return true;
    }

    public void setModeBothMonthWeekView() {
        mCalendarShowMode = CALENDAR_SHOW_MODE_BOTH_MONTH_WEEK_VIEW;
        requestLayout();
    }

    public void setModeOnlyMonthView() {
        mCalendarShowMode = CALENDAR_SHOW_MODE_ONLY_MONTH_VIEW;
        requestLayout();
    }
}
