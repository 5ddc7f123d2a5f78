/*
 * Builds and sends share requests to WeChat and Weibo, and turns bitmaps into the small JPEG
 * thumbnails those requests carry. One static field holds the WeChat client. registerWxApp or
 * getWxApi must run first, because every WeChat share method sends through that field; a null
 * client throws inside the try, where the failure is only printed. The webpage and image senders
 * each build a media message, stamp a time-based transaction id and pick a chat or timeline scene
 * before sending. Weibo needs initWeiboSdk and then a share handler kept statically per activity,
 * while BaseUiListener reports Tencent callback results as toasts.
 */
package com.syritra.yiban.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextUtils;
import android.widget.Toast;

import com.syritra.yiban.share.model.SocialShareConstants;
import com.syritra.yiban.share.utils.SocialShareStringUtils;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.io.ByteArrayOutputStream;

/**
 * <Pre>
 * 社交分享:微信 朋友圈 微博
 *
 * </Pre>
 *
 */
public class SocialShareUtils {

    private static SocialShareUtils instance = null;

    private static IWXAPI wxApi;

    private static WbShareHandler weiboShareHandler;

    private SocialShareUtils() {
    }

    /**
     * Lazily creates the single instance, which is how callers reach the two non-static image
     * senders. The null check is repeated under the lock so that a caller who waited does not
     * build a second object.
     */
    public static SocialShareUtils getInstance() {
        if (instance == null) {
            synchronized (SocialShareUtils.class) {
                if (instance == null)
                    instance = new SocialShareUtils();
            }
        }
        return instance;
    }

