/*
 * Serializes a parameter map to JSON with GsonUtil and wraps it as a UTF-8 JSON OkHttp request
 * body.
 */
package com.syritra.yiban.api;

import com.syritra.yiban.utils.GsonUtil;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class APIUtil {
    public static final MediaType jsonMediaType = MediaType.parse("application/json; charset=utf-8");

    public static RequestBody toJsonBody(HashMap<String, Object> params) {
        return RequestBody.create(jsonMediaType, GsonUtil.toJson(params));
    }
}
