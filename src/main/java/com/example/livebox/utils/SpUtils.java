package com.example.livebox.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * JSON texts kept in shared preferences, each with the time in milliseconds at which it expires.
 */
public class SpUtils {
    private static final String NAME = "json_cache";
    private static final String EXPIRES = "_expires";

    public static void putJSONCache(Context context, String key, String json, long expiresAt) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit()
                .putString(key, json)
                .putLong(key + EXPIRES, expiresAt)
                .apply();
    }

    /**
     * Returns null when nothing is stored under key or when it has expired.
     */
    public static String readJSONCache(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        if (sp.getLong(key + EXPIRES, 0) < System.currentTimeMillis()) {
            return null;
        }
        return sp.getString(key, null);
    }
}
