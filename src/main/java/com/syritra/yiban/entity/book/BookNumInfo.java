/*
 * Holds three int counters for a book. Each has a getter for the raw value and a Str getter that
 * passes the value to DataFormatUtils.formatCount with the "CH" argument for display.
 */
package com.syritra.yiban.entity.book;

import com.syritra.yiban.baselibrary.utils.DataFormatUtils;

import java.io.Serializable;

public class BookNumInfo implements Serializable {
    // 收藏数量
    private int bookFavoriteCount;
    // 点赞数量
    private int bookLikeCount;
    // 在读人数
    private int approvalNoteCount;

    public int getBookLikeCount() {
        return bookLikeCount;
    }

    public String getBookLikeCountStr() {
        // All three Str getters share this call shape; changing the format argument here without
        // changing the other two would format the counts differently.
        return DataFormatUtils.formatCount(getBookLikeCount(), "CH");
    }

    public void setBookLikeCount(int bookLikeCount) {
        this.bookLikeCount = bookLikeCount;
    }

    public int getApprovalNoteCount() {
        return approvalNoteCount;
    }

    public String getApprovalNoteCountStr() {
        return DataFormatUtils.formatCount(getApprovalNoteCount(), "CH");
    }

    public void setApprovalNoteCount(int approvalNoteCount) {
        this.approvalNoteCount = approvalNoteCount;
    }

    public int getBookFavoriteCount() {
        return bookFavoriteCount;
    }

    public String getBookFavoriteCountStr() {
        return DataFormatUtils.formatCount(getBookFavoriteCount(), "CH");
    }

    public void setBookFavoriteCount(int bookFavoriteCount) {
        this.bookFavoriteCount = bookFavoriteCount;
    }
}
