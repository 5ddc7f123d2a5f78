/*
 * Plays a course video in a GSYVideoPlayer-based view with its own controls, and ties playback to
 * study tracking. setData stores the course in a static field and calls playVideo. playVideo
 * rebuilds the orientation helper, releases any earlier player, and sets up ExoPlayer-backed
 * playback. Its callbacks start, pause and stop a shared TimerManager, pause the separate audio
 * player, and report study state through ReadPresent. When a video completes, the elapsed study
 * time decides which follow-up dialog a logged-in user sees. The remaining overrides keep an extra
 * middle control layout in step with the base class's show and clear UI states, handle screen
 * locking, and show a one-time guide the first time fullscreen is entered.
 */
package com.syritra.yiban.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.listener.OnLayoutInflatedListener;
import com.app.hubert.guide.model.GuidePage;
import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.SeekParameters;
import com.syritra.yiban.Event.EventManager;
import com.syritra.yiban.R;
import com.syritra.yiban.api.APIUtil;
import com.syritra.yiban.api.IListenApiService;
import com.syritra.yiban.baselibrary.manager.ActivityManager;
import com.syritra.yiban.baselibrary.net.NetWorkingHelper;
import com.syritra.yiban.baselibrary.net.entity.MAPIResult;
import com.syritra.yiban.baselibrary.widgets.QCToast;
import com.syritra.yiban.common.store.BasicConfigStore;
import com.syritra.yiban.dialog.SingleBtnDialog;
import com.syritra.yiban.entity.commercial.CommercialCourseDetailBean;
import com.syritra.yiban.manager.TimerManager;
import com.syritra.yiban.player.AudioPlayerController;
import com.syritra.yiban.present.listen.ReadPresent;
import com.syritra.yiban.utils.Navigator;
import com.syritra.yiban.widget.dialog.BaseDialog;
import com.syritra.yiban.widget.dialog.ViewConvertListener;
import com.syritra.yiban.widget.dialog.ViewHolder;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.trello.rxlifecycle3.components.support.RxFragmentActivity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import tv.danmaku.ijk.media.exo2.Exo2PlayerManager;

public class CommercialVideoView extends StandardGSYVideoPlayer implements GSYMediaPlayerListener {

    private ViewGroup middleLayout;
    private ImageView previousButton, nextButton;
    private TextView speedButton, chapterButton;
    private ReadPresent presenter;
    private IListenApiService listenService;
    /**
     * Set to true only in onPrepared and never cleared in this class. While it is false, the start
     * button shows a tip, and callers can read it through isPrepared.
     */
    private boolean prepared;
    /**
     * Static, so every instance of this view reads the course most recently passed to setData,
     * including the fullscreen player cast in resolveNormalVideoShow. It is null until then, and
     * in that case playVideo and saveProgress do nothing.
     */
    private static CommercialCourseDetailBean courseDetail;
    private OrientationUtils orientationUtils;
    private Context context;
    /**
     * Latest playback position in milliseconds, taken from the progress listener; saveProgress
     * skips saving while it is 0.
     */
    private long currentPosition;
    /**
     * When true and the view is inline, onInterceptTouchEvent asks the parent not to intercept
     * touches; it is set through setLinkScroll.
     */
    private boolean linkScroll = false;
    /**
     * Shared study-time timer: started on prepare and resume, paused on stop clicks and while the
     * fullscreen guide shows, and stopped on release and on completion.
     */
    private TimerManager timerManager;
    private boolean resumeEnabled = true;

    public CommercialVideoView(Context context) {
        super(context);
    }

