/*
 * Shows a row of three star images and sets each to full or gray from a star count. The
 * constructors all chain to the three-argument one, which inflates the layout into this view and
 * stores the three images in order.
 */
package com.syritra.yiban.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.syritra.yiban.R;

/**
 * 商业课评价星级VIew
 *
 */
public class CommercialCourseResultView extends LinearLayout {


    /**
     * Fixed at three slots; setStars loops over this length, so counts above three fill every
     * star.
     */
    private ImageView[] starViews = new ImageView[3];

    private Context mContext;

    public CommercialCourseResultView(Context context) {
        this(context, null);
    }

    public CommercialCourseResultView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommercialCourseResultView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initViews();
    }

    private void initViews() {
        // Passing this as the root attaches the inflated layout as this view's child, so the ids
        // are found under it.
        View root = inflate(mContext, R.layout.app_view_commercial_course_result, this);
        starViews[0] = root.findViewById(R.id.iv_commercial_course_one);
        starViews[1] = root.findViewById(R.id.iv_commercial_course_two);
        starViews[2] = root.findViewById(R.id.iv_commercial_course_three);
    }

    /**
     * Stars at indexes below the count are full and the rest gray: 2 gives full, full, gray, and 0
     * or any negative value leaves all three gray.
     */
    public void setStars(int stars) {
        for (int i = 0; i < starViews.length; i++) {
            if (i < stars) {
                starViews[i].setImageDrawable(mContext.getResources().getDrawable(R.drawable.app_course_result_full));
            } else {
                starViews[i].setImageDrawable(mContext.getResources().getDrawable(R.drawable.app_course_result_gray));
            }
        }
    }


}
