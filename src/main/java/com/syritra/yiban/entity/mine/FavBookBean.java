/*
 * Describes one favourite whose type code tells which part is filled: the flat book fields, the
 * BookChapter in bookChapterVo, or the CommercialCollegeInfoEntity in collegeVo. Callers branch on
 * type first and read only the matching part; nothing here has a setter, so the other parts stay
 * as parsed.
 */
package com.syritra.yiban.entity.mine;

import com.syritra.yiban.entity.book.BookChapter;
import com.syritra.yiban.entity.commercial.CommercialCollegeInfoEntity;

import java.io.Serializable;

/**
 * One favourite. type 1: a book (id is the book id); 2: a chapter (bookChapterVo); 4: a college
 * course (collegeVo).
 */
public class FavBookBean implements Serializable {

    private int type;
    private long id;
    private String bookName;
    private String info;
    private String coverUrl;
    /**
     * "yyyy-MM-dd HH:mm:ss".
     */
    private String favoriteTime;
    private BookChapter bookChapterVo;
    private CommercialCollegeInfoEntity collegeVo;

    public int getType() {
        return type;
    }

    public long getId() {
        return id;
    }

    public String getBookName() {
        return bookName;
    }

    public String getInfo() {
        return info;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getFavoriteTime() {
        return favoriteTime;
    }

    public BookChapter getBookChapterVo() {
        return bookChapterVo;
    }

    public CommercialCollegeInfoEntity getCollegeVo() {
        return collegeVo;
    }

}