    public CommercialVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommercialVideoView(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    /**
     * Creates the network service on first use and caches it for later calls.
     */
    private IListenApiService getListenService() {
        if (listenService == null) {
            listenService = NetWorkingHelper.getInstance().getNetService(IListenApiService.class);
        }
        return listenService;
    }

    /**
     * Reports the current course id as the one being studied. The request runs on an IO thread and
     * its callbacks arrive on the main thread, but every observer callback is empty, so success
     * and failure both leave this view unchanged. Nothing is sent before setData.
     */
    private void submitCourseProgress() {
        if (courseDetail == null) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("courseId", courseDetail.getCourseId());
        getListenService()
                .updateStudyingCourse(APIUtil.toJsonBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MAPIResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(MAPIResult mapiResult) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        this.context = context;
        middleLayout = findViewById(R.id.layout_middle);
        previousButton = findViewById(R.id.play_previous);
        nextButton = findViewById(R.id.play_next);
        speedButton = findViewById(R.id.multiple_speed);
        chapterButton = findViewById(R.id.chose_chapter);
        if (previousButton != null) {
            previousButton.setOnClickListener(this);
        }
        if (nextButton != null) {
            nextButton.setOnClickListener(this);
        }
        if (speedButton != null) {
            speedButton.setOnClickListener(this);
        }
        if (chapterButton != null) {
            chapterButton.setOnClickListener(this);
        }
        // Replaces the default start-button action. Every tap, including the synthetic ones from
        // pauseVideo and the guide listener, toggles playback, pauses the audio player if it is
        // playing, reports the course as studying and dispatches course_studying_state.
        getStartButton().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // This only shows a tip; the click still goes on to clickStartIcon even when the
                // video is not prepared.
                if (!prepared) {
                    QCToast.show(getContext(), getContext().getResources().getString(R.string.app_home_course_study_tips), false);
                }
                if (AudioPlayerController.getInstance().isPlaying()) {
                    AudioPlayerController.getInstance().pause();
                }
                clickStartIcon();
                submitCourseProgress();
                EventManager.getInstance().dispatchEvent("course_studying_state", null);
            }
        });
        presenter = new ReadPresent();
        // Swaps in a gesture detector on a later main-thread pass, after init has returned. Single
        // taps toggle the controls only when no seek, volume or brightness drag is active, and
        // double taps go to touchDoubleUp.
        post(new Runnable() {
            @Override
            public void run() {
                gestureDetector = new GestureDetector(getContext().getApplicationContext(),
                        new GestureDetector.SimpleOnGestureListener() {

                            @Override
                            public boolean onDoubleTap(MotionEvent e) {
                                touchDoubleUp();
                                return super.onDoubleTap(e);
                            }

                            @Override
                            public boolean onSingleTapConfirmed(MotionEvent e) {
                                if (!mChangePosition && !mChangeVolume && !mBrightness) {
                                    onClickUiToggle();
                                }
                                return super.onSingleTapConfirmed(e);
                            }

                            @Override
                            public void onLongPress(MotionEvent e) {
                                super.onLongPress(e);
                            }
                        });
            }
        });
        timerManager = TimerManager.getInstance();
    }

    /**
     * Pauses through a synthetic start-button click, so it also runs that button's reporting
     * steps. It does nothing unless the manager reports that it is playing.
     */
    public void pauseVideo() {
        if (getGSYVideoManager() != null && getGSYVideoManager().isPlaying()) {
            mStartButton.performClick();
        }
    }

    /**
     * Releases the media player and stops the study timer; playVideo calls this before it builds a
     * new player.
     */
    public void releasePlayer() {
        if (getGSYVideoManager() != null) {
            getGSYVideoManager().releaseMediaPlayer();
        }
        timerManager.stop();
    }

    /**
     * Builds a fresh player for streamUrl, and an empty URL returns before anything changes.
     * isRestart skips the seek to the saved reading time, so a replay starts from the beginning.
     * The context must be an RxFragmentActivity, or the cast below throws ClassCastException.
     */
    private void playVideo(String streamUrl, boolean isRestart) {
        if (TextUtils.isEmpty(streamUrl)) {
            return;
        }
        // Releases the old helper's listener before it is replaced; orientation handling on the
        // new one stays off until onPrepared enables it.
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
        orientationUtils = new OrientationUtils((RxFragmentActivity) context, this);
        orientationUtils.setEnable(false);
        releasePlayer();
        hideTitleAndBack();
        // Without a course nothing is configured here, so the player released just above is not
        // replaced.
        if (courseDetail != null) {
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(getContext()).load(courseDetail.getVideoCoverUrl()).into(imageView);
            // Sets the player kernel globally through PlayerFactory before build, so this player
            // and later ones use the ExoPlayer-based manager.
            PlayerFactory.setPlayManager(Exo2PlayerManager.class);
            HashMap<String, String> header = new HashMap<>();
            GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
            gsyVideoOption
                    .setThumbImageView(imageView)
                    .setIsTouchWiget(true)
                    .setRotateViewAuto(false)
                    .setLockLand(false)
                    .setAutoFullWithSize(false)
                    .setShowFullAnimation(false)
                    .setNeedLockFull(true)
                    .setUrl(streamUrl)
                    .setMapHeadData(header)
                    .setCacheWithPlay(true)
                    .setVideoTitle(courseDetail.getTitle())
                    .setVideoAllCallBack(new GSYSampleCallBack() {
                        @Override
                        public void onPrepared(String url, Object... objects) {
                            super.onPrepared(url, objects);
                            if (orientationUtils != null) {
                                orientationUtils.setEnable(true);
                            }
                            // Reading time is multiplied by 1000 for seekTo, which takes
                            // milliseconds: a saved 83 seeks to 83000. A reading time of zero or a
                            // restart skips the seek.
                            if (!isRestart && courseDetail.getReadingTime() > 0) {
                                seekTo(courseDetail.getReadingTime() * 1000);
                            }
                            prepared = true;
                            presenter.updateStudyState(courseDetail.getBookId(), courseDetail.getCourseId(), 2);
                            // The instanceof check limits the cast to the ExoPlayer manager.
                            // NEXT_SYNC makes seeks land on the sync point after the requested
                            // position.
                            if (getGSYVideoManager().getPlayer() instanceof Exo2PlayerManager) {
                                ((Exo2PlayerManager) getGSYVideoManager().getPlayer()).setSeekParameter(SeekParameters.NEXT_SYNC);
                            }
                            timerManager.start();
                        }

                        @Override
                        public void onEnterFullscreen(String url, Object... objects) {
                            super.onEnterFullscreen(url, objects);
                        }

                        @Override
                        public void onClickStop(String url, Object... objects) {
                            // Both stop clicks, inline and fullscreen, pause the study timer so
                            // paused time is not counted.
                            super.onClickStop(url, objects);
                            timerManager.pause();
                        }

                        @Override
                        public void onClickStopFullscreen(String url, Object... objects) {
                            super.onClickStopFullscreen(url, objects);
                            timerManager.pause();
                        }

                        @Override
                        public void onAutoComplete(String url, Object... objects) {
                            super.onAutoComplete(url, objects);
                            // Completion first resets the saved progress to 0. For logged-in users
                            // whose member flag is 1, more than 5 * 60 * 1000 = 300000 ms of study
                            // time offers the test, and anything up to that, such as 240000 ms,
                            // offers a restart. The timer is stopped in every case.
                            presenter.saveReadProgress(courseDetail.getBookId(), courseDetail.getCourseId(), 0L);
                            long learnTime = timerManager.getElapsedMillis();
                            if (BasicConfigStore.getInstance(getContext()).isLoggedIn() && BasicConfigStore.getInstance(getContext()).getIsMember2() == 1) {
                                if (learnTime > 5 * 60 * 1000) {
                                    showTestDialog();
                                } else {
                                    showRestartDialog();
                                }
                            }
                            timerManager.stop();
                        }

                        @Override
                        public void onClickStartError(String url, Object... objects) {
                            super.onClickStartError(url, objects);
                        }

                        @Override
                        public void onQuitFullscreen(String url, Object... objects) {
                            super.onQuitFullscreen(url, objects);
                            // Returns the orientation helper to portrait after leaving fullscreen.
                            if (orientationUtils != null) {
                                orientationUtils.backToProtVideo();
                            }
                        }

                        @Override
                        public void onClickResume(String s, Object... objects) {
                            // Resuming pauses the audio player and restarts the study timer; the
                            // fullscreen resume callback below only restarts the timer.
                            super.onClickResume(s, objects);
                            if (AudioPlayerController.getInstance().isPlaying()) {
                                AudioPlayerController.getInstance().pause();
                            }
                            timerManager.start();
                        }

                        @Override
                        public void onClickResumeFullscreen(String s, Object... objects) {
                            super.onClickResumeFullscreen(s, objects);
                            timerManager.start();
                        }

                        @Override
                        public void onClickStartIcon(String s, Object... objects) {
                            super.onClickStartIcon(s, objects);
                            if (AudioPlayerController.getInstance().isPlaying()) {
                                AudioPlayerController.getInstance().pause();
                            }
                        }
                    }).setLockClickListener(new LockClickListener() {
                @Override
                public void onClick(View view, boolean lock) {
                    // Locking the screen in fullscreen turns orientation changes off, and
                    // unlocking turns them back on.
                    if (orientationUtils != null) {
                        orientationUtils.setEnable(!lock);
                    }
                }
            })
                    .setGSYVideoProgressListener(new GSYVideoProgressListener() {
                        @Override
                        public void onProgress(int progress, int secProgress, int currentPosition, int duration) {
                            // The position arrives in milliseconds and is kept for saveProgress.
                            CommercialVideoView.this.currentPosition = currentPosition;
                        }
                    })
                    .build(this);
            // Replaces the fullscreen button action. resolveByClick adjusts orientation first,
            // then the view goes fullscreen with true passed for both the action bar flag and the
            // status bar flag.
            getFullscreenButton().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    orientationUtils.resolveByClick();
                    startWindowFullscreen(context, true, true);
                }
            });
        }
    }

    /**
     * Saves the position as whole seconds, truncating: 83500 ms is saved as 83. Nothing is saved
     * before any progress has arrived or when there is no course.
     */
    public void saveProgress() {
        if (courseDetail != null && currentPosition > 0) {
            presenter.saveReadProgress(courseDetail.getBookId(), courseDetail.getCourseId(), currentPosition / 1000);
        }
    }

    /**
     * The confirm button dismisses the dialog first. It then opens the test screen from the
     * currently resumed activity, but only when neither id is -1. The context must be a
     * FragmentActivity to supply the fragment manager.
     */
    private void showTestDialog() {
        SingleBtnDialog.newInstance()
                .setTitle(getContext().getString(R.string.app_home_commercial_test_tips))
                .setConfirmText(getContext().getString(R.string.app_home_course_answer_paper))
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, BaseDialog dialog) {
                        holder.setOnClickListener(R.id.tv_custom_center_dialog_confirm, new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                if (courseDetail != null && courseDetail.getCourseId() != -1 && courseDetail.getBookId() != -1) {
                                    Navigator.openTestingPaperStart(ActivityManager.getInstance().getResumedActivity(), courseDetail.getCourseId(), courseDetail.getBookId());
                                }
                            }
                        });
                    }
                })
                .setHorizontalMargin(40).setCancelableFlag(true)
                .showDialog(((FragmentActivity) context).getSupportFragmentManager());
    }

    /**
     * Confirm rebuilds the player with isRestart set to true, so it starts from zero instead of
     * the saved reading time, and clickStartIcon then starts playback. A course without a video
     * URL only dismisses the dialog.
     */
    private void showRestartDialog() {
        SingleBtnDialog.newInstance()
                .setTitle(getContext().getString(R.string.app_home_course_restart_title))
                .setMessage(getContext().getString(R.string.app_home_course_restart_tips))
                .setConfirmText(getContext().getString(R.string.app_home_course_restart_btn))
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, BaseDialog dialog) {
                        holder.setOnClickListener(R.id.tv_custom_center_dialog_confirm, new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (courseDetail != null && !TextUtils.isEmpty(courseDetail.getVideoUrl())) {
                                    playVideo(courseDetail.getVideoUrl(), true);
                                    clickStartIcon();
                                }
                                dialog.dismiss();
                            }
                        });
                    }
                })
                .setHorizontalMargin(40).setCancelableFlag(true)
                .showDialog(((FragmentActivity) context).getSupportFragmentManager());
    }

    public boolean isPrepared() {
        return prepared;
    }

    /**
     * Every video built by playVideo starts with the title and back button hidden.
     */
    private void hideTitleAndBack() {
        getTitleTextView().setVisibility(GONE);
        getBackButton().setVisibility(GONE);
    }

    /**
     * A null item is ignored and leaves the previous course and player in place. Otherwise the
     * item replaces the static course and playback is rebuilt, resuming from its reading time.
     */
    public void setData(CommercialCourseDetailBean item) {
        if (item != null) {
            courseDetail = item;
            playVideo(item.getVideoUrl(), false);
        }
    }

    public OrientationUtils getOrientationUtils() {
        return orientationUtils;
    }

    /**
     * Picks the landscape layout when this instance is the fullscreen player, and the normal
     * layout otherwise.
     */
    @Override
    public int getLayoutId() {
        if (mIfCurrentIsFullscreen) {
            return R.layout.app_activity_commercial_video_landscape;
        } else {
            return R.layout.app_activity_commercial_video_normal;
        }
    }

    /**
     * Shows the pause icon only while playing; the error state and every other state show the play
     * icon.
     */
    @Override
    protected void updateStartImage() {
        if (mStartButton instanceof ImageView) {
            ImageView imageView = (ImageView) mStartButton;
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                imageView.setImageResource(R.drawable.app_listen_book_pause_icon);
            } else if (mCurrentState == CURRENT_STATE_ERROR) {
                imageView.setImageResource(R.drawable.app_listen_book_playing_icon);
            } else {
                imageView.setImageResource(R.drawable.app_listen_book_playing_icon);
            }
        }
    }

    /**
     * In locked fullscreen a tap only reveals the lock button. Otherwise, in the preparing,
     * playing, paused, completed and buffering states, a tap hides the controls if the bottom bar
     * is visible and shows them if not. Any other state, or a missing bottom container, leaves the
     * UI unchanged.
     */
    @Override
    protected void onClickUiToggle() {
        if (mIfCurrentIsFullscreen && mLockCurScreen && mNeedLockFull) {
            setViewShowState(mLockScreen, VISIBLE);
            return;
        }
        if (mCurrentState == CURRENT_STATE_PREPAREING) {
            if (mBottomContainer != null) {
                if (mBottomContainer.getVisibility() == View.VISIBLE) {
                    changeUiToPrepareingClear();
                } else {
                    changeUiToPreparingShow();
                }
            }
        } else if (mCurrentState == CURRENT_STATE_PLAYING) {
            if (mBottomContainer != null) {
                if (mBottomContainer.getVisibility() == View.VISIBLE) {
                    changeUiToPlayingClear();
                } else {
                    changeUiToPlayingShow();
                }
            }
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            if (mBottomContainer != null) {
                if (mBottomContainer.getVisibility() == View.VISIBLE) {
                    changeUiToPauseClear();
                } else {
                    changeUiToPauseShow();
                }
            }
        } else if (mCurrentState == CURRENT_STATE_AUTO_COMPLETE) {
            if (mBottomContainer != null) {
                if (mBottomContainer.getVisibility() == View.VISIBLE) {
                    changeUiToCompleteClear();
                } else {
                    changeUiToCompleteShow();
                }
            }
        } else if (mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START) {
            if (mBottomContainer != null) {
                if (mBottomContainer.getVisibility() == View.VISIBLE) {
                    changeUiToPlayingBufferingClear();
                } else {
                    changeUiToPlayingBufferingShow();
                }
            }
        }
    }

    /**
     * Each UI-state override from here also sets middleLayout. It is visible when controls are
     * shown and after completion, and invisible when the controls are cleared or the video is
     * buffering.
     */
    @Override
    protected void hideAllWidget() {
        setViewShowState(middleLayout, INVISIBLE);
        super.hideAllWidget();
    }

    @Override
    protected void changeUiToPrepareingClear() {
        setViewShowState(middleLayout, INVISIBLE);
        super.changeUiToPrepareingClear();
    }

    @Override
    protected void changeUiToPreparingShow() {
        setViewShowState(middleLayout, View.VISIBLE);
        super.changeUiToPreparingShow();
    }

    @Override
    protected void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
        setViewShowState(middleLayout, View.VISIBLE);
    }

    /**
     * Does not call the base version. It clears everything through changeUiToClear, which also
     * hides middleLayout, then leaves only the thin bottom progress bar visible.
     */
    @Override
    protected void changeUiToPlayingClear() {
        changeUiToClear();
        setViewShowState(mBottomProgressBar, View.VISIBLE);
    }

    @Override
    protected void changeUiToPauseClear() {
        changeUiToClear();
        setViewShowState(mBottomProgressBar, View.VISIBLE);
        updatePauseCover();
    }

    @Override
    protected void changeUiToPauseShow() {
        super.changeUiToPauseShow();
        setViewShowState(middleLayout, View.VISIBLE);
    }

    @Override
    protected void changeUiToCompleteClear() {
        // Unlike the other clear states, completion keeps middleLayout visible.
        super.changeUiToCompleteClear();
        setViewShowState(middleLayout, View.VISIBLE);
    }

    @Override
    protected void changeUiToCompleteShow() {
        super.changeUiToCompleteShow();
        setViewShowState(middleLayout, View.VISIBLE);
    }

    @Override
    protected void changeUiToPlayingBufferingClear() {
        super.changeUiToPlayingBufferingClear();
        setViewShowState(middleLayout, INVISIBLE);
    }

    @Override
    protected void changeUiToPlayingBufferingShow() {
        super.changeUiToPlayingBufferingShow();
        setViewShowState(middleLayout, INVISIBLE);
    }

    @Override
    protected void changeUiToClear() {
        super.changeUiToClear();
        setViewShowState(middleLayout, INVISIBLE);
    }

    @Override
    protected void lockTouchLogic() {
        if (mLockCurScreen) {
            mLockScreen.setImageResource(R.drawable.app_listen_book_full_screen_unlock);
            mLockCurScreen = false;
        } else {
            mLockScreen.setImageResource(R.drawable.app_listen_book_full_screen_lock);
            mLockCurScreen = true;
            hideAllWidget();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (linkScroll && !isIfCurrentIsFullscreen()) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void resolveFullVideoShow(final Context context, final GSYBaseVideoPlayer gsyVideoPlayer, FrameLayout frameLayout) {
        super.resolveFullVideoShow(context, gsyVideoPlayer, frameLayout);
        NewbieGuide.with((Activity) getContext())
                .setLabel("guideView")
                .setShowCounts(1)
                .addGuidePage(GuidePage.newInstance()
                        .setBackgroundColor(Color.parseColor("#B3000000"))
                        .setEverywhereCancelable(false)
                        .setLayoutRes(R.layout.app_activity_full_screen_guide_layout, R.id.tv_listen_book_full_screen_known)
                        .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                            @Override
                            public void onLayoutInflated(View view, Controller controller) {
                                ((TextView) view.findViewById(R.id.tv_listen_book_full_screen_known)).setText(getResources().getString(R.string.app_listen_book_video_have_known));
                            }
                        }))
                .setOnGuideChangedListener(new OnGuideChangedListener() {
                    @Override
                    public void onShowed(Controller controller) {
                        pauseVideo();
                        timerManager.pause();
                    }

                    @Override
                    public void onRemoved(Controller controller) {
                        // The click toggles playback, so the resulting state depends on whether
                        // pauseVideo actually paused the video when the guide appeared.
                        mStartButton.performClick();
                        timerManager.start();
                    }
                })
                .show();
    }

    @Override
    protected void resolveNormalVideoShow(View oldF, ViewGroup vp, GSYVideoPlayer gsyVideoPlayer) {
        CommercialVideoView listenBookVideoView = (CommercialVideoView) gsyVideoPlayer;
        listenBookVideoView.dismissProgressDialog();
        listenBookVideoView.dismissVolumeDialog();
        listenBookVideoView.dismissBrightnessDialog();
        super.resolveNormalVideoShow(oldF, vp, gsyVideoPlayer);
    }

    public void setLinkScroll(boolean linkScroll) {
        this.linkScroll = linkScroll;
    }

    /**
     * Icons for the fullscreen toggle: one to enter fullscreen from the inline view, one to leave
     * it.
     */
    @Override
    public int getEnlargeImageRes() {
        return R.drawable.app_listen_book_playing_full_screen;
    }

    @Override
    public int getShrinkImageRes() {
        return R.drawable.app_listen_book_video_full_out;
    }
}
