/*
 * Plays book chapters for the listen-to-finish egg feature through the shared
 * AudioPlayerController. Chapters are addressed by their chapter number, not by list position, and
 * one play record is kept in MMKV under "eggs_play_history" so listening resumes there. Starting a
 * chapter stops BookPlayManager if that manager holds a book. Player callbacks drive the history
 * timer and the saves. When a chapter flagged new completes with no seek and at normal speed, the
 * egg screen is requested and the next chapter number then plays. On first use the constructor
 * prepares the saved chapter at its saved position without starting it.
 */
package com.syritra.yiban.player;

import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.syritra.flutterplugin.core.FlutterWrapActivity;
import com.syritra.yiban.AppApplication;
import com.syritra.yiban.baselibrary.manager.ActivityManager;
import com.syritra.yiban.common.store.BasicConfigStore;
import com.syritra.yiban.entity.PopupListItemBean;
import com.syritra.yiban.entity.book.BookChapter;
import com.syritra.yiban.entity.book.BookInfo;
import com.syritra.yiban.entity.book.PlayHistory;
import com.syritra.yiban.service.PlayService;
import com.syritra.yiban.share.AddEggsModelManager;
import com.syritra.yiban.utils.DialogUtils;
import com.syritra.yiban.utils.GsonUtil;
import com.tencent.mmkv.MMKV;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 听完加蛋播放管理器
 * 播放记录会保存，下次进来从这里继续播放
 */
public class EggsPlayManager {
    private static volatile EggsPlayManager instance;

    private BookInfo bookInfo;
    /**
     * Holds a chapter number as matched by findChapter, not a list index; stopPlayback sets it to
     * 0, and 0 never matches a chapter.
     */
    private int chapterIndex = 0;
    private long chapterId = 0;
    private BookChapter currentChapter;
    private List<PopupListItemBean> speedItems = null;
    /**
     * Set by seekTo and cleared by each playChapter; a seek during a chapter blocks the egg
     * request when that chapter completes.
     */
    private boolean seeking = false;
    private float playbackSpeed = 1.0f;

    /**
     * Registered on the shared player while this manager owns playback; it turns player state
     * changes into history-timer calls and record saves.
     */
    PlayerListener playerListener = new PlayerAdapterListener() {
        @Override
        public void onPlaying() {
            if (bookInfo != null) {
                historyManager.startPlay(bookInfo, currentChapter);
            }
            saveHistory();
            PlayService.startPlayService(true);
        }

        @Override
        public void onPaused() {
            historyManager.stopTimer();
            saveHistory();
        }

        @Override
        public void onStopped() {
            historyManager.releaseTimer();
            saveHistory();
        }

        @Override
        void onLoadingStart() {
            historyManager.finishTimer();
        }

        @Override
        public void onCompleted() {
            historyManager.pauseTimer();
            saveHistory();
            // Only chapters flagged new (value 1) go on to the egg check, which also tests the
            // seek flag and the speed.
            if (currentChapter != null && currentChapter.getIsNewChapter() == 1) {
                //新章节听完加蛋
                addEggsModelIfNeeded();
            }
            // Advances whether or not an egg was requested; at the last chapter number playNext
            // returns false and playback ends.
            playNext(bookInfo);
        }

        @Override
        public void onError() {
            PlayService.startPlayService(false);
        }

        @Override
        public void onProgress() {
            if (playHistory != null) {
                long currentTime = System.currentTimeMillis();
                // Same two-second throttle as the normal player; lastProgressTime defaults to 0,
                // so the first tick saves.
                if (currentTime - EggsPlayManager.this.lastProgressTime > 2000) { // 2秒保存一次
                    playHistory.setCurrentPosition(AudioPlayerController.getInstance().getCurrentPosition());
                    saveHistory();

                    EggsPlayManager.this.lastProgressTime = currentTime;
                }
            }
        }
    };
    private long lastProgressTime;

    /**
     * In-memory record; when it is null, saveHistory writes an empty string.
     */
    private PlayHistory playHistory;
    private PlayHistoryManager historyManager = new PlayHistoryManager();

    /**
     * Static timestamp for the 100 ms debounce in playNext, separate from BookPlayManager's.
     */
    private static long lastSwitchTime = 0;

