/*
 * Describes one study-history record: which book or chapter it points to, how it was consumed, and
 * the text and time to show. The int codes bookType and mediaType pick both the screen the record
 * belongs to and the wording of its played-time line.
 */
package com.syritra.yiban.entity.book;

import java.io.Serializable;

/**
 * One study-history record. Records are grouped by studyTime, which is shown as the group header.
 */
public class StudyRecordListBean implements Serializable {

    /**
     * 1: book detail, 2: chapter, 3: book home, 4: chapter of a book.
     */
    private int bookType;
    private long bookId;
    /**
     * Meaningful together with the bookType values that refer to a chapter; it is 0 when the
     * answer has none.
     */
    private long chapterId;
    private String studyTime;
    /**
     * 1: audio; anything else: video.
     */
    private int mediaType;
    /**
     * Formatted into the "listened/watched ..." text as it is.
     */
    private String playedTime;
    private String content;

    public int getBookType() {
        return bookType;
    }

    public long getBookId() {
        return bookId;
    }

    public long getChapterId() {
        return chapterId;
    }

    public String getStudyTime() {
        return studyTime;
    }

    public int getMediaType() {
        return mediaType;
    }

    public String getPlayedTime() {
        return playedTime;
    }

    public String getContent() {
        return content;
    }

}
