/*
 * Builds a course header by inflating a layout that holds a grade text, a study-count text and a
 * brief text. Styled attributes read in the constructor give each text's initial value, pixel size
 * and color, and decide whether the brief is shown. initViews applies them once. Afterwards the
 * setters replace the two texts, and the brief view is handed out for callers to fill.
 */
package com.syritra.yiban.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syritra.yiban.R;
import com.syritra.yiban.baselibrary.utils.DensityUtils;

public class HomeItemCourseHeader extends RelativeLayout {

    private Context context;

    private TextView gradeTv;

    private TextView studyCountsTv;

    private String gradeText;
    private int gradeTextSize;
    private int gradeTextColor;

    private String studyCountsText;
    private int studyCountsTextSize;
    private int studyCountsTextColor;

    private TextView briefTv;
    private boolean showBrief;

    public HomeItemCourseHeader(Context context) {
        this(context, null);
    }

    public HomeItemCourseHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeItemCourseHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        // Values are read by index in the CourseItemHeader styleable. With the null attrs passed
        // by the shorter constructors, every value falls back to its default, and the brief stays
        // shown unless set false.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CourseItemHeader);

        gradeText = array.getString(4);
        gradeTextSize = array.getDimensionPixelSize(6,
                DensityUtils.dp2px(context,18F));
        gradeTextColor = array.getColor(5, Color
                .parseColor("#151515"));

        studyCountsText = array.getString(0);
        studyCountsTextSize = array.getDimensionPixelSize(2,
                DensityUtils.dp2px(context,11F));
        studyCountsTextColor = array.getColor(1, Color
                .parseColor("#888888"));

        showBrief = array.getBoolean(3, true);

        array.recycle();

        initViews();
    }

    private void initViews() {
        View view = View.inflate(context, R.layout.app_activity_home_item_header, this);

        gradeTv = view.findViewById(R.id.tv_commercial_course_grade);
        studyCountsTv = view.findViewById(R.id.tv_course_study_counts);
        briefTv = view.findViewById(R.id.tv_commercial_course_brief);

        // An empty attribute text keeps the layout's own text.
        if (!TextUtils.isEmpty(gradeText)) {
            gradeTv.setText(gradeText);
        }
        gradeTv.setTextColor(gradeTextColor);
        // The size was converted from dp when read, so it is applied as pixels.
        gradeTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, gradeTextSize);

        if (!TextUtils.isEmpty(studyCountsText)) {
            studyCountsTv.setText(studyCountsText);
        }
        studyCountsTv.setTextColor(studyCountsTextColor);
        studyCountsTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, studyCountsTextSize);

        if (showBrief) {
            briefTv.setVisibility(VISIBLE);
        } else {
            briefTv.setVisibility(GONE);
        }
    }

    /**
     * Unlike initViews, this sets the text unconditionally, so null or empty clears it.
     */
    public void setLeftText(String text) {
        gradeTv.setText(text);
    }

    public void setSubLeftText(String text) {
        studyCountsTv.setText(text);
    }

    public TextView getRightView() {
        return briefTv;
    }
}
