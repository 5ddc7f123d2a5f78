/*
 * Stand-in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.utils.OrientationUtils (GSYVideoPlayer is
 * not served): turns the activity between portrait and landscape for a player view. The library
 * also follows the device's orientation sensor while enabled; no sensor turns the device here, so
 * setEnable and releaseListener only record whether it would follow one.
 */
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import java.lang.ref.WeakReference;

public class OrientationUtils {

    /**
     * The library also has a reverse-landscape type, 2, set by its sensor; here isLand is only
     * ever 0 or 1.
     */
    private static final int LAND_TYPE_NULL = 0;
    private static final int LAND_TYPE_NORMAL = 1;

    private final WeakReference<Activity> activity;
    private final GSYBaseVideoPlayer videoPlayer;
    private int isLand = LAND_TYPE_NULL;
    private boolean enable = true;

    public OrientationUtils(Activity activity, GSYBaseVideoPlayer gsyVideoPlayer) {
        this.activity = new WeakReference<>(activity);
        this.videoPlayer = gsyVideoPlayer;
    }

    /** Turns the activity to landscape, or back to portrait when it is already landscape. */
    public void resolveByClick() {
        Activity current = activity.get();
        if (current == null) {
            return;
        }
        if (isLand == LAND_TYPE_NULL) {
            current.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            if (videoPlayer != null && videoPlayer.getFullscreenButton() != null) {
                videoPlayer.getFullscreenButton().setImageResource(videoPlayer.getShrinkImageRes());
            }
            isLand = LAND_TYPE_NORMAL;
        } else {
            current.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            if (videoPlayer != null && videoPlayer.getFullscreenButton() != null) {
                videoPlayer.getFullscreenButton().setImageResource(videoPlayer.getEnlargeImageRes());
            }
            isLand = LAND_TYPE_NULL;
        }
    }

    /**
     * Turns a landscape activity back to portrait.
     *
     * @return the delay the library waits for the rotation, 500 ms, or 0 when already portrait
     */
    public int backToProtVideo() {
        if (isLand <= LAND_TYPE_NULL) {
            return 0;
        }
        Activity current = activity.get();
        if (current != null) {
            current.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        if (videoPlayer != null && videoPlayer.getFullscreenButton() != null) {
            videoPlayer.getFullscreenButton().setImageResource(videoPlayer.getEnlargeImageRes());
        }
        isLand = LAND_TYPE_NULL;
        return 500;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void releaseListener() {
        enable = false;
    }
}
