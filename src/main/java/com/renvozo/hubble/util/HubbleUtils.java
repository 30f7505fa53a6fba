/*
 * Gathers static helpers used across the monitoring code: reflection probes that look for a
 * HubblePlugin-typed field in OkHttpClient and RealConnection, readers of device state (network
 * type, Wi-Fi, DNS servers, memory, last location), URL splitting and base-URL building, and a
 * mapping from exceptions to numeric error codes. putValue writes these values into a JSONObject
 * and returns an estimate of the serialized size, recursing for composite types such as NetInfo,
 * ErrorReport and HostList. The shared static state is the cached plugin check, the trusted host
 * list and hubbleBuildField, which must be assigned before the connection-marking pair does
 * anything. Several helpers catch Throwable and fall back to null or false rather than propagate.
 */
package com.renvozo.hubble.util;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.webkit.URLUtil;

import com.renvozo.dns.MTFastdnsFactory;
import com.renvozo.hubble.Hubble;
import com.renvozo.hubble.model.ErrorReport;
import com.renvozo.hubble.model.HostList;
import com.renvozo.hubble.model.NetInfo;
import com.renvozo.hubble.exception.MissingNetPermissionException;
import com.renvozo.hubble.plugin.HubblePlugin;
import com.renvozo.library.optimus.apm.device.SystemInfo;

