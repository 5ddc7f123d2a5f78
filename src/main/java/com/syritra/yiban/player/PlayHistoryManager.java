/*
 * Tracks what the listener plays and how long: each startPlay records the book in today's read
 * list and the chapter in a listen list, replaces the running timer thread, and, when logged in
 * and in the main process, reports book and chapter start and a read record through ReadPresent.
 * The read list is restored at construction from MMKV only when the stored date key equals today's
 * yyyy-MM-dd string; otherwise the stored list is removed. One static TimerThread counts play time
 * in 500 ms steps, uploads the seconds each minute, and reports the chapter finished once at five
 * minutes. On stop it uploads or reports according to the reason code passed by stopTimer,
 * pauseTimer, finishTimer or releaseTimer. Play logs take the book name from the last startPlay,
 * and the chapter name and position from BookPlayManager and AudioPlayerController.
 */
package com.syritra.yiban.player;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.syritra.yiban.AppApplication;
import com.syritra.yiban.baselibrary.log.QCLog;
import com.syritra.yiban.common.store.BasicConfigStore;
import com.syritra.yiban.entity.book.BookChapter;
import com.syritra.yiban.entity.book.BookInfo;
import com.syritra.yiban.present.listen.ReadPresent;
import com.syritra.yiban.utils.GsonUtil;
import com.syritra.yiban.utils.ProcessUtils;
import com.syritra.yiban.utils.UploadLogMsgUtils;
import com.tencent.mmkv.MMKV;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * @description 播放历史管理器
 */
public class PlayHistoryManager {
    //上次播放的书
    private BookInfo bookInfo;
    //上次播放的章节
    private BookChapter bookChapter;
    /**
     * Books started today, newest first, one entry per book id; restored from MMKV when the stored
     * date is today.
     */
    private List<ReadHistory> readHistories = new ArrayList<>();
    /**
     * Chapters in the order they were first played, one entry per chapter id, not written to MMKV
     * here; the last entry decides whether startPlay submits a read record.
     */
    private List<ListenHistory> listenHistories = new ArrayList<>();
    /**
     * Static, so every PlayHistoryManager instance shares this one reference; each start or stop
     * call stops the previous thread before clearing it.
     */
    private static TimerThread timerThread;
    /**
     * Set once in the constructor and compared with the date key stored in MMKV.
     */
    String today;
    private ReadPresent readPresent;

    public PlayHistoryManager() {
        readPresent = new ReadPresent();
        today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // Must run after today is set, since loadTodayHistory compares the stored date against it.
        loadTodayHistory();
    }

    private void loadTodayHistory() {
        readHistories.clear();
        // A missing key gives a null date, which equals() treats as a different day.
        String date = MMKV.defaultMMKV().decodeString("today_history_date");
        if (today.equals(date)) {
            String listStr = MMKV.defaultMMKV().decodeString("today_history_list");
            if (!TextUtils.isEmpty(listStr)) {
                // A null parse result leaves the list empty.
                List<ReadHistory> readHistoryList = GsonUtil.fromJsonType(listStr, new TypeToken<List<ReadHistory>>() {
                });
                if (readHistoryList != null) {
                    readHistories.addAll(readHistoryList);
                }
            }
        } else {
            // Only the list is dropped for an earlier day; the date key is left in place.
            MMKV.defaultMMKV().remove("today_history_list");
        }
    }


    /**
     * Linear search by id; returns null for a null book, a null or empty chapter list, or no
     * match, and a chapterId of 0 never matches.
     */
    private BookChapter findChapter(BookInfo bookInfo, long chapterId) {
        if (bookInfo == null) {
            return null;
        }
        List<BookChapter> list = bookInfo.getBookChapterVoList();
        if (list == null || list.size() <= 0) {
            return null;
        }
        for (BookChapter chapter : list) {
            if (chapterId != 0) {
                if (chapter.getId() == chapterId) {
                    return chapter;
                }
            }
        }
        return null;
    }


