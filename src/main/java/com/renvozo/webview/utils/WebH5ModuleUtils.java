/*
 * Unpacks H5 web modules from zip archives into per-module folders under a root directory, and
 * records bookkeeping values in the WEB_H5 preference group so that later runs can tell whether a
 * folder is still current. Those values are the folder's modified time and byte size, the asset
 * zip's version code and size, and the name of a pending downloaded zip. uncompressModularIfNeed
 * first brings the shared common module up to date from assets. It then extracts the requested
 * module, preferring a zip that downloadModule saved and recorded over the bundled asset. The
 * static currentState and isDownloading flags turn away overlapping calls. Other helpers store
 * key/value text in a Cache folder under hashed file names, check URLs against a host allowlist,
 * and read total memory from /proc/meminfo.
 */
package com.renvozo.webview.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.library.h.app.AppUtils;
import com.renvozo.library.h.app.ResourceUtils;
import com.renvozo.library.device.DeviceUtils;
import com.renvozo.library.log.FileUtils;
import com.renvozo.library.log.PreferenceUtils;
import com.renvozo.library.log.StreamUtils;
import com.renvozo.webview.callback.CommonWebViewBridge;
import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.mtscript.ScriptPayload;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * WebH5模块工具类，现支持方法：
 * getModularDir，获取模块目录
 * readModularFile，读取缓存文件内容
 * getModularFilePath，获取模块文件路径
 * saveKeyValueMap，保存json到缓存目录下的文件
 * downloadModule，下载模块
 * uncompressModularIfNeed，模块解压
 */

public class WebH5ModuleUtils {
    public static final String TAG = "MTCommandWebH5Utils";

    /**
     * Preference group shared by every key this class reads or writes.
     */
    public static final String H5_GROUP = "WEB_H5";
    /**
     * uncompressModularIfNeed sets currentState only to IDLE, DOWNLOADING and UNZIPPING; callbacks
     * receive UNZIPPING, NOT_UNZIPPED (also sent after a successful extraction), ERROR, and
     * DOWNLOADING from downloadModule.
     */
    public static final int CODE_IDLE = 1001;
    public static final int CODE_DOWNLOADING = 1002;
    public static final int CODE_UNZIPPING = 1003;
    public static final int CODE_NOT_UNZIPPED = 1004;
    public static final int CODE_ERROR = 1005;
    /**
     * Full preference key is this prefix plus the upper-cased module name, e.g. module "topic"
     * gives KEY_TOPIC_NEW_ZIP_FILE_NAMETOPIC.
     */
    public static final String NEW_ZIP_FILE_NAME_KEY = "KEY_TOPIC_NEW_ZIP_FILE_NAME";
    public static final String DIR_NAME = "webH5";
    private static final String COMMON_MODULE = "common";
    //Cache目录
    private static final String CACHE_DIR = "Cache";
    //Download目录，下载到在线新版本后会放在这个目录下
    private static final String DOWNLOAD_DIR = "Download";
    //最近修改时间
    private static final String MODIFY_TIME_KEY = "KEY_MODULAR_MODIFY_TIME";
    //模块大小
    private static final String MODIFY_SIZE_KEY = "KEY_MODULAR_MODIFY_SIZE";
    //离线包对应版本号
    private static final String ZIP_VERSION_KEY = "KEY_MODULAR_ZIP_VERSION";
    //离线包大小
    private static final String ZIP_SIZE_KEY = "KEY_MODULAR_ZIP_SIZE";
    //Common模块的离线包放在assets下
    private static final String COMMON_ZIP_PATH = DIR_NAME + File.separator + COMMON_MODULE + ".zip";
    /**
     * Read and written only inside synchronized uncompressModularIfNeed; any value other than
     * CODE_IDLE means a run is in progress, and every exit after the run starts sets it back to
     * CODE_IDLE.
     */
    private static int currentState = CODE_IDLE;
    /**
     * 是否已经调度了下载功能
     */
    static boolean isDownloading = false;
    /**
     * Zero means memory has not been read yet; getMemoryMb leaves it positive once it returns.
     */
    private static int cachedMemoryMb = 0;

