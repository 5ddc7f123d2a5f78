/*
 * Models one book: author, speaker, descriptions, counters, cover, type, a video flag and an
 * optional list of its BookChapter entries. getBookDesc returns bookDesc wrapped in a full HTML
 * page titled with the book name, while getBookDescNative returns the raw text. Equality and
 * hashing use only the int id. getPlayNumberStr formats a display count through DataFormatUtils.
 */
package com.syritra.yiban.entity.book;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.syritra.yiban.baselibrary.utils.DataFormatUtils;

import java.io.Serializable;
import java.util.List;

public class BookInfo implements Serializable {
    /**
     * The only field that equals and hashCode use, so two BookInfo objects with the same id count
     * as the same book in sets and maps.
     */
    public int id;
    // 作者
    public String author = "";
    // 说书老师
    public String speaker = "";
    // 书的介绍
    public String bookDesc = "";
    // 收藏数量
    public int bookFavorite = 0;
    // 热度
    public long bookHeat = 0;
    // 书的点赞数量
    public int bookLike = 0;
    // 书名
    public String bookName = "";
    // 书token
    public String bookToken = "";
    // 书访问次数
    public long bookVisit = 0;
    // 书的简介
    public String briefIntroduction = "";
    // 章节数量
    public int chapterNumber = 0;
    // 封面地址
    public String coverUrl = "";
    // 字数
    public int wordNumber = 0;
    // 总播放量
    public int playNumber = 0;
    // 类型: 0 听书  1
    public int type;
    /**
     * 0:没有视频   1：有视频
     */
    public int hasVideo;
    /**
     * 更新章节总数量
     */
    public int totalChapterNum;
    // 作品列表
    public List<BookChapter> bookChapterVoList = null;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getBookDescNative() {
        return bookDesc;
    }

    public String getBookDesc() {
        // Same wrapping rule as BookChapter.getChapterDescAppend: it applies only when the text is
        // non-empty and has no exact "<html>". Example: bookName "A" and bookDesc "text" give the
        // fixed head with <title>A</title>, followed by a zero-margin body holding
        // <div>text</div>. An empty bookDesc is returned unchanged.
        if(!TextUtils.isEmpty(bookDesc) && bookDesc.indexOf("<html>") == -1) {
            String title = "<title>" + getBookName() + "</title>";
            String head = "<!DOCTYPE html><html lang=\"en\"><head><meta charset=\"UTF-8\"><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\"><meta http-equiv=\"X-UA-Compatible\" content=\"ie=edge\">" + title + "</head>";
            String body = "<body style='margin:0;padding:0'><div>" + bookDesc + "</div></body></html>";
            return head + body;
        } else {
            return bookDesc;
        }
    }

    public void setBookDesc(String bookDesc) {
        this.bookDesc = bookDesc;
    }

    public int getBookFavorite() {
        return bookFavorite;
    }

    public void setBookFavorite(int bookFavorite) {
        this.bookFavorite = bookFavorite;
    }

    public long getBookHeat() {
        return bookHeat;
    }

    public void setBookHeat(long bookHeat) {
        this.bookHeat = bookHeat;
    }

    public int getBookLike() {
        return bookLike;
    }

    public void setBookLike(int bookLike) {
        this.bookLike = bookLike;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getBookToken() {
        return bookToken;
    }

    public void setBookToken(String bookToken) {
        this.bookToken = bookToken;
    }

    public long getBookVisit() {
        return bookVisit;
    }

    public void setBookVisit(long bookVisit) {
        this.bookVisit = bookVisit;
    }

    public String getBriefIntroduction() {
        return briefIntroduction;
    }

    public void setBriefIntroduction(String briefIntroduction) {
        this.briefIntroduction = briefIntroduction;
    }

    public int getChapterNumber() {
        return chapterNumber;
    }

    public void setChapterNumber(int chapterNumber) {
        this.chapterNumber = chapterNumber;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getSpeaker() {
        return speaker;
    }

    public void setSpeaker(String speaker) {
        this.speaker = speaker;
    }

    public int getWordNumber() {
        return wordNumber;
    }

    public void setWordNumber(int wordNumber) {
        this.wordNumber = wordNumber;
    }

    public int getPlayNumber() {
        return playNumber;
    }

    public void setPlayNumber(int playNumber) {
        this.playNumber = playNumber;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTotalChapterNum() {
        return totalChapterNum;
    }

    public void setTotalChapterNum(int totalChapterNum) {
        this.totalChapterNum = totalChapterNum;
    }

    public int getHasVideo() {
        return hasVideo;
    }

    public void setHasVideo(int hasVideo) {
        this.hasVideo = hasVideo;
    }

    public List<BookChapter> getBookChapterVoList() {
        // Returns the stored list, which is null until set, since bookChapterVoList starts as
        // null, unlike the empty-string defaults of the text fields; callers should check before
        // iterating.
        return bookChapterVoList;
    }

    public void setBookChapterVoList(List<BookChapter> bookChapterVoList) {
        this.bookChapterVoList = bookChapterVoList;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if(obj == null) {
            return false;
        }
        if(obj instanceof BookInfo) {
            // Compares ids only; a non-BookInfo argument falls to Object identity, which cannot
            // match this instance, so the result is false.
            return getId() == ((BookInfo) obj).getId();
        } else {
            return super.equals(obj);
        }
    }

    @Override
    public int hashCode() {
        // Returns the id itself, so books that are equal by id always share a hash, as equals
        // requires.
        return getId();
    }

    public String getPlayNumberStr() {
        // The figure comes from bookVisit, turned into a string and passed to formatNumberShort
        // with false as its second argument; playNumber is not used here.
        return DataFormatUtils.formatNumberShort(String.valueOf(getBookVisit()), false);
    }
}
