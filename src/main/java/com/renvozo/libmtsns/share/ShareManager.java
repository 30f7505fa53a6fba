/*
 * Process-wide registry of sharing platforms and their configuration, held in static fields.
 * getPlatform and getOrCreatePlatform build each platform reflectively through its Activity
 * constructor and cache it by simple class name; later lookups can rebind it to the caller's
 * activity. findPlatform only reads the cache. Activity callbacks reach cached platforms through
 * onActivityResult and handleNewIntent, while removePlatformsForActivity and resetPlatforms drop
 * or release them. getPlatformConfig parses the XML configuration once and keeps it, so
 * setConfigPath only matters before that first parse.
 */
package com.renvozo.libmtsns.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.renvozo.libmtsns.framwork.sharing.BasePlatform;
import com.renvozo.libmtsns.framwork.sharing.PlatformConfig;
import com.renvozo.libmtsns.framwork.util.ClassNameUtil;
import com.renvozo.libmtsns.framwork.util.SNSLog;
import com.renvozo.libmtsns.framwork.util.SnsXmlParser;

import java.io.File;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ShareManager {

    private static final String TAG = "ShareManager";

    /**
     * Keyed by getSimpleName, so two platform classes with the same simple name in different
     * packages share one slot. Null until getOrCreatePlatform first runs.
     */
    private static HashMap<String, BasePlatform> platformMap;

    /**
     * Kept after the first parse; it is parsed again only while null or empty.
     */
    private static List<PlatformConfig> configList;

    /**
     * Return the {@link BasePlatform},and that platform ready for doing something.
     *
     * @param activity      which it's attach
     * @param platformClass platform class
     */
    public static synchronized BasePlatform getPlatform(Activity activity, Class<?> platformClass) {
        // Always asks for attachment, so a cached platform is rebound to this activity.
        return getOrCreatePlatform(activity, platformClass, true);
    }

    /**
     * 移除绑定在该 activity 上或未绑定 activity 的 platform
     *
     * @param activity
     */
    public static synchronized void removePlatformsForActivity(Activity activity) {
        try {
            if (platformMap == null || platformMap.isEmpty()) {
                return;
            }
            // Keys are collected first and removed after the loop, because removing from the map
            // while iterating its entry set would throw ConcurrentModificationException.
            List<String> removeSet = new ArrayList<>();
            for (Map.Entry<String, BasePlatform> entry : platformMap.entrySet()) {
                BasePlatform basePlatform = entry.getValue();
                if (basePlatform != null) {
                    Activity baseActivity = basePlatform.getActivity();
                    // Platforms with no activity are dropped as well, not only those bound to the
                    // given one.
                    if (baseActivity == null || baseActivity == activity) {
                        removeSet.add(entry.getKey());
                    }
                }
            }
            if (removeSet.isEmpty()) {
                return;
            }
            for (String className : removeSet) {
                platformMap.remove(className);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 用于创建platform对象或者获取缓存的platform
     *
     * @param activity
     * @param platformClass
     * @param needAttach    是否需要进行activity和platform的绑定
     */
    public static synchronized BasePlatform getOrCreatePlatform(Activity activity,
                                                                Class<?> platformClass, boolean needAttach) {
        if (platformClass == null) {
            return null;
        }
        BasePlatform basePlatform = null;
        if (platformMap == null) {
            platformMap = new HashMap<String, BasePlatform>();
        }
        // The simple name is the cache key, and the same key is used when storing below.
        String clsName = platformClass.getSimpleName();
        basePlatform = platformMap.get(clsName);
        if (basePlatform == null) {
            // No instance can be built without an activity, so a cache miss with a null activity
            // returns null.
            if (activity == null) {
                return null;
            }
            try {
                // Each platform class needs a constructor that takes exactly an Activity;
                // setAccessible lets a non-public one be used. If it is missing or throws, the
                // error is printed, nothing is cached and null is returned.
                Constructor<?> ctor = platformClass.getDeclaredConstructor(Activity.class);
                ctor.setAccessible(true);
                basePlatform = (BasePlatform) ctor.newInstance(activity);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (basePlatform != null) {
                platformMap.put(platformClass.getSimpleName(), basePlatform);
            }
        } else {
            // A new instance already got the activity in its constructor. Only a cached one is
            // attached here, and only when needAttach is true.
            if (activity != null && needAttach) {
                basePlatform.attachActivity(activity);
            }
        }
        return basePlatform;
    }

    /**
     * Return the cached {@link BasePlatform} of the given class, or null.
     *
     * @param platformClass platform class
     */
    public static BasePlatform findPlatform(Class<?> platformClass) {
        BasePlatform basePlatform = null;
        if (platformClass != null && platformMap != null) {
            // Never creates or attaches anything; returns null if the platform has not been built
            // yet.
            basePlatform = platformMap.get(platformClass.getSimpleName());
        }
        return basePlatform;
    }

    public static PlatformConfig getPlatformConfig(Context ctx,
                                                   Class<?> clazz) {
        /*
         * 配置尚未解析时先解析
         */
        if (configList == null || configList.size() == 0) {
            // After a non-empty parse the list stays cached, so later setConfigPath calls do not
            // change it.
            configList = SnsXmlParser.parse(ctx);
        }
        String fullPackName = null;
        // Configs are matched to platforms by package name, not by class name: a config class in
        // the same package as the platform class is its config. The first match in list order
        // wins.
        String platClsName = ClassNameUtil.getPackageName(clazz);
        for (int i = 0; i < configList.size(); i++) {
            PlatformConfig v = configList.get(i);
            fullPackName = ClassNameUtil.getPackageName(v.getClass());
            if (fullPackName != null && platClsName != null
                    && fullPackName.equals(platClsName)) {
                return v;
            }
        }
        // Throws when nothing matches. fullPackName in the message is the package of the last
        // config examined, or null when the list is empty.
        throw new RuntimeException(
                "The platform has not init the platformConfig: configPack-"
                        + fullPackName
                        + " platFormPack-"
                        + platClsName
                        + " equal:"
                        + (fullPackName != null ? fullPackName
                        .equals(platClsName) : false)
                        + " mConfigList--len:"
                        + (configList != null ? configList.size() : null));
    }


    /**
     * 将 onActivityResult 回调分发给请求码匹配的 platform
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (platformMap != null) {
            Iterator<String> it = platformMap.keySet().iterator();
            while (it.hasNext()) {
                BasePlatform basePlatform = platformMap.get(it.next());
                // A platform receives the result when requestCode appears in its
                // getRequiredPermissions array. break only leaves the inner loop, so several
                // platforms listing the same code are all called.
                if (basePlatform.getRequiredPermissions() != null && basePlatform.getRequiredPermissions().length > 0) {
                    int[] permissionCodes = basePlatform.getRequiredPermissions();
                    for (int code : permissionCodes) {
                        if (requestCode == code) {
                            basePlatform.onActivityResult(requestCode, resultCode, data);
                            break;
                        }
                    }
                }
            }
        }
    }

    public static boolean handleNewIntent(Activity activity, Class<? extends BasePlatform> platformClass,
                                          Intent intent) {
        if (platformMap == null || activity == null || platformClass == null || intent == null) {
            return false;
        }
        String clsName = platformClass.getSimpleName();
        BasePlatform basePlatform = platformMap.get(clsName);
        if (basePlatform == null) {
            return false;
        }
        // The intent goes only to a platform that is currently bound to this exact activity; true
        // means it was forwarded.
        if (basePlatform.getActivity() != activity) {
            return false;
        }
        basePlatform.onNewIntent(intent);
        return true;
    }

    /**
     * Set debug mode
     */
    public static void setDebugMode(boolean debug) {
        if (debug) {
            SNSLog.setDebugLevel(SNSLog.DebugLevel.VERBOSE);
        } else {
            SNSLog.setDebugLevel(SNSLog.DebugLevel.ERROR);
        }
    }

    /**
     * Platforms stay cached. isResetActivity calls release on each one, and removeListener clears
     * each listener; both flags can apply together.
     */
    public static void resetPlatforms(boolean isResetActivity, boolean removeListener) {
        if (platformMap == null) {
            return;
        }

        Iterator<String> it = platformMap.keySet().iterator();
        while (it.hasNext()) {
            BasePlatform platform = platformMap.get(it.next());
            if (platform != null) {
                if (isResetActivity) {
                    platform.release();
                }
                if (removeListener) {
                    platform.setListener(null);
                }
            }
        }
    }

    public static void setConfigPath(String path, boolean isAsset) {
        if (TextUtils.isEmpty(path)) {
            SNSLog.error("setShareSdkXmlConfigPath path is empty");
            return;
        }
        if (!isAsset) {
            path = Uri.fromFile(new File(path)).toString();
        }
        SnsXmlParser.setConfigPath(path);
    }

}
