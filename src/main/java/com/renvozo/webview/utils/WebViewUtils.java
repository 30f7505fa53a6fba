/*
 * Static helpers for the web view layer: user-agent text, locale-based language codes, logging
 * gated by CommonWebView.isLogEnabled plus an optional delegate logger, and small app, file and
 * reflection utilities. Language resolution runs from getLanguageCode through getIso2Language to
 * getLocale, which reads the application's resource locale and falls back to the JVM default.
 * Several helpers catch their own exceptions and return a fallback value instead of throwing.
 */
package com.renvozo.webview.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.URLUtil;
import android.widget.Toast;

import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.h.app.AppUtils;
import com.renvozo.library.log.FileUtils;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.webview.R;
import com.renvozo.webview.core.CommonWebView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.Locale;
import java.util.Properties;

public class WebViewUtils {

    /**
     * Optional sink set by setLogger; while it is null, delegateLog drops messages.
     */
    private static WebLogger logger;
    public static String getUserAgent(Context context) {
        return buildUserAgent(context, getLanguageCode());
    }

    public static void delegateLog(String tag, String message) {
        // The field is read once, so the null check and the call use the same logger even if
        // setLogger runs in between.
        WebLogger webLogger = logger;
        if (webLogger != null) {
            webLogger.log(tag, message);
        }
    }

    /**
     * logDebug, logWarning, logVerbose and logInfo print only while CommonWebView.isLogEnabled()
     * is true, and none of them go through the delegate logger.
     */
    public static void logDebug(String tag, String message) {
        if (CommonWebView.isLogEnabled()) {
            Debug.d(tag, message);
        }
    }

    public static void showToast(String message) {
        // Uses the application context, so no activity is needed, but the caller must be on a
        // thread with a Looper, normally the main thread.
        Toast.makeText(BaseApplication.getApplication(), message, Toast.LENGTH_SHORT).show();
    }

    public static void logWarning(String tag, String message) {
        if (CommonWebView.isLogEnabled()) {
            Debug.warn(tag, message);
        }
    }

    private static boolean isChineseLocale() {
        Locale locale = getLocale();
        String language = locale.getLanguage();
        return "zh".equals(language);
    }

    /**
     * Four known package names are swapped for other identifiers before use; any other package
     * name is used as is.
     */
    public static String buildUserAgent(Context context, String language) {
        String pkgName = context.getPackageName();
        if ("com.mt.mtxx.mtxx".equals(pkgName)) {
            pkgName = "com.renvozo.mtxx.mtxx";
        } else if ("com.renvozo.meiyancamera".equals(pkgName)) {
            pkgName = "com.renvozo.myxj";
        } else if ("com.renvozo.meipaimv".equals(pkgName)) {
            pkgName = "com.renvozo.mtmv";
        } else if ("com.renvozo.meipailite".equals(pkgName)) {
            pkgName = "(lite) com.renvozo.mtmv";
        }
        // Example: "com.renvozo.mtmv/1234(android9)/lang:zh".
        return pkgName + "/" + AppUtils.getVersionCode() + "(android" + Build.VERSION.RELEASE + ")" + "/lang:" + language;
    }

    public static void logVerbose(String tag, String msg) {
        if (CommonWebView.isLogEnabled()) {
            Debug.verbose(tag, msg);
        }
    }

    /**
     * Worked case: locale zh_TW gives "zh", which is neither ja nor ko and not zh with country CN,
     * so it becomes "tw". zh_CN stays "zh", ja becomes "jp" and ko becomes "kor".
     */
    public static String getLanguageCode() {
        String iso2Language = getIso2Language();
        if (iso2Language.equals("ja")) {
            iso2Language = "jp";
        } else if (iso2Language.equals("ko")) {
            iso2Language = "kor";
        } else if (isSimplifiedChinese()) {
            iso2Language = "zh";
        } else if (isChineseLocale()) {
            iso2Language = "tw";
        }
        return iso2Language;
    }

    public static void scanMediaFile(String fileLocation) {
        // Paths that do not exist are skipped; the scan is requested with no mime type and no
        // completion callback.
        if (FileUtils.exists(fileLocation)) {
            MediaScannerConnection.scanFile(BaseApplication.getApplication(), new String[]{fileLocation}, null, null);
        }
    }

    private static boolean isSimplifiedChinese() {
        Locale locale = getLocale();
        String language = locale.getLanguage();
        // The country is lowercased so that both CN and cn match.
        String country = locale.getCountry().toLowerCase();
        return "zh".equals(language) && "cn".equals(country);
    }

    private static Locale getLocale() {
        Locale locale = null;
        try {
            // The configuration locale of the application's resources is preferred; any error or a
            // null value falls back to Locale.getDefault().
            locale = BaseApplication.getApplication().getResources().getConfiguration().locale;
        } catch (Exception e) {
            e.printStackTrace();
        }
        locale = (locale == null ? Locale.getDefault() : locale);
        return locale;
    }

