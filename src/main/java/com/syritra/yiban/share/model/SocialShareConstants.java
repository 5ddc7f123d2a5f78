package com.syritra.yiban.share.model;

/**
 * <Pre>
 * social share constants
 *
 * </Pre>
 *
 */
public class SocialShareConstants {

    /**
     * WeChat APP_ID
     */
    public static String wxAppId = "";

    /**
     * weibo APP_KEY
     */
    public static String weiboAppKey = "";

    /**
     * Public mutable statics; SocialShareUtils reads only wxAppId and weiboAppKey.
     */
    public static String appSecret = "";

    public static String appKey = "";

}
