/*
 * Collects build-dependent switches, server addresses, filters for server-driven items, small
 * device checks and shared dialogs. Every debug, test and beta switch comes from
 * AppBuildConfig.DEBUG. The API host follows isBeta(), and serverUrl() may then replace its scheme
 * and host with the SERVER_PROPERTY value. Each filter uses the same rule: control 1 keeps
 * matches, 2 keeps non-matches, and any other value keeps everything. Except showPromptDialog,
 * each dialog method ends in the full showDialog, which always builds the dialog but shows it only
 * for a live activity.
 */
package com.drarerix.came.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.drarerix.came.util.common.ToastUtils;
import com.drarerix.cameraselfie.sweetface.beauty.plus.AppBuildConfig;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

import java.util.Calendar;
import java.util.List;

/**
 * Build and server environment switches, version and device filters for server-side items, and
 * the shared alert and permission dialogs. A release build has every debug and test switch off.
 */
public class DebugSwitch {

    /**
     * getApiHost picks BETA_API_HOST in debug builds and API_HOST otherwise, and serverUrl() may
     * rewrite either.
     */
    public static final String API_HOST = "https://api.service.example";
    public static final String BETA_API_HOST = "https://beta.api.service.example";

    /**
     * The one setting that points the app's servers at another address (a stand-in on this
     * machine, e.g. "http://127.0.0.1:8080"); unset, each address stays the one the code names.
     */
    public static final String SERVER_PROPERTY = "app.server";

    /** Control values of the server-side filters: 1 keeps only matches, 2 drops matches. */
    public static final int CONTROL_INCLUDE = 1;
    /**
     * checkAppVersion and checkList pass any item whose control is neither of these values.
     */
    public static final int CONTROL_EXCLUDE = 2;

    // ---- build and environment ----

    public static boolean isDebug() {
        // The debug, shake, test, pre, beta and release checks below all derive from this one
        // flag, so they cannot be set apart.
        return AppBuildConfig.DEBUG;
    }

    public static boolean isEnabled() {
        return isDebug();
    }

    public static boolean isOpen() {
        return isDebug();
    }

    public static boolean isDebugEnabled() {
        return isDebug();
    }

    public static boolean isShakeEnabled() {
        return isDebug();
    }

    /**
     * The context variant and the isTestMode, isTestServer, isPreEnvironment and isBeta chain all
     * return this same value.
     */
    public static boolean isTestEnvironment() {
        return isDebug();
    }

    public static boolean isTestEnvironment(Context context) {
        return isTestEnvironment();
    }

    public static boolean isTestMode() {
        return isTestEnvironment();
    }

    public static boolean isTestServer() {
        return isTestEnvironment();
    }

    public static boolean isPreEnvironment() {
        return isTestEnvironment();
    }

    public static boolean isBeta() {
        return isTestEnvironment();
    }

    public static boolean isBetaEnv() {
        return isBeta();
    }

    public static boolean isBetaMode() {
        return isBeta();
    }

    public static boolean isBetaServer() {
        return isBeta();
    }

    /**
     * True exactly when the build is not a debug build.
     */
    public static boolean isReleaseMode() {
        return !isBeta();
    }

    public static String getApiHost(Context context) {
        // Passing through serverUrl() lets a set SERVER_PROPERTY redirect both hosts alike; the
        // getters below return this same string.
        return serverUrl(isBeta() ? BETA_API_HOST : API_HOST);
    }

    /** The address with its scheme and host taken from SERVER_PROPERTY when that is set. */
    public static String serverUrl(String address) {
        String server = System.getProperty(SERVER_PROPERTY);
        return server == null || address == null ? address : address.replaceFirst("^[a-z]+://[^/?]+", server);
    }

    public static String getServerHost(Context context) {
        return getApiHost(context);
    }

    public static String getBaseUrl(Context context) {
        return getApiHost(context);
    }

    public static String getHost(Context context) {
        return getApiHost(context);
    }

    public static String getHostPrefix(Context context) {
        return getApiHost(context);
    }

    public static String getAppVersion(Context context) {
        try {
            // Reads the installed package's versionName; any exception falls back to the
            // build-time VERSION_NAME.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return AppBuildConfig.VERSION_NAME;
        }
    }

