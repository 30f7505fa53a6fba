/*
 * Answers connectivity questions through ConnectivityManager and WifiManager: whether the mobile,
 * Wi-Fi or active network is connected, the Wi-Fi IPv4 and MAC addresses, and a coarse network
 * label. Every method walks the same guard chain of null context, permission checks via
 * SystemInfo.hasPermission, missing service and missing info object, returning false or the
 * caller's default at the first failed step. Any exception is caught, logged when ApmLog is
 * enabled, and mapped to that same fallback. getNetworkType hands mobile subtypes to
 * mapSubtypeToGeneration to choose 2G, 3G or 4G.
 */
package com.renvozo.library.optimus.apm.device;

import android.Manifest;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class NetworkUtils {

    /**
     * Labels returned by getNetworkType.
     */
    private static final String NET_WIFI = "WIFI";
    private static final String NET_2G = "2G";
    private static final String NET_3G = "3G";
    private static final String NET_4G = "4G";

    /**
     * Returned when there is no connected active network, as distinct from the caller's default
     * for unrecognised cases.
     */
    private static final String NET_NONE = "NoNetwork";

    /**
     * Compared against NetworkInfo.getSubtype(); values outside 1 to 15 are not mapped and fall to
     * the caller's default.
     */
    private static final int SUBTYPE_GPRS = 1;
    private static final int SUBTYPE_EDGE = 2;
    private static final int SUBTYPE_UMTS = 3;
    private static final int SUBTYPE_CDMA = 4;
    private static final int SUBTYPE_EVDO_0 = 5;
    private static final int SUBTYPE_EVDO_A = 6;
    private static final int SUBTYPE_1XRTT = 7;
    private static final int SUBTYPE_HSDPA = 8;
    private static final int SUBTYPE_HSUPA = 9;
    private static final int SUBTYPE_HSPA = 10;
    private static final int SUBTYPE_IDEN = 11;
    private static final int SUBTYPE_EVDO_B = 12;
    private static final int SUBTYPE_LTE = 13;
    private static final int SUBTYPE_EHRPD = 14;
    private static final int SUBTYPE_HSPAP = 15;

    /**
     * 判断GPRS网络是否生效.
     *
     * @param context 上下文参数
     * @return true:网络可用; false:网络不可用
     */
    public static boolean isMobileEnable(Context context) {
        if (context == null) {
            return false;
        }

        try {
            final String sPermission_Access = Manifest.permission.ACCESS_NETWORK_STATE;
            final String sPermission_Internet = Manifest.permission.INTERNET;
            // Both the network-state and internet permissions must be held, else the answer is
            // false.
            if (!SystemInfo.hasPermission(context, sPermission_Access)) {
                return false;
            }
            if (!SystemInfo.hasPermission(context, sPermission_Internet)) {
                return false;
            }
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                return false;
            }

            // Asks about the mobile transport specifically, whether or not it is the active
            // network.
            NetworkInfo ni = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (ni == null) {
                return false;
            }

            // Connected, not merely available, is required for true.
            return ni.isConnected();
        } catch (Exception e) {
            if (ApmLog.isEnabled()) {
                ApmLog.error("isMobileEnable errors.", e);
            }
        }

        return false;
    }

    /**
     * 判断网络是否可用.
     *
     * @param context 上下文参数
     * @return true:网络可用; false:网络不可用
     */
    public static boolean isNetworkEnable(Context context) {
        if (context == null) {
            return false;
        }

        try {
            final String sPermission_Access = Manifest.permission.ACCESS_NETWORK_STATE;
            final String sPermission_Internet = Manifest.permission.INTERNET;
            if (!SystemInfo.hasPermission(context, sPermission_Access)) {
                return false;
            }
            if (!SystemInfo.hasPermission(context, sPermission_Internet)) {
                return false;
            }
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                return false;
            }
            // Uses whichever network is currently active, so any transport type counts.
            NetworkInfo ni = cm.getActiveNetworkInfo();
            if (ni == null) {
                return false;
            }
            return ni.isConnected();
        } catch (Exception e) {
            if (ApmLog.isEnabled()) {
                ApmLog.error("isNetworkEnable errors.", e);
            }
        }

        return false;
    }

    /**
     * 判断WIFI网络是否可用.
     *
     * @param context 上下文参数
     * @return true:网络可用; false:网络不可用
     */
    public static boolean isWifiEnable(Context context) {
        if (context == null) {
            return false;
        }

        try {
            final String sPermission_Access = Manifest.permission.ACCESS_NETWORK_STATE;
            final String sPermission_Internet = Manifest.permission.INTERNET;
            if (!SystemInfo.hasPermission(context, sPermission_Access)) {
                return false;
            }
            if (!SystemInfo.hasPermission(context, sPermission_Internet)) {
                return false;
            }
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                return false;
            }

            // Queries the Wi-Fi transport specifically, independent of which network is active.
            NetworkInfo ni = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (ni == null) {
                return false;
            }

            return ni.isConnected();
        } catch (Exception e) {
            if (ApmLog.isEnabled()) {
                ApmLog.error("isWifiEnable errors.", e);
            }
        }

        return false;
    }

    /**
     * 获取局域网IP地址.<br/>
     *
     * @param context 上下文参数
     * @return 局域网IP地址
     */
    public static String getLanIp(Context context, String defaultValue) {
        if (null == context) {
            return defaultValue;
        }

        try {
            final String sPermission = Manifest.permission.ACCESS_WIFI_STATE;
            // Only the Wi-Fi state permission is checked here; the network-state and internet
            // permissions are not.
            if (!SystemInfo.hasPermission(context, sPermission)) {
                return defaultValue;
            }
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

            if (wifiManager == null) {
                return defaultValue;
            }

            WifiInfo wifiInfo = wifiManager.getConnectionInfo();

            if (null == wifiInfo) {
                return defaultValue;
            }

            // WifiManager packs the IPv4 address with the first octet in the lowest byte; 0 means
            // no address is assigned, so the default is returned.
            int ip = wifiInfo.getIpAddress();
            if (0 == ip) {
                return defaultValue;
            }

            StringBuilder result = new StringBuilder();
            result.append(ip & 0xFF);
            result.append(".");
            result.append((ip >> 8) & 0xFF);
            result.append(".");
            result.append((ip >> 16) & 0xFF);
            result.append(".");
            result.append((ip >> 24) & 0xFF);

            return result.toString();
        } catch (Exception e) {
            if (ApmLog.isEnabled()) {
                ApmLog.error("getLanIp errors.", e);
            }
        }

        return defaultValue;
    }

    /**
     * 获取终端的mac地址.需要权限{android.permission.ACCESS_WIFI_STATE}.<br/>
     *
     * @return 终端的mac地址
     */
    public static String getMacAddress(Context context, String defaultValue) {
        if (context == null) {
            return defaultValue;
        }

        try {
            final String sPermission = Manifest.permission.ACCESS_WIFI_STATE;
            if (!SystemInfo.hasPermission(context, sPermission)) {
                return defaultValue;
            }
            Context appContext = context.getApplicationContext();
            // wifi mac地址
            WifiManager wifiMan = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);

            if (wifiMan == null) {
                return defaultValue;
            }
            WifiInfo wifiInfo = wifiMan.getConnectionInfo();

            if (wifiInfo == null) {
                return defaultValue;
            }
            String mac = wifiInfo.getMacAddress();
            // A null MAC falls back to the default; any other value is returned as reported.
            return (null == mac) ? defaultValue : mac;
        } catch (Exception e) {
            if (ApmLog.isEnabled()) {
                ApmLog.error("isMacEnable errors.", e);
            }
        }

        return defaultValue;
    }

    /**
     * 获取终端当前网络类型.需要权限{android.permission.ACCESS_NETWORK_STATE}.
     *
     * @return 网络类型: NoNetwork, WIFI, 2G, 3G, 4G, 无法识别时返回 defaultValue
     */
    public static String getNetworkType(Context context, String defaultValue) {
        if (null == context) {
            return defaultValue;
        }

        try {
            final String sPermission_Access = Manifest.permission.ACCESS_NETWORK_STATE;
            final String sPermission_Internet = Manifest.permission.INTERNET;
            if (!SystemInfo.hasPermission(context, sPermission_Access)) {
                return defaultValue;
            }
            if (!SystemInfo.hasPermission(context, sPermission_Internet)) {
                return defaultValue;
            }
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            if (cm == null) {
                return defaultValue;
            }
            NetworkInfo info = cm.getActiveNetworkInfo();

            // A missing or disconnected active network yields "NoNetwork", not the caller's
            // default.
            if ((info != null) && info.isConnected()) {
                int netType = info.getType();

                switch (netType) {
                    case ConnectivityManager.TYPE_MOBILE:
                        // Cellular connections are graded by subtype; e.g. subtype 13 gives "4G".
                        return mapSubtypeToGeneration(info.getSubtype(), defaultValue);
                    case ConnectivityManager.TYPE_WIFI:
                        return NET_WIFI;
                    // Any transport other than TYPE_MOBILE and TYPE_WIFI, such as Ethernet,
                    // returns the caller's default.
                    default:
                        return defaultValue;
                }
            } else {
                return NET_NONE;
            }
        } catch (Exception e) {
            if (ApmLog.isEnabled()) {
                ApmLog.error("getNetworkType errors.", e);
            }
        }

        return defaultValue;
    }

    /**
     * 根据移动网络子类型判断 2G/3G/4G.
     *
     * @param subtype 移动网络子类型
     * @return 网络代际, 无法识别时返回 defaultValue
     */
    private static String mapSubtypeToGeneration(int subtype, String defaultValue) {
        // Groups subtypes by generation: e.g. EDGE (2) gives "2G", HSPA (10) gives "3G", LTE (13)
        // gives "4G", and an unlisted value such as 20 gives defaultValue.
        switch (subtype) {
            case SUBTYPE_IDEN:
            case SUBTYPE_1XRTT:
            case SUBTYPE_GPRS:
            case SUBTYPE_EDGE:
            case SUBTYPE_CDMA: {
                return NET_2G;
            }
            case SUBTYPE_EVDO_0:
            case SUBTYPE_EVDO_A:
            case SUBTYPE_EVDO_B:
            case SUBTYPE_UMTS:
            case SUBTYPE_HSDPA:
            case SUBTYPE_HSUPA:
            case SUBTYPE_HSPA:
            case SUBTYPE_HSPAP:
            case SUBTYPE_EHRPD: {
                return NET_3G;
            }
            case SUBTYPE_LTE: {
                return NET_4G;
            }

            default:
                return defaultValue;
        }
    }
}
