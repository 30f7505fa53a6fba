/*
 * Starts image and APK downloads through the system download manager and records each one for
 * DownloadCompletedReceiver. Both paths enqueue a request, then store the returned id twice: in
 * pendingUrls with the source URL, and in savePaths with the destination file path. The receiver
 * later removes both entries and acts on the path. An exception inside the try shows a failure
 * toast and returns false, while success shows a progress toast and returns true.
 */
package com.renvozo.webview.download;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;

import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.log.LogSwitch;
import com.renvozo.webview.R;
import com.renvozo.webview.utils.WebViewFileUtils;
import com.renvozo.webview.utils.WebViewUtils;

import java.io.File;
import java.util.HashMap;

public class DownloadHelper {

    private static final String TAG = "DownloadHelper";

    /**
     * Keyed by download id and shared with DownloadCompletedReceiver in the same package;
     * pendingUrls holds source URLs for duplicate checks, and savePaths holds the file path the
     * receiver opens or scans.
     */
    protected static HashMap<Long, String> pendingUrls = new HashMap<>();
    protected static HashMap<Long, String> savePaths = new HashMap<>();

    public static boolean downloadApk(String downloadUrl) {
        return downloadApkWithListener(downloadUrl, null);
    }

    @Deprecated
    public static boolean downloadApkLegacy(final String downloadUrl) {
        return downloadApk(downloadUrl);
    }

    /**
     * Unlike the APK path, there is no check against pendingUrls, so saving the same URL twice
     * enqueues two downloads. The file goes to a cache path derived from the URL and is hidden
     * from the downloads UI. The MIME type is guessed from the URL's extension and may be null
     * when the extension is unknown.
     */
    public static boolean saveImage(final String downloadUrl) {
        if (TextUtils.isEmpty(downloadUrl)) {
            WebViewUtils.logWarning(TAG, "download url is null or length = 0");
            return false;
        }

        if (!LogSwitch.isSdcardWritable()) {
            WebViewUtils.logWarning(TAG, "SD Card can not Write");
            return false;
        }
        final Application application = BaseApplication.getApplication();
        try {
            DownloadManager downloadManager = (DownloadManager) application.getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
            File savedFile = new File(WebViewFileUtils.createCachedImagePath(downloadUrl));
            request.setDestinationUri(Uri.fromFile(savedFile));
            //不在系统下载列表中显示
            request.setVisibleInDownloadsUi(false);
            String mimeString = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(downloadUrl));
            request.setMimeType(mimeString);
            request.allowScanningByMediaScanner();
            long downloadId = downloadManager.enqueue(request);
            pendingUrls.put(downloadId, downloadUrl);
            savePaths.put(downloadId, savedFile.getPath());
            WebViewUtils.logInfo(TAG, "start save image: " + downloadUrl);
            WebViewUtils.showToast(application.getString(R.string.meitu_webview_saving));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            WebViewUtils.showToast(application.getString(R.string.meitu_webview_download_failed));
            return false;
        }
    }

    /**
     * True for any URL still waiting for its completion broadcast, whether an image or an APK.
     */
    public static boolean isDownloading(String downloadUrl) {
        return pendingUrls != null && pendingUrls.containsValue(downloadUrl);
    }

    /**
     * Returns false when storage is not writable or the public directory cannot be created; if the
     * path is missing or is not a directory, the result of mkdirs is returned.
     */
    private static boolean ensureDirectory(String type) {
        if (!LogSwitch.isSdcardWritable()) {
            return false;
        }
        File targetDir = Environment.getExternalStoragePublicDirectory(type);
        if (!targetDir.exists() || !targetDir.isDirectory()) {
            return targetDir.mkdirs();
        } else {
            return true;
        }
    }

    /**
     * Refuses a URL already in pendingUrls, so each APK URL has at most one active download; the
     * callback gets onDownloadStart only after a successful enqueue.
     */
    public static boolean downloadApkWithListener(final String downloadUrl, DownloadCallback callback) {
        if (TextUtils.isEmpty(downloadUrl)) {
            WebViewUtils.logWarning(TAG, "download url is null or length = 0");
            return false;
        }

        if (pendingUrls.containsValue(downloadUrl)) {
            WebViewUtils.logWarning(TAG, "file is downloading! so return. " + downloadUrl);
            return false;
        }

        if (!ensureDirectory(Environment.DIRECTORY_DOWNLOADS)) {
            return false;
        }

        final Application application = BaseApplication.getApplication();
        final String fileName = prepareApkFileName(application, downloadUrl);

        try {
            DownloadManager downloadManager = (DownloadManager) application.getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
            request.setTitle(fileName);
            request.setMimeType("application/vnd.android.package-archive");
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            long downloadId = downloadManager.enqueue(request);
            pendingUrls.put(downloadId, downloadUrl);
            // Built the same way as the path prepareApkFileName checked, so the receiver opens the
            // file this request writes to.
            String targetPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath() + File.separator + fileName;
            savePaths.put(downloadId, targetPath);
            WebViewUtils.logInfo(TAG, "start download app: " + downloadUrl);
            WebViewUtils.showToast(application.getString(R.string.meitu_webview_start_download) + fileName);
            if (callback != null) {
                callback.onDownloadStart(downloadUrl, targetPath);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            WebViewUtils.showToast(application.getString(R.string.meitu_webview_download_failed));
            return false;
        }
    }

    private static String prepareApkFileName(Context context, String downloadUrl) {
        String fileName = URLUtil.guessFileName(downloadUrl, null, null);
        if (fileName == null) {
            fileName = "application.apk";
        }
        String apkPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath() + File.separator + fileName;
        File file = new File(apkPath);
        // An older file with the same name is deleted first so the new download can take that
        // name; a failed delete is only logged.
        if (file.exists()) {
            boolean fileDeleted = file.delete();
            WebViewUtils.logWarning(TAG, fileName + " apk file exist, delete it, result: " + fileDeleted);
        }
        return fileName;
    }
}
