package com.syritra.yiban.utils;

import com.syritra.yiban.baselibrary.log.QCLog;

import java.util.Map;

/**
 * The app's event log: each event is written to the app's log with its values.
 */
public class UploadLogMsgUtils {

    private static final UploadLogMsgUtils instance = new UploadLogMsgUtils();

    private UploadLogMsgUtils() {
    }

    public static UploadLogMsgUtils getInstance() {
        return instance;
    }

    public void uploadLog(String event, Object extra, Map params) {
        QCLog.info("event " + event + " extra=" + extra + " params=" + params);
    }

    /**
     * An event with its book, chapter and time values and a status code.
     */
    public void uploadEvent(String event, long bookId, long chapterId, long time, int code) {
        QCLog.info("event " + event + " book=" + bookId + " chapter=" + chapterId + " time=" + time
                + " code=" + code);
    }
}
