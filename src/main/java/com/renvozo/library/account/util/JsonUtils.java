/*
 * Wraps one shared Gson instance, created in the static initializer, for writing objects to JSON
 * and parsing JSON back.
 */
package com.renvozo.library.account.util;

import com.google.gson.Gson;
import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;

public final class JsonUtils {

    private static Gson gson;
    static {
        gson = new Gson();
    }
    private JsonUtils() {
    }

    public static String toJson(Object src){
        return gson.toJson(src);
    }

    @SuppressWarnings("unchecked")
    public static <T> ArrayList<T> fromJsonList(String json, Class<T> cls) {
        // Builds the runtime type ArrayList<cls>, so for User.class Gson parses each element as a
        // User. A plain ArrayList.class would lose the element type to erasure.
        ParameterizedType type = $Gson$Types.newParameterizedTypeWithOwner(null, ArrayList.class, cls);
        return (ArrayList<T>) gson.fromJson(json, type);
    }

    public static <T> T fromJson(String json, Type t){
        return gson.fromJson(json, t);
    }

    public static <T> T fromJsonClass(String json, Class<T> cls){
        return gson.fromJson(json, cls);
    }
}
