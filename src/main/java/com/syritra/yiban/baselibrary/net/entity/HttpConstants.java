/*
 * Maps a client-side error code to user-facing text. Codes not listed, including 0, 2 and 6, get
 * the generic failure text from the default branch.
 */
package com.syritra.yiban.baselibrary.net.entity;

/**
 * Texts for the client-side error codes that ProgressSubscriber reports.
 */
public class HttpConstants {

    private HttpConstants() {
    }

    public static String getMsg(int code) {
        switch (code) {
            case 1:
                return "网络连接异常，请检查网络";
            case 3:
                return "数据格式错误";
            case 4:
                return "数据解析错误";
            case 5:
                return "网络连接超时，请稍后重试";
            case 7:
                return "数据为空";
            case 8:
                return "请求参数错误";
            default:
                return "网络请求失败，请稍后重试";
        }
    }
}
