/*
 * Converts objects to and from JSON through one shared Gson instance.
 */
package com.account.book.quanzi.utils;

import com.google.gson.Gson;

public class GsonUtils {
    /**
     * Gson instances are thread-safe, so this single static one serves every call.
     */
    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /**
     * Null for null text.
     */
    public static <T> T fromJson(String json, Class<T> type) {
        return json == null ? null : GSON.fromJson(json, type);
    }
}
