/*
 * Gathers device, network, SIM, locale and package facts through static methods; many of them
 * first return a matching public static field when it is non-empty, so outside code can preset a
 * field to override the platform lookup. Of those lookups, only getDeviceId2, getSimSerialNumber2
 * and getVersionCode store what they fetch, and the rest query again on each call. The telephony
 * reads check READ_PHONE_STATE first and fall back to a caller default or an empty string.
 * Failures are swallowed or logged through AccountSdkLog rather than thrown. getPackageInfo2 and
 * isPackageInstalled take their Context from BaseApplication.getApplication() instead of a
 * parameter.
 */
package com.renvozo.library.account.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.renvozo.library.application.BaseApplication;

import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.Arrays;
import java.util.Locale;

/**
 * 应用app层相关的工具类
 *
 */


public class AccountSdkAppUtils {
    /**
     * Holds -1 until getVersionCode reads the package once; any other value is returned without
     * asking PackageManager again.
     */
    public static int cachedVersionCode = -1;
    /**
     * Filled by getDeviceId2 with the TelephonyManager answer, which may be null, so a null answer
     * leaves it empty and the next call queries again.
     */
    public static String deviceId;
    public static String simSerialNumber;
    public static String androidId;
    /**
     * A non-empty value replaces Build.MODEL in getModel, and therefore also in getBrandModel.
     */
    public static String model;
    /**
     * A non-empty value is returned by getNetworkType without checking connectivity; this class
     * only reads it.
     */
    public static String networkType;
    /**
     * A non-empty value is returned by getSimOperatorName even when READ_PHONE_STATE is not
     * granted.
     */
    public static String simOperatorName;
    /**
     * A non-empty value replaces Build.VERSION.RELEASE in getOsVersion.
     */
    public static String osVersion;

    /** 网络状态信息码定义 */
    //移动网络
    /**
     * 2G网络
     */
    private static final String NETWORK_2G = "2G";
    /**
     * 3G网络
     */
    private static final String NETWORK_3G = "3G";
    /**
     * WIFI网络
     */
    private static final String NETWORK_WIFI = "WIFI";
    /**
     * 其他网络
     */
    private static final String NETWORK_OTHER = "other";
    /**
     * 4G网络
     */
    private static final String NETWORK_4G = "4G";


    /** Current network is GPRS */
    private static final int NETWORK_TYPE_GPRS = 1;
    /** Current network is EDGE */
    private static final int NETWORK_TYPE_EDGE = 2;
    /** Current network is UMTS */
    private static final int NETWORK_TYPE_UMTS = 3;
    /** Current network is CDMA: Either IS95A or IS95B */
    private static final int NETWORK_TYPE_CDMA = 4;
    /** Current network is EVDO revision 0 */
    private static final int NETWORK_TYPE_EVDO_0 = 5;
    /** Current network is EVDO revision A */
    private static final int NETWORK_TYPE_EVDO_A = 6;
    /** Current network is 1xRTT */
    private static final int NETWORK_TYPE_1XRTT = 7;
    /** Current network is HSDPA */
    private static final int NETWORK_TYPE_HSDPA = 8;
    /** Current network is HSUPA */
    private static final int NETWORK_TYPE_HSUPA = 9;
    /** Current network is HSPA */
    private static final int NETWORK_TYPE_HSPA = 10;
    /** Current network is iDen */
    private static final int NETWORK_TYPE_IDEN = 11;
    /** Current network is EVDO revision B */
    private static final int NETWORK_TYPE_EVDO_B = 12;
    /** Current network is LTE */
    private static final int NETWORK_TYPE_LTE = 13;
    /** Current network is eHRPD */
    private static final int NETWORK_TYPE_EHRPD = 14;
    /** Current network is HSPA+ */
    private static final int NETWORK_TYPE_HSPAP = 15;

    /**
     * Returned by getVersionName as it stands; this class never fills it from the package, unlike
     * getAppVersionName.
     */
    public static  String versionName;
    /**
     * Read by isDebugMode: only text equal to "true" ignoring case, such as "TRUE", gives true;
     * any other non-empty text, such as "1", gives false.
     */
    public static   String debugMode;

