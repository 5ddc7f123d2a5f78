/*
 * A listened-book statistic that keeps the last listen time as numeric text and converts it for
 * display through DateUtils.
 */
package com.syritra.yiban.entity.diary;

import com.syritra.yiban.baselibrary.utils.DateUtils;

import java.io.Serializable;

public class StatisticsBookBean implements Serializable {

    private String author;
    private String bookName;
    private String coverUrl;
    private long bookId;
    private String lastListenBookTime;
    /**
     * listenBookFinishingRate is an int with no range check.
     */
    private int listenBookFinishingRate;
    private long userId;

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public long getBookId() {
        return bookId;
    }

    public void setBookId(long bookId) {
        this.bookId = bookId;
    }

    public String getLastListenBookTime() {
        return lastListenBookTime;
    }

    /**
     * Parses lastListenBookTime with Long.parseLong and passes the number to
     * DateUtils.getRelativeTime, returning its result. For example, "12345" becomes 12345L, while
     * null or non-numeric text such as "" throws NumberFormatException, so the field must hold
     * digits before this is called.
     */
    public String getLastListenBookTimeStr() {
        String time = DateUtils.getRelativeTime(Long.parseLong(getLastListenBookTime()));
        return time;
    }

    public void setLastListenBookTime(String lastListenBookTime) {
        this.lastListenBookTime = lastListenBookTime;
    }

    public int getListenBookFinishingRate() {
        return listenBookFinishingRate;
    }

    public void setListenBookFinishingRate(int listenBookFinishingRate) {
        this.listenBookFinishingRate = listenBookFinishingRate;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
