/*
 * Drives playback of a book's chapters, addressed by list position, through the shared
 * AudioPlayerController, and keeps one play record in MMKV under "play_history". Starting a
 * chapter stops EggsPlayManager if it holds a book, registers the player, countdown and
 * "chapter_change" listeners, plays the chapter URL and fills the in-memory record. The player
 * callbacks drive the history timer, save the record on state changes and at most every two
 * seconds of progress, and advance to the next chapter on completion. On first use the constructor
 * reloads the saved record and prepares that chapter at its saved position without starting it.
 * stopPlayback clears the state and the stored record.
 */
package com.syritra.yiban.player;

import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.syritra.flutterplugin.core.FlutterWrapActivity;
import com.syritra.yiban.AppApplication;
import com.syritra.yiban.Event.EventListener;
import com.syritra.yiban.Event.EventManager;
import com.syritra.yiban.baselibrary.manager.ActivityManager;
import com.syritra.yiban.common.store.BasicConfigStore;
import com.syritra.yiban.entity.PopupListItemBean;
import com.syritra.yiban.entity.book.BookChapter;
import com.syritra.yiban.entity.book.BookInfo;
import com.syritra.yiban.entity.book.PlayHistory;
import com.syritra.yiban.manager.CountDownTimeManager;
import com.syritra.yiban.manager.OnCountDownTimeListener;
import com.syritra.yiban.service.PlayService;
import com.syritra.yiban.utils.DialogUtils;
import com.syritra.yiban.utils.GsonUtil;
import com.tencent.mmkv.MMKV;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 图书播放管理器
 */
public class BookPlayManager implements EventListener {
    /**
     * Created lazily by getInstance; volatile so the double-checked lock publishes a fully
     * constructed instance.
     */
    private static volatile BookPlayManager instance;

    private BookInfo bookInfo;
    /**
     * Position of the current chapter in bookInfo.bookChapterVoList, starting at 0.
     */
    private int chapterIndex = 0;
    /**
     * Id of the current chapter; isCurrentChapter matches on this id rather than on the index.
     */
    private long chapterId = 0;
    private BookChapter currentChapter;
    /**
     * Speed picker entries; their order must match the positions 0 to 4 that setPlaybackSpeed
     * assigns to each speed.
     */
    private List<PopupListItemBean> speedItems = null;
    /**
     * One-shot flag: when set, the next onCompleted skips the auto-advance and then clears it.
     */
    private boolean suppressAutoNext = false;
    /**
     * One-shot flag: when set, the next countdown finish does not pause playback and then clears
     * it.
     */
    private boolean keepPlaying = false;
    private float playbackSpeed = 1.0f;

    /**
     * Registered on the shared player while this manager owns playback; turns player state changes
     * into history-timer calls and saves of the play record.
     */
    PlayerListener playerListener = new PlayerAdapterListener() {
        @Override
        public void onPlaying() {
            if (bookInfo != null) {
                historyManager.startPlay(bookInfo, currentChapter);
            }
            saveHistory();
            // Passes true to the play service on playback; onError passes false.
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
            if (!suppressAutoNext) {
                // At the last chapter playNext returns false, so playback ends there.
                playNext(bookInfo);
            }
            // Cleared after every completion, so one suppression covers exactly one chapter end.
            suppressAutoNext = false;
        }

        @Override
        public void onError() {
            PlayService.startPlayService(false);
        }

        @Override
        public void onProgress() {
            if (playHistory != null) {
                long currentTime = System.currentTimeMillis();
                // lastProgressTime starts at 0, so the first tick always saves; with ticks at t,
                // t+1000 and t+2100 ms, only t and t+2100 write the position.
                if (currentTime - lastProgressTime > 2000) { // 2秒保存一次
                    playHistory.setCurrentPosition(AudioPlayerController.getInstance().getCurrentPosition());
                    saveHistory();

                    lastProgressTime = currentTime;
                }
            }
        }
    };
    /**
     * Wall-clock milliseconds of the last progress save; only onProgress reads and writes it.
     */
    private long lastProgressTime = 0;
    /**
     * 倒计时监听
     */
    OnCountDownTimeListener countDownListener=new OnCountDownTimeListener() {
        @Override
        public void onCountDownTick(long count) {

        }

        @Override
        public void onCountDownFinished() {
            if (!keepPlaying) {
                AudioPlayerController.getInstance().pause();
            }
            keepPlaying = false;
        }
    };
    /**
     * In-memory copy of the persisted record; when it is null, saveHistory writes an empty string
     * instead of JSON.
     */
    private PlayHistory playHistory;
    private PlayHistoryManager historyManager = new PlayHistoryManager();

    /**
     * Static timestamp for the 100 ms debounce in playNext; EggsPlayManager keeps its own separate
     * one.
     */
    private static long lastSwitchTime = 0;