    /**
     * The stored chatIndex holds a chapter number here and is passed as one. No duration is
     * restored, because this manager never sets one on the record.
     */
    private EggsPlayManager() {
        String historyStr = MMKV.defaultMMKV().decodeString("eggs_play_history");
        if (!TextUtils.isEmpty(historyStr)) {
            playHistory = GsonUtil.fromJson(historyStr, PlayHistory.class);
            bookInfo = playHistory.getBookInfo();
            chapterIndex = playHistory.getChatIndex();
            chapterId = playHistory.getChapterId();
            long currentPosition = playHistory.getCurrentPosition();
            restorePlayback(bookInfo, chapterIndex, currentPosition);
        }

        // Built after the restore, so nothing called from restorePlayback may use speedItems.
        speedItems = new ArrayList<>();

        speedItems.add(new PopupListItemBean( "0.75倍速", 0));
        speedItems.add(new PopupListItemBean( "正常倍速", 1, true));
        speedItems.add(new PopupListItemBean( "1.25倍速", 2));
        speedItems.add(new PopupListItemBean( "1.5倍速", 3));
        speedItems.add(new PopupListItemBean( "2.0倍速", 4));
    }

    public static EggsPlayManager getInstance() {
        if (instance == null) {
            synchronized (EggsPlayManager.class) {
                if (instance == null) {
                    instance = new EggsPlayManager();
                }
            }
        }
        return instance;
    }

    public BookInfo getBookInfo() {
        return bookInfo;
    }

    public BookChapter getCurrentChapter() {
        return currentChapter;
    }

    /**
     * 不改变播放状态
     */
    private boolean restorePlayback(BookInfo bookInfo, int chapterNo, long expectedPositionMs) {
        if (bookInfo == null) {
            return false;
        }
        String url = null;
        long currChapterId = 0;
        List<BookChapter> bookChapterVoList = bookInfo.bookChapterVoList;
        if (bookChapterVoList != null && bookChapterVoList.size() > 0) {
            if (findChapter(bookChapterVoList, chapterNo)) {
                BookChapter chapterInfo = currentChapter;
                if (chapterInfo != null) {
                    url = chapterInfo.getPlayUrl();
                    currChapterId = currentChapter.getId();
                }

            }
        }

        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (this.bookInfo != null && this.bookInfo.getId() == bookInfo.getId()) {
            if (url.equals(AudioPlayerController.getInstance().getCurrentUrl())) {

            }
        }

        this.bookInfo = bookInfo;
        chapterIndex = chapterNo;
        chapterId = currChapterId;

        AudioPlayerController.getInstance().removeListener(playerListener);
        AudioPlayerController.getInstance().addListener(playerListener);

        AudioPlayerController.getInstance().prepareUrl(url);
        AudioPlayerController.getInstance().seekTo(expectedPositionMs);
        return true;
    }

    /**
     * Plays the chapter whose number equals chapterNo. Because findChapter never matches 0, a
     * chapterNo of 0 returns false. The seeking flag is reset first so the egg check starts fresh
     * for this chapter.
     */
    public boolean playChapter(BookInfo bookInfo, int chapterNo) {
        seeking = false;
        //停止正常播放
        if (BookPlayManager.getInstance().getBookInfo() != null) {
            BookPlayManager.getInstance().stopPlayback();
        }

        if (bookInfo == null) {
            return false;
        }

        trackPlayEvent();

        // chapterIndex is updated before validation, so it changes even when this call returns
        // false.
        if (chapterNo != 0) {
            chapterIndex = chapterNo;
        }

        String url = null;
        long currChapterId = 0;
        List<BookChapter> bookChapterVoList = bookInfo.getBookChapterVoList();
        if (bookChapterVoList != null && bookChapterVoList.size() > 0) {
            if (findChapter(bookChapterVoList, chapterNo)) {
                if (currentChapter != null) {
                    url = currentChapter.getPlayUrl();
                    currChapterId = currentChapter.getId();
                }

                // Same locked-content handling as BookPlayManager: a login prompt when signed out,
                // a member prompt for non-members, and false with no prompt for members.
                if (TextUtils.isEmpty(url)) {
                    if (!BasicConfigStore.getInstance(AppApplication.getApp()).isLoggedIn()) {
                        //弹出登录提示框
                        Activity topActivity = ActivityManager.getInstance().getResumedActivity();
                        if (topActivity != null && topActivity instanceof FragmentActivity && !(topActivity instanceof FlutterWrapActivity)) {
                            DialogUtils.navigate(topActivity);
                        }
                        return false;
                    } else if (BasicConfigStore.getInstance(AppApplication.getApp()).getIsMember2() != 1) {
                        //弹出开通会员提示框
                        Activity topActivity = ActivityManager.getInstance().getResumedActivity();
                        if (topActivity != null && topActivity instanceof FragmentActivity && !(topActivity instanceof FlutterWrapActivity)) {
                            DialogUtils.showMemberDialog(topActivity);
                        }
                        return false;
                    }
                }
            }
        }


        if (TextUtils.isEmpty(url)) {
            return false;
        }

        if (this.bookInfo != null && this.bookInfo.getId() == bookInfo.getId()) {
            if (url.equals(AudioPlayerController.getInstance().getCurrentUrl())) {

            }
        }

        // currentChapter was already set by findChapter, so only the book, number and id are
        // stored here.
        this.bookInfo = bookInfo;
        chapterIndex = chapterNo;
        chapterId = currChapterId;

        AudioPlayerController.getInstance().removeListener(playerListener);
        AudioPlayerController.getInstance().addListener(playerListener);

        // Records are not saved here; the listener callbacks persist them once the player reports
        // state.
        AudioPlayerController.getInstance().playUrl(url);

        if (playHistory == null) {
            playHistory = new PlayHistory();
        }
        // Unlike BookPlayManager, no total duration is recorded.
        playHistory.setBookInfo(this.bookInfo);
        playHistory.setChapterId(chapterId);
        playHistory.setChatIndex(this.chapterIndex);
        playHistory.setCurrentPosition(AudioPlayerController.getInstance().getCurrentPosition());
        return true;
    }

