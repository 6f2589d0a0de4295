package com.tordeza.timeschool.utils;

import com.google.gson.Gson;

/**
 * One Gson instance for the whole process. Gson is thread-safe, so every request shares it.
 */
public class GsonUtil {
    private static final Gson gson = new Gson();

    public static Gson getGson() {
        return gson;
    }
}
