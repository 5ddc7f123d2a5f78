/*
 * A caller branches on type before reading anything else, because a hit fills either the book
 * fields or bookChapterVo. None of the fields has a setter, so the side a hit does not use keeps
 * whatever parsing left, null or 0.
 */
package com.syritra.yiban.entity.home;

import com.syritra.yiban.entity.book.BookChapter;

import java.io.Serializable;

/**
 * A search result. type 1 or 3: a book (bookName, info, bookId); 2: a knowledge-eggs chapter; 4: a
 * college course. Types 2 and 4 carry the chapter in bookChapterVo.
 */
public class HomeSearchBean implements Serializable {

    private int type;
    private long bookId;
    private String bookName;
    private String info;
    private BookChapter bookChapterVo;

    public int getType() {
        return type;
    }

    public long getBookId() {
        return bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public String getInfo() {
        return info;
    }

    public BookChapter getBookChapterVo() {
        return bookChapterVo;
    }

}
