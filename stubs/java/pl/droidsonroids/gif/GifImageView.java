/*
 * Stand-in for android-gif-drawable's GifImageView (pl.droidsonroids.gif), whose decoder is native
 * code the JVM cannot load. As the library does, an image resource given to it (android:src or
 * setImageResource) becomes a GifDrawable.
 */
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int src = attrs == null ? 0 : attrs.getAttributeResourceValue(ANDROID_NS, "src", 0);
        if (src != 0) {
            setImageResource(src);
        }
    }

    @Override
    public void setImageResource(int resId) {
        // This stub turns every resource into a GifDrawable. The library falls back to plain
        // ImageView handling for a resource that is not a GIF.
        setImageDrawable(new GifDrawable(getResources(), resId));
    }
}
