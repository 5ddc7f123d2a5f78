/*
 * A greenDAO entity: the @Entity annotation has the generator produce CompensateDataDao, which
 * maps each field to a column of COMPENSATE_DATA. id is a boxed Long so that a null id lets the
 * database assign the key on insert. The all-arguments constructor is the one the generated DAO
 * calls when it reads a row, and the empty one builds a new record through the setters. Adding or
 * reordering fields means regenerating the DAO and this constructor together.
 */
package com.syritra.yiban.db.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * Listening time kept while the server could not be reached, sent later by CompensateTimeManager.
 * status 0 is waiting to be sent.
 */
@Entity
public class CompensateData {

    /**
     * Null before insert; greenDAO sets it to the new row id afterwards.
     */
    @Id(autoincrement = true)
    private Long id;
    private long bookId;
    private long primaryKey;
    private String verifyKey;
    private long chapterId;
    private long createTime;
    private int readingTime;
    private String bookName;
    private String chapterName;
    private int status;

    /**
     * For building a record with setters before inserting it.
     */
    public CompensateData() {
    }

    /**
     * Arguments follow the column order the DAO reads them in, so they must stay in step with
     * CompensateDataDao.
     */
    public CompensateData(Long id, long bookId, long primaryKey, String verifyKey, long chapterId, long createTime, int readingTime, String bookName, String chapterName, int status) {
        this.id = id;
        this.bookId = bookId;
        this.primaryKey = primaryKey;
        this.verifyKey = verifyKey;
        this.chapterId = chapterId;
        this.createTime = createTime;
        this.readingTime = readingTime;
        this.bookName = bookName;
        this.chapterName = chapterName;
        this.status = status;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getBookId() {
        return bookId;
    }

    public void setBookId(long bookId) {
        this.bookId = bookId;
    }

    public long getPrimaryKey() {
        return primaryKey;
    }

    public void setPrimaryKey(long primaryKey) {
        this.primaryKey = primaryKey;
    }

    public String getVerifyKey() {
        return verifyKey;
    }

    public void setVerifyKey(String verifyKey) {
        this.verifyKey = verifyKey;
    }

    public long getChapterId() {
        return chapterId;
    }

    public void setChapterId(long chapterId) {
        this.chapterId = chapterId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getReadingTime() {
        return readingTime;
    }

    public void setReadingTime(int readingTime) {
        this.readingTime = readingTime;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
