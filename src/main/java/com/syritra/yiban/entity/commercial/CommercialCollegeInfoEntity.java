/*
 * Plain serializable record for one chapter of a course book, holding its texts, counters and
 * integer status flags. Every getter returns the stored field, and every setter overwrites it with
 * no range check and no consistency check between related flags.
 */
package com.syritra.yiban.entity.commercial;

import java.io.Serializable;

public class CommercialCollegeInfoEntity implements Serializable {
    /**
     * id and bookId are long primitives, so an unset value reads as 0 rather than null, and
     * callers cannot tell a missing id from a real 0.
     */
    private long id;                          //作为主键的id
    private long bookId;                      //书的id
    private int chapterNo;                    //成书后最大章节
    private String chapterName;               //章节名称
    private String chapterDesc;               //章节描述
    private String sourceInfo;                //存储书的layout
    private String chapterUrl;                //内容源
    private int wordNumber;                   //字数
    private int chapterStatus;                //状态(增：0 免费 1 收费试读  2) 1 收费
    private int chapterVisit;                 //推荐位
    private int chapterVideoStatus;           //是否更新（成书后的章节 0没更新 1更新）
    /**
     * Defaults to 0 when never set, which under the codes above means charged; isAlive likewise
     * defaults to 0, which is the discarded code.
     */
    private int isFree;                       //标记是否免费（0 收费  1 免费）
    private int isAlive;                      //有线或废弃（0 废弃  1 有效）
    /**
     * The reader, play, favourite and like counters are ints that start at 0, so they cannot hold
     * values above Integer.MAX_VALUE.
     */
    private int chapterReadPeople;            //章节阅读人数
    private int chapterVideoReadPeople;       //章节播放人数
    private int chapterFavorite;              //章节收藏量
    private int chapterLike;                  //章节喜欢量
    /**
     * Kept apart from isFree and chapterStatus; nothing here derives one of these from another, so
     * each must be set on its own.
     */
    private int chapterIsFree;
    private int isLock;
    /**
     * Creation time is kept as the raw text received and is not parsed or validated here.
     */
    private String gmtCreated;
    private int isNewChapter;
    private String courseCoverUrl;            // 封面地址

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getBookId() {
        return bookId;
    }

    public void setBookId(long bookId) {
        this.bookId = bookId;
    }

    public int getChapterNo() {
        return chapterNo;
    }

    public void setChapterNo(int chapterNo) {
        this.chapterNo = chapterNo;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public String getChapterDesc() {
        return chapterDesc;
    }

    public void setChapterDesc(String chapterDesc) {
        this.chapterDesc = chapterDesc;
    }

    public String getSourceInfo() {
        return sourceInfo;
    }

    public void setSourceInfo(String sourceInfo) {
        this.sourceInfo = sourceInfo;
    }

    public String getChapterUrl() {
        return chapterUrl;
    }

    public void setChapterUrl(String chapterUrl) {
        this.chapterUrl = chapterUrl;
    }

    public int getWordNumber() {
        return wordNumber;
    }

    public void setWordNumber(int wordNumber) {
        this.wordNumber = wordNumber;
    }

    public int getChapterStatus() {
        return chapterStatus;
    }

    public void setChapterStatus(int chapterStatus) {
        this.chapterStatus = chapterStatus;
    }

    public int getChapterVisit() {
        return chapterVisit;
    }

    public void setChapterVisit(int chapterVisit) {
        this.chapterVisit = chapterVisit;
    }

    public int getChapterVideoStatus() {
        return chapterVideoStatus;
    }

    public void setChapterVideoStatus(int chapterVideoStatus) {
        this.chapterVideoStatus = chapterVideoStatus;
    }

    public int getIsFree() {
        return isFree;
    }

    /**
     * Stores any int, including values outside the documented 0 and 1.
     */
    public void setIsFree(int isFree) {
        this.isFree = isFree;
    }

    public int getIsAlive() {
        return isAlive;
    }

    public void setIsAlive(int isAlive) {
        this.isAlive = isAlive;
    }

    public int getChapterReadPeople() {
        return chapterReadPeople;
    }

    public void setChapterReadPeople(int chapterReadPeople) {
        this.chapterReadPeople = chapterReadPeople;
    }

    public int getChapterVideoReadPeople() {
        return chapterVideoReadPeople;
    }

    public void setChapterVideoReadPeople(int chapterVideoReadPeople) {
        this.chapterVideoReadPeople = chapterVideoReadPeople;
    }

    public int getChapterFavorite() {
        return chapterFavorite;
    }

    public void setChapterFavorite(int chapterFavorite) {
        this.chapterFavorite = chapterFavorite;
    }

    public int getChapterLike() {
        return chapterLike;
    }

    public void setChapterLike(int chapterLike) {
        this.chapterLike = chapterLike;
    }

    public int getChapterIsFree() {
        return chapterIsFree;
    }

    public void setChapterIsFree(int chapterIsFree) {
        this.chapterIsFree = chapterIsFree;
    }

    public int getIsLock() {
        return isLock;
    }

    public void setIsLock(int isLock) {
        this.isLock = isLock;
    }

    public String getGmtCreated() {
        return gmtCreated;
    }

    public void setGmtCreated(String gmtCreated) {
        this.gmtCreated = gmtCreated;
    }

    public int getIsNewChapter() {
        return isNewChapter;
    }

    public void setIsNewChapter(int isNewChapter) {
        this.isNewChapter = isNewChapter;
    }

    public String getCourseCoverUrl() {
        return courseCoverUrl;
    }

    public void setCourseCoverUrl(String courseCoverUrl) {
        this.courseCoverUrl = courseCoverUrl;
    }
}