    /** Logs that the editor finished loading its image (debug builds only). */
    public static void trace(Activity activity) {
        // Release builds skip this, so activity is read only in debug builds.
        if (isDebug()) {
            android.util.Log.d("DebugSwitch", "image loaded in " + activity.getClass().getSimpleName());
        }
    }

    /** Drops the debug overrides of the session; a release build keeps none. */
    public static void reset(Context context) {
        if (isDebug()) {
            // Clears the whole "debug_switch" preferences file; apply() updates memory at once and
            // writes the file in the background.
            context.getSharedPreferences("debug_switch", Context.MODE_PRIVATE).edit().clear().apply();
        }
    }

    /** Settings of older versions that this version still reads need no migration. */
    public static void migrateOnUpgrade(Context context, int lastVersionCode) {
    }

    public static void migrateDataOnUpgrade(Context context, int lastVersionCode) {
    }

    // ---- versions and server-side filters ----

    /** Compares dotted versions part by part: negative, zero or positive as v1 is lower, equal or higher. */
    public static int compareVersion(String v1, String v2) {
        // split takes a regex, so the dot is escaped; a version without dots gives one part.
        String[] a = v1.split("\\.");
        String[] b = v2.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            // Missing parts count as 0, so "1.2" equals "1.2.0". Parts compare as numbers, so
            // "1.10" is above "1.9". A non-numeric part throws NumberFormatException, and a null
            // version throws NullPointerException.
            int x = i < a.length ? Integer.parseInt(a[i].trim()) : 0;
            int y = i < b.length ? Integer.parseInt(b[i].trim()) : 0;
            if (x != y) {
                // Only -1, 0 or 1 is returned, never the size of the difference.
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    /**
     * Control 1 keeps the item when version lies within [min, max], control 2 when it lies outside;
     * any other control keeps it. An empty bound is open; a version that does not parse rejects it.
     */
    public static boolean checkAppVersion(int control, String version, String max, String min) {
        if (control != CONTROL_INCLUDE && control != CONTROL_EXCLUDE) {
            return true;
        }
        try {
            // Both bounds are inclusive. Example: version "2.3" with min "2.0" and max "3.0" is in
            // range, so control 1 keeps the item and control 2 drops it. With max empty, only the
            // lower bound applies.
            boolean inRange = (TextUtils.isEmpty(min) || compareVersion(version, min) >= 0)
                    && (TextUtils.isEmpty(max) || compareVersion(version, max) <= 0);
            return control == CONTROL_INCLUDE ? inRange : !inRange;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /**
     * isVersionAllowed, isVersionEnabled and isVersionSupported all return checkAppVersion
     * unchanged.
     */
    public static boolean isVersionAllowed(int control, String version, String max, String min) {
        return checkAppVersion(control, version, max, min);
    }

    public static boolean isVersionEnabled(int control, String version, String max, String min) {
        return checkAppVersion(control, version, max, min);
    }

    public static boolean isVersionSupported(int control, String version, String max, String min) {
        return checkAppVersion(control, version, max, min);
    }

    public static boolean checkOsVersion(int control, String min, String max) {
        // Takes min before max, unlike checkAppVersion, and swaps them on the way in. The system
        // release, such as "8.1.0" or "13", is the version, and a release with a non-numeric part
        // rejects the item.
        return checkAppVersion(control, Build.VERSION.RELEASE, max, min);
    }

    private static boolean checkList(int control, List<String> list, String value) {
        if (control != CONTROL_INCLUDE && control != CONTROL_EXCLUDE) {
            return true;
        }
        boolean listed = false;
        if (list != null) {
            for (String s : list) {
                // The match is exact but ignores case, and null entries are skipped. A null list
                // or a null value never matches, so control 1 drops the item and control 2 keeps
                // it.
                if (s != null && s.equalsIgnoreCase(value)) {
                    listed = true;
                    break;
                }
            }
        }
        return control == CONTROL_INCLUDE ? listed : !listed;
    }

    public static boolean checkDevice(Context context, int control, List<String> devices) {
        // Compares entries with Build.MODEL.
        return checkList(control, devices, Build.MODEL);
    }

    public static boolean checkChannel(Context context, int control, List<String> channels) {
        // Compares entries with the build flavor name.
        return checkList(control, channels, AppBuildConfig.FLAVOR);
    }

    /** Level 0 fits every device; any other level must be the device's own (AppUtil levels). */
    public static boolean checkDeviceLevel(int level) {
        if (level == 0) {
            return true;
        }
        // Same lazy init as AppUtil.level(). The match is exact, not a minimum: level 4 fits only
        // a LEVEL_MID_HIGH device, not a LEVEL_TOP one.
        if (AppUtil.deviceLevelCode == 0) {
            AppUtil.init();
        }
        return level == AppUtil.deviceLevelCode;
    }

    // ---- device and activity state ----

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isActivityInvalid(Activity activity) {
        // isDestroyed() exists only from API 17, so older systems check only for null and
        // finishing.
        return activity == null || activity.isFinishing()
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed());
    }

    /** Scrawl draws with OpenGL ES 2 and needs API 18 or above. */
    public static boolean isScrawlUnsupported(Activity activity) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

    public static boolean isSameDay(long time1, long time2) {
        // Compares year and day of year in the default time zone. Two times a minute apart across
        // local midnight are different days, and 31 Dec and 1 Jan are told apart by the year.
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(time1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(time2);
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    // ---- alert dialogs ----

    public static AlertDialog showDialog(Activity activity, String title, String message,
            String positive, DialogInterface.OnClickListener positiveListener,
            String negative, DialogInterface.OnClickListener negativeListener,
            DialogInterface.OnCancelListener cancelListener, boolean cancelable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setOnCancelListener(cancelListener);
        // A null label leaves that button out; a null listener keeps the button, which then just
        // closes the dialog.
        if (positive != null) {
            builder.setPositiveButton(positive, positiveListener);
        }
        if (negative != null) {
            builder.setNegativeButton(negative, negativeListener);
        }
        // The dialog is always built and returned, so callers get a dialog either way, but it is
        // shown only while the activity is neither finishing nor destroyed.
        AlertDialog dialog = builder.create();
        if (!isActivityInvalid(activity)) {
            dialog.show();
        }
        return dialog;
    }

    public static AlertDialog showDialog(Activity activity, String title, String message,
            String positive, DialogInterface.OnClickListener positiveListener,
            String negative, DialogInterface.OnClickListener negativeListener,
            DialogInterface.OnCancelListener cancelListener) {
        // Cancelable, so back closes the dialog and fires cancelListener.
        return showDialog(activity, title, message, positive, positiveListener, negative,
                negativeListener, cancelListener, true);
    }

    public static AlertDialog showDialog(Activity activity, String title, String message,
            String positive, DialogInterface.OnClickListener positiveListener,
            DialogInterface.OnCancelListener cancelListener, boolean cancelable) {
        // One-button form with no negative button.
        return showDialog(activity, title, message, positive, positiveListener, null, null,
                cancelListener, cancelable);
    }

    public static AlertDialog showLocationDialog(Activity activity, String title, String message,
            String positive, DialogInterface.OnClickListener positiveListener,
            String negative, DialogInterface.OnClickListener negativeListener,
            DialogInterface.OnCancelListener cancelListener, boolean cancelable) {
        return showDialog(activity, title, message, positive, positiveListener, negative,
                negativeListener, cancelListener, cancelable);
    }

    public static AlertDialog showMessageDialog(Activity activity, String title, String message,
            String positive, DialogInterface.OnClickListener positiveListener,
            String negative, DialogInterface.OnClickListener negativeListener,
            DialogInterface.OnCancelListener cancelListener, boolean cancelable) {
        return showDialog(activity, title, message, positive, positiveListener, negative,
                negativeListener, cancelListener, cancelable);
    }

    public static AlertDialog showPromptDialog(Context context, String title, String message,
            String positive, DialogInterface.OnClickListener positiveListener,
            DialogInterface.OnCancelListener cancelListener, boolean cancelable) {
        // Shown for any context that is not an Activity; for an Activity, the finishing and
        // destroyed check from showDialog applies.
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(positive, positiveListener).setOnCancelListener(cancelListener)
                .setCancelable(cancelable).create();
        if (!(context instanceof Activity) || !isActivityInvalid((Activity) context)) {
            dialog.show();
        }
        return dialog;
    }

    // ---- permission dialogs: type 1 is storage, any other type is the camera ----

    private static String permissionTip(Activity activity, int type) {
        // Type 1 picks the storage text; every other type, including 0, picks the camera text.
        return activity.getString(type == 1 ? R.string.storage_permission_tip
                : R.string.accountsdk_tip_permission_camera);
    }

    /** Opens the app's page in the system settings, where permissions are granted. */
    public static void openStorageSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            // Falls back to the main settings screen when the details page cannot be opened; a
            // failure here is not caught.
            activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
        }
    }

    private static DialogInterface.OnClickListener openSettings(Activity activity) {
        // Ignores which dialog and button fired; it only opens the settings page.
        return (dialog, which) -> openStorageSettings(activity);
    }

    /** The storage permission is missing: the tip, with OK running the listener. */
    public static AlertDialog showDialog(Activity activity, DialogInterface.OnClickListener listener) {
        return showDialog(activity, 1, listener);
    }

    public static AlertDialog showDialog(Activity activity, int type, DialogInterface.OnClickListener listener) {
        // Not cancelable, so the user must tap OK; with a null listener, OK only closes the
        // dialog.
        return showDialog(activity, null, permissionTip(activity, type), activity.getString(R.string.confirm),
                listener, null, false);
    }

    /** The storage permission was denied for good: offer the settings; closing runs onClose. */
    public static AlertDialog showDialog(Activity activity, Runnable onClose) {
        // Cancel and a back-press cancel both run onClose, but the settings button does not;
        // onClose must be non-null once either fires.
        return showDialog(activity, null, permissionTip(activity, 1),
                activity.getString(R.string.permission_btn_text), openSettings(activity),
                activity.getString(R.string.cancel), (dialog, which) -> onClose.run(),
                dialog -> onClose.run(), true);
    }

    public static AlertDialog showPermissionDialog(Activity activity, Runnable onClose) {
        return showDialog(activity, onClose);
    }

    public static AlertDialog showSettingsDialog(Activity activity, int type, DialogInterface.OnClickListener cancelListener) {
        // Not cancelable and with no cancel listener, so only the settings or cancel button closes
        // it.
        return showDialog(activity, null, permissionTip(activity, type),
                activity.getString(R.string.permission_btn_text), openSettings(activity),
                activity.getString(R.string.cancel), cancelListener, null, false);
    }

    public static AlertDialog showRetryDialog(Activity activity, int type, DialogInterface.OnClickListener listener) {
        // showRetryDialog and showRequestDialog give the OK-only tip;
        // showPermissionSettingsDialog, showSettingDialog and showDeniedDialog give the settings
        // dialog with no cancel action.
        return showDialog(activity, type, listener);
    }

    public static AlertDialog showPermissionSettingsDialog(Activity activity, int type) {
        return showSettingsDialog(activity, type, null);
    }

    public static AlertDialog showSettingDialog(Activity activity, int type) {
        return showSettingsDialog(activity, type, null);
    }

    public static AlertDialog showRequestDialog(Activity activity, int type) {
        return showDialog(activity, type, null);
    }

    public static AlertDialog showDeniedDialog(Activity activity, int type) {
        return showSettingsDialog(activity, type, null);
    }

    public static void showPermissionTip(Activity activity, int type) {
        // Same type rule as permissionTip, shown as a toast instead of a dialog.
        ToastUtils.showTipToast(activity, type == 1 ? R.string.storage_permission_tip
                : R.string.accountsdk_tip_permission_camera);
    }

    public static void showPermissionDeniedTip(Activity activity) {
        // showPermissionDeniedTip and notifyDenied both show the storage toast.
        showPermissionTip(activity, 1);
    }

    public static void notifyDenied(Activity activity) {
        showPermissionTip(activity, 1);
    }

    /** The album has its permission: nothing to show. */
    public static void notifyGranted(Activity activity) {
    }

    public static AlertDialog showErrorDialog(Activity activity) {
        // Not cancelable, and its only button finishes the activity, so this dialog ends the
        // screen.
        return showDialog(activity, null, activity.getString(R.string.device_no_support_function),
                activity.getString(R.string.confirm), (dialog, which) -> activity.finish(), null, false);
    }

    public static AlertDialog showUnsupportedDialog(Activity activity) {
        return showErrorDialog(activity);
    }
}
