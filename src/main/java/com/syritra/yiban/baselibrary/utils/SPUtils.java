/*
 * Thin static wrapper over private-mode SharedPreferences: put writes one key and applies it, get
 * reads it back, and both choose the typed accessor from the runtime class of the value. A key
 * must be read with a default of the type it was written with; reading an int key with a String
 * default makes the platform throw ClassCastException.
 */
package com.syritra.yiban.baselibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences by file name; a null name is the app's default file. The value's type
 * chooses how it is stored, and a read returns the default's type.
 */
public class SPUtils {

    /**
     * File used whenever the name passed in is null.
     */
    private static final String DEFAULT_NAME = "yiban_default";

    private SPUtils() {
    }

    private static SharedPreferences prefs(String name, Context context) {
        return context.getSharedPreferences(name == null ? DEFAULT_NAME : name, Context.MODE_PRIVATE);
    }

    public static void put(String name, Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(name, context).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other type is stored as its toString text, so a Double 1.5 becomes "1.5"; a null
            // value passed to putString removes the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply updates memory at once and writes to disk in the background, so a get right after
        // already sees the value.
        editor.apply();
    }

    public static Object get(String name, Context context, String key, Object defaultValue) {
        SharedPreferences sp = prefs(name, context);
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        // Strings and every other default type end here, so a Double default 1.5 is passed as
        // "1.5" and the result is a String, not a Double.
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }
}
