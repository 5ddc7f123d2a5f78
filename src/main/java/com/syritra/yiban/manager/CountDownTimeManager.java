/*
 * Counts down to a point where playback should stop, in one of six modes: after the current
 * chapter, after the next chapter, after 15, 30 or 60 minutes, or off. Chapter modes count
 * completions through a player listener and recompute the remaining time on each progress
 * callback. Minute modes run an RxJava one-second interval instead. Both paths post message 0
 * (tick) or 1 (finished) to a main-looper handler, which fans remainingSeconds out to the
 * registered listeners, so listener callbacks always run on the main thread. startTimer selects a
 * mode, and resetMode returns it to 5 after a timer ends.
 */
package com.syritra.yiban.manager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.syritra.yiban.entity.PopupListItemBean;
import com.syritra.yiban.entity.book.BookChapter;
import com.syritra.yiban.entity.book.BookInfo;
import com.syritra.yiban.player.AudioPlayerController;
import com.syritra.yiban.player.BookPlayManager;
import com.syritra.yiban.player.PlayerListener;
import com.syritra.yiban.utils.UploadLogMsgUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 具体类型 0当前章节  1下一章节  2 15分钟 3 30分钟 4 60分钟  5不开启
 */
public class CountDownTimeManager {
    private static volatile CountDownTimeManager instance;
    /**
     * Fallback book, used by resolveDuration only when BookPlayManager has no book; setBookInfo
     * ignores null, so an earlier value survives.
     */
    private BookInfo bookInfo;
    private List<OnCountDownTimeListener> listeners;
    /**
     * In modes 0 and 1 this holds player-derived time that publishDuration divides by 1000; in
     * modes 2 to 4 it holds whole seconds that startCountdown uses directly.
     */
    private long durationSeconds;
    /**
     * Subscription of the running interval countdown, set to null by cancelCountdown.
     */
    private Disposable timer;
    private Handler handler;
    /**
     * Value passed to onCountDownTick, written by publishDuration and by each interval emission,
     * and read later when the handler processes message 0.
     */
    private long remainingSeconds;
    /**
     * Current mode 0 to 5 as in the class comment; 5 means no timer and is also the value after
     * any timer ends.
     */
    private int mode;
    private List<PopupListItemBean> popupItems;
    /**
     * Chapter completions left before stopping: 1 for mode 0, 2 for mode 1.
     */
    private int remainingTicks;
    /**
     * Book id that the fallback path in resolveDuration skips, leaving durationSeconds as it was.
     */
    private int testBookId;
    /**
     * Time of the previous onCompleted call, used to drop near-duplicate completions.
     */
    long lastEventTime = 0L;
    /**
     * Only onCompleted and onProgress react, and only while the mode is 0 or 1.
     */
    private PlayerListener playerListener = new PlayerListener() {
        @Override
        public void onPlaying() {

        }

        @Override
        public void onPaused() {

        }

        @Override
        public void onError() {

        }

        @Override
        public void onCompleted() {
            long now = System.currentTimeMillis();
            // 100毫秒内的重复回调忽略
            if (now - lastEventTime < 100) {
                // The timestamp is refreshed even for dropped calls, so in a burst where each
                // callback comes under 100 ms after the last, everything after the first is
                // ignored.
                lastEventTime = now;
                return;
            }
            lastEventTime = now;
            if (mode == 0 || mode == 1) {
                // Example: mode 1 starts with 2 ticks, the first chapter end leaves 1, and the
                // second end reaches 0 and stops.
                remainingTicks--;

                if (remainingTicks == 0) {
                    // Set before the finish message so the player does not move on to the next
                    // chapter; resetMode then makes later completions no-ops.
                    BookPlayManager.getInstance().setSuppressAutoNext(true);
                    handler.sendEmptyMessage(1);
                    resetMode();

                }
            }

        }

        @Override
        public void onStopped() {

        }

        @Override
        public void onProgress() {
            if (mode == 0 || mode == 1) {
                // Recomputes the remaining time from the live player position on every progress
                // callback and publishes a tick.
                resolveDuration();
            }
        }
    };


    private CountDownTimeManager() {
        initState();
    }

