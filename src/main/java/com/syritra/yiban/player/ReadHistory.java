/*
 * Serializable record of one book's progress for one day, holding a per-chapter list.
 * PlayHistoryManager creates one with zeroed entries for every chapter, and restores a list of
 * them from JSON in MMKV.
 */
package com.syritra.yiban.player;

import java.io.Serializable;
import java.util.List;

/**
 * @description 每一本书当天已读进度
 */
public class ReadHistory implements Serializable {

    /**
     * Key that PlayHistoryManager uses to keep one entry per book per day.
     */
    long bookId;
    /**
     * Built in the book's chapter order; it can be null on an object parsed from JSON that lacks
     * the field.
     */
    List<ReadChapterHistory> chapterHistories;

    public long getBookId() {
        return bookId;
    }

    public void setBookId(long bookId) {
        this.bookId = bookId;
    }

    public List<ReadChapterHistory> getChapterHistories() {
        return chapterHistories;
    }

    public void setChapterHistories(List<ReadChapterHistory> chapterHistories) {
        this.chapterHistories = chapterHistories;
    }


    public boolean isReadOver() {
        List<ReadChapterHistory> chapterHistories = this.chapterHistories;
        return false;
    }


    /**
     * @description 每一本书当天每一章已读进度
     */
    public static class ReadChapterHistory implements Serializable {
        /**
         * Taken from the matching chapter's id when the entry is created.
         */
        long chapterId;
        //当前已经播放到的位置
        long currentPosition;
        long duration;
        //记录当天当前章节读的总时长
        long readDuration;

        public long getChapterId() {
            return chapterId;
        }

        public void setChapterId(long chapterId) {
            this.chapterId = chapterId;
        }

        public long getCurrentPosition() {
            return currentPosition;
        }

        public void setCurrentPosition(long currentPosition) {
            this.currentPosition = currentPosition;
        }

        public long getDuration() {
            return duration;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        public long getReadDuration() {
            return readDuration;
        }

        public void setReadDuration(long readDuration) {
            this.readDuration = readDuration;
        }
    }
}
