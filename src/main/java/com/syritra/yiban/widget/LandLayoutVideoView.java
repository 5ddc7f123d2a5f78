/*
 * Plays the video chapters of a book one after another in a GSY standard player with an ExoPlayer
 * backend, and adds previous, next, speed and chapter-picker controls. setData keeps only the
 * chapters that have a video URL and loads the first one through loadChapter, which builds the
 * player options and callbacks. Previous, next and the chapter dialog switch chapters through
 * playChapter, and the end of a chapter loads the next one automatically. The book, filtered
 * chapter list, chapter index and speed are static, so any other instance of this view, such as
 * one used for full screen, sees the same values. Starting or resuming video pauses the separate
 * audio player, and a middle control group is shown and hidden together with the rest of the
 * overlay.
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
import com.syritra.yiban.adapter.FullScreenVideoListAdapter;
import com.syritra.yiban.baselibrary.log.QCLog;
import com.syritra.yiban.baselibrary.widgets.QCToast;
import com.syritra.yiban.dialog.LandscapeSpeedDialog;
import com.syritra.yiban.entity.PopupListItemBean;
import com.syritra.yiban.entity.book.BookChapter;
import com.syritra.yiban.entity.book.BookInfo;
import com.syritra.yiban.player.AudioPlayerController;
import com.syritra.yiban.present.listen.ReadPresent;
import com.syritra.yiban.utils.UploadLogMsgUtils;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import tv.danmaku.ijk.media.exo2.Exo2PlayerManager;

public class LandLayoutVideoView extends StandardGSYVideoPlayer implements GSYMediaPlayerListener {
    /**
     * Group of extra controls that every show and clear override below toggles together with the
     * base widgets.
     */
    private ViewGroup middleLayout;
    private ImageView previousButton;
    private ImageView nextButton;
    private TextView speedText;
    private TextView chapterText;
    /**
     * Reports a chapter play once the chapter is prepared; see reportChapterPlay.
     */
    private ReadPresent readPresent;
    /**
     * Recreated for each loadChapter call, and kept disabled until the chapter reports it is
     * prepared.
     */
    private OrientationUtils orientationUtils;
    /**
     * Static, like the chapter list, index and speed, so these values outlive one view and are
     * shared by every instance.
     */
    private static BookInfo bookInfo;
    /**
     * Holds only the chapters from setData that have a non-empty video URL, so currentIndex counts
     * positions in this filtered list and not in the book's own chapter list.
     */
    private static ArrayList<BookChapter> chapters = new ArrayList<>();
    /**
     * Five entries in the same order as the positions handled in showSpeedDialog: position 0 is
     * 0.75x and position 4 is 2x.
     */
    private List<PopupListItemBean> speedItems;
    /**
     * Set to true in onPrepared. Until then the start button shows a tip each time it is pressed.
     */
    private boolean prepared;
    /**
     * Kept as exactly one of the literal values set in showSpeedDialog, so the exact float
     * comparisons in updateSpeedSelection and updateSpeedText can match it.
     */
    private static float speed = 1;
    private static int currentIndex;
    /**
     * When true, onInterceptTouchEvent stops a scrolling parent from taking touches while the view
     * is not full screen.
     */
    private boolean linkScroll = false;

    public LandLayoutVideoView(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public LandLayoutVideoView(Context context) {
        super(context);
    }

    public LandLayoutVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void init(Context context) {
        // The base init inflates the layout chosen by getLayoutId, so the findViewById lookups
        // below must run after it.
        super.init(context);
        speedItems = new ArrayList<>();
        speedItems.add(new PopupListItemBean("0.75\u500d\u901f", 0));
        // The entry at position 1 is created selected, which matches the default speed of 1.
        speedItems.add(new PopupListItemBean("\u6b63\u5e38\u500d\u901f", 1, true));
        speedItems.add(new PopupListItemBean("1.25\u500d\u901f", 2));
        speedItems.add(new PopupListItemBean("1.5\u500d\u901f", 3));
        speedItems.add(new PopupListItemBean("2.0\u500d\u901f", 4));
        middleLayout = (ViewGroup) findViewById(R.id.layout_middle);
        previousButton = (ImageView) findViewById(R.id.play_previous);
        nextButton = (ImageView) findViewById(R.id.play_next);
        speedText = (TextView) findViewById(R.id.multiple_speed);
        chapterText = (TextView) findViewById(R.id.chose_chapter);
        // Each lookup is null-checked, so a layout without that id leaves that control unwired.
        // The clicks land in this class's onClick.
        if (previousButton != null) {
            previousButton.setOnClickListener(this);
        }
        if (nextButton != null) {
            nextButton.setOnClickListener(this);
        }
        if (speedText != null) {
            speedText.setOnClickListener(this);
        }
        if (chapterText != null) {
            chapterText.setOnClickListener(this);
        }
        getStartButton().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tip does not stop the click. The audio pause and clickStartIcon still run
                // when the player is not prepared.
                if (!prepared) {
                    QCToast.show(getContext(), getContext().getResources().getString(R.string.app_home_course_study_tips), false);
                }
                // Video and the audio player are not meant to play together, so a playing audio
                // track is paused and the pause is logged with its position in whole seconds. For
                // example, 65300 ms is logged as 65.
                if (AudioPlayerController.getInstance().isPlaying()) {
                    AudioPlayerController.getInstance().pause();
                    HashMap recordMap = new HashMap<>();
                    recordMap.put("\u64ad\u653e\u72b6\u6001", "\u6682\u505c");
                    recordMap.put("\u4e8b\u4ef6\u539f\u56e0", "\u624b\u52a8\u5207\u6362\u89c6\u9891\u7684\u6682\u505c");
                    recordMap.put("\u89e6\u53d1\u65f6\u95f4", (int) AudioPlayerController.getInstance().getCurrentPosition() / 1000 + "\u79d2");
                    UploadLogMsgUtils.getInstance().uploadLog("\u542c\u4e66\u4e8b\u4ef6", null, recordMap);
                }
                clickStartIcon();
            }
        });
        readPresent = new ReadPresent();
        // Posting defers the assignment until after construction, so this detector replaces the
        // one the base class set up.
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
                        // A single tap toggles the overlay only when no seek, volume or brightness
                        // drag is in progress, so ending a drag does not also flip the controls.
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
        updateSpeedText();
    }

    /**
     * Goes through the start button so the same listener runs as for a user tap, including the
     * audio pause, and the base class toggles playback to paused.
     */
    public void pauseIfPlaying() {
        if (getGSYVideoManager() != null && getGSYVideoManager().isPlaying()) {
            mStartButton.performClick();
        }
    }

    public void releasePlayer() {
        if (getGSYVideoManager() != null)
            getGSYVideoManager().releaseMediaPlayer();
    }

    /**
     * Switches chapter in place: only the URL, title and cover change before playback starts.
     * Unlike loadChapter, it neither releases the player nor rebuilds the options, and it does not
     * check the index. Callers bound-check currentIndex first.
     */
    private void playChapter(int index) {
        if (bookInfo == null) {
            return;
        }
        // The cast means this view must be hosted directly by an Activity context.
        ImageView imageView = new ImageView((Activity) getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(getContext())
                .load(chapters.get(index).getVideoCoverUrl())
                .into(imageView);
        setUp(chapters.get(index).getPlayVideoUrl(), true, chapters.get(index).getChapterName());
        setThumbImageView(imageView);
        startPlayLogic();
    }

    /**
     * Full setup for one chapter. It returns at once when index is past the end, so an empty
     * filtered list loads nothing. autoClick starts playback after a short delay, and setData
     * passes false to wait for the user.
     */
    private void loadChapter(int index, boolean autoClick) {
        if (index >= chapters.size()) {
            return;
        }
        //设置旋转
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
        // The context is cast to RxFragmentActivity, so the hosting activity must be one.
        orientationUtils = new OrientationUtils((RxFragmentActivity) getContext(), this);
        // Rotation stays off until onPrepared so the screen cannot turn while nothing is ready to
        // play.
        orientationUtils.setEnable(false);
        // 切换视频之前，先释放上一个解码器
        releasePlayer();
        hideTitleAndBack();
        // Runs before the bookInfo check so the arrow icons match currentIndex even when no
        // chapter is configured.
        updateNavIcons();
        if (bookInfo == null) {
            return;
        }
        ImageView imageView = new ImageView((Activity) getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(getContext())
                .load(chapters.get(index).getVideoCoverUrl())
                .into(imageView);
        // Sets the play manager globally for the player library, so later players also use
        // ExoPlayer.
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
                .setUrl(chapters.get(index).getPlayVideoUrl())
                .setMapHeadData(header)
                .setCacheWithPlay(true)
                .setVideoTitle(chapters.get(index).getChapterName())
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        // Preparing enables rotation, marks the view ready, reports the chapter
                        // and, when ExoPlayer is in use, makes seeks snap to the next sync frame.
                        super.onPrepared(url, objects);
                        if (orientationUtils != null) {
                            orientationUtils.setEnable(true);
                        }
                        prepared = true;
                        reportChapterPlay();
                        if (getGSYVideoManager().getPlayer() instanceof Exo2PlayerManager) {
                            ((Exo2PlayerManager) getGSYVideoManager().getPlayer()).setSeekParameter(SeekParameters.NEXT_SYNC);
                        }
                    }

                    @Override
                    public void onEnterFullscreen(String url, Object... objects) {
                        super.onEnterFullscreen(url, objects);
                    }

                    @Override
                    public void onAutoComplete(String url, Object... objects) {
                        super.onAutoComplete(url, objects);
                        // At the last chapter, playback just stops. Otherwise the next chapter
                        // goes through the full loadChapter setup with autoClick set, unlike
                        // manual next, which uses playChapter.
                        if (currentIndex >= chapters.size() - 1) {
                            return;
                        }
                        currentIndex += 1;
                        loadChapter(currentIndex, true);
                    }

                    @Override
                    public void onClickStartError(String url, Object... objects) {
                        super.onClickStartError(url, objects);
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        if (orientationUtils != null) {
                            // Restores the portrait orientation after full screen is left.
                            orientationUtils.backToProtVideo();
                        }
                    }

                    @Override
                    public void onClickResume(String url, Object... objects) {
                        super.onClickResume(url, objects);
                        // Resuming or starting video from the icon also pauses any playing audio,
                        // the same rule as the start button listener.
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
                // While the screen lock is on, rotation from the sensor is disabled, and it is
                // enabled again on unlock.
                if (orientationUtils != null) {
                    orientationUtils.setEnable(!lock);
                }
            }
        }).setGSYVideoProgressListener(new GSYVideoProgressListener() {
            @Override
            public void onProgress(int progress, int secProgress, int currentPosition, int duration) {

            }
        }).build(this);
        if (autoClick) {
            /* 延时处理操作 */
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    mStartButton.performClick();
                }
            }, 100);
        }
        // This listener replaces the base full-screen handler: it rotates first, then opens the
        // full-screen window with the action bar and status bar hidden.
        getFullscreenButton().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //直接横屏
                orientationUtils.resolveByClick();
                //第一个true是否需要隐藏actionbar，第二个true是否需要隐藏statusbar
                startWindowFullscreen((Activity) getContext(), true, true);
            }
        });
    }

    /**
     * 上报章节个播放数
     */
    private void reportChapterPlay() {
        // Reports the chapter at currentIndex with the book id and a type of 2. The chapter list
        // may be empty, in which case nothing is sent.
        if (chapters != null && chapters.size() > 0) {
            QCLog.error("current_chapter_id:" + chapters.get(currentIndex).getId());
            readPresent.submitReadRecord(bookInfo.getId(), chapters.get(currentIndex).getId(), 2);
        }
    }

    /**
     * Title and back button stay hidden in every chapter load, since this view carries its own
     * chapter controls.
     */
    private void hideTitleAndBack() {
        TextView titleTextView = getTitleTextView();
        titleTextView.setVisibility(GONE);
        ImageView backTextView = getBackButton();
        backTextView.setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.play_previous:
                // Previous and next stop at the ends of the filtered list and leave the index
                // unchanged there.
                if (currentIndex <= 0) {
                    return;
                }
                currentIndex -= 1;
                playChapter(currentIndex);
                break;
            case R.id.play_next:
                if (currentIndex >= chapters.size() - 1) {
                    return;
                }
                currentIndex += 1;
                playChapter(currentIndex);
                break;
            case R.id.multiple_speed:
                showSpeedDialog();
                break;
            case R.id.chose_chapter:
                showChapterDialog();
                break;
            default:
                break;
        }
        // Runs for every click, including ids the switch ignores. The base onClick then handles
        // its own views, such as the built-in controls.
        updateNavIcons();
        super.onClick(v);
    }

    /**
     * Dims the previous icon at the first chapter and the next icon at the last. With a single
     * chapter, both are dimmed.
     */
    private void updateNavIcons() {
        if (currentIndex <= 0) {
            previousButton.setImageResource(R.drawable.app_listen_book_playing_previous_icon);
        } else {
            previousButton.setImageResource(R.drawable.app_listen_book_playing_previous_light_icon);
        }
        if (currentIndex >= chapters.size() - 1) {
            nextButton.setImageResource(R.drawable.app_listen_book_playing_next_icon);
        } else {
            nextButton.setImageResource(R.drawable.app_listen_book_playing_next_light_icon);
        }
    }

    /**
     * Null input is ignored. Filtering drops chapters without a video URL. For example, if A has
     * none and B and C do, chapters becomes [B, C] and index 0 means B. Playback waits for the
     * user.
     */
    public void setData(BookInfo bookData) {
        if (bookData == null) {
            return;
        }
        LandLayoutVideoView.bookInfo = bookData;
        chapters.clear();
        for (BookChapter bookChapter : LandLayoutVideoView.bookInfo.bookChapterVoList) {
            if (!TextUtils.isEmpty(bookChapter.getPlayVideoUrl())) {
                chapters.add(bookChapter);
            }
        }
        currentIndex = 0;
        loadChapter(currentIndex, false);
    }

    public OrientationUtils getOrientationUtils() {
        return orientationUtils;
    }

    /**
     * True once any chapter has reported prepared. It is never reset to false here.
     */
    public boolean isPrepared() {
        return prepared;
    }

    private void showChapterDialog() {
        if (bookInfo == null) {
            return;
        }
        if (chapters != null && chapters.size() > 0) {
            // The adapter is built from the same filtered list, so a clicked position is also a
            // valid chapter index. The current index is passed so the adapter can mark the playing
            // chapter.
            FullScreenVideoListAdapter adapter = new FullScreenVideoListAdapter(
                    getContext(), chapters, currentIndex);
            LandscapeSpeedDialog.newInstance()
                    .setLayoutRes(R.layout.app_listen_full_screen_chapter_layout)
                    .setAdapter(adapter)
                    .setConvertListener(new ViewConvertListener() {
                        @Override
                        public void convertView(ViewHolder holder, BaseDialog dialog) {
                            holder.setOnItemClickListener(R.id.lv_listening_multiple_speed, new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // currentIndex is set before playChapter so the icons and the
                                    // next chapter report use the chosen chapter.
                                    currentIndex = position;
                                    playChapter(position);
                                    updateNavIcons();
                                    dialog.dismiss();
                                }
                            });
                        }
                    })
                    .setGravityBottom(false)
                    .setGravityEnd(true)
                    .setSize(360, BaseDialog.getScreenWidth(getContext()))
                    .setWindowAnimations(R.style.DialogRightEnterExitAnimation)
                    .showDialog(((FragmentActivity) getContext()).getSupportFragmentManager());
        }
    }

    private void showSpeedDialog() {
        // Refreshes the check marks first, so the dialog opens with the current speed selected.
        updateSpeedSelection();
        FullScreenSpeedListAdapter adapter = new FullScreenSpeedListAdapter(getContext(), speedItems);
        LandscapeSpeedDialog.newInstance()
                .setLayoutRes(R.layout.full_screen_multiple_speed_layout)
                .setAdapter(adapter)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, BaseDialog dialog) {
                        holder.setOnItemClickListener(R.id.lv_listening_multiple_speed, new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Positions follow the order of speedItems from init. An unknown
                                // position leaves the speed as it is but still closes the dialog.
                                switch (position) {
                                    case 0:
                                        setSpeed(0.75f);
                                        break;
                                    case 1:
                                        setSpeed(1f);
                                        break;
                                    case 2:
                                        setSpeed(1.25f);
                                        break;
                                    case 3:
                                        setSpeed(1.5f);
                                        break;
                                    case 4:
                                        setSpeed(2f);
                                        break;
                                    default:
                                        break;
                                }
                                dialog.dismiss();
                                // setSpeed does not refresh the label, so it is updated here after
                                // the choice.
                                updateSpeedText();
                            }
                        });
                    }
                })
                .setGravityBottom(false)
                .setGravityEnd(true)
                .setSize(360, BaseDialog.getScreenWidth(getContext()))
                .setWindowAnimations(R.style.DialogRightEnterExitAnimation)
                .showDialog(((FragmentActivity) getContext()).getSupportFragmentManager());
    }

    private void updateSpeedText() {
        if (speedText == null) {
            return;
        }
        // A speed of 1 uses the normal-speed string. Any other speed is its float text followed by
        // a suffix string, so 1.5f gives "1.5" and 2f gives "2.0" before the suffix.
        if (speed == 1f) {
            speedText.setText(mContext.getString(R.string.app_listen_book_normal_speed));
        } else {
            String tip = speed + mContext.getString(R.string.app_listen_book_current_speed);
            speedText.setText(tip);
        }
    }

    @Override
    public void setSpeed(float speed) {
        LandLayoutVideoView.speed = speed;
        super.setSpeed(speed, true);
        updateSpeedSelection();
    }

    /**
     * Selects the entry whose speed matches exactly, for example 1.25f gives position 2. A speed
     * outside the five values leaves position at -1, which clears every entry.
     */
    private void updateSpeedSelection() {
        int position = -1;
        if (speed == 0.75f) {
            position = 0;
        } else if (speed == 1) {
            position = 1;
        } else if (speed == 1.25f) {
            position = 2;
        } else if (speed == 1.5f) {
            position = 3;
        } else if (speed == 2f) {
            position = 4;
        }
        for (int i = 0; i < speedItems.size(); i++) {
            if (i == position) {
                speedItems.get(i).setSelected(true);
            } else {
                speedItems.get(i).setSelected(false);
            }
        }
    }

    /**
     * Refreshes the selection before returning the shared list, so the caller sees the current
     * speed marked. Returns null only if the list is empty or missing.
     */
    public List<PopupListItemBean> getSpeedRateLists() {
        updateSpeedSelection();
        if (speedItems != null && speedItems.size() > 0) {
            return speedItems;
        }
        return null;
    }

    @Override
    public int getLayoutId() {
        // Full-screen instances inflate the landscape control layout and all others inflate the
        // normal one. Both are read during base init.
        if (mIfCurrentIsFullscreen) {
            return R.layout.app_fragment_video_control_view_play_landscape;
        }
        return R.layout.app_fragment_video_control_view_play_normal;
    }

    @Override
    protected void updateStartImage() {
        if (mStartButton instanceof ImageView) {
            ImageView imageView = (ImageView) mStartButton;
            // Only the playing state shows the pause icon. Error and every other state show the
            // play icon.
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                imageView.setImageResource(R.drawable.app_listen_book_pause_icon);
            } else if (mCurrentState == CURRENT_STATE_ERROR) {
                imageView.setImageResource(R.drawable.app_listen_book_playing_icon);
            } else {
                imageView.setImageResource(R.drawable.app_listen_book_playing_icon);
            }
        }
    }

    @Override
    protected void onClickUiToggle() {
        // When full screen is locked, a tap only reveals the lock button and never the other
        // controls.
        if (mIfCurrentIsFullscreen && mLockCurScreen && mNeedLockFull) {
            setViewShowState(mLockScreen, VISIBLE);
            return;
        }
        // Each handled state toggles between its clear and show variants based on whether the
        // bottom bar is visible. States not listed, such as normal or error, ignore the tap.
        if (mCurrentState == CURRENT_STATE_PREPAREING) {
            if (mBottomContainer != null) {
                if (mBottomContainer.getVisibility() == View.VISIBLE) {
                    changeUiToPrepareingClear();
                } else {
                    changeUiToPreparingShow();
                }
            }
        } else if (mCurrentState == CURRENT_STATE_PLAYING) {
            if (mBottomContainer == null) return;
            if (mBottomContainer.getVisibility() == View.VISIBLE) {
                changeUiToPlayingClear();
            } else {
                changeUiToPlayingShow();
            }
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            if (mBottomContainer == null) return;
            if (mBottomContainer.getVisibility() == View.VISIBLE) {
                changeUiToPauseClear();
            } else {
                changeUiToPauseShow();
            }
        } else if (mCurrentState == CURRENT_STATE_AUTO_COMPLETE) {
            if (mBottomContainer == null) return;
            if (mBottomContainer.getVisibility() == View.VISIBLE) {
                changeUiToCompleteClear();
            } else {
                changeUiToCompleteShow();
            }
        } else if (mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START) {
            if (mBottomContainer == null) return;
            if (mBottomContainer.getVisibility() == View.VISIBLE) {
                changeUiToPlayingBufferingClear();
            } else {
                changeUiToPlayingBufferingShow();
            }
        }
    }

    @Override
    protected void hideAllWidget() {
        // The middle group is hidden first so it disappears with the rest of the controls.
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
        setViewShowState(middleLayout, VISIBLE);
        super.changeUiToPreparingShow();
    }

    @Override
    protected void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
        setViewShowState(middleLayout, VISIBLE);
    }

    @Override
    protected void changeUiToPlayingClear() {
        // Does not call the base version. It clears everything and then leaves only the thin
        // bottom progress bar showing.
        changeUiToClear();
        setViewShowState(mBottomProgressBar, VISIBLE);
    }

    @Override
    protected void changeUiToPauseClear() {
        changeUiToClear();
        setViewShowState(mBottomProgressBar, VISIBLE);
        // A paused clear also refreshes the pause cover so the frame stays visible with the
        // controls gone.
        updatePauseCover();
    }

    @Override
    protected void changeUiToPauseShow() {
        super.changeUiToPauseShow();
        setViewShowState(middleLayout, VISIBLE);
    }

    @Override
    protected void changeUiToCompleteClear() {
        super.changeUiToCompleteClear();
        // Unlike the other clear variants, a completed chapter keeps the middle group visible, so
        // previous and next stay reachable.
        setViewShowState(middleLayout, VISIBLE);
    }

    @Override
    protected void changeUiToCompleteShow() {
        super.changeUiToCompleteShow();
        setViewShowState(middleLayout, VISIBLE);
    }

    @Override
    protected void changeUiToPlayingBufferingClear() {
        super.changeUiToPlayingBufferingClear();
        // During buffering, the middle group stays hidden in both the show and clear variants.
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
     * 切换锁屏状态，锁定时隐藏所有控件
     */
    @Override
    protected void lockTouchLogic() {
        // Unlocking only swaps the icon and flag. The controls come back on the next tap through
        // onClickUiToggle.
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
        // Only when linked scrolling is on and the view is not full screen does it ask the parent
        // not to intercept, so drags on the video are not taken as scrolling. The base result is
        // still returned.
        if (linkScroll) {
            if (!isIfCurrentIsFullscreen()) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void resolveFullVideoShow(Context context, final GSYBaseVideoPlayer gsyVideoPlayer, FrameLayout frameLayout) {
        // The base class shows the full-screen player first, then a guide overlay is added on top
        // of it.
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
                                TextView textView = view.findViewById(R.id.tv_listen_book_full_screen_known);
                                textView.setText(getResources().getString(R.string.app_listen_book_video_have_known));
                            }
                        }))
                .setOnGuideChangedListener(new OnGuideChangedListener() {
                    @Override
                    public void onShowed(Controller controller) {
                        // Playback pauses while the guide is visible, and removing the guide
                        // clicks the start button to toggle playback again.
                        pauseIfPlaying();
                    }

                    @Override
                    public void onRemoved(Controller controller) {
                        mStartButton.performClick();
                    }
                })
                .show();

    }

    @Override
    protected void resolveNormalVideoShow(View oldF, ViewGroup vp, GSYVideoPlayer gsyVideoPlayer) {
        // The player passed in is cast to this class, so the full-screen player must be a
        // LandLayoutVideoView. Its progress, volume and brightness dialogs close before the base
        // class restores the normal view.
        LandLayoutVideoView landLayoutVideoPlayer = (LandLayoutVideoView) gsyVideoPlayer;
        landLayoutVideoPlayer.dismissProgressDialog();
        landLayoutVideoPlayer.dismissVolumeDialog();
        landLayoutVideoPlayer.dismissBrightnessDialog();
        super.resolveNormalVideoShow(oldF, vp, gsyVideoPlayer);
    }

    /**
     * Must be set by the owner. It defaults to false, which leaves touch interception to the
     * parent.
     */
    public void setLinkScroll(boolean linkScroll) {
        this.linkScroll = linkScroll;
    }

    @Override
    public int getEnlargeImageRes() {
        return R.drawable.app_listen_book_playing_full_screen;
    }

    @Override
    public int getShrinkImageRes() {
        return R.drawable.app_listen_book_video_full_out;
    }


}
