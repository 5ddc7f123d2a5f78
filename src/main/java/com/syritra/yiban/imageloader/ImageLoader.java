/*
 * Wraps Glide behind a process-wide singleton that hands out one-shot Builders. A Builder collects
 * the url, a placeholder resource and a corner radius; into() then turns them into a single Glide
 * request on an ImageView. The placeholder and rounded-corner steps are added only when they were
 * set.
 */
package com.syritra.yiban.imageloader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.syritra.yiban.baselibrary.utils.DensityUtils;

/**
 * Loads network images into image views through Glide:
 * {@code ImageLoader.getInstance().builder(context).load(url).radius(8).into(view)}.
 */
public class ImageLoader {

    /**
     * volatile is what the double-checked locking in getInstance relies on: it keeps another
     * thread from seeing the reference before the constructor has finished.
     */
    private static volatile ImageLoader instance;

    private ImageLoader() {
    }

    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                // Checked again inside the lock because two threads can pass the first check
                // together; only the first to enter creates the instance.
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    public Builder builder(Context context) {
        return new Builder(context);
    }

    /**
     * One load: the url, an optional placeholder and an optional corner radius in dp.
     */
    public static class Builder {
        private final Context context;
        private String url;
        /**
         * 0 means none, since resource id 0 is never a valid Android resource.
         */
        private int placeholderId;
        private int radiusDp;

        Builder(Context context) {
            this.context = context;
        }

        public Builder load(String url) {
            this.url = url;
            return this;
        }

        public Builder placeholder(int placeholderId) {
            this.placeholderId = placeholderId;
            return this;
        }

        public Builder radius(int radiusDp) {
            this.radiusDp = radiusDp;
            return this;
        }

        /**
         * Loads into the view when it is an ImageView; any other view, or a missing context, is
         * left as it is.
         */
        public void into(View view) {
            if (context == null || !(view instanceof ImageView)) {
                return;
            }
            RequestBuilder<Drawable> request = Glide.with(context).load(url);
            // The same drawable serves as the placeholder while loading and as the error image
            // when the load fails.
            if (placeholderId != 0) {
                request = request.placeholder(placeholderId).error(placeholderId);
            }
            if (radiusDp > 0) {
                // CenterCrop runs first, so the corners are cut on the cropped image. The dp
                // radius is converted to pixels, so 8 dp at density 3 gives 24 px.
                request = request.transform(new CenterCrop(),
                        new RoundedCorners(DensityUtils.dp2px(context, radiusDp)));
            }
            request.into((ImageView) view);
        }
    }
}
