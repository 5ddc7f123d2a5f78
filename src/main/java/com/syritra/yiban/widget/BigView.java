/*
 * Shows a tall image at the view's width while decoding only the strip that is visible. setImage
 * opens a BitmapRegionDecoder and records the image size. onMeasure then derives a scale and the
 * image-space rectangle that fits the view, and onDraw decodes that rectangle and draws it scaled.
 * A drag shifts the rectangle vertically within the image. A fling drives a Scroller, whose
 * position computeScroll copies into the rectangle while the view redraws.
 */
package com.syritra.yiban.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;

public class BigView extends View implements GestureDetector.OnGestureListener, View.OnTouchListener {

    /**
     * 完整显示图片的矩形
     */
    private Rect visibleRect = new Rect();

    //图片资源
    private Bitmap bitmap;

    //регион
    private BitmapRegionDecoder regionDecoder;

    //解析图片使用
    private BitmapFactory.Options decodeOptions = new BitmapFactory.Options();

    private int imageWidth, imageHeight;

    private int viewWidth, viewHeight;

    /**
     * This is the view width divided by the image width. It is used both to draw and to turn the
     * view height into a count of image rows.
     */
    private float scale;

    private GestureDetector detector;

    private Scroller scroller;


    public BigView(Context context) {
        this(context, null);
    }

    public BigView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BigView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        detector = new GestureDetector(context, this);

        setOnTouchListener(this);

        scroller = new Scroller(context);
    }

    /**
     * 设置图片
     */
    public void setImage(InputStream is) {

        // The region decoder reads the width and height, so the stream is only read once.
        decodeOptions.inJustDecodeBounds = true;//解析尺寸

        /**
         * 第二个参数 ： 是否有共享内容
         */
        try {
            // If opening the decoder fails, the exception is only printed. With no earlier image,
            // measuring and drawing then stop at their decoder checks.
            regionDecoder = BitmapRegionDecoder.newInstance(is, false);
            imageWidth = regionDecoder.getWidth();
            imageHeight = regionDecoder.getHeight();
        } catch (IOException e) {
            e.printStackTrace();
        }


        // The inBitmap reuse in onDraw needs a mutable bitmap. RGB_565 uses 2 bytes per pixel but
        // has no alpha channel.
        decodeOptions.inMutable = true;       //复用内存
        decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;  //这个图片格式 每个像素占用2个字节
        decodeOptions.inJustDecodeBounds= false;

        requestLayout(); //请求重新布局
    }

    /**
     * 计算指定view大小
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        viewWidth = getMeasuredWidth();  //宽
        viewHeight = getMeasuredHeight(); //高



        if(regionDecoder == null){
            return;
        }

        visibleRect.left = 0;
        visibleRect.top = 0;
        visibleRect.right = imageWidth; //宽度自适应


        // For example, a 1080x5000 image in a 540x960 view gives a scale of 0.5, so the rectangle
        // spans image rows 0 to 1920.
        scale = (float)viewWidth/imageWidth;

        visibleRect.bottom = (int)(viewHeight/scale);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if(regionDecoder == null){
            return;
        }

        // The previous strip's bitmap is handed back for reuse. On the first draw it is null, so a
        // new bitmap is allocated.
        decodeOptions.inBitmap = bitmap; //重复使用上个bitmap

        /**
         * 第一个参数表示  显示的矩形数据
         * 第二个参数解析图片配置
         *
         * 返回部分区域的bitmap数据
         */
        bitmap = regionDecoder.decodeRegion(visibleRect, decodeOptions);

        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);

        canvas.drawBitmap(bitmap, matrix, null);

    }

    @Override
    public boolean onDown(MotionEvent e) {
        // A touch stops any running fling. Returning true claims the gesture so that later move
        // events keep reaching the detector.
        if(!scroller.isFinished()){
            scroller.forceFinished(true);
        }

        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    /**
     * distanceY is the previous finger position minus the current one, so dragging upward moves
     * the rectangle down the image. The checks then clamp it to the image while keeping its
     * height.
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
          /** 上下移动
         * x 列索引，  y 行索引
         * */

        visibleRect.offset(0, (int)distanceY);

        //处理移动出界情况

        //下滑动
        if(visibleRect.bottom > imageHeight){
            visibleRect.bottom = imageHeight;
            // With the example above, the top stops at 5000 - 1920 = 3080.
            visibleRect.top = imageHeight - (int)(viewHeight/scale);
        }

        //上滑动
        if(visibleRect.top < 0){
            visibleRect.top = 0;
            visibleRect.bottom = (int)(viewHeight/scale);
        }

        invalidate();
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    /**
     * The velocity is negated so the strip moves opposite to the finger, as in onScroll. The Y
     * range is held between 0 and the image height minus the visible height.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

        //滑动

        scroller.fling(0, visibleRect.top,
                0, (int)-velocityY,
                0,0,
                0, imageHeight-(int)(viewHeight/scale));
        return false;
    }

    /**
     * 计算滑动
     */
    @Override
    public void computeScroll() {
        // The framework calls this while drawing. Each invalidate asks for another draw, so it
        // repeats until the Scroller finishes.
        if(scroller.isFinished()){
            return;
        }

        //执行当前滚动状态
        if(scroller.computeScrollOffset()){
            visibleRect.top = scroller.getCurrY();
            // The bottom is rebuilt from the new top, so the strip height stays fixed.
            visibleRect.bottom = visibleRect.top + (int)(viewHeight/scale);
            invalidate();
        }

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return detector.onTouchEvent(event);
    }
}