import java.io.EOFException;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.LinkedList;
import java.util.List;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLKeyException;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLProtocolException;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.ConnectionPool;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.internal.connection.RealConnection;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HubbleUtils {

    /**
     * Result of isPluginOk: null until the first check stores an answer, then returned directly on
     * every later call.
     */
    private static Boolean pluginOkCache;

    /**
     * Returns the first public field of RealConnection (getFields, so inherited public fields
     * count too) whose declared type is exactly HubblePlugin, or null when the plugin check fails,
     * no such field exists or reflection throws.
     */
    public static Field findPluginField() {
        if(!isPluginOk()){
            return null;
        }

        Field pluginField = null;
        try {
            for (Field field : RealConnection.class.getFields()) {
                Class<?> type = field.getType();
                if (HubblePlugin.class == type) {
                    pluginField = field;
                    break;
                }
            }
        } catch (Throwable e) {
            HubbleLogger.getLogger().error("getIsHubleBuildField errors.", e);
        }

        return pluginField;
    }

    /**
     * Scans only OkHttpClient's own declared fields, not inherited ones, for a type identical to
     * HubblePlugin; once an answer is cached, later calls skip the reflection entirely.
     */
    public static boolean isPluginOk() {
        if (null != pluginOkCache) {
            return pluginOkCache;
        }

        // With no context the package name is empty; it only decorates the log lines below.
        final String packageName = getApplicationContext() == null ? "" : getApplicationContext().getPackageName();
        final String versionDetail = "  " + packageName;

        boolean isOk = false;
        Throwable failure = null;
        try {
            // 插件生效时OkHttpClient中会有HubblePlugin类型的字段
            for (Field field : OkHttpClient.class.getDeclaredFields()) {
                Class<?> type = field.getType();
                if (HubblePlugin.class == type) {
                    isOk = true;
                    break;
                }
            }

            pluginOkCache = isOk;
            Log.d("HLog", "isPluginOk = " + isOk + " 3.0.18" + versionDetail);
            return isOk;

        } catch (Throwable e) {
            failure = e;
            pluginOkCache = false;
            Log.e("HLog", "isPluginOk = false, isPluginOk errors.3.0.18" + versionDetail, e);
            return isOk;

        } finally {
            // Runs after either return: whenever the cached answer is false, the failure goes to
            // ErrorReport.reportOnce, and it is null when the scan simply found no field rather
            // than throwing.
            if (pluginOkCache != null && !pluginOkCache) {
                ErrorReport.reportOnce(failure);
            }
            // Stores isOk again, which stays false when the scan threw, so both paths leave the
            // same value cached.
            pluginOkCache = isOk;
        }

    }

    /**
     * 将点分形式的IPv4字符串转为字节数组
     */
    public static byte[] parseIpBytes(String ip) {
        byte[] ipBytes = new byte[4];
        String[] splitAddr = ip.split("\\.");
        for (int i = 0; i < splitAddr.length; i++) {
            ipBytes[i] = (byte) Integer.parseInt(splitAddr[i]);
        }
        return ipBytes;
    }

    public static String getHost(String url) {
        // Only http and https URLs are parsed; any other input yields null, as does a URL that
        // HttpUrl.parse rejects.
        if (!URLUtil.isNetworkUrl(url)) {
            return null;
        }

        HttpUrl parsed = HttpUrl.parse(url);
        return parsed == null ? null : parsed.host();
    }

    /**
     * 可信的地址列表
     */
    public static final List<String> trustedHosts = new LinkedList<String>();

    static {
        // Filled once at class load; lookups use equals, so an entry must match the host string
        // exactly.
        trustedHosts.add("graph.facebook.com");
        trustedHosts.add("e.crashlytics.com");
        trustedHosts.add("log.tbs.qq.com");
        trustedHosts.add("cfg.imtt.qq.com");
    }

    /**
     * Linear, case-sensitive scan, so "Graph.facebook.com" does not match the stored entry.
     */
    public static boolean isTrustedHost(String host) {
        return trustedHosts.contains(host);
    }

    /**
     * 判断当前的网络状态是否WIFI或以太网
     */
    public static boolean isWifi(Context cxt) {
        if (cxt == null) {
            return false;
        }

        boolean isWifi = false;
        try {
            ConnectivityManager cm = (ConnectivityManager)
                    cxt.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();
                if (activeNetInfo != null) {
                    int type = activeNetInfo.getType();
                    // Ethernet counts as Wi-Fi here; with no active network, or when the service
                    // call throws, the result stays false.
                    isWifi = (type == ConnectivityManager.TYPE_WIFI ||
                            type == ConnectivityManager.TYPE_ETHERNET);
                }
            }

        } catch (Throwable e) {
            HubbleLogger.getLogger().error("isWifi errors.", e);
        }

        return isWifi;
    }

    /**
     * 设置下一次的alarm任务
     */
    public static void setAlarmSchedule(Context cxt, PendingIntent intent, long delay) {
        try {
            // The trigger time is wall-clock based to match RTC_WAKEUP; a delay of 300000 ms logs
            // 5.0 minutes.
            final long triggerAtTime = System.currentTimeMillis() + delay;
            HubbleLogger.getLogger().debug("Schedule alarm after (min) " + 1.0 * delay / 60.0 / 1000.0);

            AlarmManager alarm = (AlarmManager) cxt.getSystemService(Context.ALARM_SERVICE);

            //只有在>=M的机器上才会提高定时alarm的频率
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // setExactAndAllowWhileIdle also fires while the device idles, setExact needs API
                // 19, and plain set is the only choice below that.
                alarm.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAtTime, intent);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                alarm.setExact(AlarmManager.RTC_WAKEUP, triggerAtTime, intent);
            } else {
                alarm.set(AlarmManager.RTC_WAKEUP, triggerAtTime, intent);
            }

        } catch (Throwable ex) {
            HubbleLogger.getLogger().error("setAlarmSchedule error", ex);
        }
    }

    /**
     * 获取地理位置
     */
    @Nullable
    public static Pair<Double, Double> getLastLocation(@NonNull Context cxt) {
        boolean hasPermissionCoarse = SystemInfo.hasPermission(cxt, Manifest.permission.ACCESS_COARSE_LOCATION);
        boolean hasPermissionFine = SystemInfo.hasPermission(cxt, Manifest.permission.ACCESS_FINE_LOCATION);

        // Both coarse and fine permissions are required; holding only one returns null without
        // querying any provider.
        if (!hasPermissionCoarse || !hasPermissionFine) {
            return null;
        }

        // All three providers are read up front; the passive reading is kept only as the last
        // fallback after GPS and network.
        Location gpsLocation = getLocationByProvider(cxt, LocationManager.GPS_PROVIDER);
        Location networkLocation = getLocationByProvider(cxt, LocationManager.NETWORK_PROVIDER);
        Location lastLocation = getLocationByProvider(cxt, LocationManager.PASSIVE_PROVIDER);

        if (gpsLocation != null) {
            //最精确的定位结果
            lastLocation = gpsLocation;
        } else if (networkLocation != null) {
            //次精确的定位结果
            lastLocation = networkLocation;
        } else if (lastLocation == null) {
            // 如果过去的地理位置定位也为空.
            return null;
        }

        if (lastLocation != null) {
            double longitude = lastLocation.getLongitude();
            double latitude = lastLocation.getLatitude();
            // The pair holds longitude first and latitude second, e.g. (116.4, 39.9) for a point
            // at 39.9 N, 116.4 E.
            return new Pair(Double.valueOf(longitude), Double.valueOf(latitude));
        }

        return null;
    }


    /**
     * Returns null instead of throwing when the location service is missing, the provider is
     * unknown or permission is refused.
     */
    private static Location getLocationByProvider(Context cxt, String provider) {
        Location location = null;

        try {
            LocationManager locationManager =
                    (LocationManager) cxt.getSystemService(Context.LOCATION_SERVICE);
            location = locationManager.getLastKnownLocation(provider);

        } catch (Throwable ignored) {
        }

        return location;
    }


    /**
     * 切割URL，获取路径和参数
     */
    public static Pair<String, String[]> splitUrlQuery(@NonNull String uri) {
        if (TextUtils.isEmpty(uri)) {
            return null;
        }

        String baseUrl = uri;
        String[] queryStrings = null;

        int queryIndex = uri.indexOf("?");
        // A "?" at index 0, or none at all, leaves the whole string as the base with a null query
        // array. "a/b?x=1&y=2" gives ("a/b", ["x=1", "y=2"]); "a/b?" gives ("a/b", [""]) because
        // splitting an empty string yields one empty element.
        if (queryIndex > 0) {
            baseUrl = uri.substring(0, queryIndex);
            String queryString = uri.substring(queryIndex + 1);
            queryStrings = queryString.split("&");
        }

        return new Pair<String, String[]>(baseUrl, queryStrings);
    }


    /**
     * Fills a fresh MemoryInfo from ActivityManager; the context must be non-null.
     */
    public static ActivityManager.MemoryInfo getMemoryInfo(Context cxt) {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ActivityManager mActivityManager = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
        mActivityManager.getMemoryInfo(memoryInfo);
        return memoryInfo;
    }


    /**
     * 网络连接类型可能为多种: WIFI, 2G, 3G, 4G
     */
    public static NetInfo getNetworkState(Context context) {
        // Returns null only for a null context; with no active network the NetInfo comes back with
        // its fields left unset.
        if (context == null) {
            return null;
        }
        ConnectivityManager conn = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo net = conn.getActiveNetworkInfo();

        NetInfo result = new NetInfo();

        if (net != null) {
            result.isConnected = (net.isAvailable() && net.isConnected());

            final String name = net.getTypeName();
            // For cellular links the type becomes the subtype name, such as LTE, and the carrier
            // comes from the extra info; other links use the type name itself, such as WIFI, and
            // leave the carrier unset.
            if ("MOBILE".equalsIgnoreCase(name)) {
                result.networkType = net.getSubtypeName();

                // Mobile network have carrier name
                String currentCarrier = net.getExtraInfo();
                result.carrierName = currentCarrier;

            } else {
                result.networkType = name;
            }
        }

        return result;
    }

    /**
     * Renders at most the top 15 frames, each followed by a newline; deeper frames are dropped and
     * the exception message is not included.
     */
    public static String getStackTraceString(Throwable ex) {
        if (ex == null) {
            return null;
        }

        StringBuilder stackText = new StringBuilder();

        StackTraceElement[] ste = ex.getStackTrace();
        int stackLimit=15;
        for (int i = 0; i < ste.length; i++) {
            stackText.append(ste[i].toString());
            if (i <= ste.length - 1) {
                stackText.append("\n");
            }

            stackLimit--;
            if (stackLimit <= 0) {
                break;
            }
        }

        return stackText.toString();
    }

    /**
     * Whether the fast DNS SDK is present and serves lookups.
     */
    public static boolean isFastDnsAvailable() {
        try {
            // Catching Throwable turns a missing or failing DNS SDK, including class-loading
            // errors, into false.
            return MTFastdnsFactory.getMTFastdnsInstance() != null;
        } catch (Throwable e) {
            return false;
        }
    }

    public static boolean isNetworkOk(Context cxt) {
        if (cxt == null) {
            return false;
        }

        boolean isOK = false;

        try {
            ConnectivityManager connectManager =
                    (ConnectivityManager) cxt.getSystemService(Context.CONNECTIVITY_SERVICE);

            // Counts as OK when the active network reports connected, without checking
            // availability; exceptions are logged by message only and leave false.
            NetworkInfo info = connectManager.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                isOK = true;
            }

        } catch (Throwable th) {
            HubbleLogger.logger.errorDetail("isNetworkOk exception.", th.getMessage());
        }

        return isOK;
    }


    public static void showToast(String toast) {
        // Nothing is shown without a context, for an empty message, or when
        // Hubble.isFastDnsAvailable() is false.
        final Context cxt = Hubble.getContext();
        if (cxt != null && !TextUtils.isEmpty(toast)) {

            if (!Hubble.isFastDnsAvailable()) {
                return;
            }

            // new Handler() binds to the calling thread's Looper, so the caller must run on a
            // thread that has one; the toast is then shown later on that thread.
            new Handler().post(new ToastTask(cxt, toast));
        }
    }


    public static
    @Nullable
    OkHttpClient getClientFromCall(Call call) {
        if (call == null) {
            return null;
        }

        // Scans only the call's own declared fields, not superclasses, and takes the first whose
        // type is OkHttpClient or a subclass of it.
        Field[] fields = call.getClass().getDeclaredFields();
        for (Field field : fields) {
            Class<OkHttpClient> fieldType = OkHttpClient.class;
            if (fieldType.isAssignableFrom(field.getType())) {

                field.setAccessible(true);
                try {
                    return (OkHttpClient) field.get(call);

                } catch (Throwable e) {
                    e.printStackTrace();
                }

                // Only the first matching field is tried; if reading it throws, the scan stops and
                // null is returned.
                break;
            }
        }

        return null;
    }

    /**
     * Produces an identity-style label such as "okhttp3.OkHttpClient@1b6d3586", or "NULL" for a
     * null client.
     */
    public static String describeClient(OkHttpClient client) {
        if (client == null) {
            return "NULL";
        }

        return client.getClass().getName() +
                "@" +
                Integer.toHexString(client.hashCode());
    }


    /**
     * Reflected RealConnection field used to mark connections; it is not assigned in this class,
     * and while it is null setHubbleBuildFlag does nothing and isHubbleBuild returns false.
     */
    public static Field hubbleBuildField;

    /**
     * Writes the shared HubblePlugin.value marker into the connection so isHubbleBuild can
     * recognise it later; errors are logged and swallowed.
     */
    public static void setHubbleBuildFlag(RealConnection connection) {
        if (connection != null && null != hubbleBuildField) {
            try {
                hubbleBuildField.set(connection, HubblePlugin.value);
            } catch (Throwable lordHelpus) {
                HubbleLogger.getLogger().error("setIsHubbleBuild errors.", lordHelpus);
            }
        }
    }

    public static boolean isConnectionPoolUsable(ConnectionPool connectionPool) {
        return false;
    }

    /**
     * True only when hubbleBuildField is set, the connection is a RealConnection and its field
     * holds the very object HubblePlugin.value, compared by reference.
     */
    public static boolean isHubbleBuild(Connection connection) {
        if (connection != null && null != hubbleBuildField) {

            if (!(connection instanceof RealConnection)) {
                return false;
            }

            boolean isHubbleBuild = false;
            try {
                isHubbleBuild = (hubbleBuildField.get(connection) == HubblePlugin.value);

            } catch (Throwable e) {
                HubbleLogger.getLogger().error("isHubbleBuild errors.", e);
            }

            return isHubbleBuild;
        }

        return false;
    }

    /**
     * Reduces the URL to scheme, host and any non-default port; an unparsable string makes
     * HttpUrl.parse return null, and buildBaseUrl requires a non-null HttpUrl.
     */
    public static String getBaseUrl(String baseUrl) {

        HttpUrl parse = HttpUrl.parse(baseUrl);

        return buildBaseUrl(parse);

    }


    public static String buildBaseUrl(HttpUrl parse) {
        String baseUrl;
        boolean isHttps = parse.isHttps();
        String schema = isHttps ? "https://" : "http://";
        final int port = parse.port();
        String portStr = (isHttps && port == 443) || (!isHttps && port == 80) ? ""
                : ":" + Integer.toString(port);

        baseUrl = schema + parse.host() + portStr;
        return baseUrl;
    }

    //保存dns的的统计信息
    public static HostList getDnsInfo(Context cxt) {
        // getAllNetworks and getLinkProperties need API 21, so older releases and a null context
        // return null.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || cxt == null) {
            return null;
        }

        HostList dnsInfo = null;
        String[] dnsArray = null;
        List<String> dnsList = new LinkedList();

        ConnectivityManager connManager =
                (ConnectivityManager) cxt.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connManager != null) {
            final NetworkInfo activeNetwork = connManager.getActiveNetworkInfo();
            if (activeNetwork != null) {
                // DNS servers are collected from every network whose type equals the active one's,
                // so two networks of that type both contribute and duplicates are kept.
                for (Network network : connManager.getAllNetworks()) {
                    final NetworkInfo networkInfo = connManager.getNetworkInfo(network);
                    if (networkInfo != null && networkInfo.getType() == activeNetwork.getType()) {
                        LinkProperties linkProperties = connManager.getLinkProperties(network);
                        List<InetAddress> dnsServers = linkProperties.getDnsServers();
                        for (InetAddress inetAddress : dnsServers) {
                            dnsList.add(inetAddress.getHostAddress());
                        }
                    }
                }
            }
        }

        if (!dnsList.isEmpty()) {
            dnsArray = new String[dnsList.size()];
            dnsArray = dnsList.toArray(dnsArray);
        }
        // With no servers found, the HostList holds a null array, which putValue skips.
        dnsInfo = new HostList(dnsArray);
        return dnsInfo;
    }


    public static double getRatio(long numerator, long denominator) {
        // A zero denominator gives 0 instead of NaN or infinity; otherwise 1.0 forces floating
        // division, so getRatio(1, 4) is 0.25 rather than 0.
        if (denominator == 0) {
            return 0;

        } else {
            return 1.0 * numerator / denominator;
        }
    }

    /**
     * Prefers the context held by Hubble, then falls back to reflectively calling the static
     * ActivityThread.currentApplication(); returns null if both fail.
     */
    public static Context getApplicationContext() {
        if (Hubble.getContext() != null) {
            return Hubble.getContext();
        }

        Application application;
        try {
            application = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication")
                    .invoke(null, (Object[]) null);
        } catch (Throwable e) {
            HubbleLogger.getLogger().error("getApplicationContext errors.", e);
            application = null;
        }
        return application;
    }

    /**
     * 写入键值，并返回估算的序列化后字节数
     */
    public static <T> long putValue(JSONObject wanna, String key, T value) {
        // Value types are matched in order; null or any unlisted type writes nothing and returns
        // 0, so nested callers can pass absent fields. Only JSONException is caught.
        long bytesUsed = 0;

        try {
            if (value instanceof String) {
                String strValue = ((String) value);
                if (TextUtils.isEmpty(strValue)) {
                    return 0;
                }

                //{"key" : "value"}
                wanna.put(key, strValue);
                // Counts key, value, four quotes, colon and trailing comma: key "ab" with "xyz"
                // gives 2+1+3+3+2 = 11, the length of "ab":"xyz", with its comma.
                bytesUsed += key.length() + 1 + 3 + strValue.length() + 2;

            } else if (value instanceof Long) {
                long longValue = ((Long) value).longValue();
                // Negative longs are treated as absent, so -1 and below write nothing.
                if(longValue <= -1){
                    return 0;
                }

                wanna.put(key, longValue);
                // Key quotes, colon and comma plus the digits: key "t" with 1500 gives 1+1+2+4+1 =
                // 9.
                bytesUsed += key.length() + 1 + 2 + Long.toString(longValue).length() + 1;

            } else if (value instanceof Integer) {
                // Unlike Long, every int is written, negative ones included.
                int intValue = ((Integer) value).intValue();

                wanna.put(key, intValue);
                bytesUsed += key.length() + 1 + 2 + Integer.toString(intValue).length() + 1;

            } else if (value instanceof Double) {
                double doubleValue = ((Double) value).doubleValue();
                wanna.put(key, doubleValue);
                bytesUsed += key.length() + 1 + 2 + Double.toString(doubleValue).length() + 1;

            } else if (value instanceof Boolean) {
                boolean boolValue = ((Boolean) value).booleanValue();
                wanna.put(key, boolValue);

                // The literals true and false are 4 and 5 characters long.
                bytesUsed += key.length() + 1 + 2 + (boolValue ? 4 : 5) + 1;

            } else if (value instanceof String[]) {
                String[] strArray = ((String[]) value);
                if(strArray.length <= 0){
                    return 0;
                }

                JSONArray jsonArray = new JSONArray();
                for (String element : strArray) {
                    jsonArray.put(element);
                    // Each element adds its length plus two quotes and a comma.
                    bytesUsed += element.length() + 1 + 2;
                }

                // The key then adds its length, two quotes, colon, comma and two brackets:
                // ["a","bc"] under key "k" gives 4 + 5 + 7 = 16.
                wanna.put(key, jsonArray);
                //               []
                bytesUsed += key.length() + 1 + 3 + 2;

            } else if (value instanceof ActivityManager.MemoryInfo) {
                ActivityManager.MemoryInfo memInfo = (ActivityManager.MemoryInfo) value;

                JSONObject json = new JSONObject();
                // Child sizes come from recursive calls, so negative memory figures are left out
                // of the nested object.
                bytesUsed += putValue(json, "avail", Long.valueOf(memInfo.availMem));
                bytesUsed += putValue(json, "total", Long.valueOf(memInfo.totalMem));
                bytesUsed += putValue(json, "isLow", Boolean.valueOf(memInfo.lowMemory));
                bytesUsed += putValue(json, "threshold", Long.valueOf(memInfo.threshold));

                // The total is rebuilt rather than added to: key, quotes, colon, braces and comma
                // around the children, minus one for the last child's comma. Children summing to
                // 20 under key "mem" give 3+1+3+1+19 = 27.
                wanna.put(key, json);
                //{       }
                bytesUsed = key.length() + 1 + 3 + 1 + (bytesUsed - 1);

            } else if (value instanceof NetInfo) {
                NetInfo memInfo = (NetInfo) value;

                JSONObject json = new JSONObject();
                bytesUsed += putValue(json, "isConnected", memInfo.isConnected);
                // A null network type or carrier matches no branch in the recursive call, so it
                // adds nothing.
                bytesUsed += putValue(json, "type", memInfo.networkType);
                bytesUsed += putValue(json, "carrier", memInfo.carrierName);

                wanna.put(key, json);
                bytesUsed = key.length() + 1 + 3 + 1 + (bytesUsed - 1);

            } else if (value instanceof ErrorReport) {
                ErrorReport erInfo = (ErrorReport) value;
                JSONObject json = new JSONObject();

                // Error fields go through the same recursion, so empty class names, messages or
                // stack traces are omitted.
                bytesUsed += putValue(json, "errorCode", Integer.valueOf(erInfo.errorType));
                bytesUsed += putValue(json, "exceptionName", erInfo.errorClass);
                bytesUsed += putValue(json, "exceptionDetail", erInfo.errorMessage);
                bytesUsed += putValue(json, "stacktrace", erInfo.stackTrace);

                wanna.put(key, json);
                bytesUsed = key.length() + 1 + 3 + 1 + (bytesUsed - 1);

            } else if(value instanceof HostList){
                HostList hostList = (HostList) value;

                if(hostList.hosts == null || hostList.hosts.length == 0){
                    return 0;
                }

                JSONObject dnsJson = new JSONObject();
                for(int i=0; i<hostList.hosts.length; i++){
                    // Servers are keyed from one, as dns1, dns2 and so on in array order; empty
                    // entries are skipped by the String branch.
                    bytesUsed += putValue(dnsJson, "dns" + (i+1), hostList.hosts[i]);
                }

                wanna.put(key, dnsJson);
                bytesUsed = key.length() + 1 + 3 + 1 + (bytesUsed - 1);
            }
        } catch (JSONException ignore) {
            HubbleLogger.getLogger().error("put kv2json", ignore);
        }

        return bytesUsed;
    }

    public static int getErrorCode(Exception ex) {
        if (ex == null) {
            return -1;
        }

        // Maps an exception to a code by class, then by message text; null and non-IO exceptions
        // give -1. Branch order matters because most of the checked types are IOException
        // subclasses, so each specific test must come before the generic IOException branch.
        if (ex instanceof MissingNetPermissionException) {
            // 缺少网络权限导致网络不能使用
            return 1006;

        } else if (ex instanceof UnknownHostException) {
            // 找不到服务器地址
            return 901;

        } else if (ex instanceof SocketTimeoutException || ex instanceof ConnectTimeoutException) {
            // 服务器连接超时
            return 903;

        } else if (ex instanceof ConnectException) {
            // 服务器连接失败
            return 902;

        } else if (ex instanceof MalformedURLException) {
            // URL格式不正确
            return 900;

        } else if (ex instanceof javax.net.ssl.SSLException) {
            // SSL异常
            if(ex instanceof SSLHandshakeException){
                // Specific SSL subclasses get 909 to 912, and any other SSLException gets 908.
                return 909;

            } else if(ex instanceof SSLKeyException){
                return 910;

            } else if(ex instanceof SSLPeerUnverifiedException){
                return 911;

            } else if(ex instanceof SSLProtocolException){
                return 912;

            } else {
                return 908;
            }

        } else if (ex instanceof ProtocolException) {
            // 网络协议异常
            String message = ex.getMessage();
            // A ProtocolException without a message falls back to the generic 1100.
            if (message == null) {
                return 1100;
            }

            message = message.toLowerCase();
            // Matched ignoring case, so "Too many follow-up requests: 21" gives 1101.
            if(message.contains("too many follow-up requests")){
                return 1101;

            } else {
                return 1100;
            }
        } else if (ex instanceof IOException) {
            // OkHttp使用; EOFException-关闭连接异常; 被取消; 网络不可达

            String message = ex.getMessage();

            // Without a message even an EOFException returns 1001, because this null check
            // precedes the class test.
            if(message == null){
                return 1001;
            }

            //Canceled
            final boolean isCanceled = message.contains("Canceled");

            // Message tests run before the EOFException class test, so an EOFException mentioning
            // "closed" yields 1002. "closed" ignores case but "Canceled" must match exactly:
            // "Socket closed" gives 1002, "Canceled" gives 1004, and "canceled" falls through to
            // 1001.
            if (message.toLowerCase().contains("closed")) {
                return 1002;

            } else if (isCanceled) {
                return 1004;

            } else if (message.contains("Network is unreachable")) {
                return 1005;

            } else if(message.contains("XXXXXX???????XXX???")){
                return 1006;

            } else if(message.contains("recvfrom failed: ECONNRESET (Connection reset by peer)")){
                return 411;

            }else if(message.contains("recvfrom failed: EBADF")){
                return 412;

            } else if(message.contains("ftruncate failed: ENOENT (No such file or directory)")){
                return 517;

            }else if (ex instanceof EOFException) {
                // EOFException and messages starting with "unexpected end of stream on" share code
                // 1003.
                return 1003;

            } else if (message.startsWith("unexpected end of stream on")){
                return 1003;

            } else {
                return 1001;
            }

        } else {
            return -1;
        }
    }
}