    /**
     * Runs once, through getInstance. A non-empty stored record is parsed and its chapter is
     * prepared and seeked without starting playback. The empty string that saveHistory writes
     * after a stop skips the restore.
     */
    private BookPlayManager() {
        String historyStr = MMKV.defaultMMKV().decodeString("play_history");

        if (!TextUtils.isEmpty(historyStr)) {
            playHistory = GsonUtil.fromJson(historyStr, PlayHistory.class);
            bookInfo = playHistory.getBookInfo();
            chapterIndex = playHistory.getChatIndex();
            chapterId = playHistory.getChapterId();
            long currentPosition = playHistory.getCurrentPosition();
            long totalDuration = playHistory.getTotalDuration();
            restorePlayback(bookInfo, chapterIndex, currentPosition, totalDuration);
        }



        // speedItems is still null while restorePlayback runs above, so nothing called from the
        // restore may use it.
        speedItems = new ArrayList<>();

        speedItems.add(new PopupListItemBean( "0.75倍速", 0));
        // Normal speed at index 1 starts selected, matching the playbackSpeed default of 1.0.
        speedItems.add(new PopupListItemBean( "正常倍速", 1, true));
        speedItems.add(new PopupListItemBean( "1.25倍速", 2));
        speedItems.add(new PopupListItemBean( "1.5倍速", 3));
        speedItems.add(new PopupListItemBean( "2.0倍速", 4));
    }