    /**
     * A null book or chapter returns at once and leaves all state, including a running timer,
     * untouched.
     */
    public void startPlay(BookInfo bookInfo, BookChapter bookChapter) {
        if (bookInfo == null || bookChapter == null) {
            return;
        }
        this.bookInfo = bookInfo;
        this.bookChapter = bookChapter;

        recordReadHistory(bookInfo);

        //计时器
        if (timerThread != null) {
            // Reason 0 makes the old thread upload its unsent seconds for the previous chapter
            // before it exits.
            timerThread.stopWithReason(0);
            timerThread = null;
        }
        final long chapterId = bookChapter.getId();

        // Ids and names are copied into the thread, so later startPlay calls do not change what it
        // reports.
        timerThread = new TimerThread(bookInfo.getId(), chapterId, bookInfo.getBookName(), bookChapter.getChapterName());
        timerThread.start();

        if (BasicConfigStore.getInstance(AppApplication.getInstance()).isLoggedIn()
                && ProcessUtils.isMainProcess()) {
            readPresent.reportBookStart(bookInfo.getId());
            readPresent.reportChapterStart(bookInfo.getId(), chapterId);

            // 同一章，只有超过一个章节时长时，才开始上报
            if (listenHistories != null && listenHistories.size() > 0) {
                // The last entry is the chapter most recently added as new; a replayed chapter is
                // not moved to the end.
                ListenHistory listenHistory = listenHistories.get(listenHistories.size() - 1);
                BookChapter chapter1 = listenHistory.getChapter();
                long chapterDuration = chapter1.getDuration();
                // Duration is compared with elapsed milliseconds since the chapter was first
                // recorded. Example: duration 600000, first listen at t; a replay at t+700000
                // submits, one at t+300000 does not. A different chapter always submits.
                if (chapter1.getId() != chapterId) {
                    readPresent.submitReadRecord(bookInfo.getId(), chapterId, 1);
                } else if (System.currentTimeMillis() - listenHistory.getListenTime() > chapterDuration) {
                    readPresent.submitReadRecord(bookInfo.getId(), chapterId, 1);
                }
            } else {
                // With no earlier listen entry, the first play always submits.
                readPresent.submitReadRecord(bookInfo.getId(), chapterId, 1);
            }

        }

        // Runs last so the check above sees the listen history as it was before this play.
        recordListenHistory(bookInfo, chapterId);
    }


    /**
     * Reason 0: the thread uploads its remaining seconds if at least one second is counted.
     */
    public void stopTimer() {
        if (timerThread != null) {
            timerThread.stopWithReason(0);
            timerThread = null;
        }
    }

    /**
     * Reason 3: the thread ends with no final upload or report.
     */
    public void pauseTimer() {
        if (timerThread != null) {
            timerThread.stopWithReason(3);
            timerThread = null;
        }
    }

    /**
     * Reason 4: the thread reports the chapter finished and uploads its remaining seconds.
     */
    public void finishTimer() {
        if (timerThread != null) {
            timerThread.stopWithReason(4);
            timerThread = null;
        }
    }

    /**
     * Reason 2 ends the thread with no final upload or report, like reason 3.
     */
    public void releaseTimer() {
        if (timerThread != null) {
            timerThread.stopWithReason(2);
            timerThread = null;
        }
    }

    /**
     * 记录听读历史
     */
    private void recordListenHistory(BookInfo bookInfo, long chapterId) {
        if (bookInfo == null) {
            return;
        }
        //听读历史
        boolean need = true;
        // Matched by chapter id only, so a chapter played before keeps its first listen time.
        for (int i = 0, size = listenHistories.size(); i < size; i++) {
            ListenHistory listenHistory1 = listenHistories.get(i);
            if (listenHistory1.getChapter().getId() == chapterId) {
                need = false;
                break;
            }
        }
        if (need) {
            long currentTimeMillis = System.currentTimeMillis();
            BookChapter chapter = findChapter(bookInfo, chapterId);
            // Falls back to the chapter given to startPlay when the id is not in the book's
            // chapter list.
            listenHistories.add(new ListenHistory(currentTimeMillis, chapter != null ? chapter : this.bookChapter));
        }
    }

