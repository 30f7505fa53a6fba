/*
 * Builds Firebase-style event records and writes them to the debug log under TAG; logEvent and
 * logEventWithKey both funnel into logEventWithBundle. That method drops events with a null
 * Context or an empty name. When AnalyticsAgent.getServerId returns an id, it adds that id and an
 * A/B test summary to the bundle. setEnabled and isEnabled only store and read a flag.
 */
package com.drarerix.came.statistics;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.renvozo.countrylocation.util.LocationUtils;
import com.renvozo.library.util.Debug.Debug;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.ABTestConfig;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.bean.FlowConfig;

import java.util.Locale;
import java.util.Map;

/**
 * 谷歌事件统计类
 */
public class FirebaseAgent {

    private static final String TAG = "MTFirebaseAnalytics";
    private static boolean enabled;

    public static void logEvent(Context context, String e) {
        logEventWithBundle(context, e, null);
    }

    public static void logEventWithKey(Context context, String e, String key, String value) {
        Bundle bundle = new Bundle();
        // The pair is put even when the key or the value is empty or null.
        bundle.putString(key, value);
        logEventWithBundle(context, e, bundle);
    }

    public static void logEventWithBundle(Context context, String e, Bundle bundle) {
        if (context == null) {
            return;
        }
        if (TextUtils.isEmpty(e)) {
            return;
        }
        String serverId = AnalyticsAgent.getServerId();
        // A null bundle is created only when these extra fields are added; otherwise it stays null
        // and only the event name is logged.
        if (!TextUtils.isEmpty(serverId)) {
            if (bundle == null) {
                bundle = new Bundle();
            }
            bundle.putString("server_id", serverId);
            Map<String, FlowConfig> abbeauty = ABTestConfig.getConfigMap();
            if (abbeauty != null) {
                StringBuilder abBuilder = new StringBuilder();
                // Each config adds key_groupCode:value, and entries are joined by commas, e.g. two
                // configs give "k1_g1:v1,k2_g2:v2", in the map's iteration order. Without a config
                // map, fir_abcode is an empty string.
                for (Map.Entry<String, FlowConfig> entry : abbeauty.entrySet()) {
                    if (!TextUtils.isEmpty(abBuilder.toString())) {
                        abBuilder.append(",");
                    }
                    abBuilder.append(entry.getValue().getKey());
                    abBuilder.append("_");
                    abBuilder.append(entry.getValue().getGroupCode());
                    abBuilder.append(":");
                    abBuilder.append(entry.getValue().getValue());
                }
                bundle.putString("fir_abcode", abBuilder.toString());
            } else {
                bundle.putString("fir_abcode", "");
            }
        }
        if (bundle != null) {
            Debug.log(TAG, e + ":" + bundle);
        } else {
            Debug.log(TAG, e);
        }

    }

    public static void logDeviceInfo(Context context) {
        if (context == null) {
            return;
        }


        String userCountry = LocationUtils.getCountryCode(context);
        if (!TextUtils.isEmpty(userCountry)) {
            userCountry = userCountry.toUpperCase(Locale.getDefault());
        }


        try {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        } catch (Exception e) {
            Debug.printStackTrace(e);
        }
    }

    public static void onFlagChanged(final Context application, final boolean newFlag) {

    }

    public static void setUserProperty(final Context context, String value) {

    }

    public static void setEnabled(boolean enabled) {
        FirebaseAgent.enabled = enabled;
    }

    public static boolean isEnabled() {
        return enabled;
    }


}
