/*
 * Models one chapter of a book: status, free and lock flags, counters and a sourceInfo string.
 * Derived getters build display values on demand. sourceInfo is parsed as JSON again on every call
 * to pull audio and video URLs, durations and size. chapterDesc can be wrapped into a complete
 * HTML page, and counts and titles are formatted for display. Equality and hashing depend only on
 * id, so chapters are matched by id alone.
 */
package com.syritra.yiban.entity.book;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.syritra.yiban.baselibrary.utils.DataFormatUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class BookChapter implements Serializable {
    /**
     * Private, with no note on its values; reached only through getIsLock and setIsLock.
     */
    private int isLock;
    // 章节id
    public long id;
    // 书籍id
    public long bookId;
    // 章节名
    public String chapterName = "";
    // 内容
    public String chapterDesc = "";
    // 章节序号
    public int chapterNo;
    // 章节状态：1：审核 2：采纳  3：未采纳 4：上架 5：下架
    public int chapterStatus;
    // 章节链接地址，访问路径
    public String chapterUrl = "";
    /**
     * Unlike the text fields around it, content has no initializer and starts as null.
     */
    public String content;
    // 是否有效数据，1：有效  -1：无效
    public int isAlive;
    // 是否免费，1：免费，0：不免费
    public int isFree;
    // 音频地址
    public String sourceInfo = "";
    // 字数
    public int wordNumber = 0;
    // 阅读人数
    public int chapterReadPeople = 0;
    // 能量
    public int chapterFavorite;
    // 点赞数
    public int chapterLike;
    // 章节是否免费  1：免费 0：不免费
    public int chapterIsFree;
    // 创建时间
    public String gmtCreated;
    // 是否是最新章节  1：是 0：不是
    public int isNewChapter;
    // 听到的进度
    private int listenProgress;

    public int getIsLock() {
        return isLock;
    }

    public void setIsLock(int isLock) {
        this.isLock = isLock;
    }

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

    public String getChapterDesc() {
        return chapterDesc;
    }

    public String getChapterDescAppend() {
        // Wraps only when the description is non-empty and lacks the exact, case-sensitive text
        // "<html>"; an already complete page is returned untouched. Example: chapterName "Ch1" and
        // chapterDesc "<p>Hi</p>" give the fixed head with <title>Ch1</title>, followed by a
        // zero-margin body holding <div><p>Hi</p></div>.
        if(!TextUtils.isEmpty(chapterDesc) && chapterDesc.indexOf("<html>") == -1) {
            String title = "<title>" + getChapterName() + "</title>";
            String head = "<!DOCTYPE html><html lang=\"en\"><head><meta charset=\"UTF-8\"><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\"><meta http-equiv=\"X-UA-Compatible\" content=\"ie=edge\">" + title + "</head>";
            String body = "<body style='margin:0;padding:0'><div>" + chapterDesc + "</div></body></html>";
            return head + body;
        } else {
            return chapterDesc;
        }
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public void setChapterDesc(String chapterDesc) {
        this.chapterDesc = chapterDesc;
    }

    public int getChapterNo() {
        return chapterNo;
    }

    public void setChapterNo(int chapterNo) {
        this.chapterNo = chapterNo;
    }

    public int getChapterStatus() {
        return chapterStatus;
    }

    public void setChapterStatus(int chapterStatus) {
        this.chapterStatus = chapterStatus;
    }

    public String getChapterUrl() {
        return chapterUrl;
    }

    public void setChapterUrl(String chapterUrl) {
        this.chapterUrl = chapterUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getIsAlive() {
        return isAlive;
    }

    public void setIsAlive(int isAlive) {
        this.isAlive = isAlive;
    }

    public int getIsFree() {
        return isFree;
    }

    public void setIsFree(int isFree) {
        this.isFree = isFree;
    }

    public String getSourceInfo() {
        return sourceInfo;
    }

    public void setSourceInfo(String sourceInfo) {
        this.sourceInfo = sourceInfo;
    }

    public int getWordNumber() {
        return wordNumber;
    }

    public void setWordNumber(int wordNumber) {
        this.wordNumber = wordNumber;
    }

    public int getChapterReadPeople() {
        return chapterReadPeople;
    }

    public String getChapterPeopleStr() {
        // Passes the reader count as a decimal string to DataFormatUtils.formatDecimal;
        // getChapterReadPeopleStr formats the same count with formatNumberShort instead.
        return DataFormatUtils.formatDecimal(String.valueOf(getChapterReadPeople()));
    }

    public void setChapterReadPeople(int chapterReadPeople) {
        this.chapterReadPeople = chapterReadPeople;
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

    public int getListenProgress() {
        return listenProgress;
    }

    public void setListenProgress(int listenProgress) {
        this.listenProgress = listenProgress;
    }

    public String getPlayUrl() {
        // Returns null when sourceInfo is null, empty or not valid JSON; if it parses but has no
        // audio_url key, optString yields an empty string, so callers may get either null or "".
        if (TextUtils.isEmpty(sourceInfo)) return null;
        String playUrl = null;
        try {
            JSONObject jsonObject = new JSONObject(sourceInfo);
            playUrl = jsonObject.optString("audio_url");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return playUrl;
    }

    public long getDuration() {
        // Parses the same way, but empty input, bad JSON or a missing audio_time key all give 0;
        // the stored value is returned without unit conversion.
        if (TextUtils.isEmpty(sourceInfo)) return 0;
        long duration =0;
        try {
            JSONObject jsonObject = new JSONObject(sourceInfo);
            duration = jsonObject.optLong("audio_time", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return duration;
    }

    public String getPlayVideoUrl() {
        // Same rules as getPlayUrl, keyed on video_url; the cover, video duration and size getters
        // below follow the same pattern, and the long ones fall back to 0.
        if (TextUtils.isEmpty(sourceInfo)) return null;
        String playVideoUrl = null;
        try {
            JSONObject jsonObject = new JSONObject(sourceInfo);
            playVideoUrl = jsonObject.optString("video_url");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return playVideoUrl;
    }

    public String getVideoCoverUrl() {
        if (TextUtils.isEmpty(sourceInfo)) return null;
        String videoCoverUrl = null;
        try {
            JSONObject jsonObject = new JSONObject(sourceInfo);
            videoCoverUrl = jsonObject.optString("cover_url");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return videoCoverUrl;
    }

    public long getVideoDuration() {
        if (TextUtils.isEmpty(sourceInfo)) return 0;
        long duration = 0;
        try {
            JSONObject jsonObject = new JSONObject(sourceInfo);
            duration = jsonObject.optLong("video_duration", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return duration;
    }

    public long getVideoSize() {
        if (TextUtils.isEmpty(sourceInfo)) return 0;
        long size = 0;
        try {
            JSONObject jsonObject = new JSONObject(sourceInfo);
            size = jsonObject.optLong("video_size", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return size;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if(obj == null) {
            return false;
        }
        // Two chapters are equal when their ids match, whatever their names or books. Any other
        // type falls to Object identity, which cannot match a non-BookChapter, so the result is
        // false.
        if(obj instanceof BookChapter) {
            return getId() == ((BookChapter) obj).getId();
        } else {
            return super.equals(obj);
        }
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits as Long.hashCode does, consistent with equals. Example:
        // id 5 gives 5; id 4294967297 (high word 1, low word 1) gives 1 XOR 1 = 0 in the low word,
        // so the hash is 0.
        return (int) (id ^ (id >>> 32));
    }

    public String getChapterNumAndName() {
        // Example: chapterNo 3 and chapterName "Intro" give "第3期：Intro"; a null name appears as
        // the text "null".
        return "第" + chapterNo + "期：" + chapterName;
    }

    public String getChapterReadPeopleStr() {
        return DataFormatUtils.formatNumberShort(String.valueOf(getChapterReadPeople()), false);
    }
}