    /**
     * 记录 要求 当天阅读的情况，不是累计计算的。
     * 最新添加的在最前面
     */
    private void recordReadHistory(BookInfo bookInfo) {
        if (bookInfo == null) {
            return;
        }
        boolean need = true;
        // Matched by book id; a book already listed today is neither replaced nor moved to the
        // front.
        for (int i = 0, size = readHistories.size(); i < size; i++) {
            ReadHistory history = readHistories.get(i);
            if (history.getBookId() == bookInfo.getId()) {
                need = false;
                break;
            }
        }
        if (need) {
            ReadHistory history = new ReadHistory();
            history.setBookId(bookInfo.getId());
            List<ReadHistory.ReadChapterHistory> chapterHistories = new ArrayList<>();
            // Each chapter gets a zeroed entry; a null or empty chapter list gives an empty list.
            if (bookInfo.bookChapterVoList != null && bookInfo.bookChapterVoList.size() > 0) {
                for (int i = 0, size = bookInfo.bookChapterVoList.size(); i < size; i++) {
                    BookChapter chapter = bookInfo.bookChapterVoList.get(i);
                    ReadHistory.ReadChapterHistory readChapterHistory = new ReadHistory.ReadChapterHistory();
                    readChapterHistory.setChapterId(chapter.getId());
                    readChapterHistory.setCurrentPosition(0);
                    readChapterHistory.setDuration(0);
                    readChapterHistory.setCurrentPosition(0);
                    chapterHistories.add(readChapterHistory);
                }
            }
            history.setChapterHistories(chapterHistories);
            // Inserting at index 0 keeps the newest book first.
            readHistories.add(0,history);
        }
    }


    /**
     * Inner class so it can call the enclosing manager's readPresent and uploadPlayLog.
     */
    class TimerThread extends Thread {
        /**
         * Milliseconds slept since the last upload: grows by 500 per tick and is reset to 0 after
         * each upload.
         */
        private int count = 0;
        // 0: 关闭时上报计时，4: 播放结束，其他值不上报
        private int stopReason = 0;
        /**
         * Cleared by stopWithReason; the loop checks it before each tick.
         */
        private boolean flag = true;
        /**
         * Keeps the five-minute chapter finish from being reported more than once.
         */
        private boolean chapterFinishReported = false;
        /**
         * Wall-clock time at start(), used for the elapsed-seconds check that drives the
         * five-minute report.
         */
        private long start = 0;
        private long bookId;
        private long chapterId;
        private String bookName, chapterName;

        public TimerThread(long bookId, long chapterId, String bookName, String chapterName) {
            this.bookId = bookId;
            this.chapterId = chapterId;
            this.bookName = bookName;
            this.chapterName = chapterName;
        }

        /**
         * Only sets fields; the thread sends its final uploads itself after the loop exits.
         */
        public void stopWithReason(int reason) {
            stopReason = reason;
            flag = false;
        }

        @Override
        public synchronized void start() {
            // Set before super.start() so run() never reads a zero start.
            start = System.currentTimeMillis();
            super.start();
        }

