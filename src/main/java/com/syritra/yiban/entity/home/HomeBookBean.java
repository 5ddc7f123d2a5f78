/*
 * Describes one book card of the home lists: id, name, cover, description, play count and people,
 * plus a category name that only local code sets. The play count is stored raw and formatted on
 * demand by getPlayNumberStr through DataFormatUtils.
 */
package com.syritra.yiban.entity.home;

import com.syritra.yiban.baselibrary.utils.DataFormatUtils;

import java.io.Serializable;

/**
 * A book shown in the home lists (recommendations, categories, free trial, famous columns).
 */
public class HomeBookBean implements Serializable {

    private long bookId;
    private String bookName;
    private String coverUrl;
    /**
     * One-line description.
     */
    private String info;
    private long playNumber;
    private String author;
    private String speaker;
    /**
     * Not sent by the server for category lists: the category screen sets it so that the player
     * knows where the book was opened from.
     */
    private String categoryName;

    public long getBookId() {
        return bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getInfo() {
        return info;
    }

    public long getPlayNumber() {
        return playNumber;
    }

    /**
     * playNumber as a short count: below 10000 as is, otherwise in 万 or 亿 with one decimal and a
     * two-character suffix (" 万"), which the callers leave out of the bold span.
     */
    public String getPlayNumberStr() {
        // Turns the long into its decimal string first, because formatNumberShort takes a String;
        // the false argument is passed as it is. For example, a playNumber of 123456 comes out as
        // "12.3 万" under the rule above.
        return DataFormatUtils.formatNumberShort(String.valueOf(getPlayNumber()), false);
    }

    public String getAuthor() {
        return author;
    }

    public String getSpeaker() {
        return speaker;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

}
