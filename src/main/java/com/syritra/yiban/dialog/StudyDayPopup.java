/*
 * Popup that shows one calendar day's study credit and duration next to a tapped cell in a
 * seven-column row. show builds a new popup on each call and works out the x position from which
 * column was tapped. It then picks a matching left, middle or right background, binds the day's
 * first scheme, and displays the popup at absolute window coordinates.
 */
package com.syritra.yiban.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.haibin.calendarview.Calendar;
import com.syritra.yiban.R;
import com.syritra.yiban.baselibrary.utils.DensityUtils;
import com.syritra.yiban.entity.diary.CalendarHistoryBean;

import java.util.List;

public class StudyDayPopup extends PopupWindow {

    View contentView;
    TextView creditView;
    TextView timesView;
    ImageView imageBg;

    public StudyDayPopup(Context context) {
        super(context);
        contentView = LayoutInflater.from(context).inflate(R.layout.app_view_current_day_detail, null);
        imageBg = contentView.findViewById(R.id.iv_current_day_study_detail_bg);
        creditView = contentView.findViewById(R.id.tv_current_day_study_credit);
        timesView = contentView.findViewById(R.id.tv_current_day_study_times);
        // 设置宽高自适应
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // 设置菜单内容view
        setContentView(contentView);
        // 设置背景透明
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 设置点击菜单框外,菜单消失
        setOutsideTouchable(true);
        // Disabling clipping lets the popup be placed partly outside the screen bounds instead of
        // being pushed back inside.
        setClippingEnabled(false);
    }

    /**
     * -1 selects the left background, 0 the middle one, and any other value the right one.
     */
    private void updateBackground(int position_type) {
        if (position_type == -1) {
            imageBg.setImageResource(R.drawable.app_current_day_detail_left_bg);
        } else if (position_type == 0) {
            imageBg.setImageResource(R.drawable.app_current_day_detail_middle_bg);
        } else {
            imageBg.setImageResource(R.drawable.app_current_day_detail_right_bg);
        }
    }
    private void bindCalendar(Calendar calendar) {
        // A null calendar leaves the layout's default texts, and so does a scheme whose object is
        // null; a day with no schemes shows 0 for both values. Only the first scheme is read, and
        // its object must be a CalendarHistoryBean or the cast throws.
        if (calendar == null) {
            return;
        }
        List<Calendar.Scheme> scheme = calendar.getSchemes();
        if (scheme != null && scheme.size() > 0) {
            CalendarHistoryBean entity = (CalendarHistoryBean) scheme.get(0).getObj();
            if (entity != null) {
                int studyCredit = entity.getStudyCredit();
                int studyDuration = entity.getStudyDuration();
                creditView.setText("" + studyCredit);
                timesView.setText("" + studyDuration);
            }
        } else {
            creditView.setText("" + 0);
            timesView.setText("" + 0);
        }
    }

    public static void show(View anchor,int xoff, int yoff, Calendar calendar) {
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        StudyDayPopup studyDayPopup = new StudyDayPopup(anchor.getContext());
        // The vertical position is yoff below the anchor's top in the window, raised by 35dp (40dp
        // up, then 5dp back down).
        int ypos = location[1] + yoff - DensityUtils.dp2px(anchor.getContext(), 40f) + DensityUtils.dp2px(anchor.getContext(), 5f);
        int width = anchor.getMeasuredWidth();
        // Each column is one seventh of the anchor's measured width, and target is the horizontal
        // centre of the column that starts at xoff. With a 700px-wide anchor, xoff 0 gives target
        // 50 and column 0, xoff 300 gives 350 and column 3, and xoff 600 gives 650 and column 6.
        int spacew = width / 7;
        int target = xoff + spacew / 2;
        int xpos = location[0] + target - DensityUtils.dp2px(anchor.getContext(), 73f);
        // 左侧、中间、右侧
        int position_type = 0;
        // A width under 7px, such as an unmeasured anchor, gives a column width of 0, so the
        // division is skipped and the middle layout is used. The first column shifts the popup
        // left by only 25dp and the last by 121dp, instead of the middle 73dp.
        if (spacew != 0) {
            int position = target / spacew;
            if (position == 0) {
                position_type = -1; // left
                xpos = location[0] + target - DensityUtils.dp2px(anchor.getContext(), 25f);
            } else if (position == 6) {
                position_type = 1; // right
                xpos = location[0] + target - DensityUtils.dp2px(anchor.getContext(), 121f);
            }
        }
        studyDayPopup.updateBackground(position_type);
        studyDayPopup.bindCalendar(calendar);
        studyDayPopup.showAtLocation(anchor, Gravity.NO_GRAVITY, xpos, ypos);
    }
}
