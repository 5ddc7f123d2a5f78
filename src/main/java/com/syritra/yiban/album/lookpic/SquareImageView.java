/*
 * Image view that measures itself as a square, using only the width constraint it is given.
 */
package com.syritra.yiban.album.lookpic;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquareImageView extends ImageView {

    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Passing the width spec for both dimensions ignores the height spec, so an exact width of
     * 200px yields a 200x200 view.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //宽度正好和高度一样，形成一个正方形
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
