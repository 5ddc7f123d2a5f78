/*
 * Lets JavaScript in a StarWebView start WeChat, Alipay and JD payments, a WeChat share, and a few
 * queries, and sends each outcome back to the page by evaluating a script string from JsResult.
 * The page calls invokeNative with a uniqueKey, a method name, a JSON parameter string and an
 * optional callbackId. The matching case checks the JSON, queues a PayRequest or ImageRequest on
 * StarPay's request manager, and a PayCallback later turns the outcome into a result tagged with
 * that uniqueKey and callbackId. The view is held weakly, so each delivery reads viewRef again and
 * drops the result when the view is gone. JD payment takes two calls: jdPay hands a pay URL to the
 * view's StartPayCallback, and a later jdPaymentStatus call queries the order through the
 * EndPayCallback that the constructor installs.
 */
package com.syritra.library.starpay.webview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;

import com.android.volley.toolbox.ImageRequest;
import com.syritra.library.starpay.CompleteCallback;
import com.syritra.library.starpay.OrderQuery;
import com.syritra.library.starpay.PayCallback;
import com.syritra.library.starpay.StarPay;
import com.syritra.library.starpay.api.ApiHost;
import com.syritra.library.starpay.api.PayRequest;
import com.syritra.library.starpay.api.ResultFactory;
import com.syritra.library.starpay.exception.PayException;
import com.syritra.library.starpay.log.Logger;
import com.syritra.library.starpay.pay.AliPayHandler;
import com.syritra.library.starpay.pay.AliPayResponseListener;
import com.syritra.library.starpay.pay.AliPayErrorListener;
import com.syritra.library.starpay.pay.JdPayErrorListener;
import com.syritra.library.starpay.pay.JdPayHandler;
import com.syritra.library.starpay.pay.JdPayResponseListener;
import com.syritra.library.starpay.pay.WxImageErrorListener;
import com.syritra.library.starpay.pay.WxImageResponseListener;
import com.syritra.library.starpay.pay.WxPayErrorListener;
import com.syritra.library.starpay.pay.WxPayHandler;
import com.syritra.library.starpay.pay.WxPayResponseListener;
import com.syritra.library.starpay.track.Tracker;
import com.syritra.library.starpay.util.AppUtils;
import com.syritra.library.starpay.util.ImageUrls;
import com.syritra.library.starpay.util.JsResult;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bridge object whose JavascriptInterface methods are called by the WebView on a background
 * thread, not the UI thread.
 */
public final class JsBridge {

