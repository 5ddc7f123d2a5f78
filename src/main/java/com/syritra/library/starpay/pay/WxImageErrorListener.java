/*
 * This is the Volley error callback for the thumbnail request of a WeChat webpage share. It builds
 * the same message as WxImageResponseListener from the stored url, title and description, but
 * takes the thumbnail from the launcher icon. It then sends the message through the static
 * WxPayHandler.wxApi with the scene chosen from sceneType, so a share goes out whether or not the
 * image loaded.
 */
package com.syritra.library.starpay.pay;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syritra.library.starpay.R;
import com.syritra.library.starpay.log.Logger;
import com.syritra.library.starpay.util.BitmapUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

/**
 * The share is still sent when the thumbnail fails to load, using a fallback image instead.
 */
public final class WxImageErrorListener implements Response.ErrorListener {
    final WxPayHandler handler;
    final String title;
    final String description;

    final String sceneType;
    final String url;

    /**
     * Argument order is url, title, description, sceneType, the same as WxImageResponseListener,
     * so one call site can build either listener from the same values.
     */
    public WxImageErrorListener(WxPayHandler wxPayHandler, String url, String title, String description, String sceneType) {
        handler = wxPayHandler;
        this.url = url;
        this.title = title;
        this.description = description;
        this.sceneType = sceneType;
    }

    public void onErrorResponse(VolleyError error) {

        // The error is logged and not reported to any result callback.
        Logger.error(error.toString());

        WXWebpageObject webpageObject = new WXWebpageObject();

        webpageObject.webpageUrl = this.url;

        WXMediaMessage msg = new WXMediaMessage(webpageObject);

        msg.title = this.title;

        msg.description = this.description;


        // Thumbnail could not be loaded, the launcher icon is used instead
        Resources res = this.handler.context.getResources();

        // Requires the handler and its context to be set; the launcher icon comes from its
        // resources.
        Bitmap bmp = BitmapFactory.decodeResource(res, R.drawable.ic_launcher);

        // toByteArray recompresses the icon as JPEG until it fits the thumbnail limit. If
        // decodeResource returns null, the thumbnail is an empty array.
        msg.thumbData = BitmapUtils.toByteArray(bmp);

        SendMessageToWX.Req req = new SendMessageToWX.Req();

        req.message = msg;

        // Same scene mapping as the success path: "2" goes to the timeline.
        req.scene = "2".equals(this.sceneType) ? 1 : 0;

        // wxApi is a static field shared with the other WeChat listeners and must be non-null when
        // the image request fails.
        WxPayHandler.wxApi.sendReq(req);
    }
}
