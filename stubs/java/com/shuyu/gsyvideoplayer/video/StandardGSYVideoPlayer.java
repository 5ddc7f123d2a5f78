/*
 * Stand-in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
 * (GSYVideoPlayer is not served): the standard player view. It shows and hides the control widgets
 * for each state (normal, preparing, playing, paused, buffering, completed, error) as the library's
 * standard skin does, and toggles them on a tap. It has no layout resource of its own
 * (getLayoutId() is 0): its widgets are built in code by GSYVideoControlView.
 */
package com.shuyu.gsyvideoplayer.video;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

public class StandardGSYVideoPlayer extends GSYVideoPlayer {

    protected Dialog mBrightnessDialog;
    protected Dialog mVolumeDialog;
    protected Dialog mProgressDialog;

    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public StandardGSYVideoPlayer(Context context) {
        super(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    /**
     * Unlike the library's, no onClickStartThumb callback is raised before preparing, since this
     * VideoAllCallBack has no such event.
     */
    @Override
    public void startPlayLogic() {
        prepareVideo();
        startDismissControlViewTimer();
    }

    @Override
    protected void onClickUiToggle() {
        if (mIfCurrentIsFullscreen && mLockCurScreen && mNeedLockFull) {
            setViewShowState(mLockScreen, VISIBLE);
            return;
        }
        boolean shown = mBottomContainer.getVisibility() == View.VISIBLE;
        if (mCurrentState == CURRENT_STATE_PREPAREING) {
            if (shown) {
                changeUiToPrepareingClear();
            } else {
                changeUiToPreparingShow();
            }
        } else if (mCurrentState == CURRENT_STATE_PLAYING) {
            if (shown) {
                changeUiToPlayingClear();
            } else {
                changeUiToPlayingShow();
            }
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            if (shown) {
                changeUiToPauseClear();
            } else {
                changeUiToPauseShow();
            }
        } else if (mCurrentState == CURRENT_STATE_AUTO_COMPLETE) {
            if (shown) {
                changeUiToCompleteClear();
            } else {
                changeUiToCompleteShow();
            }
        } else if (mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START) {
            if (shown) {
                changeUiToPlayingBufferingClear();
            } else {
                changeUiToPlayingBufferingShow();
            }
        }
    }

    @Override
    protected void hideAllWidget() {
        setViewShowState(mBottomContainer, INVISIBLE);
        setViewShowState(mTopContainer, INVISIBLE);
        setViewShowState(mBottomProgressBar, VISIBLE);
        setViewShowState(mStartButton, INVISIBLE);
    }

    /** Shows (VISIBLE) or hides (INVISIBLE) each widget group; the lock button follows lockShown. */
    private void showWidgets(int top, int bottom, int start, int loading, int thumb, int bottomProgress, boolean lockShown) {
        setViewShowState(mTopContainer, top);
        setViewShowState(mBottomContainer, bottom);
        setViewShowState(mStartButton, start);
        setViewShowState(mLoadingProgressBar, loading);
        setViewShowState(mThumbImageViewLayout, thumb);
        setViewShowState(mBottomProgressBar, bottomProgress);
        setViewShowState(mLockScreen, lockShown ? VISIBLE : GONE);
    }

    private boolean lockShownInFullscreen() {
        return mIfCurrentIsFullscreen && mNeedLockFull;
    }

    @Override
    protected void changeUiToNormal() {
        showWidgets(VISIBLE, INVISIBLE, VISIBLE, INVISIBLE, VISIBLE, INVISIBLE, lockShownInFullscreen());
        updateStartImage();
    }

    @Override
    protected void changeUiToPreparingShow() {
        showWidgets(VISIBLE, VISIBLE, INVISIBLE, VISIBLE, INVISIBLE, INVISIBLE, false);
    }

    @Override
    protected void changeUiToPlayingShow() {
        showWidgets(VISIBLE, VISIBLE, VISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, lockShownInFullscreen());
        updateStartImage();
    }

    @Override
    protected void changeUiToPauseShow() {
        showWidgets(VISIBLE, VISIBLE, VISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, lockShownInFullscreen());
        updateStartImage();
        updatePauseCover();
    }

    @Override
    protected void changeUiToPlayingBufferingShow() {
        showWidgets(VISIBLE, VISIBLE, INVISIBLE, VISIBLE, INVISIBLE, INVISIBLE, false);
    }

    @Override
    protected void changeUiToCompleteShow() {
        showWidgets(VISIBLE, VISIBLE, VISIBLE, INVISIBLE, VISIBLE, INVISIBLE, lockShownInFullscreen());
        updateStartImage();
    }

    @Override
    protected void changeUiToError() {
        showWidgets(INVISIBLE, INVISIBLE, VISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, lockShownInFullscreen());
        updateStartImage();
    }

    protected void changeUiToPrepareingClear() {
        showWidgets(INVISIBLE, INVISIBLE, INVISIBLE, VISIBLE, INVISIBLE, INVISIBLE, false);
    }

    protected void changeUiToPlayingClear() {
        changeUiToClear();
        setViewShowState(mBottomProgressBar, VISIBLE);
    }

    protected void changeUiToPauseClear() {
        changeUiToClear();
        setViewShowState(mBottomProgressBar, VISIBLE);
        updatePauseCover();
    }

    protected void changeUiToPlayingBufferingClear() {
        showWidgets(INVISIBLE, INVISIBLE, INVISIBLE, VISIBLE, INVISIBLE, VISIBLE, false);
        updateStartImage();
    }

    protected void changeUiToClear() {
        showWidgets(INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, false);
    }

    protected void changeUiToCompleteClear() {
        showWidgets(INVISIBLE, INVISIBLE, VISIBLE, INVISIBLE, VISIBLE, VISIBLE, lockShownInFullscreen());
        updateStartImage();
    }

    /** The start button shows pause while playing and play otherwise. */
    protected void updateStartImage() {
        // The library's skin uses its own drawables and shows an error icon in the error state;
        // here the platform's play and pause icons serve, so an error shows play.
        if (mStartButton instanceof ImageView) {
            ((ImageView) mStartButton).setImageResource(mCurrentState == CURRENT_STATE_PLAYING
                    ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        }
    }

    protected void dismissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    protected void dismissVolumeDialog() {
        if (mVolumeDialog != null) {
            mVolumeDialog.dismiss();
            mVolumeDialog = null;
        }
    }

    protected void dismissBrightnessDialog() {
        if (mBrightnessDialog != null) {
            mBrightnessDialog.dismiss();
            mBrightnessDialog = null;
        }
    }
}
