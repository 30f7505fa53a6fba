/*
 * Decides whether ARCore can be used on this device. checkAvailability first checks
 * isArCoreBlocked, then asks ARCore to install or confirm itself, and queries device availability
 * only on INSTALLED. A definite negative answer is stored in shared preferences so that later
 * calls stop early. Separately, a device whitelist is parsed from a JSON asset into the static
 * whitelist field; isDeviceWhitelisted loads it lazily.
 */
package com.drarerix.came.widget;

import android.app.Activity;
import android.os.Build;
import android.support.annotation.WorkerThread;

import com.google.ar.core.ArCoreApk;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.arcore.ArCoreCamera;
import com.renvozo.library.util.Debug.Debug;
import com.drarerix.came.util.RequestCounter;
import com.drarerix.came.util.common.AssetUtil;

import app.share.prefs.SharedPreferencesUtil;

import java.util.List;

public class ArCoreUtils {
    private static final String TAG = "ARCoreUtils";
    private static final String DEVICE_LIST_FILE = "ar_core_devices.json";
    public static final int RESULT_SUPPORTED = 0;
    public static final int RESULT_UPDATE_REQUIRED = 1;
    public static final int RESULT_UNKNOWN = 2;
    public static final int RESULT_UNSUPPORTED = 3;
    public static final int RESULT_INSTALL_PENDING = 4;

    /**
     * Null until loadWhitelist succeeds. When reading or parsing fails, it stays null or keeps its
     * last value.
     */
    public static List<String> whitelist;

    /**
     * Requests ARCore installation if needed and reports the outcome as one of the RESULT_ constants.
     */
    public static int checkAvailability(Activity activity, boolean requestInstall) {
        RequestCounter stopwatch = RequestCounter.createStarted();
        if (isArCoreBlocked()) {
            return RESULT_UNSUPPORTED;
        }
        // This default is kept if requestInstall throws, which makes the method fall through to
        // RESULT_INSTALL_PENDING.
        ArCoreApk.InstallStatus lastInstallStatus = ArCoreApk.InstallStatus.INSTALL_REQUESTED;
        try {
            // The second argument is passed as ARCore's user-requested-install flag. Any status
            // other than INSTALLED, such as INSTALL_REQUESTED, ends at RESULT_INSTALL_PENDING.
            lastInstallStatus = ArCoreApk.getInstance().requestInstall(activity, requestInstall);
        } catch (Exception e) {
            Debug.c(e);
        }
        if (lastInstallStatus == ArCoreApk.InstallStatus.INSTALLED) {
            ArCoreApk.Availability availability = ArCoreCamera.getAvailability(BaseApplication.getApplication());
            Debug.h("dev", "requestTimes:" + stopwatch.elapsedMillis());
            switch (availability) {
                case SUPPORTED_INSTALLED:
                    return RESULT_SUPPORTED;
                case SUPPORTED_APK_TOO_OLD:
                    // The stored flag makes isArCoreBlocked true from now on, so a device that
                    // once got RESULT_UPDATE_REQUIRED gets RESULT_UNSUPPORTED on every later call.
                    SharedPreferencesUtil.putBoolean(activity, "NO_SUPPORT_AR_CORE", true);
                    return RESULT_UPDATE_REQUIRED;
                case UNSUPPORTED_DEVICE_NOT_CAPABLE:
                    SharedPreferencesUtil.putBoolean(activity, "NO_SUPPORT_AR_CORE", true);
                    return RESULT_UNSUPPORTED;
                // Every other availability value maps to RESULT_UNKNOWN and leaves the flag unset.
                default:
                    return RESULT_UNKNOWN;
            }

        }
        Debug.h("dev", "requestTimes:" + stopwatch.elapsedMillis());
        return RESULT_INSTALL_PENDING;
    }


    public static boolean isArCoreBlocked() {
        // ARCore is blocked below Android 7.0 (API 24), or once checkAvailability has stored its
        // flag.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.N || SharedPreferencesUtil.getBoolean(BaseApplication.getApplication(), "NO_SUPPORT_AR_CORE");
    }

    @WorkerThread
    public static void loadWhitelist() {
        RequestCounter stopwatch = RequestCounter.createStarted();
        try {
            String json = AssetUtil.readText(BaseApplication.getApplication(), DEVICE_LIST_FILE);
            // The asset must hold a JSON array of strings; StringListTypeToken gives Gson the
            // List<String> target type.
            whitelist = com.renvozo.webview.utils.GsonHelper.getGson().fromJson(json, new StringListTypeToken().getType());
        } catch (Exception e) {
            Debug.c(e);
        }

        Debug.b("ARCore白名单：" + stopwatch.elapsedMillis());
    }

    /**
     * 判断设备是否在白名单中
     *
     * @return 如果返回true，只能说明这个设备可能支持ARCore，详细的判断参考{@link com.drarerix.came.widget.ArCoreUtils#checkAvailability(Activity, boolean)}
     */
    public static boolean isDeviceWhitelisted() {
        if (whitelist == null) {
            loadWhitelist();
        }
        // When the list is not yet loaded, the asset is read on the calling thread. If loading
        // failed, the device counts as whitelisted; otherwise Build.PRODUCT must match an entry
        // exactly.
        return whitelist == null || whitelist.contains(Build.PRODUCT);
    }
}