    /**
     * 保存模块大小到shared preference
     *
     * @param key            模块名称
     * @param lastModifySize 模块大小
     */
    private static void saveModifySize(String key, long lastModifySize) {
        // Keys are upper-cased, so "Topic" and "topic" share one stored size.
        if (TextUtils.isEmpty(key)) {
            return;
        }

        PreferenceUtils.putLong(H5_GROUP, MODIFY_SIZE_KEY + key.toUpperCase(), lastModifySize);
    }

    /**
     * 获取模块根目录下的缓存目录
     *
     * @return 缓存目录
     */
    private static File getCacheDir() {
        // Null when the root folder cannot be created; the Cache subfolder itself is not created
        // here.
        File file = getModularRootDir();
        if (file == null) {
            return null;
        }

        return new File(file, CACHE_DIR);
    }

    /**
     * 获取模块根目录，若没有则创建
     *
     * @return 模块根目录
     */
    private static File getModularRootDir() {
        File file;
        ScriptPayload config = CommonWebView.getWebH5Config();
        // Root is the config's action string when non-empty, otherwise webH5 under the app's
        // external files folder.
        if (config == null || TextUtils.isEmpty(config.getAction())) {
            file = BaseApplication.getApplication().getExternalFilesDir(null);
            file = new File(file, DIR_NAME);
        } else {
            file = new File(config.getAction());
        }
        // A regular file occupying the root path is deleted so the folder can be made; null is
        // returned if the delete or mkdirs fails.
        if (file.exists() && file.isFile()) {
            if (!file.delete()) {
                return null;
            }
        }
        if (!file.exists()) {
            if (!file.mkdirs()) {
                return null;
            }
        }
        return file;
    }

