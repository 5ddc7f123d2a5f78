/*
 * Stand-in for the Weibo SDK 4.x interface com.sina.weibo.sdk.share.WbShareCallback (no registry
 * serves the SDK): the outcome of a share, as WbShareHandler.doResultIntent reads it.
 */
package com.sina.weibo.sdk.share;

public interface WbShareCallback {

    void onWbShareSuccess();

    void onWbShareCancel();

    void onWbShareFail();
}
