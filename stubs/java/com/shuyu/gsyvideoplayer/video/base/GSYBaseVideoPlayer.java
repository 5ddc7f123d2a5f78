/*
 * Stand-in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer
 * (GSYVideoPlayer is not served): the fullscreen handling of a player view. startWindowFullscreen
 * builds a copy of the view through its (Context, Boolean) constructor, puts it over the
 * activity's content with the id GSYVideoManager.FULLSCREEN_ID and hands playback to it; the back
 * key (GSYVideoManager.backFromWindowFull), the copy's back or fullscreen button, or a return to
 * portrait hand playback back and remove it.
 */
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import java.lang.reflect.Constructor;

/**
 * Keeps GSYVideoPlayer's hand-off of playback to a fullscreen copy, but the rotate, lock-land,
 * animation and auto-full flags are only stored and copied between the two views; unlike the
 * library, they never turn the screen, lock it in landscape, animate the switch or go fullscreen
 * by video size.
 */
public abstract class GSYBaseVideoPlayer extends GSYVideoControlView {

    protected boolean mRotateViewAuto;
    protected boolean mLockLand;
    protected boolean mShowFullAnimation;
    protected boolean mAutoFullWithSize;

    public GSYBaseVideoPlayer(Context context) {
        super(context);
    }

    public GSYBaseVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows a fullscreen copy of this player over the activity and hands playback to it.
     *
     * @return the fullscreen copy, or null when the context has no activity
     */
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // actionBar and statusBar are ignored in this stub, whereas GSYVideoPlayer hides the
        // action bar and the status bar when they are true.
        Activity activity = scanForActivity(context);
        ViewGroup content = activity != null ? (ViewGroup) activity.findViewById(Window.ID_ANDROID_CONTENT) : null;
        if (content == null) {
            return null;
        }
        removeFullWindow(content);
        GSYBaseVideoPlayer full;
        try {
            Constructor<? extends GSYBaseVideoPlayer> constructor = getClass().getConstructor(Context.class, Boolean.class);
            full = constructor.newInstance(activity, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(getClass().getName() + " needs a public (Context, Boolean) constructor", e);
        }
        full.setId(GSYVideoManager.FULLSCREEN_ID);
        full.setIfCurrentIsFullscreen(true);
        full.setVideoAllCallBack(mVideoAllCallBack);
        cloneParams(this, full);

        FrameLayout frameLayout = new FrameLayout(activity);
        frameLayout.setBackgroundColor(Color.BLACK);
        frameLayout.addView(full, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        content.addView(frameLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        OnClickListener back = new OnClickListener() {
            @Override
            public void onClick(View v) {
                clearFullscreenLayout();
            }
        };
        full.getFullscreenButton().setImageResource(getShrinkImageRes());
        full.getFullscreenButton().setOnClickListener(back);
        full.getBackButton().setVisibility(VISIBLE);
        full.getBackButton().setOnClickListener(back);

        getGSYVideoManager().setLastListener(this);
        getGSYVideoManager().setListener(full);
        resolveFullVideoShow(activity, full, frameLayout);
        return full;
    }

    protected void resolveFullVideoShow(Context context, GSYBaseVideoPlayer gsyVideoPlayer, FrameLayout frameLayout) {
        gsyVideoPlayer.setIfCurrentIsFullscreen(true);
        gsyVideoPlayer.setVisibility(VISIBLE);
        frameLayout.setVisibility(VISIBLE);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onEnterFullscreen(mOriginUrl, mTitle, gsyVideoPlayer);
        }
        mIfCurrentIsFullscreen = true;
    }

    /** Leaves fullscreen: the copy's state comes back to this view, which owns playback again. */
    protected void clearFullscreenLayout() {
        // Unlike GSYVideoPlayer, leaving fullscreen here restores no action bar or status bar,
        // since entering it hid none.
        mIfCurrentIsFullscreen = false;
        Activity activity = scanForActivity(getContext());
        ViewGroup content = activity != null ? (ViewGroup) activity.findViewById(Window.ID_ANDROID_CONTENT) : null;
        View oldF = content != null ? content.findViewById(GSYVideoManager.FULLSCREEN_ID) : null;
        if (oldF instanceof GSYVideoPlayer) {
            GSYVideoPlayer full = (GSYVideoPlayer) oldF;
            full.mIfCurrentIsFullscreen = false;
            full.cancelProgressTimer();
            full.cancelDismissControlViewTimer();
            resolveNormalVideoShow(oldF, content, full);
        }
    }

    protected void resolveNormalVideoShow(View oldF, ViewGroup vp, GSYVideoPlayer gsyVideoPlayer) {
        if (oldF != null && oldF.getParent() instanceof ViewGroup) {
            vp.removeView((View) oldF.getParent());
        }
        if (gsyVideoPlayer != null) {
            cloneParams(gsyVideoPlayer, this);
        }
        if (getGSYVideoManager().lastListener() != null) {
            getGSYVideoManager().setListener(getGSYVideoManager().lastListener());
        }
        getGSYVideoManager().setLastListener(null);
        setStateAndUi(mCurrentState);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onQuitFullscreen(mOriginUrl, mTitle, this);
        }
        mIfCurrentIsFullscreen = false;
    }