    /**
     * 获取assets目录下离线包大小
     *
     * @return 离线包大小
     */
    private static long getAssetZipSize(String zipPath) {
        InputStream inputStream = null;
        long size = 0;
        try {
            // Size comes from available() on the freshly opened asset stream and stays 0 if the
            // asset cannot be opened; it is only compared with the size saved after extraction,
            // which is read the same way.
            inputStream = ResourceUtils.getResources2().getAssets().open(zipPath);
            size = inputStream.available();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return size;
    }

    /**
     * 获取离线包大小
     *
     * @param key 离线包名称
     * @return 离线包大小
     */
    private static long getZipSize(String key) {
        if (TextUtils.isEmpty(key)) {
            return 0;
        }

        // Returns 0 when nothing was saved, so any nonzero asset size counts as a mismatch and
        // forces extraction.
        return PreferenceUtils.getLong(H5_GROUP, ZIP_SIZE_KEY + key.toUpperCase(), 0L);
    }

    /**
     * 获取离线包对应版本号
     *
     * @param key 离线包标识
     * @return 离线包版本号
     */
    private static int getZipVersion(String key) {
        if (TextUtils.isEmpty(key)) {
            return 0;
        }

        // Defaults to 0, so before the first successful extraction it differs from any nonzero app
        // version code.
        return PreferenceUtils.getInt(H5_GROUP, ZIP_VERSION_KEY + key.toUpperCase(), 0);
    }

    /**
     * 获取模块的下载目录，如：webH5/Download/topic
     *
     * @return 下载目录
     */
    private static File getDownloadDir(String topic) {
        File file = getModularRootDir();
        if (file == null) {
            return null;
        }

        // E.g. root/Download/topic; the folder is not created here and is where downloadModule
        // asks the bridge to save the zip.
        return new File(file, DOWNLOAD_DIR + File.separator + topic);
    }

    private static String getNewZipFileName(String topic) {
        if (TextUtils.isEmpty(topic)) {
            return null;
        }
        // Null when no downloaded zip is pending for this module.
        return PreferenceUtils.getString(H5_GROUP, NEW_ZIP_FILE_NAME_KEY + topic.toUpperCase(), null);
    }

    /**
     * 获取模块大小
     *
     * @param key 模块名称
     * @return 模块大小
     */
    private static long getModifySize(String key) {
        if (TextUtils.isEmpty(key)) {
            return 0;
        }

        return PreferenceUtils.getLong(H5_GROUP, MODIFY_SIZE_KEY + key.toUpperCase(), 0L);
    }

    /**
     * 获取模块最后修改时间
     *
     * @param key 模块名称
     * @return 最后修改时间
     */
    private static long getModifyTime(String key) {
        if (TextUtils.isEmpty(key)) {
            return 0;
        }

        return PreferenceUtils.getLong(H5_GROUP, MODIFY_TIME_KEY + key.toUpperCase(), 0L);
    }

    /**
     * 保存模块新版离线包的文件名
     *
     * @param identity    模块名
     * @param zipFileName 文件名
     */
    static void setNewZipFileName(String identity, String zipFileName) {
        // Records the downloaded zip's name so the next uncompressModularIfNeed for this module
        // finds it in the module's download folder.
        saveNewZipFileName(identity, zipFileName);
    }

    /**
     * 获取模块文件路径
     *
     * @param topic    模块名
     * @param fileName 文件名
     * @return 文件路径
     */
    public static String getModularFilePath(String topic, String fileName) {
        // Builds the path without checking that the file or folder exists.
        if (TextUtils.isEmpty(topic) || TextUtils.isEmpty(fileName)) {
            return null;
        }

        File dir = getModularDir(topic);
        if (dir == null) {
            return null;
        }

        return new File(dir, fileName).getAbsolutePath();
    }

    /**
     * 保存模块最后修改时间
     *
     * @param key            模块名称
     * @param lastModifyTime 最后修改时间
     */
    private static void saveModifyTime(String key, long lastModifyTime) {
        if (TextUtils.isEmpty(key) && lastModifyTime <= 0) {
            return;
        }

        // The stored time is the baseline that isModularChanged compares with the folder's
        // lastModified().
        PreferenceUtils.putLong(H5_GROUP, MODIFY_TIME_KEY + key.toUpperCase(), lastModifyTime);
    }

    /**
     * Neither topic nor the module folder is checked or created here; null only when the root
     * cannot be made.
     */
    public static File getModularDir(String topic) {
        File file = getModularRootDir();
        if (file == null) {
            return null;
        }

        return new File(file, topic);
    }

    /**
     * 检查模块是否需要解压，需要则解压，并通过回调通知当前状态。
     *
     * @param identity     模块名
     * @param assetZipPath assets下的离线包路径
     * @param uncompress   回调
     */
    static synchronized void uncompressModularIfNeed(final String identity, final String assetZipPath, final ModuleCallback uncompress) {
        // While a run is in progress, a caller gets CODE_UNZIPPING only if extraction has started;
        // during the earlier checking phase it returns with no callback.
        if (currentState != CODE_IDLE) {
            if (currentState == CODE_UNZIPPING) {
                if (uncompress != null) {
                    uncompress.onResult(CODE_UNZIPPING, false);
                }
            }
            return;
        }

        // Marks the run as busy before the common module is checked, so overlapping calls are
        // turned away from this point.
        currentState = CODE_DOWNLOADING;

        // 先解压common模块
        if (!uncompressCommonModule()) {
            currentState = CODE_IDLE;
            if (uncompress != null) {
                uncompress.onResult(CODE_ERROR, false);
            }
            return;
        }

        // An empty identity still lets the common module be refreshed, but returns with no
        // callback.
        if (TextUtils.isEmpty(identity)) {
            currentState = CODE_IDLE;
            return;
        }

        File dir = getModularDir(identity);
        if (dir == null) {
            currentState = CODE_IDLE;
            return;
        }

        // 是否需要重新解压
        boolean needUnZip = false;
        File newZipFile = null;
        // A recorded download name whose file is gone is cleared, so the asset checks below decide
        // instead.
        File downDir = getDownloadDir(identity);
        if (downDir != null) {
            String name = getNewZipFileName(identity);
            if (!TextUtils.isEmpty(name)) {
                newZipFile = new File(downDir, name);
                if (newZipFile.exists()) {
                    WebViewUtils.logInfo(TAG, identity + "模块存在在线新版本");
                    needUnZip = true;
                } else {
                    //在线zip已丢失，则清除保存的下载文件路径
                    WebViewUtils.logInfo(TAG, identity + "模块新版本下载文件已丢失");
                    saveNewZipFileName(identity, null);
                    newZipFile = null;
                }
            }
        }
        // Asset checks run only without a pending download, in this order: folder missing, folder
        // changed since last extraction, app version changed, asset zip size changed; version and
        // size are keyed by the asset path, not the module name.
        if (!needUnZip && !TextUtils.isEmpty(assetZipPath)) {
            if (!dir.exists()) {
                WebViewUtils.logInfo(TAG, identity + "模块不存在");
                needUnZip = true;
            } else if (isModularChanged(dir, getModifyTime(identity), getModifySize(identity))) {
                WebViewUtils.logInfo(TAG, identity + "模块最后修改时间不一致，重新解压");
                // The old folder is removed so files dropped from the new archive do not survive,
                // since unzip only creates or overwrites files.
                FileUtils.deleteDirectory(dir, true);
                needUnZip = true;
            } else {
                int version = getZipVersion(assetZipPath);
                if (AppUtils.getVersionCode() != version) {
                    WebViewUtils.logInfo(TAG, assetZipPath + "模块最后版本号不一致，重新解压");
                    needUnZip = true;
                } else {
                    long localSize = getZipSize(assetZipPath);
                    long assetSize = getAssetZipSize(assetZipPath);
                    if (assetSize != localSize) {
                        WebViewUtils.logInfo(TAG, assetZipPath + "模块最后zip大小不一致，重新解压");
                        needUnZip = true;
                    }
                }
            }
        }

        // The second callback argument tells whether extraction ran: success gives (1004, true),
        // no work needed gives (1004, false), failure gives (1005, true).
        int resultCode = CODE_NOT_UNZIPPED;
        if (needUnZip) {
            currentState = CODE_UNZIPPING;

            boolean result = true;
            if (uncompress != null) {
                uncompress.onResult(CODE_UNZIPPING, false);
            }

            InputStream inputStream = null;
            long assetSize = 0;
            try {
                //优先使用在线网络zip包，没有则使用离线zip包
                if (newZipFile != null) {
                    inputStream = new FileInputStream(newZipFile);
                } else {
                    inputStream = BaseApplication.getApplication().getAssets().open(assetZipPath);
                    // assetSize is filled only for the asset source and stays 0 when a downloaded
                    // zip is used.
                    assetSize = inputStream.available();
                }
                result = unzip(inputStream, dir);
            } catch (IOException e) {
                e.printStackTrace();
                result = false;
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                //解压完删除下载新文件
                if (newZipFile != null) {
                    FileUtils.deleteFile(newZipFile);
                    saveNewZipFileName(identity, null);
                    WebViewUtils.logInfo(TAG, identity + "模块删除在线压缩包文件");
                }
                WebViewUtils.logInfo(TAG, identity + "模块解压" + (result ? "成功" : "失败"));

                if (result) {
                    // After success, the folder's time and size become the baseline for the next
                    // isModularChanged check.
                    long lastModifyTime = dir.lastModified();
                    if (lastModifyTime > 0) {
                        WebViewUtils.logInfo(TAG, identity + "模块设置最后修改时时间");
                        saveModifyTime(identity, lastModifyTime);
                    }

                    long size = WebViewUtils.getFileSize(dir);
                    saveModifySize(identity, size);

                    // Asset zip version and size are saved only when the asset was the source, so
                    // a downloaded zip leaves the asset bookkeeping as it was.
                    if (newZipFile == null && !TextUtils.isEmpty(assetZipPath)) {
                        saveZipSize(assetZipPath, assetSize);
                        saveZipVersion(assetZipPath, AppUtils.getVersionCode());
                    }
                }
            }

            resultCode = result ? CODE_NOT_UNZIPPED : CODE_ERROR;

            if (uncompress != null) {
                uncompress.onResult(resultCode, true);
            }
        } else {
            if (uncompress != null) {
                uncompress.onResult(CODE_NOT_UNZIPPED, false);
            }
        }

        currentState = CODE_IDLE;
    }

    /**
     * 屏幕短边与屏幕密度的比值
     *
     * @return 比值
     */
    public static int getMaxHeapRatio() {
        // Short screen side in pixels divided by density, truncated: e.g. 1080 px at density 3.0
        // gives 360.
        return (int) (DeviceUtils.getScreenShortSide() / DeviceUtils.getDensity());
    }

    /**
     * 异步解压模块
     *
     * @param identity     模块名
     * @param zipAssetPath assets下的离线包路径
     * @param uncompress   回调
     */
    public static void uncompressModularAsync(final String identity, final String zipAssetPath, final ModuleCallback uncompress) {
        // Returns with no callback when external storage is not mounted.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return;
        }

        // The work runs in WebH5DownloadTask on a new named thread, so this method returns at
        // once.
        Thread thread = new Thread(new WebH5DownloadTask(identity, zipAssetPath, uncompress),
                "CommonWebView-uncompressModularIfNeed");
        thread.start();
    }