    public static boolean isDebugMode() {
        boolean isDebug;
        try {
            // True only when the application carries the debuggable flag; any failure reading it
            // counts as false, and the result is logged on each call.
            isDebug = (BaseApplication.getApplication().getApplicationInfo().flags
                    & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            isDebug = false;
        }
        WebViewUtils.logInfo("CommonWebView", "isDebug:" + isDebug);
        return isDebug;
    }

    /**
     * Replaces each escape made of a backslash, u or U, and four hex digits with that character,
     * so backslash, u, 0041 and then b becomes "Ab". Other backslashes are copied unchanged, and
     * null returns null.
     */
    public static String unescapeUnicode(String string) {
        if (string == null) {
            return null;
        }
        try {
            final StringBuilder sb = new StringBuilder();
            final int length = string.length();
            for (int i = 0; i < length; ++i) {
                if (string.charAt(i) == '\\') {
                    // The bound i < length - 5 guarantees four characters after the backslash and
                    // the u. In a 6-character string an escape can start only at index 0, so an
                    // escape cut short at the end is copied as is.
                    if ((i < length - 5) && ((string.charAt(i + 1) == 'u') || (string.charAt(i + 1) == 'U'))) {
                        try {
                            sb.append((char) Integer.parseInt(string.substring(i + 2, i + 6), 16));
                            // After a successful parse, i skips the u and the four digits and the
                            // loop increment moves past the escape. When the four characters are
                            // not hex, only the backslash is copied and scanning resumes at the u.
                            i += 5;
                        } catch (final NumberFormatException e) {
                            sb.append(string.charAt(i));
                        }
                    } else {
                        sb.append(string.charAt(i));
                    }
                } else {
                    sb.append(string.charAt(i));
                }
            }
            return sb.toString();
        } catch (final Exception e) {
            // Ignore any error...
        }
        return string;
    }

    public static boolean isApkUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            // guessFileName works from the URL alone, with no Content-Disposition or mime type,
            // and the .apk check ignores case.
            String fileName = URLUtil.guessFileName(url, null, null);
            return !TextUtils.isEmpty(fileName) && fileName.toLowerCase().endsWith(".apk");
        }
        return false;
    }

    public static void setLogger(WebLogger webLogger) {
        logger = webLogger;
    }

    public static void logInfo(String tag, String message) {
        if (CommonWebView.isLogEnabled()) {
            Debug.info(tag, message);
        }
    }

    /**
     * A null context does nothing. When no app handles the market scheme, startActivity throws and
     * the store's web page for the same package is opened instead; a second failure is only
     * printed.
     */
    public static void openMarket(Context context, String packageName) {
        try {
            if (context != null) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Uri uri = Uri.parse(
                        "market://details?id=" + packageName);
                intent.setData(uri);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                        "https://play.google.com/store/apps/details?id=" + packageName)));
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    public static String getIso2Language() {
        String iso3Language = "";
        try {
            iso3Language = getLocale().getISO3Language();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Properties properties = new Properties();
        InputStream inputStream = null;
        try {
            inputStream = BaseApplication.getApplication().getResources().openRawResource(R.raw.lang_639_1);
            properties.load(inputStream);
            // The raw lang_639_1 resource is read as properties keyed by the three-letter code,
            // and a missing key gives null.
            iso3Language = (String) properties.get(iso3Language);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Any result that is not exactly two characters, including a failed read or a failed
        // lookup, becomes "zh".
        if (TextUtils.isEmpty(iso3Language) || iso3Language.length() != 2) {
            iso3Language = "zh";
        }
        return iso3Language;
    }

    /**
     * Adds up file lengths recursively through directories. A missing path or a directory whose
     * listing is null adds 0, and a plain file returns its own length.
     */
    public static long getFileSize(File file) {
        long size = 0;
        if (file.exists()) {
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                if (files != null) {
                    for (File temp : files) {
                        size += getFileSize(temp);
                    }
                }
            } else {
                return file.length();
            }
        }
        return size;
    }

    /**
     * Returns 0 when the package is not installed or the lookup fails.
     */
    public static int getVersionCode(String pkg) {
        try {
            PackageInfo packageInfo = BaseApplication.getApplication().getPackageManager().getPackageInfo(pkg, 0);
            return packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static void invokeBooleanMethod(Object object, String methodName, boolean var) {
        try {
            // Only a public method taking a primitive boolean matches. A Boolean-object parameter,
            // a missing method or a failing call is printed and ignored; success is logged.
            Method method = object.getClass().getMethod(methodName, Boolean.TYPE);
            method.invoke(object, var);
            logInfo("CommonWebView", "invoke " + methodName + " " + var);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

}
