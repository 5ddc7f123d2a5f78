/*
 * A lecture video player built on the GSY standard player that plays a book's chapters one after
 * another, with previous, next and playback-speed controls and a login check before playback.
 * setData copies the chapters that have a video URL into a static list, resets the static chapter
 * index and calls loadChapter, which builds the player options, rebuilds the OrientationUtils and
 * registers callbacks. When a chapter finishes, onAutoComplete moves to the next index and loads
 * it with auto start. The book, chapter list, index and speed are static, so every instance of
 * this view shares them. Whenever a video starts from here, the separate AudioPlayerController is
 * paused so both cannot play at once.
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
import android.widget.AdapterView;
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
import com.syritra.yiban.R;
import com.syritra.yiban.adapter.FullScreenSpeedListAdapter;
import com.syritra.yiban.baselibrary.widgets.QCToast;
import com.syritra.yiban.common.store.BasicConfigStore;
import com.syritra.yiban.dialog.LandscapeSpeedDialog;
import com.syritra.yiban.entity.PopupListItemBean;
import com.syritra.yiban.entity.book.BookChapter;
import com.syritra.yiban.entity.book.BookInfo;
import com.syritra.yiban.player.AudioPlayerController;
import com.syritra.yiban.present.listen.ReadPresent;
import com.syritra.yiban.utils.DialogUtils;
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
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;
import com.trello.rxlifecycle3.components.support.RxFragmentActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import tv.danmaku.ijk.media.exo2.Exo2PlayerManager;

public class LectureVideoView extends StandardGSYVideoPlayer implements GSYMediaPlayerListener {

    /**
     * Container for the previous, next, speed and chapter controls. The changeUiTo* overrides show
     * or hide it along with the player's own widgets.
     */
    private ViewGroup middleLayout;
    private ImageView previousButton;
    private ImageView nextButton;
    private TextView speedText;
    private TextView chapterButton;
    /**
     * Static, like the chapter list, index and speed, so the value set through any one instance is
     * seen by all of them.
     */
    private static BookInfo book;
    /*当前播放的章节 */
    private static int chapterIndex = 0;
    /**
     * When true and not in fullscreen, onInterceptTouchEvent stops the parent layout from taking
     * touches from this player.
     */
    private boolean linkScroll = false;
    /**
     * Set to true in onPrepared. Until then, a tap on the start button also shows a study tip
     * toast.
     */
    private boolean playStarted;
    private Context context;
    /**
     * Current playback rate. It decides which speedItems entry is marked selected and the text
     * shown in speedText.
     */
    private static float speed = 1.0f;
    /**
     * Five speed entries filled in init. The list position (0 to 4) is the same position the speed
     * dialog's click handler maps to 0.75, 1.0, 1.25, 1.5 and 2.0.
     */
    private List<PopupListItemBean> speedItems;
    /**
     * Holds only the chapters whose play URL is non-empty, so chapterIndex counts positions in
     * this filtered list, not in the book's full chapter list.
     */
    private static ArrayList<BookChapter> chapters = new ArrayList<>() ;
    /**
     * Rebuilt on every loadChapter. Its listener is released first so the earlier instance stops
     * tracking rotation.
     */
    private OrientationUtils orientationUtils;
    private ReadPresent readPresent;

    public LectureVideoView(Context context) {
        super(context);
    }

    public LectureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LectureVideoView(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    /**
     * Runs during construction, before any setData call. It builds the speed list, binds the
     * optional controls, replaces the start button's click handling and the gesture detector, and
     * sets the first speed label.
     */
    @Override
    protected void init(Context context) {
        super.init(context);
        this.context = context;
        // Entry 1 ("normal") starts out selected. updateSpeedSelection later re-marks the entry
        // that matches speed.
        speedItems = new ArrayList<>();
        speedItems.add(new PopupListItemBean("0.75倍速" , 0));
        speedItems.add(new PopupListItemBean("正常倍速" , 1 ,true));
        speedItems.add(new PopupListItemBean("1.25倍速" , 2));
        speedItems.add(new PopupListItemBean("1.5倍速" , 3));
        speedItems.add(new PopupListItemBean("2.0倍速" , 4));
        // Any of these views can be missing from the current layout (normal or landscape), so each
        // click listener is set only when its view was found.
        middleLayout = (ViewGroup) findViewById(R.id.layout_middle);
        previousButton = (ImageView) findViewById(R.id.play_previous);
        nextButton = (ImageView) findViewById(R.id.play_next);
        speedText = (TextView) findViewById(R.id.multiple_speed);
        chapterButton = (TextView) findViewById(R.id.chose_chapter);
        if (previousButton != null){
            previousButton.setOnClickListener(this);
        }
        if (nextButton != null){
            nextButton.setOnClickListener(this);
        }
        if (speedText != null){
            speedText.setOnClickListener(this);
        }
        if (chapterButton != null){
            chapterButton.setOnClickListener(this);
        }
        readPresent = new ReadPresent();
        // Replaces the base start handling. Users who are not logged in are sent to
        // DialogUtils.navigate, and playback is not toggled. Otherwise the audio player is paused
        // and the normal start or pause toggle runs. Code that calls mStartButton.performClick
        // goes through this same check.
        getStartButton().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isLogin = BasicConfigStore.getInstance(context).isLoggedIn();
                if (!isLogin) {
                    DialogUtils.navigate(context);
                }else {
                    if (!playStarted){
                        QCToast.show(getContext(),getContext().getResources().getString(R.string.app_home_course_study_tips), false);
                    }
                    if (AudioPlayerController.getInstance().isPlaying()) {
                        AudioPlayerController.getInstance().pause();
                    }
                    clickStartIcon();
                }
            }
        });
        // Posted so it runs after the base class has finished setting up. It swaps in a detector
        // where a double tap toggles play through touchDoubleUp, and a confirmed single tap
        // toggles the controls.
        post(new Runnable() {
            @Override
            public void run() {
                gestureDetector = new GestureDetector(getContext().getApplicationContext(), new GestureDetector.SimpleOnGestureListener() {

                    @Override
                    public boolean onDoubleTap(MotionEvent e) {
                        touchDoubleUp();
                        return super.onDoubleTap(e);
                    }

                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        // A single tap that ends a seek, volume or brightness drag does not also
                        // toggle the controls.
                        if (!mChangePosition && !mChangeVolume && !mBrightness)
                            onClickUiToggle();
                        return super.onSingleTapConfirmed(e);
                    }

                    @Override
                    public void onLongPress(MotionEvent e) {
                        super.onLongPress(e);
                    }
                });
            }
        });
        // speedText was bound above, so the label reflects the static speed, which may already
        // differ from 1.0 if another instance changed it.
        updateSpeedText();
    }

    /**
     * Pauses by clicking the start button rather than calling the player directly, so the click
     * goes through the same listener and state changes as a user tap.
     */
    public void pauseIfPlaying(){
        if (getGSYVideoManager() != null){
            if (getGSYVideoManager().isPlaying()){
                mStartButton.performClick();
            }
        }
    }

    public void releasePlayer(){
        if (getGSYVideoManager() != null){
            getGSYVideoManager().releaseMediaPlayer();
        }
    }


    /**
     * Used by the previous and next buttons. Unlike loadChapter, it keeps the current player
     * options and orientation helper and only changes the URL, title and cover before starting.
     * The callers check that index is within chapters.
     */
    private void playChapter(int index){
        if (book != null){
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(getContext()).load(chapters.get(index).getVideoCoverUrl()).into(imageView);
            setUp(chapters.get(index).getPlayVideoUrl(), true,chapters.get(index).getChapterName() );
            setThumbImageView(imageView);
            startPlayLogic();
        }
    }

    /**
     * Returns silently when index is past the end, which is also the case for an empty chapter
     * list. context must be an RxFragmentActivity because of the cast below.
     */
    private void loadChapter(final int index , boolean autoStart) {
        if (index >= chapters.size()){
            return;
        }
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
        // Rotation stays off until onPrepared turns it on, so the screen cannot turn before the
        // video is ready.
        orientationUtils = new OrientationUtils((RxFragmentActivity) context, this);
        //初始化不打开外部的旋转
        orientationUtils.setEnable(false);
        // Releases the previous media player before the new options are applied by build(this).
        releasePlayer();
        hideTitleBar();
        if (book != null){
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(getContext()).load(chapters.get(index).getVideoCoverUrl()).into(imageView);
            // Selects the ExoPlayer backend. onPrepared depends on this when it checks for an
            // Exo2PlayerManager to set the seek mode.
            PlayerFactory.setPlayManager(Exo2PlayerManager.class);
            HashMap<String, String> header = new HashMap<>();
            GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
            // Touch gestures stay on. Auto-rotation and size-based fullscreen are off, so
            // fullscreen is entered only through the fullscreen button. The lock button is enabled
            // in fullscreen, and the stream is cached while it plays.
            gsyVideoOption.setThumbImageView(imageView)
                    .setIsTouchWiget(true)
                    .setRotateViewAuto(false)
                    .setLockLand(false)
                    .setAutoFullWithSize(false)
                    .setShowFullAnimation(false)
                    .setNeedLockFull(true)
                    .setUrl(chapters.get(index).getPlayVideoUrl())
                    .setMapHeadData(header)
                    .setCacheWithPlay(true)
                    .setVideoTitle(chapters.get(index).getChapterName())
                    .setVideoAllCallBack(new GSYSampleCallBack(){
                        // Runs when the media is ready: it turns rotation on, marks playback as
                        // started, records reading progress for the current chapter and sets the
                        // Exo seek mode.
                        @Override
                        public void onPrepared(String url, Object... objects) {
                            super.onPrepared(url, objects);
                            if (orientationUtils != null) {
                                orientationUtils.setEnable(true);
                            }
                            playStarted = true;
                            // Submits the record with the book id and the id of
                            // chapters.get(chapterIndex). chapterIndex is the static index, which
                            // onAutoComplete has already moved forward before it reloads.
                            if (chapters != null && chapters.size() > 0) {
                                readPresent.submitReadRecord(book.getId(), chapters.get(chapterIndex).getId(), 2);
                            }
                            // NEXT_SYNC makes seeks land on the next sync frame instead of the
                            // exact position.
                            if (getGSYVideoManager().getPlayer() instanceof Exo2PlayerManager) {
                                ((Exo2PlayerManager) getGSYVideoManager().getPlayer()).setSeekParameter(SeekParameters.NEXT_SYNC);
                            }
                        }

                        @Override
                        public void onEnterFullscreen(String url, Object... objects) {
                            super.onEnterFullscreen(url, objects);
                        }

                        // At the last chapter (for example, index 4 of 5 chapters, where 4 is not
                        // less than 5 - 1), nothing more plays. Otherwise the index moves forward
                        // and the next chapter loads and starts through the delayed click.
                        @Override
                        public void onAutoComplete(String url, Object... objects) {
                            super.onAutoComplete(url, objects);
                            if (chapterIndex >= chapters.size() - 1){
                                return;
                            }
                            chapterIndex ++ ;
                            loadChapter(chapterIndex,true);
                        }

                        @Override
                        public void onClickStartError(String url, Object... objects) {
                            super.onClickStartError(url, objects);
                        }

                        @Override
                        public void onQuitFullscreen(String url, Object... objects) {
                            super.onQuitFullscreen(url, objects);
                            if (orientationUtils != null) {
                                orientationUtils.backToProtVideo();
                            }
                        }

                        @Override
                        public void onClickResume(String url, Object... objects) {
                            // Resuming from the player's own controls also pauses the audio
                            // player, as the start icon callback below does.
                            super.onClickResume(url, objects);
                            if (AudioPlayerController.getInstance().isPlaying()) {
                                AudioPlayerController.getInstance().pause();
                            }
                        }

                        @Override
                        public void onClickStartIcon(String url, Object... objects) {
                            super.onClickStartIcon(url, objects);
                            if (AudioPlayerController.getInstance().isPlaying()) {
                                AudioPlayerController.getInstance().pause();
                            }
                        }
                    }).setLockClickListener(new LockClickListener() {
                @Override
                public void onClick(View view, boolean lock) {
                    if (orientationUtils != null) {
                        // While the screen is locked, rotation is turned off so the device
                        // orientation cannot leave or change fullscreen.
                        orientationUtils.setEnable(!lock);
                    }
                }
            }).setGSYVideoProgressListener(new GSYVideoProgressListener() {
                @Override
                public void onProgress(int progress, int secProgress, int currentPosition, int duration) {
                }
            }).build(this);
            // The 100 ms delay lets build(this) finish applying the new options before the start
            // button is clicked. The click then passes through the login-checked listener set in
            // init.
            if (autoStart){
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mStartButton.performClick();
                    }
                }, 100);
            }
            //设置全屏按键功能
            getFullscreenButton().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    //直接横屏
                    orientationUtils.resolveByClick();
                    //第一个true是否需要隐藏actionbar，第二个true是否需要隐藏statusbar
                    startWindowFullscreen(context, true, true);
                }
            });
        }
    }

    public boolean isPlayStarted() {
        return playStarted;
    }

    private void hideTitleBar(){
        getTitleTextView().setVisibility(View.GONE);
        getBackButton().setVisibility(View.GONE);
    }

    /**
     * Speed and chapter-step buttons are handled here. Every id, including the start button, still
     * reaches super.onClick, except when previous or next is already at an end and the method
     * returns early.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.multiple_speed:
                showSpeedDialog();
                break;
            case R.id.play_previous:
                // At the first chapter, or in the next case at the last chapter, nothing changes
                // and the base click handling is skipped.
                if (chapterIndex <= 0){
                    return;
                }
                chapterIndex -- ;
                playChapter(chapterIndex);
                break;
            case R.id.play_next:
                if (chapterIndex >= chapters.size() - 1) {
                    return;
                }
                chapterIndex++;
                playChapter(chapterIndex);
                break;

        }
        super.onClick(v);
    }

    /**
     * A null info leaves the current book and chapters unchanged. Otherwise the shared list is
     * rebuilt from bookChapterVoList, which must be non-null, and the first chapter is loaded
     * without starting playback.
     */
    public void setData(BookInfo info){
        if (info != null){
            book = info;
            chapters.clear();
            // Chapters without a play URL are skipped. For example, if chapters 0 and 2 of three
            // have URLs, they become indexes 0 and 1 here.
            for (BookChapter chapter : book.bookChapterVoList) {
                if (!TextUtils.isEmpty(chapter.getPlayVideoUrl())){
                    chapters.add(chapter);
                }
            }
            chapterIndex = 0 ;
            loadChapter(chapterIndex,false);
        }
    }

    public OrientationUtils getOrientationUtils(){
        return orientationUtils;
    }


    /**
     * Refreshes the selected marks before the adapter is built, so the current speed shows as
     * checked. The dialog slides in from the right, and getContext must be a FragmentActivity to
     * get its fragment manager.
     */
    private void showSpeedDialog(){
        updateSpeedSelection();
        FullScreenSpeedListAdapter adapter = new FullScreenSpeedListAdapter(getContext(),speedItems);
        LandscapeSpeedDialog.newInstance()
                .setLayoutRes(R.layout.full_screen_multiple_speed_layout)
                .setAdapter(adapter)
                .setConvertListener(new ViewConvertListener() {
            @Override
            public void convertView(ViewHolder holder, final BaseDialog dialog) {
                holder.setOnItemClickListener(R.id.lv_listening_multiple_speed, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Positions match the order of speedItems set in init. A position outside
                        // 0 to 4 changes nothing and only closes the dialog.
                        switch (position) {
                            case 0:
                                setSpeed(0.75f);
                                break;
                            case 1:
                                setSpeed(1.0f);
                                break;
                            case 2:
                                setSpeed(1.25f);
                                break;
                            case 3:
                                setSpeed(1.5f);
                                break;
                            case 4:
                                setSpeed(2.0f);
                                break;
                        }
                        dialog.dismiss();
                        updateSpeedText();
                    }
                });
            }
        }).setGravityBottom(false)
                .setGravityEnd(true)
                .setSize(300, BaseDialog.getScreenWidth(getContext()))
                .setWindowAnimations(R.style.DialogRightEnterExitAnimation)
                .showDialog(((FragmentActivity) getContext()).getSupportFragmentManager());
    }


    /**
     * Uses the normal-speed string for exactly 1.0. Otherwise it joins the number and a suffix
     * string, for example 1.25f gives "1.25" followed by the current-speed text.
     */
    private void updateSpeedText() {
        if (speedText == null) {
            return;
        }
        if (speed == 1.0f) {
            speedText.setText(context.getString(R.string.app_listen_book_normal_speed));
        } else {
            String str = speed + context.getString(R.string.app_listen_book_current_speed);
            speedText.setText(str);
        }
    }

    /**
     * Stores the new rate in the shared static field, applies it through the base two-argument
     * setSpeed, and re-marks the matching list entry. The label is refreshed only by the dialog
     * handler, which calls updateSpeedText.
     */
    @Override
    public void setSpeed(float speed) {
        this.speed = speed;
        setSpeed(speed, true);
        updateSpeedSelection();
    }

    /**
     * Compares exact float values. A speed that is not one of the five listed (for example, 1.1f)
     * leaves index at -1, so every entry is unselected.
     */
    private void updateSpeedSelection() {
        int index = -1;
        if (speed == 0.75f) {
            index = 0;
        } else if (speed == 1f) {
            index = 1;
        } else if (speed == 1.25f) {
            index = 2;
        } else if (speed == 1.5f) {
            index = 3;
        } else if (speed == 2.0f) {
            index = 4;
        }
        for (int i = 0; i < speedItems.size(); i++) {
            if (i == index) {
                speedItems.get(i).setSelected(true);
            } else {
                speedItems.get(i).setSelected(false);
            }
        }
    }

    /**
     * After init, speedItems always holds five entries, so the null return only applies if the
     * list was never filled.
     */
    public List<PopupListItemBean> getSpeedRateLists() {
        updateSpeedSelection();
        if (speedItems != null && speedItems.size() > 0) {
            return speedItems;
        }
        return null;
    }

    /**
     * The library builds the fullscreen player as a separate instance, and mIfCurrentIsFullscreen
     * picks the landscape layout for it.
     */
    @Override
    public int getLayoutId() {
        if (mIfCurrentIsFullscreen) {
            return R.layout.app_activity_lecture_video_play_landscape;
        } else {
            return R.layout.app_activity_lecture_video_play_normal;
        }
    }


    /**
     * 更新底部按键状态
     */
    @Override
    protected void updateStartImage() {
        // The pause icon shows only while playing. Error and every other state show the play icon.
        if (mStartButton instanceof ImageView) {
            ImageView imageView = (ImageView) mStartButton;
            if (mCurrentState == GSYVideoView.CURRENT_STATE_PLAYING) {
                imageView.setImageResource(R.drawable.app_listen_book_pause_icon);
            } else if (mCurrentState == GSYVideoView.CURRENT_STATE_ERROR) {
                imageView.setImageResource(R.drawable.app_listen_book_playing_icon);
            } else {
                imageView.setImageResource(R.drawable.app_listen_book_playing_icon);
            }
        }
    }

    /**
     * Locked fullscreen only reveals the lock button. In each listed state, taps switch between
     * the "show" and "clear" UI depending on whether the bottom bar is visible. Other states, such
     * as normal or error, do nothing.
     */
    @Override
    protected void onClickUiToggle() {
        if (mIfCurrentIsFullscreen && mLockCurScreen && mNeedLockFull) {
            setViewShowState(mLockScreen, VISIBLE);
            return;
        }
        if (mCurrentState == GSYVideoView.CURRENT_STATE_PREPAREING) {
            if (mBottomContainer != null) {
                if (mBottomContainer.getVisibility() == View.VISIBLE) {
                    changeUiToPrepareingClear();
                } else {
                    changeUiToPreparingShow();
                }
            }
        } else if (mCurrentState == GSYVideoView.CURRENT_STATE_PLAYING) {
            if (mBottomContainer != null) {
                if (mBottomContainer.getVisibility() == View.VISIBLE) {
                    changeUiToPlayingClear();
                } else {
                    changeUiToPlayingShow();
                }
            }
        } else if (mCurrentState == GSYVideoView.CURRENT_STATE_PAUSE) {
            if (mBottomContainer != null) {
                if (mBottomContainer.getVisibility() == View.VISIBLE) {
                    changeUiToPauseClear();
                } else {
                    changeUiToPauseShow();
                }
            }
        } else if (mCurrentState == GSYVideoView.CURRENT_STATE_AUTO_COMPLETE) {
            if (mBottomContainer != null) {
                if (mBottomContainer.getVisibility() == View.VISIBLE) {
                    changeUiToCompleteClear();
                } else {
                    changeUiToCompleteShow();
                }
            }
        } else if (mCurrentState == GSYVideoView.CURRENT_STATE_PLAYING_BUFFERING_START) {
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
     * Hides the middle controls along with the player's own widgets, for example when the screen
     * is locked.
     */
    @Override
    protected void hideAllWidget() {
        setViewShowState(middleLayout, View.INVISIBLE);
        super.hideAllWidget();
    }

    /**
     * 准备播放状态的Ui显示
     */
    @Override
    protected void changeUiToPrepareingClear() {
        setViewShowState(middleLayout, View.INVISIBLE);
        super.changeUiToPrepareingClear();
    }

    @Override
    protected void changeUiToPreparingShow() {
        setViewShowState(middleLayout, VISIBLE);
        super.changeUiToPreparingShow();
    }

    @Override
    protected void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
        setViewShowState(middleLayout, VISIBLE);
    }

    /**
     * changeUiToClear is the override below, which also hides middleLayout. Only the thin bottom
     * progress bar stays visible while playing.
     */
    @Override
    protected void changeUiToPlayingClear() {
        changeUiToClear();
        setViewShowState(mBottomProgressBar, VISIBLE);
    }

    /**
     * Same as the playing case, with the pause cover image also refreshed.
     */
    @Override
    protected void changeUiToPauseClear() {
        changeUiToClear();
        setViewShowState(mBottomProgressBar, VISIBLE);
        updatePauseCover();
    }

    @Override
    protected void changeUiToPauseShow() {
        super.changeUiToPauseShow();
        setViewShowState(middleLayout, VISIBLE);
    }

    /**Complete状态的Ui显示*/

    @Override
    protected void changeUiToCompleteClear() {
        // When playback is complete, the middle controls stay visible whether the other widgets
        // are shown or cleared, so previous and next stay reachable.
        super.changeUiToCompleteClear();
        setViewShowState(middleLayout, VISIBLE);
    }

    @Override
    protected void changeUiToCompleteShow() {
        super.changeUiToCompleteShow();
        setViewShowState(middleLayout, VISIBLE);
    }

    /**
     * 播放中的loading状态Ui显示
     */
    @Override
    protected void changeUiToPlayingBufferingClear() {
        // While buffering, the middle controls stay hidden in both the show and clear states.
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

    /**
     * Toggles the lock flag and its icon. Locking also hides every widget, and after that
     * onClickUiToggle only brings back the lock button.
     */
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

    /**
     * 联动时非全屏下禁止父布局拦截触摸
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Asked on every touch, so a scrolling parent cannot take the player's drag gestures while
        // the player is inline.
        if (linkScroll && !isIfCurrentIsFullscreen()) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Runs when the fullscreen player is shown. NewbieGuide, with the label "guideView" and a show
     * count of 1, displays the full-screen guide only once. It pauses on showing and clicks start
     * when removed.
     */
    @Override
    protected void resolveFullVideoShow(Context context, GSYBaseVideoPlayer gsyVideoPlayer, FrameLayout frameLayout) {
        super.resolveFullVideoShow(context, gsyVideoPlayer, frameLayout);
        NewbieGuide.with((Activity) getContext())
                .setLabel("guideView")
                .setShowCounts(1)
                .addGuidePage(GuidePage.newInstance()
                        .setBackgroundColor(Color.parseColor("#B3000000"))
                        .setEverywhereCancelable(false)
                        .setLayoutRes(R.layout.app_activity_full_screen_guide_layout, R.id.tv_listen_book_full_screen_known)
                        .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                            // Sets the dismiss button text. The guide page closes when that button
                            // is tapped, because tapping elsewhere is turned off.
                            @Override
                            public void onLayoutInflated(View view, final Controller controller) {
                                ((TextView) view.findViewById(R.id.tv_listen_book_full_screen_known))
                                        .setText(getResources().getString(R.string.app_listen_book_video_have_known));
                            }
                        })
                ).setOnGuideChangedListener(new OnGuideChangedListener() {
            @Override
            public void onShowed(Controller controller) {
                pauseIfPlaying();
            }

            @Override
            public void onRemoved(Controller controller) {
                // This click toggles playback through the start listener, which resumes a video
                // that onShowed paused.
                mStartButton.performClick();
            }
        })
                .show();
    }

    /**
     * The cast requires the fullscreen player to be a LectureVideoView. Its progress, volume and
     * brightness dialogs are closed before the normal view is restored, so none of them are left
     * on screen.
     */
    @Override
    protected void resolveNormalVideoShow(View oldF, ViewGroup vp, GSYVideoPlayer gsyVideoPlayer) {
        LectureVideoView lectureVideoView = (LectureVideoView) gsyVideoPlayer;
        lectureVideoView.dismissProgressDialog();
        lectureVideoView.dismissVolumeDialog();
        lectureVideoView.dismissBrightnessDialog();
        super.resolveNormalVideoShow(oldF, vp, gsyVideoPlayer);
    }

    /**
     * 设置为联动
     */
    public void setLinkScroll(boolean linkScroll) {
        this.linkScroll = linkScroll;
    }

    /**
     * Icons for the enter and exit fullscreen button.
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
