/*
 * Stand-in for CalendarView (com.haibin:calendarview), which no registry serves. It shows a month
 * (or, folded, a week) drawn through the app's MonthView/WeekView, takes schemes for its days and
 * reports the chosen day.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CalendarView extends FrameLayout {
    private static final String WEEK_NAMES = "日一二三四五六";

    private final Map<String, Calendar> mSchemeDates = new HashMap<>();
    private final LinearLayout mWeekBar;
    private MonthView mMonthView;
    private WeekView mWeekView;
    private int mItemHeight;
    private int mWeekStart = java.util.Calendar.SUNDAY;
    private int mShowYear;
    private int mShowMonth;
    private Calendar mSelected;
    private boolean mShowWeek;
    private OnCalendarSelectListener mCalendarSelectListener;
    private OnMonthChangeListener mMonthChangeListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    /** The layout names the app's day views in month_view and week_view; calendar_height sizes a row. */
    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mItemHeight = (int) (56 * getResources().getDisplayMetrics().density);
        String monthClass = null;
        String weekClass = null;
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i);
            if ("month_view".equals(name)) {
                monthClass = attrs.getAttributeValue(i);
            } else if ("week_view".equals(name)) {
                weekClass = attrs.getAttributeValue(i);
            } else if ("calendar_height".equals(name)) {
                // Only literal dp, dip or px values are read, so a resource reference or other
                // unit keeps the 56dp default, whereas the library resolves the attribute through
                // its styled attributes.
                mItemHeight = dimension(attrs.getAttributeValue(i), mItemHeight);
            }
        }
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mWeekBar = new LinearLayout(context);
        column.addView(mWeekBar, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, mItemHeight * 2 / 3));
        mMonthView = (MonthView) create(monthClass);
        mWeekView = (WeekView) create(weekClass);
        if (mMonthView != null) {
            mMonthView.setup(this);
            column.addView(mMonthView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        if (mWeekView != null) {
            mWeekView.setup(this);
            mWeekView.setVisibility(GONE);
            column.addView(mWeekView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        java.util.Calendar today = java.util.Calendar.getInstance();
        mShowYear = today.get(java.util.Calendar.YEAR);
        mShowMonth = today.get(java.util.Calendar.MONTH) + 1;
        refresh();
    }

    private View create(String className) {
        if (className == null || className.isEmpty()) {
            return null;
        }
        try {
            return (View) Class.forName(className).getConstructor(Context.class).newInstance(getContext());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + className, e);
        }
    }

    private int dimension(String value, int fallback) {
        Matcher m = Pattern.compile("([0-9.]+)(dip|dp|px)").matcher(value == null ? "" : value);
        if (!m.matches()) {
            return fallback;
        }
        float number = Float.parseFloat(m.group(1));
        return (int) ("px".equals(m.group(2)) ? number : number * getResources().getDisplayMetrics().density);
    }

    int getItemHeight() {
        return mItemHeight;
    }

    Calendar getSelected() {
        return mSelected;
    }

    /** Shows the week row instead of the month, as the surrounding CalendarLayout folds it. */
    void showWeek(boolean showWeek) {
        mShowWeek = showWeek;
        refresh();
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        mCalendarSelectListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        mMonthChangeListener = listener;
    }

    /** Marks the days of the map, keyed by each day's toString(). */
    public void setSchemeDate(Map<String, Calendar> mSchemeDates) {
        this.mSchemeDates.clear();
        if (mSchemeDates != null) {
            this.mSchemeDates.putAll(mSchemeDates);
        }
        refresh();
    }

    public void clearSchemeDate() {
        mSchemeDates.clear();
        refresh();
    }

    public void setWeekStarWithSun() {
        mWeekStart = java.util.Calendar.SUNDAY;
        refresh();
    }

    /** A day is chosen only by a tap; changing the month chooses none. */
    public void setSelectSingleMode() {
    }

    public void clearSingleSelect() {
        mSelected = null;
        refresh();
    }

    /**
     * smoothScroll is ignored and the month changes at once, while the library animates its pager
     * when it is true.
     */
    public void scrollToNext(boolean smoothScroll) {
        showMonth(mShowYear, mShowMonth + 1);
    }

    public void scrollToPre(boolean smoothScroll) {
        showMonth(mShowYear, mShowMonth - 1);
    }

    public void scrollToCurrent() {
        java.util.Calendar today = java.util.Calendar.getInstance();
        showMonth(today.get(java.util.Calendar.YEAR), today.get(java.util.Calendar.MONTH) + 1);
    }

    public void scrollToSelectCalendar() {
        if (mSelected != null) {
            showMonth(mSelected.getYear(), mSelected.getMonth());
        }
    }

    /** Redraws the days against today's date, which may have changed. */
    public void updateCurrentDate() {
        refresh();
    }

    /**
     * No minimum or maximum date is kept, so onCalendarOutOfRange is never called, unlike the
     * library, which limits scrolling and selection to its set range.
     */
    private void showMonth(int year, int month) {
        int index = year * 12 + month - 1;
        int newYear = index / 12;
        int newMonth = index % 12 + 1;
        boolean changed = newYear != mShowYear || newMonth != mShowMonth;
        mShowYear = newYear;
        mShowMonth = newMonth;
        refresh();
        if (changed && mMonthChangeListener != null) {
            mMonthChangeListener.onMonthChange(mShowYear, mShowMonth);
        }
    }

    void onDayClicked(Calendar day, float x, float y) {
        mSelected = day;
        refresh();
        if (mCalendarSelectListener != null) {
            mCalendarSelectListener.onCalendarSelect(day, true, x, y);
        }
    }

    /** Rebuilds the week bar and the days of the shown month and week, with their schemes. */
    private void refresh() {
        mWeekBar.removeAllViews();
        for (int i = 0; i < 7; i++) {
            TextView name = new TextView(getContext());
            name.setGravity(Gravity.CENTER);
            name.setText(String.valueOf(WEEK_NAMES.charAt((mWeekStart - 1 + i) % 7)));
            mWeekBar.addView(name, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.clear();
        first.set(mShowYear, mShowMonth - 1, 1);
        int lead = (first.get(java.util.Calendar.DAY_OF_WEEK) - mWeekStart + 7) % 7;
        int length = first.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        // Only as many rows as the month spans are built, 4 to 6 (a 28-day February starting on
        // the week start gives (0 + 28 + 6) / 7 = 4), while the library's default month mode
        // always lays out six.
        int cells = (lead + length + 6) / 7 * 7;
        List<Calendar> month = new ArrayList<>();
        java.util.Calendar cursor = (java.util.Calendar) first.clone();
        cursor.add(java.util.Calendar.DAY_OF_MONTH, -lead);
        for (int i = 0; i < cells; i++) {
            month.add(day(cursor));
            cursor.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        int anchor = lead;
        for (int i = 0; i < month.size(); i++) {
            Calendar c = month.get(i);
            if (c.isCurrentMonth() && (c.equals(mSelected) || (mSelected == null && c.isCurrentDay()))) {
                anchor = i;
            }
        }
        int weekStart = anchor / 7 * 7;
        if (mMonthView != null) {
            mMonthView.mItems = month;
            mMonthView.setVisibility(mShowWeek && mWeekView != null ? GONE : VISIBLE);
            mMonthView.requestLayout();
            mMonthView.invalidate();
        }
        if (mWeekView != null) {
            mWeekView.mItems = new ArrayList<>(month.subList(weekStart, weekStart + 7));
            mWeekView.setVisibility(mShowWeek ? VISIBLE : GONE);
            mWeekView.requestLayout();
            mWeekView.invalidate();
        }
    }

    private Calendar day(java.util.Calendar date) {
        java.util.Calendar today = java.util.Calendar.getInstance();
        Calendar c = new Calendar();
        c.setYear(date.get(java.util.Calendar.YEAR));
        c.setMonth(date.get(java.util.Calendar.MONTH) + 1);
        c.setDay(date.get(java.util.Calendar.DAY_OF_MONTH));
        c.setWeek(date.get(java.util.Calendar.DAY_OF_WEEK) - 1);
        c.setCurrentMonth(c.getYear() == mShowYear && c.getMonth() == mShowMonth);
        c.setCurrentDay(c.getYear() == today.get(java.util.Calendar.YEAR)
                && c.getMonth() == today.get(java.util.Calendar.MONTH) + 1
                && c.getDay() == today.get(java.util.Calendar.DAY_OF_MONTH));
        Calendar marked = mSchemeDates.get(c.toString());
        if (marked != null) {
            c.setSchemes(marked.getSchemes());
        }
        return c;
    }

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick, float x, float y);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }
}
