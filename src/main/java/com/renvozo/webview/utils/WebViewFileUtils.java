/*
 * Builds output paths for photos, videos and cached images, and turns files into Uris the web view
 * can hand to other apps. The three camera-style paths share one directory rule: the data of
 * CommonWebView.getWebH5Config() when it is non-empty, otherwise DCIM/Camera in public external
 * storage, created if absent. getFileUri builds a FileProvider content Uri on newer releases and a
 * plain file Uri on older ones. Its authority comes from the web view, or else from a cached scan
 * of the app's providers.
 */
package com.renvozo.webview.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.log.FileUtils;
import com.renvozo.library.log.LogSwitch;
import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.mtscript.ScriptPayload;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class WebViewFileUtils {

    /**
     * 生成图片文件路径
     */
    public static String createImageFilePath() {
        // Images go under a WebView folder of the library storage path, and the name uses epoch
        // milliseconds, as in IMG_<millis>.jpg.
        String imageDir = LogSwitch.getStoragePath(BaseApplication.getApplication()) + File.separator
                + "WebView";
        if (!FileUtils.exists(imageDir)) {
            FileUtils.createDirectory(imageDir);
        }
        return imageDir + File.separator + "IMG_" + System.currentTimeMillis() + ".jpg";
    }

    /**
     * 生成拍照图片文件的路径
     */
    public static String createCameraImagePath() {
        ScriptPayload scriptPayload = CommonWebView.getWebH5Config();
        String dirPath;
        if (scriptPayload != null && !TextUtils.isEmpty(scriptPayload.getData())) {
            dirPath = scriptPayload.getData();
        } else {
            dirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString() + File.separator + "Camera";
        }
        if (!FileUtils.exists(dirPath)) {
            FileUtils.createDirectory(dirPath);
        }
        // The name has one-second resolution, formatted in the default locale as
        // MT_yyyyMMdd_HHmmss.jpg, so two calls within the same second return the same path.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
        String date = sdf.format(new Date());
        return dirPath + File.separator + "MT" + "_" + date + ".jpg";
    }

    /**
     * 生成视频文件的路径
     */

    public static String createCameraVideoPath() {
        ScriptPayload scriptPayload = CommonWebView.getWebH5Config();
        String dirPath;
        if (scriptPayload != null && !TextUtils.isEmpty(scriptPayload.getData())) {
            dirPath = scriptPayload.getData();
        } else {
            dirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString() + File.separator + "Camera";
        }
        if (!FileUtils.exists(dirPath)) {
            FileUtils.createDirectory(dirPath);
        }

        // Same directory and naming rule as createCameraImagePath, with an .mp4 extension.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
        String date = sdf.format(new Date());
        return dirPath + File.separator + "MT" + "_" + date + ".mp4";
    }

    /**
     * Maps a key to a stable base-36 name: the MD5 digest of its default-charset bytes, read as a
     * signed 128-bit number and made non-negative. The text holds only 0-9 and a-z and is at most
     * 25 characters long.
     */
    static String hashToString(String result) {
        byte[] bt = md5(result.getBytes());
        BigInteger bi = new BigInteger(bt);
        // BigInteger reads a first digest byte of 0x80 or above as a negative number; abs removes
        // the minus sign.
        bi = bi.abs();
        return bi.toString(36);
    }

    /**
     * Returns null when the MD5 algorithm is unavailable; the exception is only printed.
     */
    private static byte[] md5(byte[] bs) {
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            md5.update(bs);
            return md5.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The same cacheKey always maps to the same file name, so a repeated key reuses one path, for
     * example MT_<hash>.jpg in the shared camera directory.
     */
    public static String createCachedImagePath(String cacheKey) {
        ScriptPayload scriptPayload = CommonWebView.getWebH5Config();
        String dirPath;
        if (scriptPayload != null && !TextUtils.isEmpty(scriptPayload.getData())) {
            dirPath = scriptPayload.getData();
        } else {
            dirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString() + File.separator + "Camera";
        }
        if (!FileUtils.exists(dirPath)) {
            FileUtils.createDirectory(dirPath);
        }
        return dirPath + File.separator + "MT" + "_" + hashToString(cacheKey) + ".jpg";
    }

    /**
     * Shared by the setter and the lookup below. Once it is non-null, including the empty string
     * cached after a failed scan, no provider scan runs again.
     */
    private static String fileProviderAuthority;

    public static void setFileProviderAuthority(String authority) {
        fileProviderAuthority = authority;
    }

    /**
     * Synchronized so that concurrent first calls do not scan in parallel; a value set through
     * setFileProviderAuthority beforehand skips the scan altogether.
     */
    public static synchronized String getFileProviderAuthority(CommonWebView webView, File file) {
        if (fileProviderAuthority == null) {
            Context app = webView.getContext();

            String fullPackageName = app.getApplicationInfo().processName;
            // Lists the content providers registered under the app's process name and its own uid.
            List<ProviderInfo> providers = app
                    .getPackageManager()
                    .queryContentProviders(fullPackageName,
                            Process.myUid(),
                            PackageManager.GET_META_DATA);

            // The loop does not stop at the first match, so when several providers carry the
            // support FileProvider class name, the authority of the last one is kept.
            for (ProviderInfo info : providers) {
                if (info != null) {
                    if ("android.support.v4.content.FileProvider".equals(info.name)) {
                        fileProviderAuthority = info.authority;
                    }
                }
            }

            if (fileProviderAuthority == null) {
                fileProviderAuthority = "";
            }

        }
        return fileProviderAuthority;
    }

    public static Uri getFileUri(CommonWebView webView, File file) {
        Uri uri;
        // From Android N on, file Uris passed to other apps are rejected, so a content Uri is
        // built through FileProvider instead.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            String authority = webView.getFileProviderAuthority();
            boolean empty = TextUtils.isEmpty(authority);
            // The web view's own authority is preferred; the cached or scanned one is used only
            // when that is empty.
            if (empty) {
                authority = WebViewFileUtils.getFileProviderAuthority(webView, file);
            }

            // An empty authority is only logged; getUriForFile is still called with it.
            if (TextUtils.isEmpty(authority)) {
                WebViewUtils.logDebug("CommonWebView", "We can't find fileProvider !!!!");
            }
            uri = FileProvider.getUriForFile(webView.getContext(), authority, file);
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }

}