    /**
     * Follows a rotation of the activity: landscape shows the fullscreen copy, portrait leaves it.
     */
    public void onConfigurationChanged(Activity activity, Configuration newConfig, OrientationUtils orientationUtils, boolean hideActionBar, boolean hideStatusBar) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (!isIfCurrentIsFullscreen()) {
                startWindowFullscreen(activity, hideActionBar, hideStatusBar);
            }
        } else {
            if (isIfCurrentIsFullscreen()) {
                GSYVideoManager.backFromWindowFull(activity);
            }
            if (orientationUtils != null) {
                orientationUtils.setEnable(true);
            }
        }
    }

    @Override
    public void onBackFullscreen() {
        clearFullscreenLayout();
    }

    /** The fullscreen copy shown in this view's activity, or null. */
    public GSYVideoPlayer getFullWindowPlayer() {
        Activity activity = scanForActivity(getContext());
        ViewGroup content = activity != null ? (ViewGroup) activity.findViewById(Window.ID_ANDROID_CONTENT) : null;
        View full = content != null ? content.findViewById(GSYVideoManager.FULLSCREEN_ID) : null;
        return full instanceof GSYVideoPlayer ? (GSYVideoPlayer) full : null;
    }

    public void setRotateViewAuto(boolean rotateViewAuto) {
        mRotateViewAuto = rotateViewAuto;
    }

    public void setLockLand(boolean lockLand) {
        mLockLand = lockLand;
    }

    public void setShowFullAnimation(boolean showFullAnimation) {
        mShowFullAnimation = showFullAnimation;
    }

    public void setAutoFullWithSize(boolean autoFullWithSize) {
        mAutoFullWithSize = autoFullWithSize;
    }

    /** Copies what is playing, and how, from one player view to the other. */
    protected void cloneParams(GSYBaseVideoPlayer from, GSYBaseVideoPlayer to) {
        to.mHadPlay = from.mHadPlay;
        to.mHadPrepared = from.mHadPrepared;
        to.mStartAfterPrepared = from.mStartAfterPrepared;
        to.mPauseBeforePrepared = from.mPauseBeforePrepared;
        to.mCurrentPosition = from.mCurrentPosition;
        to.mVideoAllCallBack = from.mVideoAllCallBack;
        to.mGSYVideoProgressListener = from.mGSYVideoProgressListener;
        to.mLockClickListener = from.mLockClickListener;
        to.mNeedLockFull = from.mNeedLockFull;
        to.mIsTouchWiget = from.mIsTouchWiget;
        to.mRotateViewAuto = from.mRotateViewAuto;
        to.mLockLand = from.mLockLand;
        to.mShowFullAnimation = from.mShowFullAnimation;
        to.mAutoFullWithSize = from.mAutoFullWithSize;
        to.mSpeed = from.mSpeed;
        to.mSoundTouch = from.mSoundTouch;
        to.setUp(from.mOriginUrl, from.mCache, from.mCachePath, from.mMapHeadData, from.mTitle);
        to.setStateAndUi(from.mCurrentState);
    }

    private static Activity scanForActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private static void removeFullWindow(ViewGroup content) {
        View old = content.findViewById(GSYVideoManager.FULLSCREEN_ID);
        if (old != null && old.getParent() instanceof ViewGroup) {
            content.removeView((View) old.getParent());
        }
    }
}
