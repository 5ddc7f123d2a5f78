/*
 * Draws a one-week sign-in strip: seven circular day icons across a fixed width, a date label
 * under each and a short dash between neighbours, all built in code when the view is constructed.
 * setSignedData later recomputes which seven dates are shown, and which icons and dashes look
 * selected, from a streak count, a start day and a current day. The icon, label and dash lists are
 * filled in the same left-to-right order, so index i in each refers to the same day or the gap
 * after it. signedStates holds the selection for each slot.
 */
package com.syritra.yiban.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.syritra.yiban.R;
import com.syritra.yiban.baselibrary.log.QCLog;
import com.syritra.yiban.baselibrary.utils.DateUtils;
import com.syritra.yiban.baselibrary.utils.DensityUtils;
import com.syritra.yiban.baselibrary.widgets.QCCircleImageView;
import com.syritra.yiban.entity.home.SigninBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class SigninView extends ConstraintLayout {

    private List<QCCircleImageView> dayIcons;
    private List<View> dashLines;
    private List<TextView> dayLabels;

    /**
     * One flag per displayed day, with slot 0 leftmost. setSignedData writes only the first
     * continueDays entries, so later slots keep whatever an earlier call left.
     */
    private boolean[] signedStates = new boolean[7];
    /**
     * Screen width less 32dp. onMeasure forces this width whatever the parent offers, and the dash
     * spacing is derived from it.
     */
    int fixedWidth = 0;
    int rowHeight = 0;
    int dashWidth = 0;

    public SigninView(Context context) {
        super(context);
        initViews();
    }

    public SigninView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SigninView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Keeps the height that ConstraintLayout measured but replaces the width with fixedWidth, so
     * the horizontal positions computed in buildWeekRow match the measured size.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int actualHeight = getMeasuredHeight();
        setMeasuredDimension(fixedWidth, actualHeight);
    }

    private void initViews() {
        dayIcons = new ArrayList<>();
        dashLines = new ArrayList<>();
        dayLabels = new ArrayList<>();

        fixedWidth = DensityUtils.getScreenWidth(getContext()) - DensityUtils.dp2px(getContext(), 32.0F);
        rowHeight = DensityUtils.dp2px(getContext(), 54.0F);
        // The space left after 18dp of padding on each side and seven 30dp icons is split into six
        // gaps. At a 3x scale on a 1080px screen, fixedWidth is 984; subtracting 108 and 630
        // leaves 246, so each gap is 41px.
        dashWidth = (fixedWidth - DensityUtils.dp2px(getContext(), 36.0F) - DensityUtils.dp2px(getContext(), 30.0F) * 7) / 6;

        buildWeekRow();
    }

    private void buildWeekRow() {
        int startPos = 0;

        // startPos is the running left edge in pixels. It begins after the 18dp left padding and
        // grows by one icon width and one gap per day.
        startPos += DensityUtils.dp2px(getContext(), 18.0F);

        Calendar calendar = null;
        for (int i = 0; i < 7; i++) {
            int mRadius = DensityUtils.dp2px(getContext(), 30.0F);
            int mDivider = DensityUtils.dp2px(getContext(), 2.0F);

            // Ids 1000 to 1006 let each label attach to its own icon through constraints.
            int dayIconId = i + 1000;
            QCCircleImageView iconImage = createDayIcon();
            iconImage.setId(dayIconId);
            dayIcons.add(iconImage);

            LayoutParams layoutParams = new LayoutParams(mRadius, mRadius);
            layoutParams.leftToLeft = ConstraintSet.PARENT_ID;
            layoutParams.topToTop = ConstraintSet.PARENT_ID;
            layoutParams.leftMargin = startPos;

            // addViewInLayout skips the layout request that addView makes, which is why
            // requestLayout is called once after the loop. Index 0 puts each new child first in
            // the drawing order, beneath the children added before it.
            addViewInLayout(iconImage, 0, layoutParams);

            startPos += mRadius;

            // The first slot is today and each later slot is one day after the previous one;
            // setSignedData may move these dates.
            if (null == calendar) {
                calendar = GregorianCalendar.getInstance();
            } else {
                calendar.add(Calendar.DAY_OF_YEAR, 1);
            }

            TextView dayLabel = new TextView(getContext());
            dayLabel.setText(formatDayLabel(calendar));
            dayLabel.setTextColor(Color.parseColor("#C6C5C5"));
            dayLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            dayLabels.add(dayLabel);

            layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Anchoring both the left and right edges to the icon centres the label under it.
            layoutParams.topToBottom = dayIconId;
            layoutParams.leftToLeft = dayIconId;
            layoutParams.rightToRight = dayIconId;
            layoutParams.topMargin = DensityUtils.dp2px(getContext(), 13.0F);

            addViewInLayout(dayLabel, 0, layoutParams);

            if (i < 6) {
                View dash = createDashLine();
                dashLines.add(dash);

                // The dash is 4dp wider than the gap and starts 2dp to its left, so it reaches 2dp
                // into each neighbouring icon and leaves no visible break.
                int dashWidthWithSpace = dashWidth + DensityUtils.dp2px(getContext(), 4.0F);
                layoutParams = new LayoutParams(dashWidthWithSpace, mDivider);

                layoutParams.leftToLeft = ConstraintSet.PARENT_ID;
                layoutParams.topToTop = ConstraintSet.PARENT_ID;
                layoutParams.leftMargin = startPos - DensityUtils.dp2px(getContext(), 2.0F);
                // Centres the 2dp line vertically on the 30dp icon: (30dp - 2dp) / 2 = 14dp from
                // the top.
                layoutParams.topMargin = (mRadius - mDivider) / 2;

                addViewInLayout(dash, 0, layoutParams);

                startPos += dashWidth;
            }
        }
        // Needed because addViewInLayout alone does not schedule a new layout pass.
        requestLayout();
        invalidate();
    }

    private QCCircleImageView createDayIcon() {
        QCCircleImageView qcCircleImageView = new QCCircleImageView(getContext());
        qcCircleImageView.setImageResource(R.drawable.icon_signed_normal);
        qcCircleImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return qcCircleImageView;
    }

    private View createDashLine() {
        View view = new View(getContext());
        view.setBackgroundResource(R.drawable.app_home_signed_dash_selector);
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        return view;
    }

    /**
     * Returns at once on null input. The label dates are recomputed from a Calendar that advances
     * one day per slot, and the icons and dashes are restyled from signedStates.
     */
    public void setSignedData(SigninBean signedData) {
        if (null == signedData) {
            return;
        }
        int continueDays = signedData.getContinuitySignInDays();
        // Folds the streak into one week: 14 becomes 7, 9 becomes 2, and 0 stays 0.
        if (continueDays >= 7 && continueDays % 7 == 0) {
            continueDays = 7;
        } else {
            continueDays = continueDays % 7;
        }
        QCLog.error("continueDays : " + continueDays);
        String beginTime = signedData.getBeginDay();
        Calendar calendar = null;
        if (!TextUtils.isEmpty(beginTime)) {
            Date date = DateUtils.parseDate(beginTime, "yyyy-MM-dd");
            calendar = Calendar.getInstance();
            calendar.setTime(date);
        }
        String currentTime = signedData.getCurrentTime();
        Date date = null;
        if (!TextUtils.isEmpty(currentTime)) {
            date = DateUtils.parseDate(currentTime, "yyyy-MM-dd");
        }
        // Starts from the device's current time. Only its day of month is replaced below, and Date
        // rolls a day below 1 into the previous month.
        Date tempDate = new Date();
        int isSignIn = signedData.getIsSignIn();
        if (null == calendar) {
            calendar = GregorianCalendar.getInstance();
        } else {
            if (null != date) {
                // Move the first shown day back so the streak ends on the current day (or the day before if not signed in yet)
                if (isSignIn == 1) {
                    // Signed in today: a streak of 3 with current day 20 starts the row on the
                    // 18th, so the 18th to the 20th are the three marked slots.
                    tempDate.setDate(date.getDate() - continueDays + 1);
                } else {
                    // A folded streak of 0 or 7 without today's sign-in keeps the current day as
                    // the first slot.
                    if (continueDays % 7 == 0) {
                        tempDate.setDate(date.getDate());
                    } else {
                        // Not yet signed in: a streak of 3 with current day 20 starts the row on
                        // the 17th. The marked slots then cover the 17th to the 19th, and the 20th
                        // is the fourth, unmarked slot.
                        tempDate.setDate(date.getDate() - continueDays);
                    }
                }
                calendar.setTime(tempDate);
            }
        }

        // When the user has not signed in and the folded streak is 0 or 7, the first continueDays
        // flags are cleared instead of set, so an unsigned full week shows all seven icons
        // unselected.
        if (isSignIn == 1 || continueDays % 7 != 0) {
            for (int i = 0; i < continueDays; i++) {
                signedStates[i] = true;
            }
        } else {
            for (int i = 0; i < continueDays; i++) {
                signedStates[i] = false;
            }
        }
        boolean[] states = signedStates;

        for (int i = 0; i < 7; i++) {
            if (i != 0) {
                calendar.add(Calendar.DAY_OF_YEAR, 1);
            }
            dayLabels.get(i).setText(formatDayLabel(calendar));
            dayIcons.get(i).setImageResource(states[i] ? R.drawable.icon_signed_selected : R.drawable.icon_signed_normal);
            if (i < 6) {
                // A dash is selected only when the days on both sides of it are signed.
                if (states[i] && states[i + 1]) {
                    dashLines.get(i).setSelected(true);
                } else {
                    dashLines.get(i).setSelected(false);
                }
            }
        }

    }

    /**
     * Compares the year and day of year with the device date. A match returns the today label; any
     * other date returns month and day, such as 03.07.
     */
    public String formatDayLabel(Calendar calendar) {
        Calendar today = GregorianCalendar.getInstance();
        if (today.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)
                && today.get(Calendar.MONTH) == calendar.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_YEAR) == calendar.get(Calendar.DAY_OF_YEAR)) {
            return "今天";
        } else {
            SimpleDateFormat format = new SimpleDateFormat("MM.dd");
            return format.format(calendar.getTime());
        }
    }
}
