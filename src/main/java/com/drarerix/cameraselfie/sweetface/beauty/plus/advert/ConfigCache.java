package com.drarerix.cameraselfie.sweetface.beauty.plus.advert;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * A config object kept as JSON in a store that each subclass chooses; the type to read is the
 * subclass's type argument.
 */
abstract class ConfigCache<T> {
    private final Context context;
    private final Gson gson = new Gson();

    ConfigCache(Context context) {
        this.context = context.getApplicationContext();
    }

    abstract String readCacheString(Context context);

    abstract void writeCacheString(Context context, String value);

    /** The stored object, or null when nothing readable is stored. */
    T get() {
        String json = readCacheString(context);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        try {
            return gson.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }

    void set(T value) {
        writeCacheString(context, value == null ? "" : gson.toJson(value));
    }
}
