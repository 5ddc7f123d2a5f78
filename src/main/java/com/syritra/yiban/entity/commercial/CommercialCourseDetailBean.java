/*
 * Holds a course's detail data and derives two video fields from sourceInfo, which is JSON text.
 * getVideoUrl and getVideoCoverUrl parse that text again on each call and read one key each, so
 * setSourceInfo must run before they return anything but null.
 */
package com.syritra.yiban.entity.commercial;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class CommercialCourseDetailBean implements Serializable {

    private long bookId;
    private long courseId;
    private int chapterFavorite;
    private int chapterLike;
    private int chapterReadPeople;
    /**
     * readingTime is a long with no unit fixed in this class.
     */
    private long readingTime;
    private String content;
    private String coverUrl;
    private String title;
    private String sourceInfo;

    public long getBookId() {
        return bookId;
    }

    public void setBookId(long bookId) {
        this.bookId = bookId;
    }

    public long getCourseId() {
        return courseId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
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

    public int getChapterReadPeople() {
        return chapterReadPeople;
    }

    public void setChapterReadPeople(int chapterReadPeople) {
        this.chapterReadPeople = chapterReadPeople;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSourceInfo() {
        return sourceInfo;
    }

    public void setSourceInfo(String sourceInfo) {
        this.sourceInfo = sourceInfo;
    }

    public long getReadingTime() {
        return readingTime;
    }

    public void setReadingTime(long readingTime) {
        this.readingTime = readingTime;
    }

    /**
     * Results by case: null or empty sourceInfo gives null; text that is not a JSON object throws
     * JSONException, which is printed and leaves null; an object without "video_url" gives an
     * empty string from optString; otherwise the key's value comes back as text, so
     * {"video_url":"a"} gives "a".
     */
    public String getVideoUrl() {
        if (TextUtils.isEmpty(sourceInfo)) {
            return null;
        } else {
            String videoUrl = null;
            try {
                JSONObject json = new JSONObject(sourceInfo);
                videoUrl = json.optString("video_url");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return videoUrl;
        }
    }

    /**
     * Follows the same path as getVideoUrl but reads the "cover_url" key, so callers must check
     * for both null and an empty string.
     */
    public String getVideoCoverUrl() {
        if (TextUtils.isEmpty(sourceInfo)) {
            return null;
        } else {
            String videoCoverUrl = null;
            try {
                JSONObject json = new JSONObject(sourceInfo);
                videoCoverUrl = json.optString("cover_url");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return videoCoverUrl;
        }
    }

}
