/*
 * Static entry points for SDK setup. initBaseSdks configures CommonWebView and hands AsyncInitTask
 * to TaskRunner. initGdprSdks, when allowAccess is false, schedules CrashReportInitTask and then
 * runs onContextInit and initAdConfig inside a catch for NullPointerException.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus;

import android.app.Application;
import android.content.Context;

import com.renvozo.library.util.Debug.Debug;
import com.renvozo.webview.core.CommonWebView;
import com.drarerix.came.util.DebugSwitch;
import com.drarerix.came.util.DeviceUtil;
import com.drarerix.came.util.TaskRunner;

import java.util.HashMap;
import java.util.Map;

public class SdkInitializer {

    public static void initBaseSdks(Application application) {
        CommonWebView.setSoftId(104);
        CommonWebView.g(application);
        // The web view's test flag follows the app-wide DebugSwitch test mode.
        CommonWebView.setIsForTest(DebugSwitch.isTestMode());
        // The longer native and storage setup runs as a TaskRunner task instead of on the caller's
        // thread.
        TaskRunner.execute(new AsyncInitTask("AppInitialTask-initSDKNoWorryGDPR", application));
    }


    private static void initCrashReportIfNeeded(Application application, boolean allowAccess) {
        // When allowAccess is true the method returns, so the crash-report task is scheduled only
        // when it is false.
        if (allowAccess) {
            return;
        }
        TaskRunner.execute(new CrashReportInitTask("initCrashReport", application));
    }

    /**
     * With allowAccess true nothing happens. GdprSdkInitTask passes false, which schedules the
     * crash task and runs both config steps.
     */
    public static void initGdprSdks(Application application, boolean allowAccess) {
        try {
            initCrashReportIfNeeded(application, allowAccess);
            if (!allowAccess) {
                Debug.h("GDPR", "初始化Bugly");
                onContextInit(application, DebugSwitch.isTestMode());
                initAdConfig(application, DebugSwitch.isTestMode());
                Debug.h("GDPR", "初始化商业化SDK");
            }
        } catch (NullPointerException npe) {
            Debug.c(npe);
        }
    }

    public static void initSdkFlags(Context context) {
        boolean testMode = DebugSwitch.isTestMode();
    }

    public static void initAdConfig(Context context, boolean isTestMode) {
        // App ids come from string resources, and the slot-to-layout map keys are slot ids from
        // resources.
        Map<String, String> platformAppIds = new HashMap<>(1);
        platformAppIds.put("s2s_app_id", context.getString(R.string.s2s_app_id));
        platformAppIds.put("admob_app_id", context.getString(R.string.admob_app_id));
        Map<String, Integer> slotLayouts = new HashMap<>(5);
        slotLayouts.put(context.getString(R.string.ad_slot_save_via_selfie), R.layout.new_share_advert);
        slotLayouts.put(context.getString(R.string.ad_slot_album), R.layout.layout_album_advert);
        slotLayouts.put(context.getString(R.string.ad_slot_selfiesave), R.layout.save_and_share_advert);
        // The selfie-save slot is keyed three ways: plain, with a "banner" suffix and with a
        // "pop_window" suffix. The first two share one layout.
        slotLayouts.put(context.getString(R.string.ad_slot_selfiesave) + "banner", R.layout.save_and_share_advert);
        slotLayouts.put(context.getString(R.string.ad_slot_selfiesave) + "pop_window", R.layout.layout_video_ad);

        String countryId = "";

        // countryId stays empty when the device reports no country code.
        if (DeviceUtil.hasCountryCode(context)) {
            countryId = DeviceUtil.getDeviceInfo(context).getCountry_code();
        }
    }

    public static void onBaseInit(Application application) {
    }

    public static void onGdprInit(Application application, boolean allowAccess) {
    }


    public static void onContextInit(Context context, boolean isTestMode) {
    }

}
