/*
 * Serves the preview pager: each position gets a new ImageView that fills the container, is loaded
 * from the image's file with Glide, and is removed again when the pager drops the page. The page
 * view itself is the key object, which isViewFromObject checks by identity. Clicks go to whatever
 * listener is set at click time, so the listener may be set after pages exist.
 */
package com.syritra.yiban.album.lookpic;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * One full-screen page per image; a tap on a page goes to the OnItemClickListener.
 */
public class ImagePagerAdapter extends PagerAdapter {
    private final Context context;
    private final List<Image> images;
    private OnItemClickListener listener;

    public ImagePagerAdapter(Context context, ArrayList<Image> images) {
        this.context = context;
        // A null list becomes an empty one, so getCount is 0 rather than failing.
        this.images = images == null ? new ArrayList<Image>() : images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        final Image image = images.get(position);
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The page is attached here because PagerAdapter expects instantiateItem to add the view
        // it returns to the container.
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (image.getPath() != null) {
            Glide.with(context).load(new File(image.getPath())).into(imageView);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Position and image are captured when the page is built; the listener is read
                    // on each click, so while it is null a tap does nothing.
                    listener.onItemClick(position, image);
                }
            }
        });
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, Image image);
    }
}
