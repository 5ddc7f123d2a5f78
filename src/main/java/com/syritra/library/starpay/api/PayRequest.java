/*
 * Sends a map of strings as a form-encoded Volley POST and parses the reply body into a
 * JSONObject. The constructor keeps the params and listener. Volley then calls getHeaders and
 * getParams to build the request, and parseNetworkResponse off the main thread to decode the body.
 * Finally it calls deliverResponse to pass the parsed object to the listener. The headers carry
 * SDK, app and device details, including a network class read through the shared StarPay context.
 */
package com.syritra.library.starpay.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.syritra.library.starpay.PayConfig;
import com.syritra.library.starpay.StarPay;
import com.syritra.library.starpay.log.Logger;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class PayRequest extends Request<JSONObject> {
    private Map<String, String> params;
    private Response.Listener<JSONObject> listener;

    public PayRequest(String url, Map<String, String> params, Response.Listener<JSONObject> listener,
                      Response.ErrorListener errorListener) {
        super(Method.POST, url, errorListener);
        this.params = params;
        // The JSON copy is built only for the debug log; the request body comes from getParams.
        final JSONObject jsonObject = new JSONObject(params);
        Logger.debug(jsonObject.toString());
        this.listener = listener;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // Decodes with the charset named in the Content-Type header, falling back to UTF-8
            // when none is given.
            final String s = new String(response.data, HttpHeaderParser.parseCharset(response
                    .headers, "utf-8"));
            Logger.debug(s);
            JSONObject jsonObject = new JSONObject(s);
            // A body that is not a JSON object throws JSONException and becomes a ParseError,
            // which Volley routes to the error listener instead of deliverResponse.
            return Response.success(jsonObject, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException je) {
            return Response.error(new ParseError(je));
        }
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        // Volley calls this on its delivery thread, the main thread by default, with the object
        // returned by parseNetworkResponse.
        listener.onResponse(response);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // A new map is built on every call, so the network type reflects the connection at the
        // time the request is sent.
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/x-www-form-urlencoded");
        headers.put("sdk_type", "pay");
        // For example, appName "shop" and appVersion "2.0" give "shop_2.0".
        String appVersion = PayConfig.appName + "_" + PayConfig.appVersion;
        headers.put("sdk_app_version", appVersion);
        headers.put("sdk_version", "1.2.1.01");
        headers.put("sdk_platform", "ANDROID");
        String model = android.os.Build.MODEL;
        model = model == null ? "unknown" : model;
        String os = android.os.Build.VERSION.RELEASE;
        os = os == null ? "unknown" : os;
        // Stays empty when there is no StarPay context or no available active network, so the
        // header then ends in "net=".
        String net_type = "";
        final Context context = StarPay.getContext();
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context
                    .CONNECTIVITY_SERVICE);
            // Returns null when no network is active, which the next check handles.
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null && info.isAvailable()) {
                if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                    net_type = "WIFI";
                } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                    // Maps mobile subtypes to generation labels: NETWORK_TYPE_EDGE gives "2G",
                    // NETWORK_TYPE_HSPA gives "3G" and NETWORK_TYPE_LTE gives "4G".
                    switch (info.getSubtype()) {
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                        case TelephonyManager.NETWORK_TYPE_GSM:
                            net_type = "2G";
                            break;
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                        case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                            net_type = "3G";
                            break;
                        case TelephonyManager.NETWORK_TYPE_LTE:
                        case TelephonyManager.NETWORK_TYPE_IWLAN:
                            net_type = "4G";
                            break;
                        default:
                            // Subtypes not listed fall back to the reported subtype name, so
                            // "wcdma" in any letter case still counts as 3G.
                            String subTypeName = info.getSubtypeName();
                            if ("TD-SCDMA".equalsIgnoreCase(subTypeName) || "WCDMA".equalsIgnoreCase
                                    (subTypeName) || "CDMA2000".equalsIgnoreCase(subTypeName)) {
                                net_type = "3G";
                            } else {
                                net_type = "unknown";
                            }
                            break;
                    }
                } else {
                    // Connection types other than Wi-Fi and mobile, such as Ethernet, are labelled
                    // "unknown".
                    net_type = "unknown";
                }
            }
        }

        // Model "Pixel 5", OS "11" on Wi-Fi give "model=Pixel 5&os=11&net=WIFI"; the values are
        // not URL-encoded.
        StringBuilder builder = new StringBuilder();
        builder.append("model=").append(model)
                .append("&os=").append(os)
                .append("&net=").append(net_type);
        headers.put("sdk_device_info", builder.toString());
        return headers;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // Volley form-encodes this map into the body; a null or empty map sends no body.
        return params;
    }

    @Override
    public String getBodyContentType() {
        return "application/x-www-form-urlencoded";
    }
}
