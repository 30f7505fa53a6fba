/*
 * Answers whether a FireBaseABTestEnum group is active, and keeps a per-process map of FlowConfig
 * entries keyed by flow key. The map sits behind a SoftReference, so the garbage collector may
 * drop it under memory pressure. For that reason every reader calls ensureLoaded and then checks
 * both the reference and its referent before use. setConfigMap installs a map from the caller,
 * getConfig and getConfigMap read from it, and markAllViewed sets the viewed state of each entry
 * in place.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.util;

import android.text.TextUtils;

import com.renvozo.library.application.BaseApplication;
import com.renvozo.webview.utils.GsonHelper;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.bean.FireBaseABTestEnum;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.bean.FlowConfig;

import java.lang.ref.SoftReference;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class ABTestConfig {
    /**
     * Held softly: a null from get() means either that nothing was set yet or that the map was
     * reclaimed, and callers treat both as no configuration.
     */
    private static SoftReference<Map<String, FlowConfig>> configCache;

    public static boolean isEnabled(FireBaseABTestEnum fireBaseABTestEnum) {
        BaseApplication.getApplication();
        // The config field is always 0 here, so every test is reported as disabled
        int confField = 0;
        if (confField == 0) {
            return false;
        }
        BaseApplication.getApplication();
        String testId = null;
        if (!TextUtils.isEmpty(testId)) {
            String[] strArray = testId.trim().split(",");
            for (int i = 0; i < strArray.length; i++) {
                String[] block = strArray[i].split("_");
                if (fireBaseABTestEnum.getCode() == Integer.valueOf(block[0]) && fireBaseABTestEnum.getGroupCode() == Integer.valueOf(block[1])) {
                    return true;
                }
            }
        }

        ensureLoaded();
        if (configCache == null || configCache.get() == null) {
            return false;
        }
        FlowConfig config = configCache.get().get(fireBaseABTestEnum.getFlowKey());
        if (config != null) {
            if (fireBaseABTestEnum.getGroupCode() == config.getGroupCode()) {
                config.setViewedState(1);
                BaseApplication.getApplication();
                GsonHelper.getGson().toJson(configCache.get());
                return true;
            }
        }
        return false;
    }

    /**
     * Marks every cached flow config as viewed.
     */
    public static boolean markAllViewed() {
        ensureLoaded();
        if (configCache == null || configCache.get() == null) {
            return false;
        }
        // Changes the FlowConfig objects inside the cached map itself, so later getConfig calls
        // see viewed state 1 on every entry.
        Set<Map.Entry<String, FlowConfig>> entries = configCache.get().entrySet();
        Iterator<Map.Entry<String, FlowConfig>> iterator = entries.iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, FlowConfig> entry = iterator.next();
            entry.getValue().setViewedState(1);
        }
        BaseApplication.getApplication();
        GsonHelper.getGson().toJson(configCache.get());
        return false;
    }


    private static void ensureLoaded() {
        // Double-checked: the outer test skips the lock once a live map is present, and the inner
        // test stops a thread that waited on the class lock from rebuilding a map another thread
        // has just set.
        if (configCache == null || configCache.get() == null) {
            synchronized (ABTestConfig.class) {
                if (configCache == null || configCache.get() == null) {
                    BaseApplication.getApplication();
                    String cache = null;
                    if (!TextUtils.isEmpty(cache)) {
                        Map<String, FlowConfig> bean = (Map<String, FlowConfig>) GsonHelper.fromJson(cache, new BeanMapTypeToken().getType());
                        configCache = new SoftReference<Map<String, FlowConfig>>(bean);
                    }
                }
            }
        }
    }

    public static FlowConfig getConfig(String key) {
        ensureLoaded();
        if (configCache == null || configCache.get() == null) {
            return null;
        }
        // Returns null both when no map is cached and when the key is absent, so the result alone
        // cannot tell the two cases apart.
        return configCache.get().get(key);
    }

    public static void setConfigMap(Map<String, FlowConfig> configMap) {
        // Passing null leaves a reference whose get() is null, which readers treat like an empty
        // cache; a caller that needs the map to survive memory pressure must keep its own strong
        // reference to it.
        configCache = new SoftReference<Map<String, FlowConfig>>(configMap);
    }

    public static Map<String, FlowConfig> getConfigMap(){
        ensureLoaded();
        if (configCache == null || configCache.get() == null) {
            return null;
        }
        // Hands out the cached map itself, so changes the caller makes are seen by getConfig and
        // markAllViewed.
        return configCache.get();
    }
}
