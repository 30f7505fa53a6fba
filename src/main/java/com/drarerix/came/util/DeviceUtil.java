/*
 * Resolves the device's country and builds region and capability checks on it and on the AppUtil
 * level. getLocation() caches one LocationBean under the class lock: the JSON saved by
 * saveLocation() when present, otherwise one built from the system locale. getCountryCode() and
 * every country check read through that cache. Screen checks compare pixel sizes by integer
 * cross-multiplication instead of division.
 */
package com.drarerix.came.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.drarerix.came.util.common.PreferenceUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.renvozo.countrylocation.LocationBean;
import com.renvozo.countrylocation.Localizer;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The device's country (chosen by the user in the settings, else from the system locale), the
 * region checks built on it, and the device capability checks built on the performance level.
 */
public class DeviceUtil {

    /**
     * Preferences file and keys: KEY_LOCATION holds the LocationBean as Gson JSON, and
     * KEY_LOCALIZER_TYPE holds the enum name of the localizer type.
     */
    private static final String TABLE = "device_location";
    private static final String KEY_LOCATION = "location";
    private static final String KEY_LOCALIZER_TYPE = "localizer_type";

    /**
     * Uppercase ISO country codes; isAsiaArea uppercases the code before looking it up.
     */
    private static final List<String> ASIA = Arrays.asList("CN", "HK", "TW", "MO", "JP", "KR", "SG",
            "MY", "TH", "VN", "ID", "PH", "IN", "MM", "KH", "LA", "BN");

    /**
     * Read and written only in synchronized methods; null means the next getLocation() loads
     * again.
     */
    private static LocationBean cached;

    // ---- the country ----

    public static synchronized LocationBean getLocation(Context context) {
        if (cached == null) {
            // The stored JSON wins over the locale; a missing or empty value, or JSON that yields
            // null, falls through to fromLocale().
            String json = PreferenceUtil.getString(context, TABLE, KEY_LOCATION, null);
            if (!TextUtils.isEmpty(json)) {
                cached = new Gson().fromJson(json, LocationBean.class);
            }
            if (cached == null) {
                cached = fromLocale();
            }
        }
        return cached;
    }

    /** The country of the system locale, with its English and local names. */
    private static LocationBean fromLocale() {
        Locale locale = Locale.getDefault();
        JsonObject json = new JsonObject();
        // Property names match LocationBean's fields by Gson's default naming. Example: locale
        // ja_JP gives "JP", "Japan" and the name in Japanese. A locale without a country gives ""
        // as the code, so hasCountryCode() is false.
        json.addProperty("country_code", locale.getCountry());
        json.addProperty("country_en", locale.getDisplayCountry(Locale.ENGLISH));
        json.addProperty("country", locale.getDisplayCountry(locale));
        return new Gson().fromJson(json, LocationBean.class);
    }

    public static synchronized void saveLocation(Context context, LocationBean location) {
        // The cache is replaced at once and the JSON stored; a null location empties the cache and
        // hands null to the preferences.
        cached = location;
        PreferenceUtil.putString(context, TABLE, KEY_LOCATION, location == null ? null : new Gson().toJson(location));
    }

    public static void saveLocalizerType(Context context, Localizer.Type type) {
        // type must not be null, since its name() is stored.
        PreferenceUtil.putString(context, TABLE, KEY_LOCALIZER_TYPE, type.name());
    }

    public static LocationBean getLocationBean(Context context) {
        // getLocationInfo, getCountryInfo and getDeviceInfo below also return getLocation()
        // unchanged.
        return getLocation(context);
    }

    public static LocationBean getLocationInfo(Context context) {
        return getLocation(context);
    }

    public static LocationBean getCountryInfo(Context context) {
        return getLocation(context);
    }

    public static LocationBean getDeviceInfo(Context context) {
        return getLocation(context);
    }

    public static String getCountryCode(Context context) {
        String code = getLocation(context).getCountry_code();
        // Never null, so callers can compare or uppercase the result without a check.
        return code == null ? "" : code;
    }

    public static boolean hasCountryCode(Context context) {
        return !TextUtils.isEmpty(getCountryCode(context));
    }

    /** The chosen country code and the time zone, as the settings' debug line shows them. */
    public static String getRegionCode(Context context) {
        // Example: code "JP" in zone Asia/Tokyo gives "JP/Asia/Tokyo"; with no code, the result
        // starts with "/".
        return getCountryCode(context) + "/" + TimeZone.getDefault().getID();
    }

    /** Forgets the cached country; the next call reads it again. */
    public static synchronized void onAppExit() {
        cached = null;
    }

    private static boolean isCountry(Context context, String code) {
        // Compares without regard to case, so a stored "cn" still counts as China.
        return code.equalsIgnoreCase(getCountryCode(context));
    }

    public static boolean isInChina(Context context) {
        return isCountry(context, "CN");
    }

    public static boolean isMainlandChina(Context context) {
        return isInChina(context);
    }

    public static boolean isHongKong(Context context) {
        return isCountry(context, "HK");
    }

    public static boolean isTaiwan(Context context) {
        return isCountry(context, "TW");
    }

    public static boolean isJapan(Context context) {
        return isCountry(context, "JP");
    }

