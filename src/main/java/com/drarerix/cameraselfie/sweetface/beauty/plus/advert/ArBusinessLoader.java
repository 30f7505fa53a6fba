/*
 * Decides when to fetch AR pop-up window data from the server, keeps it in a string cache chosen
 * by the subclass, and downloads the pop-up image. load checks read permission on external
 * storage, builds an ArPopWindowManager over an ArBusinessCache, and starts an image download from
 * whatever is already cached. Only if an hour has passed since the stored request time does it
 * send an asynchronous ArBusinessRequestTask. On success with code 0, handleResponse saves the
 * etag, drops null and version-invalid windows, stores the collection and tries the image download
 * again; on error the stored time is reset to 0.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.advert;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.elrovio.camera.ardata.ArBaseTask;
import com.renvozo.grace.http.HttpRequest;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.log.FileUtils;
import com.renvozo.library.util.Debug.Debug;
import com.drarerix.came.util.PermissionChecker;
import com.drarerix.cameraselfie.sweetface.beauty.plus.advert.data.ArBusinessResponse;
import com.drarerix.cameraselfie.sweetface.beauty.plus.advert.data.ArPopWindowCollection;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.AppPaths;

import app.beauty.pref.ArDownloadConfig;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 请求并且处理弹窗
 */

public abstract class ArBusinessLoader implements ArBusinessFetcher {

    /**
     * Minimum gap between server requests, in seconds, compared against the epoch seconds from
     * getLastRequestTime; 3600 is one hour.
     */
    private static final int REQUEST_INTERVAL = 3600;
    private ArBusinessRequestTask request;
    /**
     * Replaced on each permitted load; handleResponse and downloadPopupImage both read it, and in
     * the shown call order load sets it before either runs.
     */
    private ArPopWindowManager popWindowManager;
    /**
     * One downloader is shared across all loads made through this instance.
     */
    private PopWindowImageDownloader downloader = new PopWindowImageDownloader();

    public ArBusinessLoader() {}

    /**
     * 通过网络获取数据
     */
    public void requestFromServer(Context context, int materialId) {
        // The URL is asked of the subclass at each request, so a change of environment takes
        // effect on the next request.
        String url = getRequestUrl();
        startRequest(context, materialId, url);
    }

    /**
     * Stores epoch seconds; saving 0 makes the next load request at once, since any current time
     * minus 0 is far above 3600.
     */
    abstract void saveLastRequestTime(long seconds);

    /**
     * Read back in load and compared against the current epoch seconds.
     */
    abstract int getLastRequestTime();

    /**
     * ArBusinessCache forwards its string reads and writes to these two methods, so the subclass
     * decides where the cached collection lives.
     */
    abstract String readCacheString(Context context);

    abstract void writeCacheString(Context context, String value);

    /**
     * Called with the etag of each successful response that carries a collection.
     */
    abstract void saveEtag(String Etag);

    abstract String getCachedEtag();

    abstract String getRequestUrl();