    /**
     * 向微信平台注册APP
     *
     * @param context
     */
    public static void registerWxApp(Context context) {
        // The client is built only once, but the app id is registered again on every call.
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(context, SocialShareConstants.wxAppId, false);
        }
        wxApi.registerApp(SocialShareConstants.wxAppId);
    }


    public static IWXAPI getWxApi(Context context) {
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(context, SocialShareConstants.wxAppId, false);
        }
        return wxApi;
    }

    /**
     * 微信分享链接
     *
     * @param url     链接地址
     * @param title   标题
     * @param shareBm 分享缩略图
     */
    public static void shareWebpageToTimeline(String url, String title, Bitmap shareBm) {
        try {
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // Milliseconds since the epoch serve as the transaction id, so two requests made in
            // the same millisecond share one id.
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.scene = SendMessageToWX.Req.WXSceneTimeline;

            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = url;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            // A title over 28 characters becomes its first 28 plus " ...", 32 characters in all.
            // The thumbnail is the 100x100 JPEG from compressBitmapToBytes.
            msg.title = SocialShareStringUtils.ellipsize(title, 28);
            if (shareBm != null) {
                msg.thumbData = SocialShareUtils.compressBitmapToBytes(shareBm, false);
            }
            req.message = msg;
            wxApi.sendReq(req);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 微信分享链接
     *
     * @param url     链接地址
     * @param title   标题
     * @param content 文本描述
     * @param shareBm 分享缩略图
     */
    public static void shareWebpageToSession(String url, String title, String content, Bitmap shareBm) {
        try {
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.scene = SendMessageToWX.Req.WXSceneSession;

            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = url;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = SocialShareStringUtils.ellipsize(title, 28);
            // The chat card also carries a description, cut the same way at 40 characters; the
            // timeline version has none.
            msg.description = SocialShareStringUtils.ellipsize(content, 40);
            if (shareBm != null) {
                msg.thumbData = SocialShareUtils.compressBitmapToBytes(shareBm, false);
            }
            req.message = msg;
            wxApi.sendReq(req);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 微信分享图片
     */
    public void shareImageToWx(Bitmap imageBitmap, String type, String evenKey) {
        try {
            // The full bitmap is the shared image and its cropped 100x100 JPEG is the thumbnail.
            // The type flag picks the scene; evenKey does not.
            WXImageObject imgObj = new WXImageObject(imageBitmap);
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imgObj;

            if (imageBitmap != null) {
                msg.thumbData = SocialShareUtils.compressBitmapToBytes(imageBitmap, false);
            }

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.scene = getSceneFromFlag(type);
            req.message = msg;
            wxApi.sendReq(req);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 微信分享图片
     * @param imageFilePath
     * @param evenKey
     */
    public void shareImageFromPath(String imageFilePath,String evenKey) {
        try {
            // A null or empty path returns before any request is built or sent.
            if (TextUtils.isEmpty(imageFilePath)){
                return;
            }
            //本地图片分享
            WXImageObject imgObj = new WXImageObject();
            imgObj.setImagePath(imageFilePath);
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imgObj;

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = String.valueOf(System.currentTimeMillis());
            // Here evenKey is the flag passed to getSceneFromFlag.
            req.scene = getSceneFromFlag(evenKey);
            req.message = msg;
            wxApi.sendReq(req);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * "1" selects the timeline; "0", null and any other value fall back to a one-to-one chat.
     */
    private int getSceneFromFlag(String flag) {
        if ("0".equals(flag)) {
            return SendMessageToWX.Req.WXSceneSession;
        } else if ("1".equals(flag)) {
            return SendMessageToWX.Req.WXSceneTimeline;
        } else {
            return SendMessageToWX.Req.WXSceneSession;
        }
    }

    /**
     * 初始化微博SDK
     *
     * @param context
     */
    public static void initWeiboSdk(Context context) {
        // Installs the Weibo SDK with the configured app key, an OAuth redirect URL and a
        // comma-separated list of requested scopes.
        WbSdk.install(context, new AuthInfo(context, SocialShareConstants.weiboAppKey, "https://api.weibo.com/oauth2/default.html",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write"));
    }

    /**
     * Each call replaces the stored handler with a new one bound to this activity and registers
     * it, so any handler kept from an earlier activity is dropped.
     */
    public static WbShareHandler initWeiboShareHandler(Activity activity) {
        weiboShareHandler = new WbShareHandler(activity);
        weiboShareHandler.registerApp();
        return weiboShareHandler;
    }

    /**
     * The current Weibo share handler, created for the activity when none exists yet; it receives
     * the Weibo client's result through doResultIntent.
     */
    public static WbShareHandler getShareHandler(Activity activity) {
        if (weiboShareHandler == null) {
            return initWeiboShareHandler(activity);
        }
        return weiboShareHandler;
    }

    /**
     * 创建微博分享文字
     *
     * @param text
     * @param url
     * @return
     */
    public static TextObject createTextObject(String text, String url) {
        TextObject textObject = new TextObject();
        // The share text is the text, a newline, then the URL. Java string concatenation writes a
        // null part as "null".
        textObject.text = combineTextAndDesc(text, url);
        return textObject;
    }

    public static String combineTextAndDesc(String text, String url) {
        return text + '\n' + url;
    }

    /**
     * 创建微博分享图片
     *
     * @param context
     * @return
     */
    public static ImageObject createImageObject(Context context, Bitmap shareBm) {
        ImageObject imageObject = new ImageObject();
        // The full bitmap becomes the image. The thumbnail is the 100x100 JPEG made by
        // compressBitmapToBytes and decoded back, which is null when the input bitmap is null.
        imageObject.setImageObject(shareBm);
        shareBm = decodeBitmapFromBytes(compressBitmapToBytes(shareBm, false));
        imageObject.setThumbImage(shareBm);
        return imageObject;
    }

    /**
     * Draws the top-left square of the bitmap, with its side equal to the shorter edge, scaled
     * into a new 100x100 ARGB bitmap. That bitmap is returned as JPEG bytes at quality 100, and a
     * null bitmap gives an empty array. Example: a 400x300 bitmap is cropped to the 300x300 square
     * at its top-left corner and drawn at a third of that size.
     */
    public static byte[] compressBitmapToBytes(Bitmap shareBm, boolean isRecycled) {
        if (shareBm == null) {
            return new byte[0];
        }

        Bitmap thumbBmp = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(thumbBmp);
        int height, width;
        Rect rect;
        // Both branches set width and height to the shorter side, so the source rect is a square
        // anchored at (0,0).
        if (shareBm.getHeight() > shareBm.getWidth()) {
            width = shareBm.getWidth();
            height = shareBm.getWidth();
        } else {
            width = shareBm.getHeight();
            height = shareBm.getHeight();
        }
        while (true) {
            rect = new Rect(0, 0, width, height);

            Rect r = new Rect(0, 0, 100, 100);
            canvas.drawBitmap(shareBm, rect, r, null);
            // When isRecycled is set, the source is recycled right after drawing, so the caller
            // must not use it afterwards.
            if (isRecycled) {
                shareBm.recycle();
            }
            ByteArrayOutputStream output = new ByteArrayOutputStream();

            thumbBmp.compress(Bitmap.CompressFormat.JPEG, 100, output);
            // The thumbnail bitmap is freed once encoded; only the byte array leaves this method.
            thumbBmp.recycle();
            byte[] result = output.toByteArray();
            try {
                output.close();
                return result;
            } catch (Exception e) {
                // closing failed: redraw using the bitmap height as the crop size
                width = shareBm.getHeight();
                height = shareBm.getHeight();
            }
        }
    }

    public static Bitmap decodeBitmapFromBytes(byte[] data) {
        // An empty array, such as compressBitmapToBytes returns for a null bitmap, yields null
        // without calling BitmapFactory.
        if (data.length != 0) {
            return BitmapFactory.decodeByteArray(data, 0, data.length);
        }

        return null;
    }

    /**
     * 腾讯分享回掉接口
     */
    public static class BaseUiListener implements IUiListener {

        /**
         * With no activity set, all three callbacks return without showing anything.
         */
        private Activity activity;

        public BaseUiListener() {
        }

        public BaseUiListener(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onComplete(Object response) {
            if (activity == null) {
                return;
            }
            // Each callback shows a short toast with the matching success, failure or cancel
            // string resource.
            Toast.makeText(activity, activity.getResources().getString(R.string.social_share_success_tips), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(UiError uiError) {
            if (activity == null) {
                return;
            }
            Toast.makeText(activity, activity.getResources().getString(R.string.social_share_fail_tips), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel() {
            if (activity == null) {
                return;
            }
            Toast.makeText(activity, activity.getResources().getString(R.string.social_share_cancel_tips), Toast.LENGTH_SHORT).show();
        }

    }
}
