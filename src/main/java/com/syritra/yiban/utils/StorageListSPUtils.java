/*
 * Saves and loads lists of strings in one private SharedPreferences file, converting each list to
 * and from a JSON array with Gson. Every method works on a single key and leaves the others alone.
 */
package com.syritra.yiban.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists of strings kept in the SharedPreferences file the constructor names, one JSON array per
 * key.
 */
public class StorageListSPUtils {

    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    public StorageListSPUtils(Context context, String fileName) {
        preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    /**
     * The stored list in its saved order; an empty list when nothing is stored under the key.
     */
    public List<String> getList(String key) {
        // The null default tells an absent key apart from a stored value.
        String json = preferences.getString(key, null);
        if (json == null) {
            return new ArrayList<>();
        }
        List<String> list = gson.fromJson(json, new TypeToken<List<String>>() {
        }.getType());
        // Gson returns null for the JSON "null", which is what saveList writes for a null list, so
        // saving null and reading it back gives an empty list.
        return list != null ? list : new ArrayList<String>();
    }

    public void saveList(String key, List<String> list) {
        // apply updates the in-memory preferences at once, so getList sees the new list
        // immediately, while the disk write happens in the background.
        preferences.edit().putString(key, gson.toJson(list)).apply();
    }

    public void removeList(String key) {
        preferences.edit().remove(key).apply();
    }
}