    public static BookPlayManager getInstance() {
        if (instance == null) {
            synchronized (BookPlayManager.class) {
                if (instance == null) {
                    instance = new BookPlayManager();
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
     * Always starts from the first chapter, index 0.
     */
    public boolean playBook(BookInfo bookInfo) {
        return playChapter(bookInfo, 0);
    }

    /**
     * 不改变播放状态
     */
    private boolean restorePlayback(BookInfo bookInfo, int chapterIdx, long expectedPositionMs, long expectedDurationMs) {
        if (bookInfo == null) {
            return false;
        }
        String url = null;

        List<BookChapter> bookChapterVoList = bookInfo.bookChapterVoList;
        // Example: with 3 chapters, indices 0 to 2 pass; index 3 fails the bound check and the
        // method returns false.
        if (bookChapterVoList != null && bookChapterVoList.size() > 0 && chapterIdx <= bookChapterVoList.size() - 1) {
            BookChapter chapterInfo = bookChapterVoList.get(chapterIdx);
            url = chapterInfo.getPlayUrl();
        }

        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (this.bookInfo != null && this.bookInfo.getId() == bookInfo.getId()) {
            if (url.equals(AudioPlayerController.getInstance().getCurrentUrl())) {

            }
        }

        // State is overwritten only after a playable URL is found, so a failed call keeps the
        // previous chapter.
        this.bookInfo = bookInfo;
        chapterIndex = chapterIdx;
        currentChapter = bookChapterVoList.get(chapterIdx);
        chapterId = bookChapterVoList.get(chapterIdx).getId();

        // Removing before adding keeps the same listener from being registered twice when chapters
        // change repeatedly.
        AudioPlayerController.getInstance().removeListener(playerListener);
        AudioPlayerController.getInstance().addListener(playerListener);

        CountDownTimeManager.getInstance().removeListener(countDownListener);
        CountDownTimeManager.getInstance().addListener(countDownListener);


        // Lets "chapter_change" events pause the history timer through onEvent2; stopPlayback
        // unregisters it.
        EventManager.getInstance().addListener("chapter_change", this);

        // The URL is prepared before seeking, so the seek and fallback duration apply to this
        // chapter.
        AudioPlayerController.getInstance().prepareUrl(url);
        AudioPlayerController.getInstance().seekTo(expectedPositionMs);
        AudioPlayerController.getInstance().setFallbackDuration(expectedDurationMs);
        return true;
    }

    @Override
    public void onEvent2(String event, Object obj) {
        switch (event) {
            case "chapter_change":
                historyManager.pauseTimer();
                break;
        }
    }

    /**
     * Plays the chapter at list index chapterIdx and returns true if playback was requested. It
     * first stops EggsPlayManager if that manager holds a book, so the shared player switches
     * owners. Returns false for a null book, an out-of-range index or an empty URL.
     */
    public boolean playChapter(BookInfo bookInfo, int chapterIdx) {
        //停止听完就加蛋逻辑
        if (EggsPlayManager.getInstance().getBookInfo() != null) {
            EggsPlayManager.getInstance().stopPlayback();
        }

        if (bookInfo == null) {
            return false;
        }

        // Sent before validation, so the analytics event fires even when this call later returns
        // false.
        trackPlayEvent();

        String url = null;

        List<BookChapter> bookChapterVoList = bookInfo.bookChapterVoList;
        if (bookChapterVoList != null && bookChapterVoList.size() > 0 && chapterIdx <= bookChapterVoList.size() - 1) {
            BookChapter chapterInfo = bookChapterVoList.get(chapterIdx);
            url = chapterInfo.getPlayUrl();

            chapterInfo.getIsFree();

            // An empty play URL is treated as locked content: a signed-out user gets the login
            // prompt and a signed-in non-member gets the member prompt. For a member, the code
            // falls through to the empty-URL check below and returns false with no prompt.
            if (TextUtils.isEmpty(url)) {
                if (!BasicConfigStore.getInstance(AppApplication.getApp()).isLoggedIn()) {
                    //弹出登录提示框
                    Activity topActivity = ActivityManager.getInstance().getResumedActivity();
                    // The dialog is shown only over a resumed FragmentActivity that is not the
                    // Flutter wrapper; false is returned either way.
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


        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (this.bookInfo != null && this.bookInfo.getId() == bookInfo.getId()) {
            if (url.equals(AudioPlayerController.getInstance().getCurrentUrl())) {

            }
        }

        this.bookInfo = bookInfo;
        chapterIndex = chapterIdx;
        currentChapter = bookChapterVoList.get(chapterIdx);
        chapterId = bookChapterVoList.get(chapterIdx).getId();

        AudioPlayerController.getInstance().removeListener(playerListener);
        AudioPlayerController.getInstance().addListener(playerListener);

        CountDownTimeManager.getInstance().removeListener(countDownListener);
        CountDownTimeManager.getInstance().addListener(countDownListener);


        EventManager.getInstance().addListener("chapter_change", this);

        // This method never calls saveHistory; the record set below is persisted by the listener
        // callbacks that follow.
        AudioPlayerController.getInstance().playUrl(url);


        // The existing record is reused and every field is overwritten, so it describes the
        // chapter started last.
        if (playHistory == null) {
            playHistory = new PlayHistory();
        }

        playHistory.setBookInfo(this.bookInfo);
        playHistory.setChapterId(chapterId);
        playHistory.setChatIndex(this.chapterIndex);
        // Position and duration are read right after playUrl, so they hold the player's values at
        // that moment; onProgress keeps the position current afterwards.
        playHistory.setCurrentPosition(AudioPlayerController.getInstance().getCurrentPosition());
        playHistory.setTotalDuration(AudioPlayerController.getInstance().getDuration());
        return true;
    }

    /**
     * Returns the live list, so selection changes made by setPlaybackSpeed reach holders; it
     * returns null only if the list is empty.
     */
    public List<PopupListItemBean> getSpeedItems() {
        if (speedItems != null && speedItems.size() > 0) {
            return speedItems;
        }
        return null;
    }

    /**
     * Writes the record as JSON under "play_history", or an empty string when there is none, which
     * the constructor reads as no saved history.
     */
    private void saveHistory() {
        if (playHistory == null) {
            MMKV.defaultMMKV().putString("play_history", "");
        } else {
            String historyStr = GsonUtil.toJson(playHistory);
            MMKV.defaultMMKV().putString("play_history", historyStr);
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
     * 重新播放
     */
    public void replay() {
        AudioPlayerController.getInstance().playUrl(AudioPlayerController.getInstance().getCurrentUrl());
        trackPlayEvent();
    }

    /**
     * Sends nothing for signed-out users. A signed-in user gets the member or the non-member event
     * plus the general play event, each carrying the nickname.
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
     * 指定图书是否是当前播放的图书
     */
    public boolean isCurrentBook(BookInfo bookInfo) {
        if (this.bookInfo == null || bookInfo == null) {
            return false;
        }
        return this.bookInfo.getId() == bookInfo.getId();
    }

    public int getChapterIndex() {
        return chapterIndex;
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

    public void setSuppressAutoNext(boolean suppress) {
        this.suppressAutoNext = suppress;
    }

    public void setKeepPlaying(boolean keepPlaying) {
        this.keepPlaying = keepPlaying;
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
     * A call within 100 ms of the previous one is dropped and restarts that window, so taps every
     * 50 ms keep being dropped. For a book that is not current, it starts at chapter 0; otherwise
     * it advances one index.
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
            return playBook(bookInfo);
        } else {
            // Example: with 5 chapters, index 4 gives 4 < 4, which is false, so the method returns
            // false.
            boolean canNext = chapterIndex < bookInfo.bookChapterVoList.size() - 1;
            if (!canNext) {
                return false;
            }
            return playChapter(bookInfo, chapterIndex + 1);
        }
    }

    public boolean hasNext() {
        if (bookInfo == null)
            return false;

        boolean canNext = chapterIndex < bookInfo.bookChapterVoList.size() - 1;

        return canNext;
    }

    public boolean playPrevious(BookInfo bookInfo) {
        if (!isCurrentBook(bookInfo)) {
            return playBook(bookInfo);
        } else {
            boolean canPrevious = chapterIndex > 0;
            if (!canPrevious) {
                return false;
            }
            return playChapter(bookInfo, chapterIndex - 1);
        }
    }

    public boolean hasPrevious() {
        // Reads only the index; after stopPlayback resets it to 0, this returns false.
        boolean canPrevious = chapterIndex > 0;
        return canPrevious;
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

        CountDownTimeManager.getInstance().removeListener(countDownListener);

        EventManager.getInstance().removeListener("chapter_change", this);

        saveHistory();
    }
}