    public static final String QQ_PACKAGE = "com.tencent.mobileqq";
    public static final String WECHAT_PACKAGE = "com.tencent.mm";
    /**
     * These three names are what getSimOperatorName returns for the operator strings it
     * recognises.
     */
    public static final String OPERATOR_MOBILE = "中国移动";
    public static final String OPERATOR_TELECOM = "中国电信";
    public static final String OPERATOR_UNICOM = "中国联通";

    public static String channelId = "";

    /**
     * 获取DeviceId，无权限或获取失败时返回传入的默认值
     *
     * @param context
     * @return
     */
    @SuppressLint("MissingPermission")
    public static String getDeviceId2(Context context, String friendDId) {
        // A stored non-empty id is returned before any permission check, so later calls never
        // touch TelephonyManager.
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }
        // Stays the caller's default when the permission is missing, the service returns null, or
        // any exception is thrown.
        String des = friendDId;
        try {
            boolean hasReadPhoneStatePermissions = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
            if (hasReadPhoneStatePermissions) {
                deviceId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
                if (deviceId != null) {
                    des = deviceId;
                }
            }
        } catch (Exception e) {
        }

        return des;

    }

    /**
     * 获取分配给应用软件的内部版本号
     *
     * @param context
     * @return
     */
    public static int getVersionCode(Context context) {
        // Skips PackageManager once a value other than -1 is stored.
        if (cachedVersionCode != -1)
            return cachedVersionCode;
        PackageInfo pi;
        try {
            // Locks on the given Context object, so only calls passing the same instance wait on
            // each other; the cache check and the cache write lie outside the lock.
            synchronized (context) {
                pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            }
        } catch (PackageManager.NameNotFoundException e) {
            pi = null;
        }

        // A missing package returns 0 and leaves the cache at -1, so the lookup is tried again on
        // the next call.
        if (pi == null)
            return 0;

        cachedVersionCode = pi.versionCode;

        return cachedVersionCode;
    }

    /**
     * 获取SIM卡序列号，无权限或获取失败时返回传入的默认值
     *
     * @param context
     * @return
     */
    @SuppressLint("MissingPermission")
    public static String getSimSerialNumber2(Context context, String friendSimSerialNumber) {
        // Same flow as getDeviceId2: a stored non-empty serial wins, a granted permission triggers
        // one TelephonyManager read, and a null answer or any failure leaves the caller's default
        // as the result.
        if (!TextUtils.isEmpty(simSerialNumber)) {
            return simSerialNumber;
        }
        String res = friendSimSerialNumber;
        try {
            boolean hasReadPhoneStatePermissions = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
            if (hasReadPhoneStatePermissions) {
                simSerialNumber = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimSerialNumber();
                if (simSerialNumber != null) {
                    res = simSerialNumber;
                }
            }
        } catch (Exception e) {
        }
        return res;

    }

    /**
     * 获取网络类型
     *
     * @return 2G、3G、4G、WIFI 或 other
     */
    public static String getNetworkType(Context context) {
        // A preset value short-circuits every check below, including the null-context check.
        if (!TextUtils.isEmpty(networkType)) {
            return networkType;
        }
        // A null context, a missing service, no active network or a disconnected one all give
        // "other".
        if (context == null) {
            return NETWORK_OTHER;
        }

        try {
            ConnectivityManager connMgr = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connMgr == null) {
                return NETWORK_OTHER;
            }
            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
            if (networkInfo == null || !networkInfo.isConnected()) {
                return NETWORK_OTHER;
            }

            // Mobile connections are refined by subtype; Wi-Fi maps straight to "WIFI", and any
            // other type, such as Ethernet, gives "other".
            switch (networkInfo.getType()) {
                case ConnectivityManager.TYPE_MOBILE:
                    int subType = networkInfo.getSubtype();
                    return getNetworkTypeBySubtype(subType, NETWORK_OTHER);
                case ConnectivityManager.TYPE_WIFI:
                    return NETWORK_WIFI;
                default:
                    return NETWORK_OTHER;
            }

        } catch (Exception e) {
            return NETWORK_OTHER;
        }
    }

    /**
     * 获取手机品牌型号信息，例如SamSung-GTI9500
     *
     * @return
     */
    public static String getBrandModel() {
        // Joins Build.BRAND and getModel with a hyphen, so brand "Acme" with model "X1" gives
        // "Acme-X1"; a preset model field replaces the second part.
        return getBrand() + "-" + getModel();

    }

    /**
     * 获取设备型号
     *
     * @return
     */
    public static String getModel() {
        if(!TextUtils.isEmpty(model))
            return model;
        return Build.MODEL;
    }

    /**
     * 根据Subtype返回网络类型
     *
     * @param networkType
     * @param defaultType
     * @return
     */
    private static String getNetworkTypeBySubtype(int networkType,
                                                  String defaultType) {
        // Buckets the local subtype constants 1 to 15, which are all listed: for example 8 gives
        // 3G and 13 gives 4G, while 0 or any code above 15 falls to defaultType.
        switch (networkType) {
            case NETWORK_TYPE_GPRS:
            case NETWORK_TYPE_EDGE:
            case NETWORK_TYPE_CDMA:
            case NETWORK_TYPE_1XRTT:
            case NETWORK_TYPE_IDEN:
                return NETWORK_2G;
            case NETWORK_TYPE_UMTS:
            case NETWORK_TYPE_EVDO_0:
            case NETWORK_TYPE_EVDO_A:
            case NETWORK_TYPE_HSDPA:
            case NETWORK_TYPE_HSUPA:
            case NETWORK_TYPE_HSPA:
            case NETWORK_TYPE_EVDO_B:
            case NETWORK_TYPE_EHRPD:
            case NETWORK_TYPE_HSPAP:
                return NETWORK_3G;
            case NETWORK_TYPE_LTE:
                return NETWORK_4G;
            default:
                return defaultType;
        }
    }

    /**
     * 获取真实手机品牌信息，例如SamSung
     *
     * @return
     */
    private static String getBrand() {
        return android.os.Build.BRAND;
    }

    /**
     * 获取用户的运营商信息
     *
     * @return
     */
    @SuppressLint("MissingPermission")
    public static String getSimOperatorName(Context context) {
        if (!TextUtils.isEmpty(simOperatorName)){
            return simOperatorName;
        }
        // Unlike the device id methods, a missing permission or an unknown code gives an empty
        // string, not a caller default.
        String operatorName = "";
        try {

            boolean hasReadPhoneStatePermissions = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
            if (!hasReadPhoneStatePermissions) {
                return operatorName;
            }
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String operatorString = telephonyManager.getSimOperator();
            AccountSdkLog.logDebug("AccountSdkAppUtils getSimOperatorInfo operatorString:"+operatorString);
            // Switching on a null String throws NullPointerException, so a null operator string
            // returns the empty name first.
            if (operatorString == null)
                return operatorName;
            // Matches the operator string exactly; each listed code sets one of the three names,
            // and any other code leaves the empty string.
            switch (operatorString) {
                case "46000":
                case "46002":
                case "46007":
                    operatorName = OPERATOR_MOBILE;
                    break;
                case "46001":
                    operatorName = OPERATOR_UNICOM;
                    break;
                case "46003":
                case "46011":
                    operatorName = OPERATOR_TELECOM;
                    break;
            }
        } catch (Exception e) {
            AccountSdkLog.logError(e.toString());
        }
        return operatorName;
    }

    /**
     * 获取手机硬件的ID
     *
     * @return
     */
    public static String getAndroidId(Context context) {
        if (!TextUtils.isEmpty(androidId)) {
            return androidId;
        }
        // The fetched id is not stored in androidId, so each call asks Settings again; an
        // exception leaves the empty string.
        String and = "";
        try {
            // Settings.Secure.getString returns null when the setting is absent, and that null is
            // passed straight through.
            and = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            AccountSdkLog.logError(e.toString());
        }
        return and;
    }

    /**
     * 获取Android版本
     *
     * @return
     */
    public static String getOsVersion() {
        if (!TextUtils.isEmpty(osVersion))
            return osVersion;
        return Build.VERSION.RELEASE;
    }

    /**
     * 获取地域信息
     */
    public static String getCountryCode() {
        // Gives the default locale's country code, for example "DE" for Locale.GERMANY, or an
        // empty string when the locale has no country.
        Locale locale = Locale.getDefault();
        return locale.getCountry();
    }

    /**
     * 获取应用在Manifest文件里的Meta-data中配置的元数据
     *
     * @return
     */
    public static String getMetaData(Context context, String key) {
        // Returns null when the key is absent, its value is null, or anything fails;
        // ApplicationInfo.metaData is null when the manifest has no meta-data, and the resulting
        // exception is caught the same way.
        String msg = null;
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            Object tmpValue = appInfo.metaData.get(key);
            if (tmpValue != null) {
                // Non-string values are converted with toString, so an integer entry 5 comes back
                // as "5".
                msg = tmpValue.toString();
            }
        } catch (Exception e) {
            AccountSdkLog.logError(e.toString());
        }
        return msg;
    }

    /**
     * 获取Mac地址
     *
     * @param context
     * @return
     */
    public static String getMacAddress2(Context context) {
        // A preset macAddress wins; otherwise the Wi-Fi service is tried first.
        if (!TextUtils.isEmpty(macAddress)) {
            return macAddress;
        }
        String ma=null;
        try {
            ma = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE))
                    .getConnectionInfo().getMacAddress();
        } catch (Exception e1) {
            AccountSdkLog.logDebug(e1.toString());
        }
        // Only a null or empty answer from WifiManager falls through to reading the wlan0 address
        // file.
        if(!TextUtils.isEmpty(ma)) return ma;
        String line = "";
        try {
            // Runs a shell cat of the interface address file and reads its output line by line
            // through a LineNumberReader.
            Process pp = Runtime.getRuntime().exec(
                    "cat /sys/class/net/wlan0/address ");
            InputStreamReader ir = new InputStreamReader(pp.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);

            // line starts as an empty string so the body runs at least once; the first non-null
            // line is trimmed and kept, while end of stream or an exception leaves ma as the
            // WifiManager result.
            for (; null != line; ) {
                line = input.readLine();
                if (line != null) {
                    ma = line.trim();
                    break;
                }
            }
        } catch (Exception ex) {
            AccountSdkLog.logDebug(ex.toString());
        }
        return ma;
    }
    /**
     * Only read by getMacAddress2 as an override; nothing in this class writes it.
     */
    public static String macAddress;



    /**
     * Reads this app's own PackageInfo through the application context; a NameNotFoundException
     * leaves the result null.
     */
    public static PackageInfo getPackageInfo2(){
        PackageInfo packageInfo=null;
        try {
            packageInfo = BaseApplication.getApplication().
                    getPackageManager().
                    getPackageInfo(
                            BaseApplication.getApplication().getPackageName(),
                            0
                    );
        } catch (PackageManager.NameNotFoundException e) {
        }
        return packageInfo;
    }

    @NonNull
    public static String getVersionName() {
        // Falls back to "" so the @NonNull contract holds when versionName was never set.
        if (!TextUtils.isEmpty(versionName)) {
            return versionName;
        }
        return "";
    }

    /**
     * debugMode非空时按其取值判断，否则按当前地区是否属于欧洲国家判断
     *
     * @return
     */
    public static boolean isDebugMode() {
        // A preset debugMode decides; otherwise the default locale decides, so with debugMode
        // empty and locale country "FR" the result is true.
        if (!TextUtils.isEmpty(debugMode))
            return debugMode.equalsIgnoreCase("true");
        return isEuropeanCountry(getCountryCode());
    }

    public static String getAppVersionName() {
        PackageInfo packageInfo = getPackageInfo2();
        // Unlike getVersionName, this reads the installed package on each call, and gives "" when
        // getPackageInfo2 returns null.
        return packageInfo == null ? "" : packageInfo.versionName;
    }

    /**
     * 是否属于欧洲国家
     *
     * @param country
     * @return
     */
    public static boolean isEuropeanCountry(String country) {
        //欧洲联盟成员国
        String EU_COUNTRIES = "AT, IT, BE, BG, LV, HR, LU, CY, MT, CZ, CS, NL, DK, PL, EE, PT, FI, SF, RO, SK, FR, DE, SI, GR, ES, HU, SE, IE, GB";
        // Splits on the exact separator ", " and matches case-sensitively, so "DE" is found but
        // "de" and "" are not.
        return Arrays.asList(EU_COUNTRIES.split(", ")).contains(country);
    }

    public static boolean isPackageInstalled(String pkgName) {
        PackageInfo packageInfo = null;
        try {
            Context context = BaseApplication.getApplication();
            packageInfo = context.getPackageManager().
                            getPackageInfo(pkgName, 0);
        } catch (Throwable e) {
        }
        // Any Throwable, including NameNotFoundException for an absent package, counts as not
        // installed.
        return packageInfo != null;
    }
}