    /**
     * Weak so that payment callbacks, which can finish after the page is gone, do not keep the
     * view alive; every use must null-check get().
     */
    WeakReference<StarWebView> viewRef;
    /**
     * Handler on the main looper: evaluateJavascript must run on the UI thread, so results built
     * on the JavaScript thread are posted through it.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Installs on the view the EndPayCallback that jdPaymentStatus later fetches back with
     * getEndPayCallback to finish the JD flow.
     */
    JsBridge(StarWebView view) {
        this.viewRef = new WeakReference<>(view);
        view.setEndPayCallback(new EndPayCallback() {
            @Override
            public void queryPayResult(final String uniqueKey, final String callbackId) {
                OrderQuery.queryOrder(StarPay.getOrderId(), new PayCallback() {
                    @Override
                    public void onSuccess(String orderNo) {
                        Logger.info("jd_pay==success==" + orderNo);
                        Map<String, String> result = new HashMap<>();
                        result.put("orderId", orderNo);
                        // Builds the script that answers the page call; for example uniqueKey
                        // "k1", callbackId "cb7" and code 0 give the reply for cb7 carrying
                        // {"orderId": orderNo}.
                        final String s = JsResult.build(uniqueKey, callbackId,
                                0, "成功", result);
                        // Read the weak reference again at delivery time; if the view was
                        // collected the result is dropped without notice.
                        StarWebView startWebView = viewRef.get();
                        if (startWebView != null) {
                            startWebView.evaluateJavascript(s, new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String value) {
                                    Logger.info(value);
                                }
                            });
                        }
                    }

                    @Override
                    public void onCancel() {
                        Logger.info("jd_pay===cancel");
                        Map<String, String> result = new HashMap<>();
                        result.put("orderId", StarPay.getOrderId());
                        final String s = JsResult.build(uniqueKey, callbackId,
                                1, "支付取消", result);
                        StarWebView startWebView = viewRef.get();
                        if (startWebView != null) {
                            startWebView.evaluateJavascript(s, new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String value) {
                                    Logger.info(value);
                                }
                            });
                        }
                    }

                    @Override
                    public void onFail(final int code, final String errorMsg) {
                        Logger.error("jd_pay===fail===" + errorMsg + "===" + errorMsg);
                        Map<String, String> result = new HashMap<>();
                        result.put("orderId", StarPay.getOrderId());
                        final String s = JsResult.build(uniqueKey, callbackId,
                                code, errorMsg, result);
                        StarWebView startWebView = viewRef.get();
                        if (startWebView != null) {
                            startWebView.evaluateJavascript(s, new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String value) {
                                    Logger.info(value);
                                }
                            });
                        }
                    }
                });
            }

            @Override
            public void onCancel(String uniqueKey, String callbackId) {
                Map<String, String> result = new HashMap<>();
                result.put("orderId", StarPay.getOrderId());
                final String s = JsResult.build(uniqueKey, callbackId,
                        1, "支付取消", result);
                StarWebView startWebView = viewRef.get();
                if (startWebView != null) {
                    startWebView.evaluateJavascript(s, new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            Logger.info(value);
                        }
                    });
                }
            }
        });
    }

    /**
     * Variant without a callback id; it forwards null as callbackId.
     */
    @JavascriptInterface
    public void invokeBusinessNative(String uniqueKey, String methodName, String methodParam) {
        invokeBusinessNative(uniqueKey, methodName, methodParam, null);
    }

    @JavascriptInterface
    public void invokeBusinessNative(final String uniqueKey, final String methodName, final String methodParam, final String callbackId) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                new Tracker();
                // The business handler is optional; without one the call does nothing.
                if (StarPay.getBusinessHandler() != null) {
                    StarPay.getBusinessHandler().call(methodName, methodParam, new CompleteCallback() {});
                }
            }
        });
    }

    @JavascriptInterface
    public void invokeNative(String uniqueKey, String methodName, String methodParam) {
        invokeNative(uniqueKey, methodName, methodParam, null);
    }

    @JavascriptInterface
    public void invokeNative(final String uniqueKey, final String methodName, final String methodParam, String callbackId) {
        // May be null once the view is collected; wechatPay, aliPay and wxShare return early in
        // that case.
        StarWebView startWebView = viewRef.get();
        int code = 0;
        String message = "成功";
        Context context;
        Logger.info("methodName=" + methodName + "------methodParam=" + methodParam);
        switch (methodName) {
            case "wechatPay":
                if (startWebView == null) return;
                // When WeChat is missing, code 405 goes to the app through StarPay.dispatchResult,
                // not to the page, and only when a pay listener is registered.
                if (!AppUtils.isWeChatInstalled(startWebView.getContext())) {
                    Logger.error("未安装微信客户端");
                    if (StarPay.getPayListener() != null) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                StarPay.dispatchResult(ResultFactory.create(405, "未安装微信客户端"));
                            }
                        });
                    }
                    return;
                }
                // The handler's context also supplies the bundleId request parameter.
                WxPayHandler wxPayHandler = new WxPayHandler(startWebView.getContext());
                // Converts the WeChat outcome into page results. Success uses the orderNo handed
                // in, while cancel and fail read the static WxPayHandler.outTradeNo.
                PayCallback payCallback = new PayCallback() {
                    @Override
                    public void onSuccess(String orderNo) {
                        Logger.info("wx_pay===success===" + orderNo);
                        Map<String, String> result = new HashMap<>();
                        result.put("orderId", orderNo);
                        final String s = JsResult.build(uniqueKey, callbackId,
                                0, "成功", result);
                        StarWebView startWebView = viewRef.get();
                        if (startWebView != null) {
                            startWebView.evaluateJavascript(s, new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String value) {
                                    Logger.info(value);
                                }
                            });
                        }
                    }

                    @Override
                    public void onCancel() {
                        Map<String, String> result = new HashMap<>();
                        result.put("orderId", WxPayHandler.outTradeNo);
                        Logger.info("wx_pay cancel");
                        final String s = JsResult.build(uniqueKey, callbackId,
                                1, "支付取消", result);
                        StarWebView startWebView = viewRef.get();
                        if (startWebView != null) {
                            startWebView.evaluateJavascript(s, new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String value) {
                                    Logger.info(value);
                                }
                            });
                        }
                    }

                    @Override
                    public void onFail(final int code, final String errorMsg) {
                        Logger.error("wx_pay===fail===" + code + "===" + errorMsg);
                        Map<String, String> result = new HashMap<>();
                        result.put("orderId", WxPayHandler.outTradeNo);
                        final String s = JsResult.build(uniqueKey, callbackId,
                                code, errorMsg, result);
                        StarWebView startWebView = viewRef.get();
                        if (startWebView != null) {
                            startWebView.evaluateJavascript(s, new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String value) {
                                    Logger.info(value);
                                }
                            });
                        }
                    }
                };
                Logger.info("uniqueKey:" + uniqueKey + "===methodParam:" + methodParam);
                // The callback is static, so it must be set before any deliverResult call,
                // including the validation errors below. Only one WeChat callback is held at a
                // time; a later wechatPay or wxShare call replaces it.
                WxPayHandler.callback = payCallback;
                // Both the key and the JSON parameter are required; otherwise 400 is reported
                // through WxPayHandler.deliverResult.
                if (TextUtils.isEmpty(uniqueKey) || TextUtils.isEmpty(methodParam)) {
                    WxPayHandler.deliverResult(400, "请求参数有误");
                    Logger.error("request参数uniqueKey=" + uniqueKey + "--methodParam=" + methodParam);
                    return;
                }
                try {
                    // methodParam must be a JSON object; a parse failure here, or in the nested
                    // userSelections below, is caught and reported as 400.
                    JSONObject jsonObject = new JSONObject(methodParam);
                    String appId = jsonObject.optString("pageKey");
                    String goodsNo = jsonObject.optString("sellPageItemId");
                    String goodsNoList = jsonObject.optString("sellPageItemIds");
                    String goodsDetailUrl = jsonObject.optString("sellPageUrl");
                    String distributorUserId = jsonObject.optString("userSelections");
                    String openId = jsonObject.optString("openId");
                    String unionId = jsonObject.optString("unionId");
                    // optString returns "" for absent keys, so missing and empty values are
                    // treated the same. pageKey, openId and unionId are required, plus at least
                    // one of sellPageItemId or sellPageItemIds; for example
                    // {"pageKey":"p","sellPageItemIds":"a,b","openId":"o","unionId":"u"} passes.
                    if (TextUtils.isEmpty(appId) || (TextUtils.isEmpty(goodsNo) && TextUtils.isEmpty(goodsNoList)) ||
                            TextUtils.isEmpty(openId) || TextUtils.isEmpty(unionId)) {
                        WxPayHandler.deliverResult(400, "请求参数有误");
                        return;
                    }
                    String url = ApiHost.getWechatPayUrl();
                    // userSelections is itself a JSON string. When it has isInvitation, that flag
                    // becomes the distributionDisabled query parameter, e.g. {"isInvitation":true}
                    // gives url + "?distributionDisabled=true".
                    if (!TextUtils.isEmpty(distributorUserId)) {
                        JSONObject userSelections = new JSONObject(distributorUserId);
                        if (userSelections.has("isInvitation")) {
                            url = url + "?distributionDisabled=" + userSelections.optBoolean("isInvitation");
                        }
                    }
                    // Only sellPageUrl is URL-encoded, using the one-argument URLEncoder.encode;
                    // an empty value is passed through as "".
                    goodsDetailUrl = TextUtils.isEmpty(goodsDetailUrl) ? goodsDetailUrl : URLEncoder.encode(goodsDetailUrl);
                    // Request body; userSelections is sent raw here as well as being read for the
                    // URL flag, and appUserInfo carries StarPay's custom params.
                    Map<String, String> params = new HashMap<>();
                    params.put("pageKey", appId);
                    params.put("sellPageItemId", goodsNo);
                    params.put("sellPageItemIds", goodsNoList);
                    params.put("sellPageUrl", goodsDetailUrl);
                    params.put("userSelections", distributorUserId);
                    params.put("bundleId", wxPayHandler.context.getPackageName());
                    params.put("appUserInfo", StarPay.getCustomParams());
                    params.put("openId", openId);
                    params.put("unionId", unionId);
                    // The server reply reaches the static callback through these listeners, which
                    // wrap the handler.
                    PayRequest payRequest = new PayRequest(url, params,
                            new WxPayResponseListener(wxPayHandler), new WxPayErrorListener(wxPayHandler));
                    // Every payment request in this class carries the same tag.
                    payRequest.setTag("star_request");
                    StarPay.getRequestManager().addRequest(payRequest);
                } catch (JSONException e) {
                    WxPayHandler.deliverResult(400, "请求参数有误");
                    Logger.error(e.getMessage());
                    e.printStackTrace();
                }
                break;
            // Same parameter rules as wechatPay, with no app-installed check but an Activity
            // context requirement.
            case "aliPay":
                if (startWebView == null) return;
                context = startWebView.getContext();
                // A non-Activity context throws PayException out of this bridge call instead of
                // answering the page.
                if (!(context instanceof Activity)) {
                    throw new PayException("非Activity上下文");
                }
                final AliPayHandler aliPayHandler = new AliPayHandler(startWebView.getContext());
                // Set on this handler instance rather than a static field, so each Alipay call
                // keeps its own callback; cancel and fail report StarPay.getOrderId() as orderId.
                aliPayHandler.callback = new PayCallback() {
                    @Override
                   public void onSuccess(String orderNo) {
                        Logger.info("ali_pay==success==" + orderNo);
                        Map<String, String> result = new HashMap<>();
                        result.put("orderId", orderNo);
                        final String s = JsResult.build(uniqueKey, callbackId,
                                0, "成功", result);
                        StarWebView startWebView = viewRef.get();
                        if (startWebView != null) {
                            startWebView.evaluateJavascript(s, new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String value) {
                                    Logger.info(value);
                                }
                            });
                        }
                    }

                    @Override
                   public void onCancel() {
                        Logger.info("ali_pay===cancel");
                        Map<String, String> result = new HashMap<>();
                        result.put("orderId", StarPay.getOrderId());
                        final String s = JsResult.build(uniqueKey, callbackId,
                                1, "支付取消", result);
                        StarWebView startWebView = viewRef.get();
                        if (startWebView != null) {
                            startWebView.evaluateJavascript(s, new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String value) {
                                    Logger.info(value);
                                }
                            });
                        }
                    }

                    @Override
                  public void onFail(final int code, final String errorMsg) {
                        Logger.error("ali_pay===fail===" + errorMsg + "===" + errorMsg);
                        Map<String, String> result = new HashMap<>();
                        result.put("orderId", StarPay.getOrderId());
                        final String s = JsResult.build(uniqueKey, callbackId,
                                code, errorMsg, result);
                        StarWebView startWebView = viewRef.get();
                        if (startWebView != null) {
                            startWebView.evaluateJavascript(s, new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String value) {
                                    Logger.info(value);
                                }
                            });
                        }
                    }
                };
                // Checked after the callback is set, so the 400 reaches the page through it.
                if (TextUtils.isEmpty(uniqueKey) || TextUtils.isEmpty(methodParam)) {
                    aliPayHandler.deliverResult(400, "请求参数有误");
                    return;
                }
                Logger.info("uniqueKey:" + uniqueKey + "===methodParam:" + methodParam);
                try {
                    JSONObject jsonObject = new JSONObject(methodParam);
                    String appId = jsonObject.optString("pageKey");
                    String goodsNo = jsonObject.optString("sellPageItemId");
                    String goodsDetailUrl = jsonObject.optString("sellPageUrl");
                    String goodsNoList = jsonObject.optString("sellPageItemIds");
                    String distributorUserId = jsonObject.optString("userSelections");
                    String openId = jsonObject.optString("openId");
                    String unionId = jsonObject.optString("unionId");

                    if (TextUtils.isEmpty(appId) || (TextUtils.isEmpty(goodsNo) && TextUtils.isEmpty(goodsNoList)) ||
                            TextUtils.isEmpty(openId) || TextUtils.isEmpty(unionId)) {
                        aliPayHandler.deliverResult(400, "请求参数有误");
                        return;
                    }
                    // Alipay endpoint; the distribution flag and body fields below match the
                    // WeChat case.
                    String url = ApiHost.getAliPayUrl();
                    if (!TextUtils.isEmpty(distributorUserId)) {
                        JSONObject userSelections = new JSONObject(distributorUserId);
                        if (userSelections.has("isInvitation")) {
                            url = url + "?distributionDisabled=" + userSelections.optBoolean("isInvitation");
                        }
                    }
                    goodsDetailUrl = TextUtils.isEmpty(goodsDetailUrl) ? goodsDetailUrl : URLEncoder.encode(goodsDetailUrl);
                    Map<String, String> params = new HashMap<>();
                    params.put("pageKey", appId);
                    params.put("sellPageItemId", goodsNo);
                    params.put("sellPageItemIds", goodsNoList);
                    params.put("sellPageUrl", goodsDetailUrl);
                    params.put("userSelections", distributorUserId);
                    params.put("bundleId", aliPayHandler.context.getPackageName());
                    params.put("appUserInfo", StarPay.getCustomParams());
                    params.put("openId", openId);
                    params.put("unionId", unionId);
                    PayRequest payRequest = new PayRequest(url, params,
                            new AliPayResponseListener(aliPayHandler), new AliPayErrorListener(aliPayHandler));
                    payRequest.setTag("star_request");
                    StarPay.getRequestManager().addRequest(payRequest);
                } catch (JSONException e) {
                    aliPayHandler.deliverResult(400, "请求参数有误");
                    Logger.error(e.getMessage());
                    e.printStackTrace();
                }
                break;
            case "jdPay":
                // Final copies captured by the URL callback, so the StartPayCallback gets the
                // original uniqueKey, parameter and callbackId.
                final String service = methodParam;
                final String requestId = uniqueKey;
                final String callBackId = callbackId;
                final JdPayHandler handler = new JdPayHandler(startWebView.getContext());
                // Hands the pay URL returned by the server back to the web view's start-pay callback
                JdPayHandler.UrlCallback urlCallback = new JdPayHandler.UrlCallback() {
                    @Override
                    public void onUrl(String url) {
                        // Uses the view captured when invokeNative ran; with no StartPayCallback
                        // set the pay URL is dropped.
                        StartPayCallback startPayCallback = startWebView.getStartPayCallback();
                        if (startPayCallback != null) {
                            startPayCallback.onStartPay(url, requestId, service, callBackId);
                        }
                    }
                };
                // Reuses the payCallback variable declared in the wechatPay case, since switch
                // cases share one scope. onSuccess sends nothing; a JD success reaches the page
                // through the jdPaymentStatus query.
                payCallback = new PayCallback() {
                    @Override
                    public void onSuccess(String orderNo) {

                    }

                    @Override
                    public void onCancel() {
                        Logger.info("jd_pay===cancel");
                        Map<String, String> result = new HashMap<>();
                        result.put("orderId", StarPay.getOrderId());
                        final String s = JsResult.build(uniqueKey, callbackId,
                                1, "支付取消", result);
                        StarWebView startWebView = viewRef.get();
                        if (startWebView != null) {
                            startWebView.evaluateJavascript(s, new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String value) {
                                    Logger.info(value);
                                }
                            });
                        }
                    }

                    @Override
                    public void onFail(final int code, final String errorMsg) {
                        Logger.error("jd_pay===fail===" + errorMsg + "===" + errorMsg);
                        Map<String, String> result = new HashMap<>();
                        result.put("orderId", StarPay.getOrderId());
                        final String s = JsResult.build(uniqueKey, callbackId,
                                code, errorMsg, result);
                        StarWebView startWebView = viewRef.get();
                        if (startWebView != null) {
                            startWebView.evaluateJavascript(s, new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String value) {
                                    Logger.info(value);
                                }
                            });
                        }
                    }
                };
                Logger.info("uniqueKey:" + uniqueKey + "===methodParam:" + methodParam);
                // Static like WxPayHandler.callback and set before validation; the same callback
                // is also passed straight to JdPayResponseListener below.
                JdPayHandler.callback = payCallback;
                // service is methodParam; an empty key or parameter is rejected with 400.
                if (TextUtils.isEmpty(uniqueKey) || TextUtils.isEmpty(service)) {
                    JdPayHandler.deliverResult(400, "请求参数有误");
                    Logger.error("request参数uniqueKey=" + uniqueKey + "--methodParam=" + service);
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(service);
                    String appId = jsonObject.optString("pageKey");
                    String goodsNo = jsonObject.optString("sellPageItemId");
                    String goodsNoList = jsonObject.optString("sellPageItemIds");
                    String goodsDetailUrl = jsonObject.optString("sellPageUrl");
                    String distributorUserId = jsonObject.optString("userSelections");
                    String openId = jsonObject.optString("openId");
                    String unionId = jsonObject.optString("unionId");
                    if (TextUtils.isEmpty(appId) || (TextUtils.isEmpty(goodsNo) && TextUtils.isEmpty(goodsNoList)) ||
                            TextUtils.isEmpty(openId) || TextUtils.isEmpty(unionId)) {
                        JdPayHandler.deliverResult(400, "请求参数有误");
                        return;
                    }

                    String url = ApiHost.getJdPayUrl();
                    if (!TextUtils.isEmpty(distributorUserId)) {
                        JSONObject userSelections = new JSONObject(distributorUserId);
                        if (userSelections.has("isInvitation")) {
                            url = url + "?distributionDisabled=" + userSelections.optBoolean("isInvitation");
                        }
                    }
                    goodsDetailUrl = TextUtils.isEmpty(goodsDetailUrl) ? goodsDetailUrl : URLEncoder.encode(goodsDetailUrl);
                    Map<String, String> params = new HashMap<>();
                    params.put("pageKey", appId);
                    params.put("sellPageItemId", goodsNo);
                    params.put("sellPageItemIds", goodsNoList);
                    params.put("sellPageUrl", goodsDetailUrl);
                    params.put("userSelections", distributorUserId);
                    params.put("bundleId", handler.context.getPackageName());
                    params.put("appUserInfo", StarPay.getCustomParams());
                    params.put("openId", openId);
                    params.put("unionId", unionId);
                    // The response listener gets the handler, the pay callback and the URL
                    // callback; the URL callback forwards the pay URL to the view.
                    PayRequest payRequest = new PayRequest(url, params,
                            new JdPayResponseListener(handler, payCallback, urlCallback), new JdPayErrorListener(handler));
                    payRequest.setTag("star_request");
                    StarPay.getRequestManager().addRequest(payRequest);
                } catch (JSONException e) {
                    JdPayHandler.deliverResult(400, "请求参数有误");
                    Logger.error(e.getMessage());
                    e.printStackTrace();
                }
                break;
            // Answers with a boolean: code 0 and true for a handled payment or share name, code
            // 404 and false otherwise.
            case "isSupport":
                // methodParam carries the name of the method the page asks about
                boolean isSupport = false;
                // For example methodParam "jdPay" gives code 0 with true, while
                // "invokeBusinessNative" or an empty value gives 404 with false.
                if (!TextUtils.isEmpty(methodParam) && (methodParam.equals("aliPay") || methodParam.equals("wechatPay") ||
                        methodParam.equals("getCustomParams") || methodParam.equals("wxShare") ||
                        methodParam.equals("jdPay") || methodParam.equals("jdPaymentStatus"))) {
                    isSupport = true;
                }
                if (!isSupport) {
                    code = 404;
                    message = "未实现该方法";
                }
                // Built on the JavaScript thread; only the evaluation is posted to the main
                // thread.
                final String result = JsResult.build(uniqueKey, callbackId,
                        code, message, isSupport);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        StarWebView startWebView = viewRef.get();
                        if (startWebView != null) {
                            startWebView.evaluateJavascript(result, new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String value) {
                                    Logger.info(value);
                                }
                            });
                        }
                    }
                });
                break;
            case "getCustomParams":
                // Replies with code 0 and StarPay's custom params; a null or empty value is sent
                // unencoded.
                String customParams = StarPay.getCustomParams();
                if (!TextUtils.isEmpty(customParams)) {
                    // Encoded so reserved characters survive inside the script, e.g. "a=1&b=2"
                    // becomes "a%3D1%26b%3D2".
                    customParams = URLEncoder.encode(customParams);
                }
                Logger.info("customParams====" + customParams);
                final String result1 = JsResult.build(uniqueKey, callbackId,
                        code, message, customParams);
                Logger.info("result===" + result1);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        StarWebView startWebView = viewRef.get();
                        if (startWebView != null) {
                            startWebView.evaluateJavascript(result1, new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String value) {
                                    Logger.info(value);
                                }
                            });
                        }
                    }
                });
                break;
            case "wxShare":
                if (startWebView == null) return;
                // Same WeChat install check and 405 path as wechatPay.
                if (!AppUtils.isWeChatInstalled(startWebView.getContext())) {
                    Logger.error("未安装微信客户端");
                    if (StarPay.getPayListener() != null) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                StarPay.dispatchResult(ResultFactory.create(405, "未安装微信客户端"));
                            }
                        });
                    }
                    return;
                }
                // Reuses the wxPayHandler variable from the wechatPay case. The share callback
                // does nothing, so 400 errors and share outcomes never reach the page, and
                // assigning it replaces any pending wechatPay callback.
                wxPayHandler = new WxPayHandler(startWebView.getContext());
                WxPayHandler.callback = new PayCallback() {
                    @Override
                    public void onSuccess(String orderNo) {

                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onFail(int code, String errorMsg) {

                    }
                };
                if (TextUtils.isEmpty(methodParam)) {
                    WxPayHandler.deliverResult(400, "请求参数有误");
                    Logger.error("--methodParam=" + methodParam);
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(methodParam);
                    String title = jsonObject.optString("title");
                    String url = jsonObject.optString("url");
                    String shareIconUrl = jsonObject.optString("shareIconUrl");
                    String messageDesc = jsonObject.optString("messageDesc");
                    String shareType = jsonObject.optString("shareType");
                    // Requires title or url, plus shareIconUrl, messageDesc and shareType.
                    if ((TextUtils.isEmpty(title) && TextUtils.isEmpty(url)) ||
                            TextUtils.isEmpty(shareIconUrl) || TextUtils.isEmpty(messageDesc) ||
                            TextUtils.isEmpty(shareType)) {
                        WxPayHandler.deliverResult(400, "请求参数有误");
                        return;
                    }
                    // The icon is fetched with an image-processing resize parameter appended to
                    // its URL; the loaded bitmap and the share fields then go to
                    // WxImageResponseListener.
                    String imgUrl = ImageUrls.appendParams(shareIconUrl, "x-oss-process=image/resize,m_fill,h_100,w_100");
                    // A maximum width and height of 0 mean Volley applies no extra scaling;
                    // RGB_565 stores each pixel in two bytes instead of the four of ARGB_8888.
                    ImageRequest request = new ImageRequest(imgUrl, new WxImageResponseListener(wxPayHandler
                            , url, title, messageDesc, shareType),
                            0, 0, Bitmap.Config.RGB_565, new WxImageErrorListener(wxPayHandler
                            , url, title, messageDesc, shareType));
                    StarPay.getRequestManager().addRequest(request);
                } catch (JSONException e) {
                    WxPayHandler.deliverResult(400, "请求参数有误");
                    Logger.error(e.getMessage());
                    e.printStackTrace();
                }
                break;
            case "jdPaymentStatus":
                // Second JD step: the view's EndPayCallback, installed by the constructor unless
                // replaced, queries the order and answers with this call's uniqueKey and
                // callbackId.
                EndPayCallback endPayCallback = startWebView.getEndPayCallback();
                if (endPayCallback != null) {
                    endPayCallback.queryPayResult(uniqueKey, callbackId);
                }
                break;
        }
    }

}