    /**
     * 保存离线包大小
     *
     * @param key  离线包标识
     * @param size 离线包大小
     */
    private static void saveZipSize(String key, long size) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        PreferenceUtils.putLong(H5_GROUP, ZIP_SIZE_KEY + key.toUpperCase(), size);
    }

    /**
     * 保存离线包版本号
     *
     * @param key     离线包标识
     * @param version 版本号
     */
    private static void saveZipVersion(String key, int version) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        PreferenceUtils.putInt(H5_GROUP, ZIP_VERSION_KEY + key.toUpperCase(), version);
    }

    /**
     * 读取缓存目录下文件的内容
     *
     * @param fileName 文件名
     * @return 文件内容
     */
    public static String readModularFile(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }
        // The name is hashed the same way saveKeyValue2File hashes it, so one key maps to one
        // file; null is returned if the file is missing or reading fails.
        fileName = WebViewFileUtils.hashToString(fileName);
        File file = getCacheDir();
        file = new File(file, fileName);
        String result = null;
        if (file.exists()) {
            FileInputStream inputStream = null;
            try {
                inputStream = new FileInputStream(file);
                result = StreamUtils.readString(inputStream);
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return result;
    }

    /**
     * 保存新版离线包的文件名
     *
     * @param key      模块名
     * @param fileName 文件名
     */
    private static void saveNewZipFileName(String key, String fileName) {
        if (TextUtils.isEmpty(key)) {
            return;
        }

        // A null fileName clears the pending download record.
        PreferenceUtils.putString(H5_GROUP, NEW_ZIP_FILE_NAME_KEY + key.toUpperCase(), fileName);
    }

    /**
     * 解压压缩包
     *
     * @param inputStream        输入流
     * @param unzipDirectoryFile 解压路径
     */
    public static boolean unzip(InputStream inputStream, File unzipDirectoryFile) {
        // Returns true only when every entry is written; the ZipInputStream wrapping inputStream
        // is closed on exit.
        boolean unzipped = false;

        ZipInputStream unzipInputStream = null;
        FileOutputStream unzipOutputStream = null;

        try {
            WebViewUtils.logInfo(TAG, "unzipFile unzipDirectory = " + unzipDirectoryFile.getAbsolutePath());
            unzipInputStream = new ZipInputStream(inputStream);
            if (!unzipDirectoryFile.exists()) {
                if (!unzipDirectoryFile.mkdirs()) {
                    WebViewUtils.logInfo(TAG, "unzipFile.mkdirs() fail");
                    return false;
                }
            }

            // The trailing separator stops a sibling folder from passing the prefix check: with
            // root /a/mod/, the entry "../mod2/x" resolves to /a/mod2/x and fails.
            String rootPath = unzipDirectoryFile.getCanonicalPath() + File.separator;
            ZipEntry zipEntry;
            while ((zipEntry = unzipInputStream.getNextEntry()) != null) {
                String entryName = zipEntry.getName();
                entryName = new String(entryName.getBytes());
                //不允许条目解压到解压路径之外
                if (!new File(unzipDirectoryFile, entryName).getCanonicalPath().startsWith(rootPath)) {
                    return false;
                }
                if (!zipEntry.isDirectory()) { //如果ZipEntry是一个文件
                    File file = new File(unzipDirectoryFile, entryName);
                    File parentDir = file.getParentFile();
                    // Parent folders are created here because an archive need not list directory
                    // entries before the files inside them.
                    if (parentDir != null && !parentDir.exists() && !parentDir.mkdirs()) {
                        return false;
                    }
                    // An existing file at this path is overwritten.
                    unzipOutputStream = new FileOutputStream(file);

                    final int BUFFER_SIZE = 4096;
                    byte[] buffer = new byte[BUFFER_SIZE];
                    int count;
                    while ((count = unzipInputStream.read(buffer, 0, buffer.length)) != -1) {
                        unzipOutputStream.write(buffer, 0, count);
                    }

                    // Each entry's stream is closed before the next one; the finally block closes
                    // the last one again, which is harmless.
                    unzipOutputStream.close();
                } else { //如果ZipEntry是一个目录
                    File childDir = new File(unzipDirectoryFile, entryName);
                    if (!childDir.exists()) {
                        if (!childDir.mkdirs()) {
                            return false;
                        }
                    }
                }
            }

            unzipped = true;
        } catch (Exception e) {
            e.printStackTrace();
            unzipped = false;
        } finally {
            try {
                if (unzipOutputStream != null) {
                    unzipOutputStream.close();
                }

                if (unzipInputStream != null) {
                    unzipInputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return unzipped;
    }

    /**
     * 判断url是否允许被打开
     *
     * @param url 网址
     * @return 返回true 则url合法，否则非法
     */
    public static boolean isUrlAllowed(String url) {
        // Test and developer modes skip every check.
        if (CommonWebView.getIsForTest() || CommonWebView.getIsForDeveloper()) {
            return true;
        }

        if (!TextUtils.isEmpty(url)) {
            // URLs that are not http or https (for example local file or asset URLs) are allowed
            // without a host check.
            if (!URLUtil.isNetworkUrl(url)) {
                return true;
            }

            String host = Uri.parse(url).getHost();
            // A network URL with no parsable host is rejected.
            if (TextUtils.isEmpty(host)) {
                return false;
            }

            // The extra whitelist is checked before the built-in domains; null entries are
            // skipped.
            ArrayList<String> hostWhiteList = CommonWebView.getExtraHostWhiteList();
            if (hostWhiteList != null) {
                for (String hostWhite : hostWhiteList) {
                    if (hostWhite != null && isHostInDomain(host, hostWhite)) {
                        return true;
                    }
                }
            }

            // Built-in domains are matched the same way, as exact host or any subdomain.
            if (isHostInDomain(host, "photo-app.example")
                    || isHostInDomain(host, "video-app.example")
                    || isHostInDomain(host, "app-data.example")
                    || isHostInDomain(host, "app-cloud.example")
                    || isHostInDomain(host, "selfie-app.example")) {
                return true;
            }

            return false;
        }

        // Null or empty URLs are rejected.
        return false;
    }

    /**
     * 判断host是否为指定域名本身或其子域名
     *
     * @param host   主机名
     * @param domain 域名
     * @return 匹配返回true
     */
    private static boolean isHostInDomain(String host, String domain) {
        if (TextUtils.isEmpty(domain)) {
            return false;
        }
        // With a leading dot, ".example.com" matches "a.example.com" and "example.com" itself;
        // without it, "example.com" matches itself and "a.example.com" but not "badexample.com".
        if (domain.startsWith(".")) {
            return host.endsWith(domain) || host.equals(domain.substring(1));
        }
        return host.equals(domain) || host.endsWith("." + domain);
    }

    /**
     * 真正解压common模块方法
     */
    private static boolean uncompressCommonModule() {
        // Runs the same freshness checks as the requested module, but the source is always the
        // bundled asset and no callback is made.
        File dir = getModularDir(COMMON_MODULE);
        if (dir == null) {
            return false;
        }

        final int versionCode = AppUtils.getVersionCode();

        // 是否需要重新解压
        boolean needUnZip = false;
        if (!dir.exists()) {
            WebViewUtils.logInfo(TAG, "通用模块不存在");
            needUnZip = true;
        } else if (isModularChanged(dir, getModifyTime(COMMON_MODULE), getModifySize(COMMON_MODULE))) {
            WebViewUtils.logInfo(TAG, "通用模块最后修改时间不一致，重新解压");
            FileUtils.deleteDirectory(dir, true);
            needUnZip = true;
        } else if (versionCode != getZipVersion(COMMON_ZIP_PATH)) {
            WebViewUtils.logInfo(TAG, COMMON_ZIP_PATH + "模块最后版本号不一致，重新解压");
            needUnZip = true;
        } else {
            long localSize = getZipSize(COMMON_ZIP_PATH);
            long assetSize = getAssetZipSize(COMMON_ZIP_PATH);
            if (assetSize != localSize) {
                WebViewUtils.logInfo(TAG, COMMON_ZIP_PATH + "模块最后zip大小不一致，重新解压");
                needUnZip = true;
            }
        }

        // True means the folder is up to date or extraction succeeded.
        if (!needUnZip) {
            return true;
        }

        boolean result = true;
        InputStream inputStream = null;
        long assetSize = 0;
        try {
            inputStream = BaseApplication.getApplication().getAssets().open(COMMON_ZIP_PATH);
            assetSize = inputStream.available();
            result = unzip(inputStream, dir);
        } catch (IOException e) {
            e.printStackTrace();
            result = false;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            WebViewUtils.logInfo(TAG, "通用模块解压" + (result ? "成功" : "失败"));

            if (result) {
                long lastModifyTime = dir.lastModified();
                if (lastModifyTime > 0) {
                    WebViewUtils.logInfo(TAG, "通用模块设置最后修改时时间:" + lastModifyTime);
                    saveModifyTime(COMMON_MODULE, lastModifyTime);
                }

                long commonModuleSize = WebViewUtils.getFileSize(dir);
                saveModifySize(COMMON_MODULE, commonModuleSize);

                // Zip version and size are keyed by the asset path, while folder time and size are
                // keyed by "common".
                saveZipVersion(COMMON_ZIP_PATH, versionCode);
                saveZipSize(COMMON_ZIP_PATH, assetSize);
                WebViewUtils.logInfo(TAG, "通用模块设置最后zip信息 size:" + assetSize + " version:" + versionCode);
            }
        }
        return result;
    }

    /**
     * 获取手机内存值
     *
     * @return 返回单位MB
     */
    public static int getMemoryMb() {
        // The cached value is reused, so /proc/meminfo is read at most once per process unless
        // parsing failed and the default was used.
        if (cachedMemoryMb > 0) {
            return cachedMemoryMb;
        }

        final String fileUrl = "/proc/meminfo";
        final int bufferSize = 8;

        BufferedReader bufferedReader = null;
        String memoryLine = null;
        try {
            bufferedReader = new BufferedReader(new FileReader(fileUrl), bufferSize);
            // Only the first line is read; it is expected to look like "MemTotal:  3809036 kB".
            memoryLine = bufferedReader.readLine();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        if (memoryLine != null) {
            try {
                // Takes the text between ':' and 'k' and divides by 1024: "3809036" gives 3719 MB.
                String subMemoryLine = memoryLine.substring(memoryLine.indexOf(':') + 1,
                        memoryLine.indexOf('k')).trim();
                long number = Long.parseLong(subMemoryLine);
                // Clamps to Integer.MAX_VALUE so the cast to int cannot overflow.
                if (number / 1024 > Integer.MAX_VALUE) {
                    cachedMemoryMb = Integer.MAX_VALUE;
                } else {
                    cachedMemoryMb = (int) (number / 1024);
                }
            } catch (Exception e) {
                cachedMemoryMb = 0;
            }
        }

        // Falls back to 1024 MB when the file cannot be read or parsed.
        if (cachedMemoryMb <= 0) {
            Debug.d(TAG, "get memory fail, use default value 1024MB");
            cachedMemoryMb = 1024;
        }
        return cachedMemoryMb;
    }

    /**
     * 下载模块的新版离线包
     *
     * @param context    当前界面
     * @param identity   模块名
     * @param url        网址
     * @param callback   回调
     * @param bridge     WebView和本地代码交互与通信的一个类
     * @param forceStart 为false时会先回调下载中状态
     */
    public static synchronized void downloadModule(Context context, String identity, String url,
                                                   ModuleCallback callback, CommonWebViewBridge bridge,
                                                   boolean forceStart) {
        // isDownloading is cleared on each early return here; on the path that hands off to the
        // bridge, this method leaves it set.
        if (TextUtils.isEmpty(identity) || TextUtils.isEmpty(url)) {
            return;
        }

        if (isDownloading) {
            return;
        }

        isDownloading = true;

        // The file name is a hash of the URL, so the same URL gives the same name; a match with
        // the recorded name means this version was already downloaded.
        String zipFileName = WebViewFileUtils.hashToString(url) + ".zip";
        String lastZipFileName = getNewZipFileName(identity);
        if (zipFileName.equals(lastZipFileName)) { //文件名相同说明已下载过，无需下载
            isDownloading = false;
            return;
        }
        // The old record is cleared before the new download, so uncompressModularIfNeed does not
        // pick up a name whose file is still being replaced.
        saveNewZipFileName(identity, null);

        File saveDir = getDownloadDir(identity);
        if (saveDir == null) {
            isDownloading = false;
            return;
        }

        File saveFile = new File(saveDir, zipFileName);

        WebViewUtils.logInfo(TAG, "downloadModule: savePath " + saveFile.getAbsolutePath());

        // forceStart true skips the initial CODE_DOWNLOADING callback.
        if (!forceStart && callback != null) {
            callback.onResult(CODE_DOWNLOADING, false);
        }

        if (bridge != null) {
            // The bridge saves the URL's content to saveFile; the listener receives the zip name,
            // module name, forceStart and callback for when the transfer ends.
            bridge.saveImage(context, url, saveFile.getAbsolutePath(), new ModuleDownloadListener(zipFileName, identity, forceStart, callback));
        }
    }

    /**
     * 下载模块的新版离线包
     *
     * @param context  当前界面
     * @param identity 模块名
     * @param url      网址
     * @param callback 回调
     * @param bridge   WebView和本地代码交互与通信的一个类
     */
    public static synchronized void downloadModule(Context context, String identity, String url,
                                                   ModuleCallback callback, CommonWebViewBridge bridge) {
        // Same as the full overload with forceStart false, so CODE_DOWNLOADING is reported first.
        downloadModule(context, identity, url, callback, bridge, false);
    }

    /**
     * 判断模块文件是否发生了变化
     *
     * @param dir            模块路径
     * @param lastModifyTime 最后修改时间
     * @param modifyTime     记录的模块大小
     * @return true：模块文件发生了变化，否则为false
     */
    private static boolean isModularChanged(File dir, long lastModifyTime, long modifyTime) {
        //开发者模式下只比较最后修改时间
        if (CommonWebView.getIsForDeveloper()) {
            // Developer mode compares only the folder's timestamp; otherwise a stored size of zero
            // or less, or any size difference, also counts as a change (the parameter named
            // modifyTime holds the stored size).
            if (dir.lastModified() != lastModifyTime) {
                return true;
            }
        } else if ((dir.lastModified() != lastModifyTime) || modifyTime <= 0 || WebViewUtils.getFileSize(dir) != modifyTime) {
            return true;
        }
        return false;
    }

    /**
     * 将hashMap格式化为json并保存为文件
     *
     * @param filename json格式文件名，不带扩展名
     * @param map      要另存为文件
     */
    public static void saveKeyValueMap(String filename, HashMap<String, String> map) {
        String json;
        if (map == null) {
            // A null map is saved as "{}".
            json = "{}";
        } else {
            json = GsonHelper.getGson().toJson(map);
        }
        saveKeyValue2File(filename, json);
    }

    /**
     * 根据系统版本和内存判断
     *
     * @param memoryMb 手机内存，单位MB
     * @return true：系统版本低于19或内存小于1024MB
     */
    public static boolean isMemorySufficient(int memoryMb) {
        // E.g. 3719 MB on API 28 gives false; 900 MB on any API, or any memory below KitKat, gives
        // true.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT || memoryMb < 1024;
    }

    /**
     * 将文件内容保存到指定文件
     *
     * @param key   文件名，不带扩展名
     * @param value 文件内容
     */
    public static void saveKeyValue2File(String key, String value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        File file = getCacheDir();
        if (file != null) {
            String fileName = WebViewFileUtils.hashToString(key);
            file = new File(file, fileName);
            // The old file is deleted first, so an empty value leaves no file and readModularFile
            // then returns null.
            FileUtils.deleteFile(file);
            if (!TextUtils.isEmpty(value)) {
                FileUtils.writeStringToFile(value, file.getAbsolutePath());
                WebViewUtils.logInfo(TAG, "saveKeyValue2File key:" + key + " value:" + value);
            }
        }
    }

    /**
     * 判断json是否合法
     *
     * @param json json字符串
     * @return 合法为true
     */
    public static boolean isJsonValid(String json) {
        // Null or empty input is treated as valid; otherwise the text must parse as a JSON object
        // or, failing that, a JSON array.
        if (!TextUtils.isEmpty(json)) {
            try {
                new JSONObject(json);
            } catch (JSONException e) {
                try {
                    new JSONArray(json);
                } catch (JSONException e1) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * state is one of the CODE_ constants; isOnResultComplete is true only after an extraction
     * attempt has finished.
     */
    public interface ModuleCallback {
        void onResult(int state, boolean isOnResultComplete);
    }
}