    public List<PopupListItemBean> getSpeedItems() {
        if (speedItems != null && speedItems.size() > 0) {
            return speedItems;
        }
        return null;
    }

    /**
     * Scans the whole list, keeps the last chapter whose number equals chapterNo and writes it to
     * currentChapter; with no match, currentChapter keeps its old value. Example: with numbers 1,
     * 2, 3, a chapterNo of 2 selects the second item, while 0 or 4 returns false.
     */
    private boolean findChapter(List<BookChapter> chapterVos, int chapterNo) {
        boolean isFound = false;
        if (chapterVos != null && chapterVos.size() > 0) {
            for (BookChapter chapterVo : chapterVos) {
                if (chapterNo != 0 && chapterVo.getChapterNo() == chapterNo) {
                    currentChapter = chapterVo;
                    isFound = true;
                }
            }
        }
        return isFound;
    }


    /**
     * Writes the record as JSON under "eggs_play_history", or an empty string when there is none,
     * which the constructor reads as no history.
     */
    private void saveHistory() {
        if (playHistory == null) {
            MMKV.defaultMMKV().putString("eggs_play_history", "");
        } else {
            String historyStr = GsonUtil.toJson(playHistory);
            MMKV.defaultMMKV().putString("eggs_play_history", historyStr);
        }
    }

    /**
     * 判断该图书是否在播放
     */
    public boolean isPlayingBook(BookInfo bookInfo) {
        if (this.bookInfo == null || bookInfo == null) {
            return false;
        }
        if (this.bookInfo.getId() == bookInfo.getId()) {
            return AudioPlayerController.getInstance().isPlaying();
        }
        return false;
    }

    /**
     * 判断该章节是否在播放
     */
    public boolean isPlayingChapter(BookInfo bookInfo, BookChapter chapterVo) {
        if (this.bookInfo == null || bookInfo == null) {
            return false;
        }
        if (currentChapter == null || chapterVo == null) {
            return false;
        }
        if (this.bookInfo.getId() == bookInfo.getId() && currentChapter.getId() == chapterVo.getId()) {
            return AudioPlayerController.getInstance().isPlaying();
        }
        return false;
    }

    /**
     * 判断该图书是否暂停
     */
    public boolean isPausedBook(BookInfo bookInfo) {
        if (this.bookInfo == null || bookInfo == null) {
            return false;
        }
        if (this.bookInfo.getId() == bookInfo.getId()) {
            return AudioPlayerController.getInstance().isPaused();
        }
        return false;
    }

    /**
     * 判断该章节是否暂停
     */
    public boolean isPausedChapter(BookInfo bookInfo, BookChapter chapterVo) {
        if (this.bookInfo == null || bookInfo == null) {
            return false;
        }
        if (currentChapter == null || chapterVo == null) {
            return false;
        }
        if (this.bookInfo.getId() == bookInfo.getId() &&  currentChapter.getId() == chapterVo.getId()) {
            return AudioPlayerController.getInstance().isPaused();
        }
        return false;
    }

    /**
     * 重新播放
     */
    public void replay() {
        AudioPlayerController.getInstance().playUrl(AudioPlayerController.getInstance().getCurrentUrl());
        trackPlayEvent();
    }

