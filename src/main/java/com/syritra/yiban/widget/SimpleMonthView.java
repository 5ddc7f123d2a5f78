/*
 * Paints each day cell of a month grid for a study calendar through hooks that the calendarview
 * MonthView base class calls: initPaint prepares the paints, onPreviewHook sets the circle radius
 * and text baseline, onDrawScheme paints the background shapes and onDrawText draws the day text
 * on top. A day's state comes from the CalendarHistoryBean stored as the object of its first
 * scheme. Days without schemes are styled only by whether they are today, past or future.
 * Consecutive full days join into a green band with rounded ends, partly studied days get a pie
 * wedge sized by study duration, and a note icon may be overlaid.
 */
package com.syritra.yiban.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;
import com.syritra.yiban.R;
import com.syritra.yiban.entity.diary.CalendarHistoryBean;

import java.util.Date;
import java.util.List;

public class SimpleMonthView extends MonthView {
    /**
     * Grey bold 12dp text for past days and for full days whose colour type is 1.
     */
    private Paint pastTextPaint = new Paint();

    /**
     * Light grey disc behind past days and behind the uncovered part of a pie.
     */
    private Paint pastFillPaint = new Paint();

    private Paint whiteTextPaint = new Paint();

    /**
     * Green fill for the connected band and the full-day circles.
     */
    private Paint streakPaint = new Paint();

    /**
     * Darker green circle drawn over a full day whose colour type is 2.
     */
    private Paint accentPaint = new Paint();

    private Paint selectedTextPaint = new Paint();

    /**
     * Red disc behind the selected day.
     */
    private Paint selectedFillPaint = new Paint();

    /**
     * White disc for a selected future day, shown with dark text.
     */
    private Paint futureFillPaint = new Paint();

    private Paint futureTextPaint = new Paint();

    /**
     * Note icon bitmap, decoded on first use by loadPathIcon and reused for every later cell.
     */
    private Bitmap pathIcon;

    /**
     * Circle radius in pixels (15dp), set in onPreviewHook before any cell is drawn.
     */
    private int radius;

    public SimpleMonthView(Context context) {
        super(context);
        // Hardware-accelerated drawing on older Android versions does not apply BlurMaskFilter, so
        // the view uses a software layer. mSelectedPaint is the base class's selection paint.
        setLayerType(View.LAYER_TYPE_SOFTWARE, mSelectedPaint);
        mSelectedPaint.setMaskFilter(new BlurMaskFilter(25, BlurMaskFilter.Blur.SOLID));
    }

    @Override
    protected void initPaint() {
        // The base class's paints are set up first; the paints configured below belong to this
        // class.
        super.initPaint();
        pastTextPaint.setAntiAlias(true);
        pastTextPaint.setTextAlign(Paint.Align.CENTER);
        pastTextPaint.setColor(Color.GRAY);
        pastTextPaint.setFakeBoldText(true);
        pastTextPaint.setTextSize(dipToPx(getContext(), 12));

        pastFillPaint.setAntiAlias(true);
        pastFillPaint.setStyle(Paint.Style.FILL);
        pastFillPaint.setColor(0xFFF6F6F6);

        whiteTextPaint.setAntiAlias(true);
        whiteTextPaint.setTextAlign(Paint.Align.CENTER);
        whiteTextPaint.setColor(Color.WHITE);
        whiteTextPaint.setFakeBoldText(true);
        whiteTextPaint.setTextSize(dipToPx(getContext(), 12));

        streakPaint.setAntiAlias(true);
        streakPaint.setStyle(Paint.Style.FILL);
        streakPaint.setColor(0xFF85C343);

        selectedTextPaint.setAntiAlias(true);
        selectedTextPaint.setTextAlign(Paint.Align.CENTER);
        selectedTextPaint.setColor(Color.WHITE);
        selectedTextPaint.setFakeBoldText(true);
        selectedTextPaint.setTextSize(dipToPx(getContext(), 12));

        selectedFillPaint.setAntiAlias(true);
        selectedFillPaint.setStyle(Paint.Style.FILL);
        selectedFillPaint.setColor(0xFFF27272);

        futureTextPaint.setAntiAlias(true);
        futureTextPaint.setTextAlign(Paint.Align.CENTER);
        futureTextPaint.setColor(0xFF151515);
        futureTextPaint.setFakeBoldText(true);
        futureTextPaint.setTextSize(dipToPx(getContext(), 12));

        futureFillPaint.setAntiAlias(true);
        futureFillPaint.setStyle(Paint.Style.FILL);
        futureFillPaint.setColor(Color.WHITE);

        accentPaint.setAntiAlias(true);
        accentPaint.setStyle(Paint.Style.FILL);
        accentPaint.setColor(0xFF5A961A);
    }

