/*
 * Wraps one shared Gson instance with HTML escaping turned off, so characters such as < and = stay
 * literal in output. Serialization and parsing failures come back as empty or null results instead
 * of exceptions.
 */
package com.syritra.yiban.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

public class GsonUtil {
    public static final GsonBuilder gsonBuilder = new GsonBuilder();
    public static final Gson gson = gsonBuilder.disableHtmlEscaping().create();

    public static String toJson(Object obj) {
        // A null object gives null, while a failure during serialization gives the empty string.
        if (obj == null) return null;
        try {
            return gson.toJson(obj);
        } catch (Exception ex) {
        }
        return "";
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        // Null or empty input and any parse failure all return null, so callers cannot tell these
        // cases apart.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return gson.fromJson(json, clazz);
        } catch (Exception ex) {
        }
        return null;
    }

    /**
     * Use this for generic targets such as lists, where a plain Class cannot carry the element
     * type.
     */
    public static <T> T fromJsonType(String json, TypeToken<T> typeToken) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return gson.fromJson(json, typeToken.getType());
        } catch (Exception ex) {
        }
        return null;
    }
}