    private void initState() {
        mode = 5;
        listeners = new ArrayList<>();
        // The first comparison is between unequal literals and the second between equal ones, so
        // testBookId is always 64.
        if ("test".equals("production")) {
            testBookId = 99999999;
        } else if ("production".equals("production")) {
            testBookId = 64;
        }
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // Message 0 publishes the current remainingSeconds and message 1 publishes the
                    // finish.
                    switch (msg.what) {
                        case 0:
                            notifyTick();
                            break;
                        case 1:
                            notifyFinished();
                            break;
                    }
                }
            };
        }
        // Each item's index equals its mode number, which startTimer relies on when marking the
        // selection.
        popupItems = new ArrayList<>();
        popupItems.add(new PopupListItemBean("播放完本章", 0));
        popupItems.add(new PopupListItemBean("播放完下一章", 1));
        popupItems.add(new PopupListItemBean("15分钟", 2));
        popupItems.add(new PopupListItemBean("30分钟", 3));
        popupItems.add(new PopupListItemBean("60分钟", 4));
        popupItems.add(new PopupListItemBean("关闭定时", 5));
    }

    public static CountDownTimeManager getInstance() {
        if (instance == null) {
            synchronized (CountDownTimeManager.class) {
                if (instance == null) {
                    instance = new CountDownTimeManager();
                }
            }
        }
        return instance;
    }

    public void setBookInfo(BookInfo bookInfo) {
        if (bookInfo == null) {
            return;
        } else {
            this.bookInfo = bookInfo;
        }
    }

    public void addListener(OnCountDownTimeListener listener) {
        // Duplicates are rejected by equals, so a listener added twice is notified once.
        if (listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
    }

    public void removeListener(OnCountDownTimeListener listener) {
        listeners.remove(listener);
    }

    public List<PopupListItemBean> getPopupItems() {
        // initState fills six items, so this returns null only if a caller has emptied the
        // returned list.
        if (popupItems != null && popupItems.size() > 0) {
            return popupItems;
        } else {
            return null;
        }
    }

    /**
     * 选中的模式 0-5
     *
     * @param type
     */
    public void startTimer(int type) {
        // Disposes any running interval first, so a previous minute countdown cannot keep ticking
        // under the new mode.
        cancelCountdown();
        mode = type;
        // The loop stops before the last item, so index 5 is never marked selected; choosing 5
        // only clears indices 0 to 4.
        for (int i = 0; i < popupItems.size() - 1; i++) {
            if (i == type) {
                popupItems.get(i).setSelected(true);
            } else {
                popupItems.get(i).setSelected(false);
            }
        }
        // Mode 5 publishes finish at once and turns keep-playing back on, and no player listener
        // is added.
        if (type == 5) {
            durationSeconds = 0;
            BookPlayManager.getInstance().setKeepPlaying(true);
            handler.sendEmptyMessage(1);
        } else {
            // Registered once and first, so that a finished chapter suppresses BookPlayManager's
            // auto-advance before that listener runs.
            AudioPlayerController.getInstance().addFirstListener(playerListener);
            if (mode == 0 || mode == 1) {
                // Mode 0 gets 1 completion and mode 1 gets 2 before stopping.
                remainingTicks = type + 1; //0 +1  1+1
                setDurationForMode(mode);
                HashMap mapCount = new HashMap<>(2);
                mapCount.put("状态", "定时开启");
                // Chapter modes hold player time, hence the division by 1000 for the logged value,
                // while the timed branch below logs seconds as they are.
                mapCount.put("剩余时常", durationSeconds / 1000 + "秒");
                UploadLogMsgUtils.getInstance().uploadLog("定时事件", null, mapCount);
            } else {
                setDurationForMode(type);
                HashMap<String, String> mapCount = new HashMap<>(2);
                mapCount.put("状态", "定时开启");
                mapCount.put("剩余时常", durationSeconds + "秒");
                UploadLogMsgUtils.getInstance().uploadLog("定时事件", null, mapCount);
                // Only minute modes use the interval; chapter modes end through onCompleted
                // instead.
                startCountdown(durationSeconds);
            }
        }
    }

    private void setDurationForMode(int mode) {
        // Modes 0 and 1 compute from the player, which also publishes a first tick; modes 2 to 4
        // set fixed seconds; any other value leaves durationSeconds unchanged.
        switch (mode) {
            case 0:
                //当前播放
                resolveDuration();
                break;
            case 1:
                resolveDuration();
                break;
            case 2:
                //15分钟
                durationSeconds = 15 * 60;
                break;
            case 3:
                //30分钟
                durationSeconds = 30 * 60;
                break;
            case 4:
                //60分钟
                durationSeconds = 60 * 60;
                break;
        }
    }

    /**
     * 倒计时
     *
     * @param seconds
     */
    private void startCountdown(long seconds) {
        // Emits seconds+1 values, 0 up to seconds, the first at once and then one per second, so a
        // 900-second run gives 901 ticks before completion.
        timer = Observable.intervalRange(0L, seconds + 1, 0L, 1L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.computation())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {

                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // This callback already runs on the main thread, so the queued tick is
                        // handled after remainingSeconds changes; the first tick of a 900-second
                        // run shows 899.
                        handler.sendEmptyMessage(0);
                        remainingSeconds = seconds - aLong - 1;
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        // Completion signals finish, logs the player position at which playback is
                        // reported paused, and returns to mode 5.
                        handler.sendEmptyMessage(1);
                        HashMap<String, String> map2 = new HashMap<>();
                        map2.put("播放状态", "暂停");
                        map2.put("事件原因", "定时器结束的暂停");
                        map2.put("触发位置", (int) AudioPlayerController.getInstance().getCurrentPosition() / 1000 + "秒");
                        UploadLogMsgUtils.getInstance().uploadLog("听书事件", null, map2);
                        HashMap<String, String> mapCount = new HashMap<>(1);
                        mapCount.put("状态", "定时结束");
                        UploadLogMsgUtils.getInstance().uploadLog("定时事件", null, mapCount);
                        resetMode();
                    }
                })
                .subscribe();
    }

    /**
     * 计算当前模式需要的时长   模式是0  需要计算当前正在播放的时长   模式是1  需要计算  下一个章节  + 当前章节正在播放的时长
     */
    private void resolveDuration() {
        // Prefers the book BookPlayManager is playing; the stored bookInfo is a fallback for when
        // no book is playing there, and its first chapter is treated as current.
        if (BookPlayManager.getInstance().getBookInfo() != null) {
            BookInfo book = BookPlayManager.getInstance().getBookInfo();
            int nextIndex = BookPlayManager.getInstance().getChapterIndex();
            if (book != null) {
                if (mode == 0) {
                    durationSeconds = AudioPlayerController.getInstance().getDuration() - AudioPlayerController.getInstance().getCurrentPosition();
                } else if (mode == 1) {
                    // On the last chapter there is no next one, so durationSeconds keeps its
                    // earlier value.
                    if (nextIndex != book.bookChapterVoList.size() - 1) {
                        // Adds the next chapter only before the first completion; for example,
                        // 120000 left in this chapter plus a next chapter of 300000 gives 420000,
                        // published as 420.
                        if (remainingTicks == 2) {
                            BookChapter nextChapter = book.bookChapterVoList.get(nextIndex + 1); //拿下次的
                            if (nextChapter != null && !TextUtils.isEmpty(nextChapter.getPlayUrl())) {
                                durationSeconds = AudioPlayerController.getInstance().getDuration()
                                        - AudioPlayerController.getInstance().getCurrentPosition() + nextChapter.getDuration();
                            }
                        }

                    }
                }
            }
        } else {
            if (bookInfo != null) {
                if (bookInfo.getId() == testBookId) {
                    //如果是测试书籍
                } else {

                    List<BookChapter> chapterList = bookInfo.bookChapterVoList;
                    if (chapterList != null && chapterList.size() > 0) {
                        // With no book playing, chapter 0 is taken as current and its full length
                        // is used.
                        BookChapter currentChapter = chapterList.get(0);  //拿第一章
                        if (currentChapter != null && !TextUtils.isEmpty(currentChapter.getPlayUrl())) {
                            if (mode == 0) {
                                durationSeconds = currentChapter.getDuration();
                            } else if (mode == 1) {
                                //如果 当前是第一章  那就播放两章的总时长
                                if (bookInfo.bookChapterVoList.size() - 1 != 0) { //不是最后一章
                                    // Reached only when the list has more than one chapter, so
                                    // index 1 exists.
                                    if (remainingTicks == 2) {
                                        BookChapter nexChapter = chapterList.get(1);  //拿第2章
                                        if (nexChapter != null && !TextUtils.isEmpty(nexChapter.getPlayUrl())) {
                                            durationSeconds = currentChapter.getDuration() + nexChapter.getDuration();
                                        }
                                    }

                                }
                            }
                        }
                    }
                }

            }
        }


        // Runs on every path, including the test book and empty-list cases, republishing whatever
        // durationSeconds holds.
        publishDuration();
    }

    /**
     * 设置时长
     */
    private void publishDuration() {
        // Integer division: 420500 becomes 420.
        remainingSeconds = durationSeconds / 1000;
        if (handler != null) {
            handler.sendEmptyMessage(0);
        }
    }

    private void notifyTick() {
        int listenersNum = listeners.size();
        for (int i = 0; i < listenersNum; i++) {
            listeners.get(i).onCountDownTick(remainingSeconds);
        }
    }

    private void notifyFinished() {
        int listenersNum = listeners.size();
        for (int i = 0; i < listenersNum; i++) {
            listeners.get(i).onCountDownFinished();
        }
        // Finishing also disposes any interval, so a finish from mode 5 or a chapter mode stops a
        // minute countdown that is still running.
        cancelCountdown();
    }

    /**
     * Only disposes the interval; mode, selection and the player listener are left as they are.
     */
    public void cancelCountdown() {
        if (timer != null && !timer.isDisposed()) {
            timer.dispose();
            timer = null;
        }
    }

    /**
     * Clears every selection and sets mode 5, which makes the player listener's handlers do
     * nothing.
     */
    private void resetMode() {
        for (PopupListItemBean bean : popupItems) {
            if (bean.isSelected()) {
                bean.setSelected(false);
            }
        }
        mode = 5;
    }
}
