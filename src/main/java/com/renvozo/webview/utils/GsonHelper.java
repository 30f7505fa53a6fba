/*
 * Keeps one lazily created Gson for the process, built under a class lock with a second null
 * check. fromJson wraps it so any parse failure prints its stack trace and returns null.
 */
package com.renvozo.webview.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class GsonHelper {
    private static Gson gson;

    public static Gson getGson() {
        initGson();
        return gson;
    }

    private static void initGson() {
        if (gson == null) {
            synchronized (GsonHelper.class) {
                if (gson == null) {
                    gson = new Gson();
                }
            }
        }
    }

    public static <T> T fromJson(String json, Type type) {
        try {
            return getGson().fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