    @Override
    protected void onPreviewHook() {
        // dipToPx rounds to the nearest pixel: 15dp at a density of 3 gives 45.5, which truncates
        // to 45px.
        radius = dipToPx(getContext(), 15);

        Paint.FontMetrics metrics = whiteTextPaint.getFontMetrics();
        // Places the baseline so the glyph box is centred in the cell height. onDrawText adds the
        // cell's y to this value.
        mTextBaseLine = mItemHeight / 2 - metrics.descent + (metrics.bottom - metrics.top) / 2;
    }

    /**
     * Draws nothing for the selected state; the red disc and text for a selected day are painted
     * in onDrawText.
     */
    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        return true;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        final int cx = x + mItemWidth / 2;
        final int cy = y + mItemHeight / 2;

        // left and top locate the circle's bounding box inside the cell. As a result, x + left +
        // radius equals cx, and every band rectangle runs from y + top to cy + radius, exactly the
        // circle's height.
        final int left = mItemWidth / 2 - radius;
        final int top = mItemHeight / 2 - radius;

        final float baseline = this.mTextBaseLine;

        List<Calendar.Scheme> schemes = calendar.getSchemes();
        if (schemes != null && schemes.size() > 0) {
            // Only the first scheme is read, and its object is cast to CalendarHistoryBean. Its
            // flags choose the shape.
            CalendarHistoryBean eventCalendar = (CalendarHistoryBean) schemes.get(0).getObj();
            int studyDuration = eventCalendar.getStudyDuration();
            // Colour types 0 and 2 get streak or progress shapes; any other type, such as 1, gets
            // only the grey disc from the outer else.
            if (eventCalendar.getColorType() == 0 || eventCalendar.getColorType() == 2) {
                if (eventCalendar.isCurrentFull()) {
                    if (eventCalendar.isPreFull() && eventCalendar.isNextFull()) {
                        // With both neighbours full, a previous day of colour type 1 makes this
                        // cell the band's start. It gets the right half band, from cx to the
                        // cell's right edge, plus a circle.
                        if (eventCalendar.getPre().getColorType() == 1) { //与下一个相接
                            canvas.drawRect(x + left + radius, y + top, x + mItemWidth, radius + cy, streakPaint);
                            canvas.drawCircle(cx, cy, radius, streakPaint);
                        } else {
                            if (eventCalendar.getNext().getColorType() == 1) {
                                // Otherwise, a next day of colour type 1 makes this cell the
                                // band's end. It gets the left half band, from the left edge to
                                // cx, plus the end circle.
                                canvas.drawRect(x, y + top, x + mItemWidth - left - radius, radius + cy, streakPaint);
                                canvas.drawCircle(cx, cy, radius, streakPaint);
                            } else {
                                // Saturday cells close the band with a rounded end even inside a
                                // streak, and Sunday cells open it, so a band breaks at each row
                                // edge.
                                if (isSaturday(calendar)) {
                                    canvas.drawRect(x, y + top, x + mItemWidth - left - radius, radius + cy, streakPaint);
                                    canvas.drawCircle(cx, cy, radius, streakPaint);
                                } else {
                                    if (isSunday(calendar)) {
                                        canvas.drawRect(x + left + radius, y + top, x + mItemWidth, radius + cy, streakPaint);
                                        canvas.drawCircle(cx, cy, radius, streakPaint);
                                    } else {
                                        // A day in the middle of a row gets a full-width band and
                                        // no circle, merging with both neighbours.
                                        canvas.drawRect(x, y + top, x + mItemWidth, radius + cy, streakPaint);
                                    }

                                }

                            }

                        }
                    } else if (eventCalendar.isPreFull() && !eventCalendar.isNextFull()) {
                        // Only the previous day is full, so this cell ends the band and joins to
                        // the left. If that day is colour type 1, or this is a Sunday, a lone
                        // circle is drawn instead.
                        if (eventCalendar.getPre().getColorType() == 1) {
                            canvas.drawCircle(cx, cy, radius, streakPaint);
                        } else {
                            if (isSunday(calendar)) {
                                canvas.drawCircle(cx, cy, radius, streakPaint);
                            } else {
                                canvas.drawRect(x, y + top, x + mItemWidth - left - radius, radius + cy, streakPaint);
                                canvas.drawCircle(cx, cy, radius, streakPaint);
                            }
                        }
                    } else if (!eventCalendar.isPreFull() && eventCalendar.isNextFull()) {
                        // Mirror case: this cell starts the band toward the right, unless the next
                        // day is colour type 1 or this is a Saturday.
                        if (eventCalendar.getNext().getColorType() == 1) {
                            canvas.drawCircle(cx, cy, radius, streakPaint);
                        } else {
                            if (isSaturday(calendar)) {
                                canvas.drawCircle(cx, cy, radius, streakPaint);
                            } else {
                                canvas.drawRect(x + left + radius, y + top, x + mItemWidth, radius + cy, streakPaint);
                                canvas.drawCircle(cx, cy, radius, streakPaint);
                            }
                        }
                    } else if (!eventCalendar.isPreFull() && !eventCalendar.isNextFull()) {//只有一个
                        canvas.drawCircle(cx, cy, radius, streakPaint);
                    }
                    // Colour type 2 paints the darker accent circle over the green shape.
                    if (eventCalendar.getColorType() == 2) {
                        canvas.drawCircle(cx, cy, radius, accentPaint);
                    }

                } else {
                    //画分时
                    RectF oval = new RectF(x + left, y + top, x + mItemWidth - left, radius + cy);
                    // The pie starts at 12 o'clock and runs clockwise in three steps: 15 or more
                    // fills 270 degrees, 10 to 14 fills 180, and 5 to 9 fills 90. The grey disc
                    // beneath shows the rest; a duration of 12, for example, fills the right half.
                    if (studyDuration >= 15) {
                        canvas.drawCircle(cx, cy, radius, pastFillPaint);
                        canvas.drawArc(oval, -90, 270, true, streakPaint);
                    } else if (studyDuration >= 10) {
                        canvas.drawCircle(cx, cy, radius, pastFillPaint);
                        canvas.drawArc(oval, -90, 180, true, streakPaint);
                    } else if (studyDuration >= 5) {
                        canvas.drawCircle(cx, cy, radius, pastFillPaint);
                        canvas.drawArc(oval, -90, 90, true, streakPaint);
                    } else {
                        // Below 5, a future day gets a white disc and a past day gets the grey
                        // disc.
                        if (isFutureDay(calendar)) {
                            setSelected(false);
                            canvas.drawCircle(cx, cy, radius, futureFillPaint);
                        } else {
                            canvas.drawCircle(cx, cy, radius, pastFillPaint);
                        }
                    }
                }
            } else {
                canvas.drawCircle(cx, cy, radius, pastFillPaint);
            }

        } else {
            // Without a scheme, only past days get a background.
            if (isPastDay(calendar)) {
                canvas.drawCircle(cx, cy, radius, pastFillPaint);
            }
        }
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        int cx = x + mItemWidth / 2;
        int cy = y + mItemHeight / 2;
        int top = y + mItemWidth / 2 - radius;
        int bottom = y + mItemHeight / 2 + radius;
        // The baseline from onPreviewHook is relative to the cell, so y is added here.
        float baseline = this.mTextBaseLine + y;

