/*
 * Feeds a banner widget: each item, which must be a BannerBean, has its banner URL loaded by Glide
 * into the view, and every view it creates is a RoundImageView.
 */
package com.syritra.yiban.loader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.syritra.yiban.baselibrary.widgets.RoundImageView;
import com.syritra.yiban.entity.home.BannerBean;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        ((RequestBuilder) Glide.b(context.getApplicationContext())
                .a(((BannerBean)path).getBannerUrl())
                .f())
                .into(imageView);
    }


    @Override
    public ImageView createImageView(Context context) {
       return new RoundImageView(context);
    }
}
