package com.drarerix.came.mypage.record;

import com.google.gson.Gson;

import java.util.List;

/**
 * Writes a photo's effect records as the JSON kept with the photo.
 */
public class RecordSerializer {

    private static final Gson GSON = new Gson();

    public static String toJson(List<EffectItem> records) {
        return GSON.toJson(records);
    }
}
