/*
 * Singleton that routes sharing to WeChat and Weibo through SocialShareUtils. init registers the
 * WeChat app and initializes the Weibo SDK. Each WeChat share first passes checkWeChatAvailable,
 * which shows a toast and aborts when the app is missing or reports a support level below a fixed
 * minimum. shareImage picks a path-based share through a FileProvider URI on Android 7+ with a
 * newer WeChat, and otherwise passes the bitmap directly.
 */
package com.syritra.yiban.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.widget.Toast;

import com.syritra.yiban.share.utils.FileUtils;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.File;

public class SocialShareManager {

    private static SocialShareManager instance;

    private SocialShareManager() {

    }

    /**
     * The second null check inside the lock keeps two threads racing on the first call from each
     * creating an instance.
     */
    public static SocialShareManager getInstance() {
        if (null == instance) {
            synchronized (SocialShareManager.class) {
                if (null == instance) {
                    instance = new SocialShareManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        SocialShareUtils.registerWxApp(context);
        SocialShareUtils.initWeiboSdk(context);
    }

    /**
     * 检查是否有安装微信
     */
    private boolean checkWeChatAvailable(Context context) {
        IWXAPI api = SocialShareUtils.getWxApi(context);
        // A null API object counts as available, so sharing goes on without the install and
        // version checks.
        if (api == null) {
            return true;
        }
        if (!api.isWXAppInstalled()) {
            Toast.makeText(context, context.getResources().getString(R.string.social_share_wechat_download_install), Toast.LENGTH_SHORT).show();
            return false;
        }
        // Below this fixed minimum support level a toast is shown and false is returned.
        if (api.getWXAppSupportAPI() < 0x21020001) {
            Toast.makeText(context, context.getResources().getString(R.string.social_share_wechat_low_version), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }


    /**
     * @param shareType 1：分享到微信对话，2：分享到微信朋友圈
     * @param url       分享链接
     * @param title     分享标题
     * @param content   分享内容（描述）
     * @param imageUrl        分享图片
     */
    public void shareToWeChat(Activity activity, int shareType, String url, String title, String content, Bitmap imageUrl) {
        if (!checkWeChatAvailable(activity)) {
            return;
        }
        // Any shareType other than 1 or 2 does nothing.
        if (shareType == 1) {
            SocialShareUtils.shareWebpageToSession(url, title, content, imageUrl);
        } else if (shareType == 2) {
            SocialShareUtils.shareWebpageToTimeline(url, title, imageUrl);
        }
    }


    public void shareImage(Context context, Bitmap image, String filePath, String des) {
        if (!checkWeChatAvailable(context)) {
            return;
        }
        // The file route needs both a WeChat support level at or above its threshold and Android
        // 7+; if either is missing, the bitmap is handed over as is.
        if (isWeChatShareSupported(context) && isAndroidNougatOrLater()) {
            String path = context.getExternalFilesDir(null) + "/shareData";
            String name = "tmp.png";
            // The bitmap is saved under the app's external files directory in shareData with the
            // fixed name tmp.png, and the returned path is used to build the URI.
            String filename = FileUtils.saveBitmap(image, path, name);
            //  7.0 以上
            String uriForFile = FileUtils.getFileProviderUri(context, new File(filename));
            SocialShareUtils.getInstance().shareImageFromPath(uriForFile, filePath);
        } else {
            SocialShareUtils.getInstance().shareImageToWx(image, filePath, des);
        }
    }

    public void shareToWeibo(Activity activity, String title, String content, Bitmap bitmap) {
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        weiboMessage.textObject = SocialShareUtils.createTextObject(title, content);
        // The image is attached only when the Weibo app is installed; otherwise only the text
        // object is shared.
        if (WbSdk.isWbInstall(activity)) {
            weiboMessage.imageObject = SocialShareUtils.createImageObject(activity, bitmap);
        }
        SocialShareUtils.initWeiboShareHandler(activity).shareMessage(weiboMessage, false);

    }


    public boolean isWeChatShareSupported(Context context) {
        return SocialShareUtils.getWxApi(context).getWXAppSupportAPI() >= 0x27000D00;
    }

    public boolean isAndroidNougatOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }
}
