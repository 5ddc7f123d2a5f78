/*
 * This is the Volley success callback for a share thumbnail. The downloaded bitmap becomes JPEG
 * thumbnail bytes inside a webpage message built from the stored url, title and description. The
 * message is then sent through the static WxPayHandler.wxApi. Its counterpart WxImageErrorListener
 * sends the same message with a fallback icon.
 */
package com.syritra.library.starpay.pay;

import android.graphics.Bitmap;

import com.android.volley.Response;
import com.syritra.library.starpay.util.BitmapUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

/**
 * Builds a webpage share that uses the loaded bitmap as its thumbnail, then sends it to WeChat.
 */
public final class WxImageResponseListener implements Response.Listener<Bitmap> {
    final WxPayHandler handler;

    final String title;

    final String description;
    /**
     * sceneType is compared as a string, so a null sceneType also shares to a chat, because
     * "2".equals(null) is false.
     */
    final String sceneType;
    final String url;

    public WxImageResponseListener(WxPayHandler wxPayHandler, String url, String title, String description, String sceneType) {
        handler = wxPayHandler;
        this.url = url;
        this.title = title;
        this.description = description;
        this.sceneType = sceneType;
    }

    /**
     * Runs once per successful image request. A null bitmap still sends the share, with an empty
     * thumbnail.
     */
    public void onResponse(Bitmap response) {
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = this.url;
        WXMediaMessage msg = new WXMediaMessage(webpageObject);
        msg.title = this.title;
        msg.description = this.description;
        // The thumbnail bytes come from the downloaded bitmap.
        msg.thumbData = BitmapUtils.toByteArray(response);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        // "2" shares to the timeline (scene 1), anything else to a chat (scene 0)
        req.scene = "2".equals(this.sceneType) ? 1 : 0;
        // Uses the shared static client, so this needs a handler created since the last release().
        WxPayHandler.wxApi.sendReq(req);
    }
}
