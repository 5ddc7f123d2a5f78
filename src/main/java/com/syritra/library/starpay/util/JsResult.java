/*
 * Builds the one JavaScript statement that hands a result back to a pay-page callback.
 */
package com.syritra.library.starpay.util;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The script that answers the pay page: window[callbackId](uniqueKey, resultJson), where resultJson
 * is the string of {"code","message","data"}. A call made without a callbackId is answered
 * through DEFAULT_CALLBACK.
 */
public final class JsResult {
    public static final String DEFAULT_CALLBACK = "onStarPayResult";

    private JsResult() {
    }

    public static String build(String uniqueKey, String callbackId, int code, String message, Object data) {
        JSONObject result = new JSONObject();
        try {
            result.put("code", code);
            result.put("message", message == null ? "" : message);
            // A null message becomes "" and null data becomes JSON null, so all three keys are
            // always present.
            result.put("data", data == null ? JSONObject.NULL : JSONObject.wrap(data));
        } catch (JSONException e) {
            // A JSONException, for example from a NaN Double as data, is rethrown unchecked.
            throw new IllegalStateException(e);
        }
        String callback = TextUtils.isEmpty(callbackId) ? DEFAULT_CALLBACK : callbackId;
        // The result is passed as a quoted JSON string, not as an object, so the page has to parse
        // it. For example, key "k" with code 0 gives
        // window["onStarPayResult"]("k","{\"code\":0,...}");.
        return "window[" + JSONObject.quote(callback) + "](" + JSONObject.quote(uniqueKey == null ? "" : uniqueKey)
                + "," + JSONObject.quote(result.toString()) + ");";
    }
}
