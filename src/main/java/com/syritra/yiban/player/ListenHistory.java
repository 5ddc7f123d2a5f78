/*
 * Serializable holder pairing a listen time with its chapter. The constructor stores both values
 * as given, and the setters replace them. Serializing it also requires BookChapter to be
 * serializable.
 */
package com.syritra.yiban.player;

import com.syritra.yiban.entity.book.BookChapter;

import java.io.Serializable;

public class ListenHistory implements Serializable {
    public ListenHistory(long listenTime, BookChapter chapterVo) {
        this.listenTime = listenTime;
        this.chapter = chapterVo;
    }

    private long listenTime;
    private BookChapter chapter;

    public long getListenTime() {
        return listenTime;
    }



    public void setListenTime(long listenTime) {
        this.listenTime = listenTime;
    }

    public BookChapter getChapter() {
        return chapter;
    }

    public void setChapter(BookChapter chapter) {
        this.chapter = chapter;
    }
}
