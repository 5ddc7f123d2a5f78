/*
 * Serializable record of where playback stopped: the book, the chapter id and its index, the
 * position reached and the total length. Fields are package-private with getters and setters. The
 * whole BookInfo is serialized along with the record.
 */
package com.syritra.yiban.entity.book;

import java.io.Serializable;

public class PlayHistory implements Serializable {
    // 书籍详情
    BookInfo bookInfo;
    // 正在播放的id
    long chapterId = 0;
    // 正在播放章节的位置
    int chatIndex = 0;
    // 播放位置
    long currentPosition = 0;
    // 音频总时长
    long totalDuration = 0;

    public BookInfo getBookInfo() {
        return bookInfo;
    }

    public void setBookInfo(BookInfo bookInfo) {
        this.bookInfo = bookInfo;
    }

    public long getChapterId() {
        // chapterId, chatIndex, currentPosition and totalDuration all start at 0, so a fresh
        // record points at chapter id 0, index 0 and position 0 until set.
        return chapterId;
    }

    public void setChapterId(long chapterId) {
        this.chapterId = chapterId;
    }

    public int getChatIndex() {
        return chatIndex;
    }

    public void setChatIndex(int chatIndex) {
        this.chatIndex = chatIndex;
    }

    public long getCurrentPosition() {
        return currentPosition;
    }

    /**
     * Stored as given; nothing keeps currentPosition within totalDuration or rejects negative
     * values.
     */
    public void setCurrentPosition(long currentPosition) {
        this.currentPosition = currentPosition;
    }

    public long getTotalDuration() {
        return totalDuration;
    }

    public void setTotalDuration(long totalDuration) {
        this.totalDuration = totalDuration;
    }

}
