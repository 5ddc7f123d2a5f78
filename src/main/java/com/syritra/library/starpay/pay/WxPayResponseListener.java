/*
 * This is the Volley success callback for the WeChat prepay request. It checks the response, its
 * code and its data object, reporting 501 or 502 to the WxPayHandler. It then records outTradeNo
 * on WxPayHandler and in StarPay, copies the signed fields into a PayReq, and sends it through the
 * static WxPayHandler.wxApi. The outcome of the payment itself is not handled in this class.
 */
package com.syritra.library.starpay.pay;

import android.text.TextUtils;

import com.android.volley.Response;
import com.syritra.library.starpay.StarPay;
import com.syritra.library.starpay.log.Logger;
import com.tencent.mm.opensdk.modelpay.PayReq;

import org.json.JSONObject;

/**
 * Turns the prepay response into a WeChat PayReq and sends it.
 */
public final class WxPayResponseListener implements Response.Listener<JSONObject> {
    final WxPayHandler handler;

    public WxPayResponseListener(WxPayHandler wxPayHandler) {
        handler = wxPayHandler;
    }

    @Override

    public void onResponse(JSONObject response) {
        // A null response gets the same 501 as a non-zero code, so a caller cannot tell the two
        // apart by code.
        if (response == null) {
            handler.deliverResult(501, "获取预付信息失败");
            Logger.error("wx response is null");
        } else {
            // A missing code reads as 0 and is treated as success.
            int code = response.optInt("code");
            if (code != 0) {
                handler.deliverResult(501, "获取预付信息失败");
                Logger.error("response code=" + code);
            } else {
                JSONObject data = response.optJSONObject("data");
                // Missing or non-object data gives 501 here, not the 502 used below for missing
                // fields.
                if (data == null) {
                    handler.deliverResult(501, "获取预付信息失败");
                    Logger.debug("data为空");
                    return;
                }
                Logger.debug(data.toString());
                // Every signed field plus outTradeNo must be non-empty. A single missing field
                // fails the order with 502 before anything is sent.
                if (TextUtils.isEmpty(data.optString("appid")) || TextUtils.isEmpty(data.optString("partnerid")) || TextUtils.isEmpty(data.optString("prepayid")) || TextUtils.isEmpty(data.optString("noncestr")) || TextUtils.isEmpty(data.optString("timestamp")) || TextUtils.isEmpty(data.optString("package")) || TextUtils.isEmpty(data.optString("sign")) || TextUtils.isEmpty(data.optString("outTradeNo"))) {
                    handler.deliverResult(502, "预付信息参数错误");
                    Logger.debug("params may be null");
                } else {
                    // The order number is stored on the handler and in StarPay before sendReq, so
                    // it is already set when WeChat returns.
                    WxPayHandler.outTradeNo = data.optString("outTradeNo");
                    StarPay.setOutTradeNo(WxPayHandler.outTradeNo);
                    // Each PayReq field takes the data key of the same meaning. For example,
                    // "package" fills packageValue and "noncestr" fills nonceStr, so the server's
                    // key names must match these spellings exactly.
                    PayReq req = new PayReq();
                    req.appId = data.optString("appid");
                    req.partnerId = data.optString("partnerid");
                    req.prepayId = data.optString("prepayid");
                    req.nonceStr = data.optString("noncestr");
                    req.timeStamp = data.optString("timestamp");
                    req.packageValue = data.optString("package");
                    req.sign = data.optString("sign");
                    // wxApi must still be set here; release() sets it to null.
                    WxPayHandler.wxApi.sendReq(req);
                }
            }
        }
    }
}