    /**
     * Same analytics rules as BookPlayManager: nothing for signed-out users, otherwise a
     * membership event plus the general play event.
     */
    private void trackPlayEvent() {
        String nickname = BasicConfigStore.getInstance(AppApplication.getApp()).getNickname();

        HashMap<String, String> eventMap = new HashMap<>();
        eventMap.put("userNickName", nickname);

        if (BasicConfigStore.getInstance(AppApplication.getApp()).isLoggedIn()) {
            if (BasicConfigStore.getInstance(AppApplication.getApp()).getIsMember2()==1) {
                MobclickAgent.onEvent(AppApplication.getApp(), "yb_um_002_03", eventMap);
            } else {
                MobclickAgent.onEvent(AppApplication.getApp(), "yb_um_002_02", eventMap);
            }
            MobclickAgent.onEvent(AppApplication.getApp(), "yb_um_002_01", eventMap);
        }
    }

    /**
     * Marks the chapter as seeked before moving the player; the flag stays set until the next
     * playChapter, so any seek rules out the egg request for this chapter.
     */
    public void seekTo(long position){
        seeking = true;
        AudioPlayerController.getInstance().seekTo(position);
    }

    /**
     * 指定图书是否是当前播放的图书
     */
    public boolean isCurrentBook(BookInfo bookInfo) {
        if (this.bookInfo == null || bookInfo == null) {
            return false;
        }
        return this.bookInfo.getId() == bookInfo.getId();
    }

    /**
     * 指定章节是否是当前播放的章节
     */
    public boolean isCurrentChapter(BookChapter chapterVo) {
        if (this.bookInfo == null || chapterVo == null) {
            return false;
        }
        return this.bookInfo.getId() == chapterVo.getBookId() && this.chapterId == chapterVo.getId();
    }

    /**
     * 设置播放速度
     */
    public void setPlaybackSpeed(float speed) {
        AudioPlayerController.getInstance().setPlaybackSpeed(speed);

        this.playbackSpeed = speed;

        int checkedItemPosition = -1;
        if (playbackSpeed == 0.75f) {
            checkedItemPosition = 0;
        } else if (playbackSpeed == 1.0f) {
            checkedItemPosition = 1;
        } else if (playbackSpeed == 1.25f) {
            checkedItemPosition = 2;
        } else if (playbackSpeed == 1.5f) {
            checkedItemPosition = 3;
        } else if (playbackSpeed == 2.0f) {
            checkedItemPosition = 4;
        }

        for (int i = 0; i < speedItems.size(); i++) {
            if (i == checkedItemPosition) {
                speedItems.get(i).setSelected(true);
            } else {
                speedItems.get(i).setSelected(false);
            }
        }
    }

    public float getPlaybackSpeed() {
        return playbackSpeed;
    }

    /**
     * Same 100 ms debounce as BookPlayManager. For a book that is not current, it plays the stored
     * chapter number in that book. Otherwise it plays the number plus one while the number is
     * below the list size. Example: with 5 chapters, number 4 plays 5, and number 5 returns false.
     */
    public boolean playNext(BookInfo bookInfo) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastSwitchTime < 100) {
            // 100毫秒内快速点击，丢弃请求
            lastSwitchTime = currentTime;
            return false;
        }
        lastSwitchTime = currentTime;
        if (!isCurrentBook(bookInfo)) {
            return playChapter(bookInfo, chapterIndex);
        } else {
            boolean canNext = chapterIndex < bookInfo.bookChapterVoList.size();
            if (!canNext) {
                return false;
            }
            return playChapter(bookInfo, chapterIndex + 1);
        }
    }

    /**
     * Chapter numbers start at 1 here: number 2 plays 1, and number 1 returns false. For a book
     * that is not current, the stored number is reused.
     */
    public boolean playPrevious(BookInfo bookInfo) {
        if (!isCurrentBook(bookInfo)) {
            return playChapter(bookInfo, chapterIndex);
        } else {
            boolean canPrevious = chapterIndex > 1;
            if (!canPrevious) {
                return false;
            }
            return playChapter(bookInfo, chapterIndex - 1);
        }
    }

    /**
     * Requests the egg screen only when no seek has happened since the chapter started, the speed
     * is exactly 1.0 and the chapter is flagged new. Example: finishing a new chapter at 1.25x
     * skips it.
     */
    private void addEggsModelIfNeeded() {
        float speed = getPlaybackSpeed();

        // 满足条件触发加蛋：新章节、没有拖动进度条、没有修改倍速
        boolean notSeek = !seeking;
        boolean canAdd = notSeek && speed == 1.0f && currentChapter != null && currentChapter.getIsNewChapter() == 1;
        if (canAdd) {
            AddEggsModelManager.getInstance().loadEggsActivity(1);
        }
    }



    /**
     * 停止播放
     */
    public void stopPlayback() {
        playHistory = null;

        bookInfo = null;
        currentChapter = null;
        chapterIndex = 0;
        chapterId = 0;

        AudioPlayerController.getInstance().stop();
        AudioPlayerController.getInstance().removeListener(playerListener);

        saveHistory();
    }

}
