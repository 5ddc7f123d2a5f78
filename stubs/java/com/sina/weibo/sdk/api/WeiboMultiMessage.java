/*
 * Stand-in for the Weibo SDK 4.x class com.sina.weibo.sdk.api.WeiboMultiMessage (no registry serves
 * the SDK): the parts of one Weibo share.
 */
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {

    public TextObject textObject;
    public ImageObject imageObject;
}
