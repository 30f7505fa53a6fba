/*
 * Fetches the device performance level from the extra config endpoint and also classifies low-end
 * devices locally. requestDeviceLevel either forces level 1 without a network call, or sends a GET
 * with the common parameters to a host chosen by build type and pre-release state. The response is
 * handed to DeviceLevelCallback. ConfigResponse and ConfigData are the Gson shapes of that
 * response.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.util;

import com.google.gson.annotations.SerializedName;
import com.renvozo.grace.http.HttpClientManager;
import com.renvozo.grace.http.HttpRequest;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.device.DeviceUtils;
import com.renvozo.library.utils.net.ContextChecker;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.template.feedback.util.PreReleaseConfig;
import com.drarerix.came.statistics.AnalyticsAgent;
import com.drarerix.came.util.CommonParams;
import com.drarerix.came.util.DebugSwitch;
import app.beauty.pref.ActivityTracker;

import java.util.Map;

public class ExtraConfigApi {

    /**
     * Low end requires total memory of at most 1024 plus a screen side of at most 480. Example:
     * memory 1024 with a 720x480 screen gives true, while memory 2048 never does.
     */
    public static boolean isLowEndDevice() {
        if (DeviceUtils.getTotalMemory() <= 1024L && (DeviceUtils.getScreenShortSide() <= 480 || DeviceUtils.getScreenLongSide() <= 480)) {
            return true;
        } else {
            return false;
        }
    }

    public static final String CONFIG_PATH = "/extra/config?soft_id=104&api_ver=1";
    public static final String BETA_CONFIG_URL = "https://beta.api.camapp.example" + CONFIG_PATH;
    public static final String PRE_CONFIG_URL = "https://pre.api.camapp.example" + CONFIG_PATH;
    public static final String BETA_PRE_CONFIG_URL = "https://betapre.api.camapp.example" + CONFIG_PATH;

    public static final int CONFIG_CODE = 6603;

    /**
     * Debug builds use the beta-pre or beta host. Release builds use the pre host when pre-release
     * is verified, and otherwise the API host from DebugSwitch. CONFIG_PATH is appended in every
     * case.
     */
    private String getConfigDomain() {
        String result;
        if (DebugSwitch.isDebug()) {
            if (PreReleaseConfig.isPreReleaseVerified()) {
                result = BETA_PRE_CONFIG_URL;
            } else {
                result = BETA_CONFIG_URL;
            }
        } else {
            if (PreReleaseConfig.isPreReleaseVerified()) {
                result = PRE_CONFIG_URL;
            } else {
                result = DebugSwitch.getApiHost(BaseApplication.getApplication()) + CONFIG_PATH;
            }
        }
        Debug.d("Domain: " + result);
        return result;
    }

    public void requestDeviceLevel() {
        if (BaseApplication.getApplication() == null) {
            return;
        }

        // When the lowest level is forced, level 1 is stored and logged, the medium-device check
        // is ended with false, and no request is sent.
        if (ActivityTracker.isLowestLevelForced(BaseApplication.getApplication())) {
            //设置最低等级
            ActivityTracker.setDeviceLevel(BaseApplication.getApplication(), 1);
            ActivityTracker.endMediumDeviceCheck(BaseApplication.getApplication(), false);
            Debug.d("DeviceLevel", "setOnlineDeviceLevel level = " + 1);
            AnalyticsAgent.logKeyValueEvent("device_model", "level", String.valueOf(1));
            return;
        }
        // Without a network connection nothing is sent and the stored level stays as it is.
        if (!ContextChecker.isNetworkAvailable(BaseApplication.getApplication())) {
            return;
        }
        HttpRequest request = new HttpRequest("GET", getConfigDomain(), CommonParams.get());
        try {
            // Exceptions thrown while enqueuing are logged; results arrive through
            // DeviceLevelCallback.
            HttpClientManager.getInstance().enqueue(request, new DeviceLevelCallback(this));
        } catch (Exception e) {
            Debug.e(e);
        }
    }

    static final class ConfigResponse {

        /**
         * Private constructors; Gson builds instances through reflection.
         */
        private ConfigResponse() {

        }

        @SerializedName("code")
        public int code;

        @SerializedName("msg")
        public String message;

        @SerializedName("data")
        public ConfigData data;

        static final class ConfigData {

            private ConfigData() {

            }

            /**
             * Map of device attributes, of which DeviceLevelCallback reads only the "level" key.
             */
            @SerializedName("device")
            public Map<String, Integer> device;
        }
    }

    public static boolean isAlwaysOn() {
        return true;
    }

    public static boolean isAlwaysOff() {
        return false;
    }
}