    /**
     * 请求该素材的弹窗数据
     * @param context
     * @param materialId
     */
    @Override
    public void load(Context context, int materialId) {
        // Without read permission nothing is loaded or downloaded, and the stored time is reset to
        // 0, so the first load after permission is granted sends a request straight away.
        if (PermissionChecker.check(BaseApplication.getApplication(),
                Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            // A new manager is made on every load and syncs from the cache in its constructor, so
            // the image download below can use data from earlier responses even when no request is
            // sent.
            popWindowManager = new ArPopWindowManager(context, new ArBusinessCache(context));
            // 下载图片
            downloadPopupImage(materialId);
            // Worked example: last request at 1000 s and now 4000 s gives 3000, below 3600, so
            // only the cached image check runs; at 4600 s the gap is 3600 and a request goes out.
            long currentTime = System.currentTimeMillis() / 1000;
            if (currentTime - getLastRequestTime() < REQUEST_INTERVAL) {
                return;
            }
            // The time is saved before the request starts, so loads during the next hour skip the
            // network; onError undoes this by saving 0.
            saveLastRequestTime(System.currentTimeMillis() / 1000);
            requestFromServer(context, materialId);
        } else {
            saveLastRequestTime(0);
        }
    }

    void startRequest(Context context, int materialId, String url) {
        request = new ArBusinessRequestTask(context, url, materialId);
        request.execute();
    }

    /**
     * 处理从服务器返回的数据
     * @param materialId
     * @param response
     */
    private void handleResponse(int materialId, ArBusinessResponse response) {
        // A null response or any nonzero code leaves the cache, the etag and the stored time
        // untouched.
        if (response != null && response.getCode() == 0) {
            ArPopWindowCollection collection = response.getCollection();
            if (collection == null) {
                return;
            }
            // The etag is stored before filtering, even if every window is dropped afterwards.
            saveEtag(collection.getEtag());
            // 过滤过期的弹窗
            filterExpired(collection);
            // An empty list after filtering does not overwrite the cache, so the previous pop-up
            // data stays in place.
            if (collection.getPopWindows() != null && !collection.getPopWindows().isEmpty()
                    && popWindowManager != null) {
                // setCollection writes the cache and the manager's field; the image download that
                // follows reads it back through findByMaterialNumber.
                popWindowManager.setCollection(collection);
            }
            // 下载图片
            downloadPopupImage(materialId);
        }
    }

    /**
     * 处理过期的弹窗
     * @param collection
     */
    private void filterExpired(ArPopWindowCollection collection) {
        // Filtering works on a copy, and the collection only sees the result when setPopWindows
        // swaps it in at the end.
        List<ArPopWindowBean> popWindows = new ArrayList<>(collection.getPopWindows());
        Iterator<ArPopWindowBean> popIterator = popWindows.iterator();
        while (popIterator.hasNext()) {
            ArPopWindowBean popWindow = popIterator.next();
            // Null entries are removed here because findByMaterialNumber calls methods on every
            // window without a null check.
            if (popWindow == null) {
                popIterator.remove();
                continue;
            }
            // Windows whose version control and minimum version fail ArVersionChecker are removed
            // as well.
            if (!ArVersionChecker.isVersionValid(
                    popWindow.getVersionControl(), popWindow.getMinVersion())) {
                popIterator.remove();
            }
        }
        collection.setPopWindows(popWindows);
    }

    /**
     * 下载图片
     * @param materialId
     */
    private void downloadPopupImage(int materialId) {
        // Looks up the cached window for this material; no match means there is nothing to
        // download.
        ArPopWindowBean popWindow = popWindowManager.findByMaterialNumber(materialId);
        if (popWindow != null) {
            String url = popWindow.getPopupPicture();
            // The local path is derived from the window id and the image URL; an empty path skips
            // the download.
            String path = AppPaths.getFileInDirPath(popWindow.getId(), url);
            if (!TextUtils.isEmpty(path)) {
                // The download starts only when the file is absent and a URL is present, so an
                // image already on disk is not fetched again.
                if (!FileUtils.isFileExists(path) && !TextUtils.isEmpty(url)) {
                    downloader.download(popWindow.getId(), url);
                    Debug.log("ARBusiness", "开始下载弹窗ID为" + popWindow.getId() + "的图片");
                }
            }
        }
    }

    /**
     * Resets the show count to 0 for each non-null material of the window, keyed by material
     * number; a null or empty list does nothing.
     */
    private void downloadMaterials(ArPopWindowBean popWindow) {
        List<ArBusinessBean> businesses = popWindow.getMaterialList();
        if (businesses == null || businesses.isEmpty()) {
            return;
        }
        for (int index = 0; index < businesses.size(); index++) {
            ArBusinessBean business = businesses.get(index);
            if (business != null) {
                ArDownloadConfig.setShowTimes(business.getMaterialNumber(), 0);
            }
        }
    }

    /**
     * Asynchronous request for one material: buildUrl returns the URL fixed at construction, and
     * results go back into the outer loader.
     */
    class ArBusinessRequestTask extends ArBaseTask<ArBusinessResponse> {

        private String url;
        private int materialId;

        public ArBusinessRequestTask(Context context, String url, int materialId) {
            super(context);
            this.url = url;
            this.materialId = materialId;
        }

        @Override
        protected String buildUrl(Context context) {
            return url;
        }

        @Override
        protected void onSuccess(final Context context, @NonNull final ArBusinessResponse response) {
            // The base handling runs first, then the response is processed with the material id
            // captured at construction.
            super.onSuccess(context, response);
            handleResponse(materialId, response);
        }

        @Override
        protected void onError(HttpRequest requestInfo, Exception e) {
            super.onError(requestInfo, e);
            // Resetting the stored time to 0 lets the next load retry at once instead of waiting
            // out the hour.
            saveLastRequestTime(0);
        }

        /**
         * 请求素材数据的唯一Task标识
         * @return
         */
        @NonNull
        @Override
        protected String getTaskKey() {
            // One fixed key is shared by every request this loader starts.
            return "RequestArBusinessTask";
        }
    }

    /**
     * Binds ConfigCache's string storage to the outer loader's abstract methods, so the cache uses
     * the subclass's storage.
     */
    class ArBusinessCache extends ConfigCache<ArPopWindowCollection> {

        public ArBusinessCache(Context context) {
            super(context);
        }

        @Override
        String readCacheString(Context context) {
            return ArBusinessLoader.this.readCacheString(context);
        }

        @Override
        void writeCacheString(Context context, String value) {
            ArBusinessLoader.this.writeCacheString(context, value);
        }
    }
}
