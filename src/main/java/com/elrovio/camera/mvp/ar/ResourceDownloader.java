/*
 * Downloads zipped icon resources for StringKeyBean entries and unpacks them into the icon
 * directory. download skips empty URLs, skips files whose zip path already exists, and skips keys
 * already in flight. Otherwise it queues the request through HttpClientManager and records the
 * keyId in pendingDownloads under the lock. DownloadCallback saves to a temp file, copies it to
 * the hashed zip path, unzips into the item's icon path, stores the item in ArMaterialConfig on
 * success, and deletes the temp files. It frees the key on success and on failure.
 */
package com.elrovio.camera.mvp.ar;

import android.text.TextUtils;

import app.common.io.zip.ZipUtils;
import app.beauty.pref.ArMaterialConfig;
import com.renvozo.grace.http.HttpClientManager;
import com.renvozo.grace.http.HttpRequest;
import com.renvozo.grace.http.callback.FileDownloadCallback;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.library.utils.DigestUtil;
import com.renvozo.library.log.FileUtils;
import com.drarerix.came.push.bean.StringKeyBean;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ResourceDownloader {

    /**
     * Maps keyId to URL from the moment a request is queued until its callback completes or fails.
     */
    protected final Map<Integer, String> pendingDownloads = new ConcurrentHashMap<>();
    private final Object lock = new Object();
    private static ResourceDownloader instance;

    /**
     * The zip path is the icon directory plus "/" plus a hash of the URL plus ".zip"; an empty URL
     * gives "".
     */
    public String getLocalPath(StringKeyBean pb) {
        if (TextUtils.isEmpty(pb.value)) {
            return "";
        }
        return ArIconController.getIconDir(BaseApplication.getApplication()) +
                "/" + DigestUtil.hashString(pb.value) + ".zip";
    }


    public boolean isDownloading(StringKeyBean keyBean) {
        synchronized (lock) {
            return pendingDownloads.containsKey(keyBean.keyId);
        }
    }



    public static ResourceDownloader getInstance() {
        if (instance == null) {
            instance = new ResourceDownloader();
        }
        return instance;
    }

    public void download(StringKeyBean url) {
        if (url == null || TextUtils.isEmpty(url.value)) {
            return;
        }

        if (FileUtils.exists(getLocalPath(url))) {
            return;
        }
        // The check and the enqueue happen under one lock, so two calls for the same key queue
        // only one request.
        synchronized (lock) {
            if (pendingDownloads.containsKey(url.keyId)) {
                return;
            }
            HttpRequest req = new HttpRequest();
            req.setUrl(url.value);
            // The temp file is named after the URL's last path segment; for example,
            // ".../a/icon.zip" gives iconDir + "/icon.zip". A URL with no slash uses the whole URL
            // as the name.
            String tempSave = ArIconController.getIconDir(BaseApplication.getApplication()) +
                    "/" + url.value.substring(url.value.lastIndexOf("/") + 1);
            HttpClientManager.getInstance().enqueue(req,
                    new DownloadCallback(url, tempSave, getLocalPath(url)));

            // Put after enqueue but still inside the lock; the callback's remove also takes the
            // lock, so it cannot run before this put.
            pendingDownloads.put(url.keyId, url.value);
        }
    }

    private class DownloadCallback extends FileDownloadCallback {

        private String unzipPath;
        private String savePath;
        private StringKeyBean item;

        public DownloadCallback(StringKeyBean item, String tempSave, String unzipPath) {
            super(tempSave);
            this.savePath = tempSave;

            this.unzipPath = unzipPath;
            this.item = item;
            File saveFile = new File(savePath);
            // Creates the icon directory if needed before the download writes the temp file.
            File dir = saveFile.getParentFile();
            if (!dir.exists()) {
                dir.mkdirs();
            }
        }

        @Override
        public void onStart(long currentOffset, long totalLength) {
        }

        @Override
        public void onProgress(long currentOffset, long totalLength, long progress) {

        }

        @Override
        public void onFailure(HttpRequest httpRequest, int statusCode, Exception e) {
            // Failure deletes both files and frees the key, so a later download call can retry.
            FileUtils.delete(savePath);
            FileUtils.delete(unzipPath);
            synchronized (lock) {
                pendingDownloads.remove(item.keyId);
            }
        }

        @Override
        public void onComplete(long currentOffset, long totalLength, long progress) {
            try {
                Debug.log("zdf","download image succeed catch path = " + savePath);
                // The zip is deleted whether or not unzipping succeeds; the config is updated only
                // if unzipping succeeds.
                FileUtils.copy(savePath, unzipPath);
                FileUtils.delete(savePath);
                String iconPath = ArIconController.getIconPath(BaseApplication.getApplication(), item);
                if (ZipUtils.unzip(unzipPath, iconPath)) {
                    // 解压成功后删掉zip包
                    FileUtils.delete(unzipPath);
                    ArMaterialConfig.setArButtonPictureBean(BaseApplication.getApplication(), item);
                } else {
                    FileUtils.delete(unzipPath);
                }
            } catch (IOException e) {
                // On an IOException the error is logged and the key is still freed below.
                Debug.logException(e);
            }

            synchronized (lock) {
                pendingDownloads.remove(item.keyId);
            }
        }
    }
}
