/*
 * Stand-in for android-gif-drawable's GifDrawable (pl.droidsonroids.gif), whose decoder is native
 * code the JVM cannot load. It shows the GIF's first frame, decoded by the platform, and keeps
 * whether it is running.
 */
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

public class GifDrawable extends Drawable implements Animatable {
    private final Bitmap mFrame;
    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private boolean mIsRunning;

    public GifDrawable(Resources res, int id) {
        // If the platform cannot decode the resource, the frame stays null, nothing is drawn and
        // the intrinsic size is -1. The library's constructor throws an IOException for such a
        // resource instead.
        mFrame = BitmapFactory.decodeResource(res, id);
    }

    @Override
    public void start() {
        mIsRunning = true;
        invalidateSelf();
    }

    @Override
    public void stop() {
        mIsRunning = false;
        invalidateSelf();
    }

    public void pause() {
        stop();
    }

    @Override
    public boolean isRunning() {
        return mIsRunning;
    }

    @Override
    public void draw(Canvas canvas) {
        if (mFrame != null) {
            canvas.drawBitmap(mFrame, null, getBounds(), mPaint);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return mFrame == null ? -1 : mFrame.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return mFrame == null ? -1 : mFrame.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSPARENT;
    }
}
