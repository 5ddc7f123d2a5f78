/*
 * Stand-in for the Weibo SDK 4.x class com.sina.weibo.sdk.api.TextObject (no registry serves the
 * SDK): the text of a Weibo share.
 */
package com.sina.weibo.sdk.api;

public class TextObject {

    public String text;
}