        @Override
        public void run() {
            // Thread.run with no Runnable target does nothing.
            super.run();
            while (flag) {
                try {
                    Thread.sleep(500);
                    // Count grows only when the sleep finishes without interruption.
                    count += 500;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                long end = System.currentTimeMillis();
                // Whole seconds since start, taken from the clock rather than from count, so it
                // keeps rising across the per-minute resets.
                int time = (int) ((end - start) / 1000);

                //每分钟统计一次
                if (count >= 60 * 1000) {
                    if (BasicConfigStore.getInstance(AppApplication.getInstance()).isLoggedIn()) {
                        QCLog.info("listen playing:" + count / 1000 + "秒");
                        if (ProcessUtils.isMainProcess()) {
                            readPresent.uploadListenDuration(bookId, chapterId, Calendar.getInstance().getTimeInMillis(), count / 1000, bookName, chapterName);

                            HashMap<String, String> hashMap = new HashMap<>(2);
                            hashMap.put("类型", "计时");
                            hashMap.put("时长", (count / 1000) + "秒");
                            hashMap.put("触发", "自然播放触发计时");
                            hashMap.put("线程名称", Thread.currentThread().getName());
                            uploadPlayLog("上传时长", hashMap, String.valueOf(bookId), String.valueOf(chapterId));

                            count = 0;
                        }
                    }
                }

                //播放满5分钟时上报章节结束
                if (time == 60 * 5 && !chapterFinishReported) {
                    chapterFinishReported = true;
                    if (ProcessUtils.isMainProcess()) {
                        readPresent.reportChapterFinish(bookId, chapterId);
                    }

                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("播放状态", "章节结束");
                    hashMap.put("事件原因", "章节结束");
                    uploadPlayLog("听书事件", hashMap, String.valueOf(bookId), String.valueOf(chapterId));
                }
            }

            //暂停
            if (BasicConfigStore.getInstance(AppApplication.getInstance()).isLoggedIn()) {
                // Only reason 0 with at least a whole second counted uploads the rest; for
                // example, a count of 45500 sends 45 seconds.
                if (stopReason == 0 && count >= 1000) {
                    QCLog.info("listen pause:" + count / 1000 + "秒");
                    if (ProcessUtils.isMainProcess()) {
                        readPresent.uploadListenDuration(bookId, chapterId, Calendar.getInstance().getTimeInMillis(), count / 1000, bookName, chapterName);

                        HashMap<String, String> hashMap = new HashMap<>(2);
                        hashMap.put("类型", "计时");
                        hashMap.put("时长", (count / 1000) + "秒");
                        hashMap.put("触发", "播放关闭触发计时");
                        hashMap.put("线程名称", Thread.currentThread().getName());
                        uploadPlayLog("上传时长", hashMap, String.valueOf(bookId), String.valueOf(chapterId));

                        count = 0;
                    }
                }
            }

            //结束
            if (BasicConfigStore.getInstance(AppApplication.getInstance()).isLoggedIn() && stopReason == 4) {
                if (ProcessUtils.isMainProcess()) {
                    readPresent.reportChapterFinish(bookId, chapterId);
                    if (count >= 1000) {
                        readPresent.uploadListenDuration(bookId, chapterId, Calendar.getInstance().getTimeInMillis(), count / 1000, bookName, chapterName);

                        HashMap<String, String> hashMap = new HashMap<>(2);
                        hashMap.put("类型", "计时");
                        hashMap.put("时长", (count / 1000 + 5) + "秒");
                        hashMap.put("触发", "播放结束触发计时");
                        hashMap.put("线程名称", Thread.currentThread().getName());
                        uploadPlayLog("上传时长", hashMap, String.valueOf(bookId), String.valueOf(chapterId));

                        count = 0;
                    }
                }

                // Sent whenever the user is logged in and the reason is 4, even outside the main
                // process.
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("播放状态", "章节结束");
                uploadPlayLog("听书事件", hashMap, String.valueOf(bookId), String.valueOf(chapterId));
            }
        }
    }

    /**
     * 上传日志
     *
     * @param logEventType 日志类型
     * @param params       日志额外信息
     */
    private void uploadPlayLog(String logEventType, HashMap<String, String> params, String bookId, String chapterId) {
        // Names are read at call time from the manager's current book and from BookPlayManager's
        // current chapter, while the ids come from the calling thread; a null book or chapter
        // gives an empty name.
        String currentBookName = bookInfo != null ? bookInfo.bookName : "";
        String currentChapterName = BookPlayManager.getInstance().getCurrentChapter() != null ? BookPlayManager.getInstance().getCurrentChapter().chapterName : "";
        // The player position is in milliseconds; it is cast to int, divided into whole seconds,
        // and logged with a 秒 suffix.
        UploadLogMsgUtils.BookInfoExtra audio = new UploadLogMsgUtils.BookInfoExtra.Builder()
                .setBookId(bookId)
                .setBookName(currentBookName)
                .setChapterId(chapterId)
                .setChapterName(currentChapterName)
                .setStartPosition((int) AudioPlayerController.getInstance().getCurrentPosition() / 1000 + "秒")
                .build();

        UploadLogMsgUtils.getInstance().uploadLog(logEventType, audio, params);
    }

}
