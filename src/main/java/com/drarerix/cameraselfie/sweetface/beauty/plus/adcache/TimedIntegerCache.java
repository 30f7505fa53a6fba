/*
 * AdItemCache of Integers stored as a JSON array whose contents expire. Each ensureLoaded first
 * compares the current time with a timestamp kept under TIME_OUT_KEY in the same preference file.
 * If more than TIME_OUT_MILLIS has passed, it clears the list and restarts the timer.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.adcache;

import android.content.Context;

import com.google.gson.Gson;
import com.drarerix.came.util.common.PreferenceUtil;

import java.util.List;

public class TimedIntegerCache extends AdItemCache<Integer> {

    /**
     * 1000 × 60 × 24 = 1,440,000 ms.
     */
    public static final long TIME_OUT_MILLIS = 1000 * 60 * 24; //24min
    public static final String TIME_OUT_KEY = "KEY_TIME_OUT_TIME";

    public TimedIntegerCache(String prefName, String key) {
        super(prefName, key);
    }

    @Override
    String serialize(List<Integer> list) {
        Gson gson = new Gson();
        return gson.toJson(list, new IntegerListJsonToken(this).getType());
    }

    @Override
    public void ensureLoaded(Context context) {
        // The timeout check runs on every call, but loading happens only once, so an expired list
        // is cleared before or after it is read.
        checkTimeout(context);
        super.ensureLoaded(context);
    }

    /**
     * 距上次记录时间超过时限则清空缓存并重新记录时间
     */
    public void checkTimeout(Context context) {
        long lastTime = PreferenceUtil.getLong(context, prefName, TIME_OUT_KEY, 0L);
        // With no stored time, the default 0 makes the difference the whole current epoch time, so
        // the first check clears the cache and records the time. The timer restarts only on
        // expiry, not on each add. For example, with last time T and now T + 1,500,000, the
        // difference of 1,500,000 exceeds 1,440,000, so the cache is cleared.
        if (System.currentTimeMillis() - lastTime > TIME_OUT_MILLIS) {
            clear(context);
            PreferenceUtil.putLong(context, prefName, TIME_OUT_KEY, System.currentTimeMillis());
        }
    }

    @Override
    List<Integer> deserialize(String json) {
        return (List) com.renvozo.webview.utils.GsonHelper.fromJson(json, new IntegerListCacheToken(this).getType());
    }
}
