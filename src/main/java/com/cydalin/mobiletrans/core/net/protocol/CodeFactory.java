package com.cydalin.mobiletrans.core.net.protocol;

import com.google.gson.Gson;

/**
 * JSON coding of the beans that travel in packages.
 */
public class CodeFactory {
    private static final Gson GSON = new Gson();

    public static String encode(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T decode(String content, Class<T> type) {
        return GSON.fromJson(content, type);
    }
}
