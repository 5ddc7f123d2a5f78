/*
 * Formats app events into single lines for QCLog.info. The two nested builder types carry the book
 * and listening values that callers attach to an event. The methods here do nothing beyond that
 * log call.
 */
package com.syritra.yiban.utils;

import com.syritra.yiban.baselibrary.log.QCLog;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's event log: each event is written to the app's log with its values.
 */
public class UploadLogMsgUtils {

    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static final UploadLogMsgUtils instance = new UploadLogMsgUtils();

    private UploadLogMsgUtils() {
    }

    public static UploadLogMsgUtils getInstance() {
        return instance;
    }

    /**
     * extra and params become text through string concatenation. A BookInfoExtra prints through
     * its toString, a map prints as {key=value, …}, and null prints as "null".
     */
    public void uploadLog(String event, Object extra, Map params) {
        QCLog.info("event " + event + " extra=" + extra + " params=" + params);
    }

    /**
     * An event with its book, chapter and time values and a status code.
     */
    public void uploadEvent(String event, long bookId, long chapterId, long time, int code) {
        // For example, uploadEvent("play", 7, 3, 1500, 0) logs "event play book=7 chapter=3
        // time=1500 code=0".
        QCLog.info("event " + event + " book=" + bookId + " chapter=" + chapterId + " time=" + time
                + " code=" + code);
    }

    /**
     * The book, chapter and start position an event is about; logged through its toString as the
     * event's extra.
     */
    public static class BookInfoExtra {
        /**
         * All fields stay null unless a builder setter fills them, and toString prints unset ones
         * as "null".
         */
        private String bookId;
        private String bookName;
        private String chapterId;
        private String chapterName;
        private String startPosition;
        private Map<String, String> extraInfo;

        @Override
        public String toString() {
            // extraInfo is left out entirely when null. With only bookId "12" set, the text is
            // "{bookId=12, bookName=null, chapterId=null, chapterName=null, startPosition=null}".
            return "{bookId=" + bookId + ", bookName=" + bookName + ", chapterId=" + chapterId
                    + ", chapterName=" + chapterName + ", startPosition=" + startPosition
                    + (extraInfo != null ? ", extraInfo=" + extraInfo : "") + "}";
        }

        /**
         * Each setter writes straight into the one BookInfoExtra this builder holds, and build
         * returns that same object every time. A value set after build therefore also changes
         * objects already handed out.
         */
        public static class Builder {
            private final BookInfoExtra extra = new BookInfoExtra();

            public Builder setBookId(String bookId) {
                extra.bookId = bookId;
                return this;
            }

            public Builder setBookName(String bookName) {
                extra.bookName = bookName;
                return this;
            }

            public Builder setChapterId(String chapterId) {
                extra.chapterId = chapterId;
                return this;
            }

            public Builder setChapterName(String chapterName) {
                extra.chapterName = chapterName;
                return this;
            }

            public Builder setStartPosition(String startPosition) {
                extra.startPosition = startPosition;
                return this;
            }

            public Builder setExtraInfo(Map<String, String> extraInfo) {
                extra.extraInfo = extraInfo;
                return this;
            }

            public BookInfoExtra build() {
                return extra;
            }
        }
    }

    /**
     * The listening values of an event: the track's duration and the play position, as the
     * "时长" and "位置" entries of getParams.
     */
    public static class ListenBookInfo {
        /**
         * Both stay null until set, and a null value is left out of getParams rather than stored.
         */
        private String duration;
        private String position;

        public Map<String, String> getParams() {
            // Builds a fresh map on each call; with duration "120" and no position, the result is
            // {时长=120}.
            Map<String, String> params = new HashMap<>(2);
            if (duration != null) {
                params.put("时长", duration);
            }
            if (position != null) {
                params.put("位置", position);
            }
            return params;
        }

        /**
         * As with BookInfoExtra.Builder, build returns the single instance this builder fills, not
         * a copy.
         */
        public static class Builder {
            private final ListenBookInfo info = new ListenBookInfo();

            public Builder setDuration(String duration) {
                info.duration = duration;
                return this;
            }

            public Builder setPosition(String position) {
                info.position = position;
                return this;
            }

            public ListenBookInfo build() {
                return info;
            }
        }
    }
}
