/*
 * Shows an empty-state block by inflating a layout into this LinearLayout. The block holds an
 * image, a tip text and an optional action text. The constructor reads styled attributes into
 * fields first, and inflateViews then applies them, so each value comes from XML or from its
 * default. Setters and getters let callers change the image and texts later. Clicks on the action
 * text go to a listener that can be set at any time.
 */
package com.syritra.yiban.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.syritra.yiban.R;
import com.syritra.yiban.baselibrary.utils.DensityUtils;

/**
 * 自定义空View
 */
public class EmptyView extends LinearLayout {
    /**
     * Saved before readAttributes runs, because inflateViews uses it.
     */
    private Context context;

    private ImageView tipsImageView;
    private TextView tipTextView;
    private TextView actionTextView;


    private int tipsImageRes;

    private String tipText;
    private int tipTextSize;
    private int tipTextColor;

    private String actionText;
    private int actionTextSize;
    private int actionTextColor;
    private boolean actionVisible;

    private OnActionButtonClickListener clickListener;

    public interface OnActionButtonClickListener {
        void onActionButtonClick(View view);
    }


    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.EmptyView);

        // Each value is read by its index in the EmptyView styleable, falling back to the given
        // default when the attribute is absent. Sizes are converted from dp, so they are already
        // in pixels.
        tipsImageRes = array.getResourceId(3, R.drawable.app_welfare_study_empty_img);

        tipText = array.getString(4);
        tipTextSize = array.getDimensionPixelSize(6, DensityUtils.dp2px(context,12F));
        tipTextColor = array.getColor(5, Color.parseColor("#9C9C9C"));

        actionText = array.getString(0);
        actionTextSize = array.getDimensionPixelSize(2, DensityUtils.dp2px(context,14F));
        actionTextColor = array.getColor(1, Color.parseColor("#FFFFFF"));
        actionVisible = array.getBoolean(7, false);

        // Recycled before inflating, since every value is now held in fields.
        array.recycle();
        inflateViews();
    }

    private void inflateViews() {
        View view = View.inflate(context, R.layout.app_view_empty_layout, this);
        tipsImageView = view.findViewById(R.id.iv_empty_tips_img);
        tipTextView = view.findViewById(R.id.tv_empty_tips);
        actionTextView = view.findViewById(R.id.tv_empty_action);

        tipsImageView.setImageResource(tipsImageRes);

        // A missing or empty tip keeps whatever text the inflated layout defines.
        if (!TextUtils.isEmpty(tipText))
            tipTextView.setText(tipText);
        tipTextView.setTextColor(tipTextColor);
        // Set as pixels because readAttributes already converted the size.
        tipTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tipTextSize);

        if (!TextUtils.isEmpty(actionText))
            actionTextView.setText(actionText);
        actionTextView.setTextColor(actionTextColor);
        actionTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, actionTextSize);
        // The action is hidden by default, and GONE takes no layout space.
        if (actionVisible) {
            actionTextView.setVisibility(VISIBLE);
        } else {
            actionTextView.setVisibility(GONE);
        }

        actionTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read at click time, so one registered after inflation still
                // receives clicks; with none set, a click does nothing.
                if (clickListener != null)
                    clickListener.onActionButtonClick(view);
            }
        });
    }

    public ImageView getTipsImgIv() {
        return tipsImageView;
    }

    public TextView getTipTextTv() {
        return tipTextView;
    }

    public TextView getActionTextTv() {
        return actionTextView;
    }

    public void setTipsImg(@DrawableRes int tipsImgRes) {
        tipsImageView.setImageResource(tipsImgRes);
    }

    public void setTipText(String text) {
        // Null or empty text is ignored, so this cannot clear the tip.
        if (!TextUtils.isEmpty(text))
            tipTextView.setText(text);
    }

    public void setActionText(String text) {
        if (!TextUtils.isEmpty(text))
            actionTextView.setText(text);
    }

    public void setOnActionButtonClickListener(OnActionButtonClickListener listener) {
        this.clickListener = listener;
    }
}
