/*
 * Bridges JavaScript running in a NativeWebView to native actions. The page calls invokeNative
 * with a request id, a method name, JSON params and the name of a global callback, and a string
 * switch dispatches on the name. Where the page expects an answer, generateResult builds a call to
 * window.<callback> carrying the id and a code/message/data object, and sendResultToJs runs it in
 * the web view. Bridge calls arrive on a WebView background thread, so UI work and script
 * evaluation are posted to a main-looper handler.
 */
package com.syritra.yiban.widget.webview;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;

import com.syritra.yiban.R;
import com.syritra.yiban.baselibrary.log.QCLog;
import com.syritra.yiban.baselibrary.utils.BitmapUtils;
import com.syritra.yiban.callback.ShareCallback;
import com.syritra.yiban.common.store.BasicConfigStore;
import com.syritra.yiban.entity.share.ShareInfo;
import com.syritra.yiban.share.SocialShareManager;
import com.syritra.yiban.ui.activity.H5Activity;
import com.syritra.yiban.ui.activity.diary.CouponActivity;
import com.syritra.yiban.utils.DialogUtils;
import com.syritra.yiban.utils.Navigator;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JSHandler {

    /**
     * Main-looper handler; UI actions and every evaluateJavascript call go through it because
     * bridge methods are not called on the main thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Weak, so this bridge does not extend the web view's lifetime; every case reads its Context
     * through get().
     */
    private WeakReference<NativeWebView> mWeakReference;

    /**
     * Method names the page passes to invokeNative; dispatch is a string switch, so the page's
     * strings must match exactly.
     */
    private final static String IS_SUPPORT = "isSupport";
    private final static String SHARE_TO_WECHAT = "shareToWechat";
    private final static String LISTEN_KNOWLEDGE_EGG = "listenKnowledgeEgg";
    private final static String VALUE_GET_NICKNAME = "valueGetNickname";
    private final static String VALUE_NOTIFY_COMMIT_RESULT = "valueNotifyCommitResult";
    private final static String SET_WEB_VIEW_TITLE = "setWebViewTitle";
    private final static String SHARE_ANNUAL_REPORT_CARD = "shareAnnualReportCard";
    private final static String CLOSE_WINDOW = "closeWindow";
    private final static String GO_HOME_PAGE = "goHomePage";
    private final static String GET_COUPON_CARD = "getCouponPoster";

    JSHandler(NativeWebView cmput) {
        mWeakReference = new WeakReference<>(cmput);
    }

    /**
     * Overload for pages that expect no reply; it forwards a null callback name.
     */
    @JavascriptInterface
    public void invokeNative(int requestId, String method, String params) {
        invokeNative(requestId, method, params, null);
    }

    /**
     * Dispatches one page request; names that match no case fall to default and are ignored.
     */
    @JavascriptInterface
    public void invokeNative(final int requestId, String method, String params, final String callbackMethod) {

        switch (method) {
            case IS_SUPPORT:
                // params names the method the page asks about
                final boolean supported = checkMethodSupport(params);
                // The answer is computed on the bridge thread and only the script call is posted,
                // with data set to the boolean.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        sendResultToJs(generateResult(requestId, callbackMethod, 0, "", supported));
                    }
                });
                break;
            case SHARE_TO_WECHAT:
                try {
                    // optString turns missing keys into empty strings, and a missing type becomes
                    // 0 through optInt.
                    JSONObject jsonObject = new JSONObject(params);
                    int type = jsonObject.optInt("type");
                    String shareUrl = jsonObject.optString("shareUrl");
                    String shareDesc = jsonObject.optString("shareDesc");
                    String shareImg = jsonObject.optString("shareImg");
                    String shareInfo = jsonObject.optString("shareInfo");
                    ShareInfo shareInfo1 = new ShareInfo();
                    shareInfo1.setShareDesc(shareDesc);
                    shareInfo1.setShareUrl(shareUrl);
                    shareInfo1.setShareImg(shareImg);
                    shareInfo1.setShareInfo(shareInfo);
                    shareInfo1.setType(type);
                    // The result code tells the page how sharing ended: 0 on success, 1 on cancel,
                    // and the share callback's own code and message on failure.
                    DialogUtils.showShareDialog(mWeakReference.get().getContext(), shareInfo1, new ShareCallback() {
                        @Override
                        public void onSuccess() {
                            final String result = generateResult(requestId, callbackMethod, 0, "", null);
                            // The share callback's thread is not fixed here, so the script call is
                            // posted to the main thread.
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    sendResultToJs(result);
                                }
                            });
                        }

                        @Override
                        public void onFailure(int code, String message) {
                            final String result = generateResult(requestId, callbackMethod, code, message, null);
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    sendResultToJs(result);
                                }
                            });
                        }

                        @Override
                        public void onCancel() {
                            final String result = generateResult(requestId, callbackMethod, 1, "", null);
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    sendResultToJs(result);
                                }
                            });
                        }
                    });
                } catch (JSONException e) {
                    // Malformed params are only logged and no result is sent, so the page's
                    // callback is not invoked for this request.
                    e.printStackTrace();
                }
                break;
            case LISTEN_KNOWLEDGE_EGG:
                // Unlike the other navigation cases, this runs directly on the bridge thread and
                // sends no result.
                Navigator.openKnowledgeEggs(mWeakReference.get().getContext());
                break;
            case VALUE_GET_NICKNAME:
                // The nickname comes from the locally stored config and is returned as data with
                // code 0.
                final String result = generateResult(requestId, callbackMethod, 0, "",
                        BasicConfigStore.getInstance(mWeakReference.get().getContext()).getNickname());
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        QCLog.error("WebView Title:" + result);
                        sendResultToJs(result);
                    }
                });
                break;
            case VALUE_NOTIFY_COMMIT_RESULT:
                try {
                    JSONObject jsonObject = new JSONObject(params);
                    int code = jsonObject.optInt("code");
                    int type = jsonObject.optInt("type");
                    // Requires the web view's context to be an H5Activity; code and type are
                    // passed through unchanged, each 0 when missing.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            ((H5Activity) mWeakReference.get().getContext()).handleWebResult(code, type);
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case SET_WEB_VIEW_TITLE:
                try {
                    JSONObject jsonObject = new JSONObject(params);
                    // A missing title yields an empty string, which is still forwarded to the
                    // activity.
                    final String title = jsonObject.optString("title");
                    //设置webviewtitle
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            ((H5Activity) mWeakReference.get().getContext()).onTitleReceived(title);
                        }
                    });

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case SHARE_ANNUAL_REPORT_CARD:
                try {
                    JSONObject jsonObject = new JSONObject(params);
                    final int shareType = jsonObject.optInt("type");
                    String shareImg = jsonObject.optString("shareImg");
                    // Drops everything up to the first comma, stripping a data-URL prefix such as
                    // data:image/png;base64,. With no comma, indexOf gives -1 and the whole string
                    // is kept.
                    final String shareImgData = shareImg.substring(shareImg.indexOf(",") + 1);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Decoding happens on the main thread. Type 1 passes "0" to shareImage
                            // and type 2 passes "1"; any other type, or empty image data, shares
                            // nothing.
                            if (!TextUtils.isEmpty(shareImgData)) {
                                Bitmap bm = BitmapUtils.decodeBitmap(shareImgData);
                                if (shareType == 1) {
                                    SocialShareManager.getInstance().shareImage(mWeakReference.get().getContext(),
                                            bm, "0",
                                            mWeakReference.get().getContext().getString(R.string.app_mine_center_with_reading));
                                } else if (shareType == 2) {
                                    SocialShareManager.getInstance().shareImage(mWeakReference.get().getContext(),
                                            bm, "1",
                                            mWeakReference.get().getContext().getString(R.string.app_mine_center_with_reading));
                                }
                            }
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case GO_HOME_PAGE:
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Navigator.openHome(mWeakReference.get().getContext());
                    }
                });
                break;
            case CLOSE_WINDOW:
                //退出H5
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ((H5Activity) mWeakReference.get().getContext()).onBackPressed();
                    }
                });
                break;
            case GET_COUPON_CARD:
                //获取分享卡片
                NativeWebView nativeWebView = mWeakReference.get();
                // This case checks both that the view is still referenced and that its context is
                // a CouponActivity, and otherwise ignores the request.
                if ((null != nativeWebView) && nativeWebView.getContext() instanceof CouponActivity) {
                    mHandler.post(() -> ((CouponActivity) nativeWebView.getContext()).loadCouponCard());
                }
                break;
            default:
                break;
        }
    }

    /**
     * 生成回调js的结果
     *
     * @param id      请求方法的id
     * @param methord 请求的回调方法名
     * @param code    返回码
     * @param msg     返回信息
     * @param data    返回的数据
     * @return 要在web端执行的js语句
     */
    private String generateResult(int id, String methord, int code, String msg, Object data) {
        // Produces window.<callback>('<id>','<json>'). For example, id 7, callback cb, code 0, an
        // empty message and data true give window.cb('7','{...}'), with the keys code, message and
        // data in HashMap order.
        StringBuilder builder = new StringBuilder();
        builder.append("window.");
        builder.append(methord);
        builder.append("(");
        builder.append("'");
        builder.append(id);
        builder.append("'");
        builder.append(",");
        Map<String, Object> map = new HashMap<>();
        map.put("code", code);
        map.put("message", msg);
        map.put("data", data);
        JSONObject jsonObject = new JSONObject(map);
        builder.append("'");
        // Backslashes are doubled before single quotes are escaped so the JSON survives inside a
        // single-quoted JavaScript string. Escaping the quotes first would get their new
        // backslashes doubled too, which would end the string early.
        builder.append(jsonObject.toString().replace("\\", "\\\\").replace("'", "\\'"));
        builder.append("'");
        builder.append(");");
        QCLog.error("builder:" + builder.toString());
        return builder.toString();
    }

    /**
     * 向web端发送处理结果
     */
    private void sendResultToJs(String result) {
        // A cleared reference means the view is gone, and the result is dropped.
        NativeWebView cmput = mWeakReference.get();
        if (cmput != null) {
            // The value the script returns goes to an empty handler, so it is discarded.
            cmput.evaluateJavascript(result, new ValueCallback() {
                @Override
                public void onReceiveValue(Object o) {
                     handleResult((String) o);
                }

                public void handleResult(String result) {
                }
            });

        }

    }

    /**
     * 判断方法是否支持
     *
     * @param method 方法名
     * @return 是否支持
     */
    private boolean checkMethodSupport(String method) {
        // Reports true only for the six names listed below; an empty or null name is unsupported.
        if (TextUtils.isEmpty(method)) {
            return false;
        }

        if (method.equals(SHARE_TO_WECHAT) || method.equals(LISTEN_KNOWLEDGE_EGG)
                || method.equals(VALUE_GET_NICKNAME) || method.equals(VALUE_NOTIFY_COMMIT_RESULT)
                || method.equals(SET_WEB_VIEW_TITLE) || method.equals(SHARE_ANNUAL_REPORT_CARD)) {
            return true;
        } else {
            return false;
        }
    }
}
