/*
 * Sizes itself from the system status bar height so content can sit below the status bar. Mode 0
 * makes the layout exactly as tall as the status bar. Mode 1 keeps normal measuring and uses that
 * height as top padding. The height and the mode are both read once during construction.
 */
package com.syritra.yiban.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.syritra.yiban.R;

/**
 * 配合主题可以使窗口沉浸
 *
 * statusBarMode: 0 以状态栏高度作为固定占位高度, 1 以状态栏高度作为顶部内边距
 */
public class StatusBarHeightLayout extends LinearLayout {

    private int statusBarHeight;
    private int statusBarMode;

    public StatusBarHeightLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initStatusBarHeight(attrs);
    }

    public StatusBarHeightLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initStatusBarHeight(attrs);
    }

    /**
     * 通过系统资源标识拿到状态栏高度值
     * statusBarMode 取值参考attrs文件
     */
    private void initStatusBarHeight(@Nullable AttributeSet attrs) {
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Below KitKat the height is forced to 0. On newer releases it stays 0 if the system
        // dimension is not found.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (resourceId > 0) {
                int dimensionPixelSize = getResources().getDimensionPixelSize(resourceId);
                statusBarHeight = dimensionPixelSize;
            }
        } else {
            statusBarHeight = 0;
        }
        if (attrs != null) {
            TypedArray obtained = getContext().obtainStyledAttributes(attrs, R.styleable.StatusBarHeightLayout);
            // Index 0 is the first attribute of the styleable. Without attrs, or without the
            // attribute, the mode stays 0.
            statusBarMode = obtained.getInt(0, 0);
            obtained.recycle();
        }
        if (statusBarMode == 1) {
            // The padding is applied once at construction, so a later setPadding call can
            // overwrite this top padding.
            setPadding(getPaddingLeft(), statusBarHeight, getPaddingRight(), getPaddingBottom());
        }
    }

    /**
     * 设置静态占位高度
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (statusBarMode == 0) {
            // The height ignores heightMeasureSpec and any children, while the width follows the
            // parent's spec.
            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), statusBarHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
