/*
 * Holds a single Gson instance, built once at class load, shared through a static getter.
 */
package com.syritra.yiban.common.utils;

import com.google.gson.Gson;

public class ServiceUtils {
    private static Gson gson;

    private ServiceUtils() {
    }

    public static Gson getGson() {
        return gson;
    }

    static {
        gson = new Gson();
    }
}