    public static boolean isKorea(Context context) {
        return isCountry(context, "KR");
    }

    public static boolean isIndonesia(Context context) {
        return isCountry(context, "ID");
    }

    public static boolean isPhilippines(Context context) {
        return isCountry(context, "PH");
    }

    public static boolean isVietnam(Context context) {
        return isCountry(context, "VN");
    }

    public static boolean isThailand(Context context) {
        return isCountry(context, "TH");
    }

    public static boolean isIndia(Context context) {
        return isCountry(context, "IN");
    }

    public static boolean isBrazil(Context context) {
        return isCountry(context, "BR");
    }

    public static boolean isAsiaArea(Context context) {
        // Locale.US keeps the uppercasing free of locale-specific rules such as the Turkish dotted
        // i; an empty code is not in the list.
        return ASIA.contains(getCountryCode(context).toUpperCase(Locale.US));
    }

    /** Twitter is blocked in mainland China. */
    public static boolean isTwitterSupported(Context context) {
        return !isInChina(context);
    }

    public static boolean isChineseLocale(Context context) {
        // Looks only at the system language, not the chosen country, so zh_CN, zh_TW and zh_HK all
        // count.
        return Locale.CHINESE.getLanguage().equals(Locale.getDefault().getLanguage());
    }

    /** The editor's alternate module order is a server-side experiment, which is off here. */
    public static boolean isAlternateConfig(Context context) {
        return false;
    }

    public static boolean isSlimFirstConfig(Context context) {
        // isSlimFirstConfig and isSecondarySlimFirstConfig are fixed at false too.
        return false;
    }

    public static boolean isSecondarySlimFirstConfig(Context context) {
        return false;
    }

    /** Ads are removed only by a purchase, which the subscription check beside every caller covers. */
    public static boolean isAdFree(Context context) {
        return false;
    }

    // ---- device ----

    public static String getAndroidId(Context context) {
        // A null id from the system becomes "".
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only the active network is checked; a missing connectivity service or no active network
        // gives false.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isLocationEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Either the GPS or the network provider counts; a missing location service gives false.
        return lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    /** The AppUtil level, 1 (low) to 6 (top). */
    public static int getPerformanceLevel(Context context) {
        // Same lazy init as AppUtil.level(), so the result is 1 to 6 once computed.
        if (AppUtil.deviceLevelCode == 0) {
            AppUtil.init();
        }
        return AppUtil.deviceLevelCode;
    }

    public static boolean isLowEndDevice(Context context) {
        return getPerformanceLevel(context) == AppUtil.LEVEL_LOW;
    }

    public static boolean isSupportedDevice(Context context) {
        // Every level except LEVEL_LOW counts as supported. isSupported, supportsBodySlim,
        // isSmartBeautySupported and isAdvancedArEnabled return this value, and isRestrictedDevice
        // returns its opposite.
        return !isLowEndDevice(context);
    }

    public static boolean isSupported(Context context) {
        return isSupportedDevice(context);
    }

    public static boolean supportsBodySlim(Context context) {
        return isSupportedDevice(context);
    }

    public static boolean isSmartBeautySupported(Context context) {
        return isSupportedDevice(context);
    }

    public static boolean isAdvancedArEnabled(Context context) {
        return isSupportedDevice(context);
    }

    public static boolean isRestrictedDevice(Context context) {
        return isLowEndDevice(context);
    }

    /** Systems below Android 5 lack the GL features the effects use. */
    public static boolean isRestrictedModel(Context context) {
        // LOLLIPOP is API 21; the answer depends only on the system version.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isTablet(Context context) {
        // The size values are ordered from small to xlarge, so >= LARGE counts both large and
        // xlarge screens.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** A foldable's inner screen is close to square. */
    public static boolean isFoldable(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int longSide = Math.max(dm.widthPixels, dm.heightPixels);
        int shortSide = Math.min(dm.widthPixels, dm.heightPixels);
        // Cross-multiplied, so true when long/short is below 4/3. Example: 1768x2208 gives 6624 <
        // 7072, true; 1080x2400 gives 7200 < 4320, false. The shortSide check rules out empty
        // metrics.
        return shortSide > 0 && longSide * 3 < shortSide * 4;
    }

    /** Higher than 720p: the short side of the screen is above 720 pixels. */
    public static boolean isHighResolution(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Example: 720x1280 gives false, 1080x1920 gives true.
        return Math.min(dm.widthPixels, dm.heightPixels) > 720;
    }

    /** A screen whose long side is below 1280 pixels leaves too little room under the image. */
    public static boolean isSmallScreen(Activity activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // Example: 720x1280 is not small, 480x854 is.
        return Math.max(dm.widthPixels, dm.heightPixels) < 1280;
    }

    /** The compact layout is for screens whose long side is below 16:9 of the short side. */
    public static boolean isCompactLayout(Activity activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // Cross-multiplied, so true when long/short is below 16/9. Example: 1080x1920 gives 17280
        // < 17280, false, so exactly 16:9 is not compact; 1536x2048 gives 18432 < 24576, true.
        return Math.max(dm.widthPixels, dm.heightPixels) * 9 < Math.min(dm.widthPixels, dm.heightPixels) * 16;
    }
}