        if (hasScheme) {
            List<Calendar.Scheme> schemes = calendar.getSchemes();
            if (schemes != null && schemes.size() > 0) {
                CalendarHistoryBean eventCalendar = (CalendarHistoryBean) schemes.get(0).getObj();
                if (1 == eventCalendar.getNoteIsValid()) {
                    if (eventCalendar.getColorType() == 0) {
                        // A valid note on a colour type 0 day places the icon at the circle's
                        // top-left corner, under the text drawn next.
                        loadPathIcon();
                        canvas.drawBitmap(pathIcon, cx - radius, cy - radius, new Paint());
                    }
                }
                if (eventCalendar.isCurrentFull()) {
                    // For a selected full day, the red disc covers the icon drawn above, so the
                    // icon is drawn again after the text.
                    if (isSelected) {
                        canvas.drawCircle(cx, cy, radius, selectedFillPaint);
                        canvas.drawText(dayText(calendar), cx, baseline, selectedTextPaint);
                        if (1 == eventCalendar.getNoteIsValid()) {
                            if (eventCalendar.getColorType() == 0) {
                                loadPathIcon();
                                canvas.drawBitmap(pathIcon, cx - radius, cy - radius, new Paint());
                            }
                        }
                    } else {
                        // Unselected full days sit on green, except colour type 1, which has only
                        // the grey disc and so gets grey text instead of white.
                        if (eventCalendar.getColorType() == 1) {
                            canvas.drawText(dayText(calendar), cx, baseline, pastTextPaint);
                        } else {
                            canvas.drawText(dayText(calendar), cx, baseline, selectedTextPaint);
                        }
                    }
                } else {
                    if (isSelected) {
                        // A selected future day gets a white disc with dark text instead of the
                        // red disc.
                        if (isFutureDay(calendar)) {
                            canvas.drawCircle(cx, cy, radius, futureFillPaint);
                            canvas.drawText(dayText(calendar), cx, baseline, futureTextPaint);
                        } else {
                            canvas.drawCircle(cx, cy, radius, selectedFillPaint);
                            canvas.drawText(dayText(calendar), cx, baseline, selectedTextPaint);
                        }
                        if (1 == eventCalendar.getNoteIsValid()) {
                            if (eventCalendar.getColorType() == 0) {
                                loadPathIcon();
                                canvas.drawBitmap(pathIcon, cx - radius, cy - radius, new Paint());
                            }
                        }
                    } else {
                        if (isFutureDay(calendar)) {
                            canvas.drawText(dayText(calendar), cx, baseline, futureTextPaint);
                        } else {
                            canvas.drawText(dayText(calendar), cx, baseline, pastTextPaint);
                        }
                    }
                }

            }
        } else {

            // Today without a scheme shows the today mark instead of its number, on a red disc
            // when selected and on grey otherwise.
            if (calendar.isCurrentDay()) {
                if (isSelected) {
                    canvas.drawCircle(cx, cy, radius, selectedFillPaint);
                    canvas.drawText("今", cx, baseline, selectedTextPaint);
                } else {
                    canvas.drawCircle(cx, cy, radius, pastFillPaint);
                    canvas.drawText("今", cx, baseline, pastTextPaint);
                }

            } else {
                if (isPastDay(calendar)) {
                    if (isSelected) {
                        canvas.drawCircle(cx, cy, radius, selectedFillPaint);
                        canvas.drawText(String.valueOf(dayText(calendar)), cx, baseline, selectedTextPaint);
                    } else {
                        canvas.drawCircle(cx, cy, radius, pastFillPaint);
                        canvas.drawText(String.valueOf(calendar.getDay()), cx, baseline, pastTextPaint);
                    }
                } else {
                    // Future days without a scheme get dark text and no disc.
                    canvas.drawText(String.valueOf(calendar.getDay()), cx, baseline, futureTextPaint);
                }
            }

        }
    }

    /**
     * Returns the start mark for charType 1 and the end mark for charType 2, and these take
     * precedence over the today mark. Otherwise today gets the today mark and every other day its
     * day of month.
     */
    private String dayText(Calendar calendar) {
        List<Calendar.Scheme> schemes = calendar.getSchemes();
        if (schemes != null && schemes.size() > 0) {
            CalendarHistoryBean eventCalendar = (CalendarHistoryBean) schemes.get(0).getObj();
            if (calendar.isCurrentDay()) {
                if (eventCalendar.getCharType() == 1) {
                    return "始";
                } else if (eventCalendar.getCharType() == 2) {
                    return "终";
                }
                return "今";
            }
            if (eventCalendar.getCharType() == 1) {
                return "始";
            } else if (eventCalendar.getCharType() == 2) {
                return "终";
            }
            return String.valueOf(calendar.getDay());
        }
        return String.valueOf(calendar.getDay());
    }

    /**
     * Decodes the resource once; later calls reuse the cached bitmap.
     */
    private void loadPathIcon() {
        if (pathIcon == null) {
            pathIcon = BitmapFactory.decodeResource(getResources(), R.drawable.app_calender_path_icon);
        }
    }

    /**
     * Adding 0.5 before truncating rounds positive values to the nearest pixel.
     */
    static int dipToPx(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Week index 6 is what the streak logic treats as a row's last column, and 0 as its first.
     */
    private boolean isSaturday(Calendar calendar) {
        return calendar.getWeek() == 6;
    }

    private boolean isSunday(Calendar calendar) {
        return calendar.getWeek() == 0;
    }

    /**
     * Compares the cell's timestamp with the current time on each call. isFutureDay is the strict
     * opposite, so an equal timestamp counts as neither.
     */
    private boolean isPastDay(Calendar calendar) {
        return calendar.getTimeInMillis() < (new Date()).getTime();
    }

    private boolean isFutureDay(Calendar calendar) {
        return calendar.getTimeInMillis() > (new Date()).getTime();
    }

    /**
     * Empty override; no work is done at the start of each drawing loop.
     */
    @Override
    protected void onLoopStart(int x, int y) {
    }

}
