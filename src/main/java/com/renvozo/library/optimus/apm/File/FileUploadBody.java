/*
 * Uploads a batch of CacheFiles through MtUploader and blocks the calling thread until each file
 * has reported back. upload() sizes a CountDownLatch to the file count and serves cacheable files
 * from CacheManager. It hands the rest to UploadGuard with a FileUploadCallback, and each success,
 * error or failure counts the latch down. Successful results are collected as JSON with the file
 * path and a cache marker added. cancel() stops uploads, drops their UploadGuard records and
 * drains the latch so the waiting thread returns.
 */
package com.renvozo.library.optimus.apm.File;

import android.text.TextUtils;

import com.renvozo.library.optimus.apm.Cancelable;
import com.renvozo.library.optimus.apm.ExceptionRecord;
import com.renvozo.library.optimus.apm.UploadGuard;
import com.renvozo.library.optimus.apm.device.ApmLog;
import com.renvozo.mtuploader.MtUploader;
import com.renvozo.mtuploader.bean.MtUploadBean;
import com.renvozo.mtuploader.bean.MtUploadRequestTokenBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.json.JSONException;
import org.json.JSONObject;

public class FileUploadBody implements Cancelable {
    private static final String FILE_PATH_KEY = "fpath";
    private static final String ORG_COLLECT_KEY = "org_collect";
    private ArrayList<JSONObject> jsonResults;
    private List<CacheFile> files;
    /**
     * Package-visible so FileUploadCallback can count it down, and volatile so cancel() on another
     * thread sees the latch created by upload().
     */
    volatile CountDownLatch latch;
    private volatile boolean canceled = false;
    /**
     * Remembered from upload() so cancel() passes the same flag to UploadGuard.removeRecord.
     */
    private boolean wifiOnly;
    /**
     * Set on every MtUploadBean and used, together with the file path, to stop uploads and drop
     * their records.
     */
    String uploadKey;

    public FileUploadBody(List<CacheFile> files, String uploadKey) {
        this.files = files;
        this.uploadKey = uploadKey;
    }

    @Override
    public void cancel() {
        // A second cancel is a no-op.
        if (canceled) {
            return;
        }

        if (files==null) {
            return;
        }

        canceled = true;
        for (CacheFile file : files) {
            if (file != null && file.getFile() != null) {
                String filePath = file.getFile().getAbsolutePath();
                MtUploader.stopUpload(uploadKey, filePath);//取消正在上传的文件。
                UploadGuard.removeRecord(wifiOnly, filePath, uploadKey);
            }
        }

        //手动countDown，防止等待的线程死锁。
        CountDownLatch countDownLatch = latch;
        // Draining to zero releases await() in upload() even when stopped files never call back;
        // the local copy keeps the loop on a single latch object.
        if (countDownLatch != null) {
            while (countDownLatch.getCount() > 0) {
                countDownLatch.countDown();
            }
        }
        if (ApmLog.isEnabled()) {
            ApmLog.debug("fileUploader cancel !");
        }
    }

    @Override
    public boolean isCanceled() {
        return canceled;
    }

    public ArrayList<JSONObject> upload(final CacheManager memoryCache, boolean wifiOnly, final List<ExceptionRecord>
            exceptions) {
        if (ApmLog.isEnabled()) {
            ApmLog.debug("apm startUpload start " + (files==null?0:files.size()));
        }

        // Returns null, not an empty list, when there is nothing to upload.
        if (files == null || files.size() == 0) {
            return null;
        }
        this.wifiOnly = wifiOnly;
        int size = files.size();
        // Every file must count down once, from a cache hit, success, error or failure, unless
        // cancel() drains the latch.
        latch = new CountDownLatch(size);
        for (int i = 0; i < files.size(); i++) {
            // On refusal it returns the results gathered so far without waiting for files already
            // handed off; jsonResults may still be null.
            if (!UploadGuard.canUpload(wifiOnly)) {
                return jsonResults;
            }
            CacheFile fileData = files.get(i);
            final String filePath = fileData.getFile().getAbsolutePath();
            String result = fileData.getResult();
            boolean useCache = fileData.getCacheable();
            //启用缓存时先从内存缓存读取结果
            if (useCache) {
                String tmpResult = memoryCache.get(filePath);
                if (ApmLog.isEnabled()) {
                    ApmLog.debug("loadFromCache : path=" + filePath + ",result=" + tmpResult);
                }
                // Example: with 3 files and the first a cache hit, the latch goes from 3 to 2 at
                // once, and the other two count down from their callbacks.
                if (!TextUtils.isEmpty(tmpResult)) {
                    onFileUploadSuccess(filePath, tmpResult, wifiOnly, true);
                    continue;
                }
            }
            // The argument order puts wifiOnly into the callback's useCache parameter and the
            // cacheable flag into cacheEnabled; result becomes fileKey.
            FileUploadCallback fileUploadCallback = new FileUploadCallback(this, exceptions, wifiOnly, filePath,
                    useCache, memoryCache, result);
            MtUploadBean bean = new MtUploadBean(null, filePath, fileUploadCallback);
            // Without a result, no id is set on the bean.
            if (result != null) {
                bean.setId(result);
            }
            bean.setUploadKey(uploadKey);
            bean.setFileType(fileData.getFileType());
            MtUploadRequestTokenBean tokenBean = fileData.getTokenBean();
            bean.setRequestTokenBean(tokenBean);

            if (ApmLog.isEnabled()) {
                ApmLog.debug("onUploadStart ");
            }
            UploadGuard.handleUpload(wifiOnly, bean);
            if (ApmLog.isEnabled()) {
                ApmLog.debug("onUploadStart end");
            }
        }
        try {
            if (ApmLog.isEnabled()) {
                ApmLog.debug("mCountDownLatch.wait");
            }
            // An interrupt is only logged, and the partial results are returned.
            latch.await();
        } catch (InterruptedException e) {
            if (ApmLog.isEnabled()) {
                ApmLog.error("mCountDownLatch.wait error.", e);
            }
        }
        return jsonResults;
    }

    /**
     * Synchronized so concurrent successes do not race on creating and filling jsonResults.
     */
    final synchronized void onFileUploadSuccess(String filePath, String result, boolean wifiOnly, boolean readFromCache) {
        UploadGuard.removeRecord(wifiOnly, filePath, uploadKey);
        if (jsonResults == null) {
            jsonResults = new ArrayList<JSONObject>();
        }
        try {
            JSONObject resultJson = new JSONObject(result);
            resultJson.put(FILE_PATH_KEY, filePath);
            // org_collect is 0 for results read from the cache and 1 for fresh uploads.
            resultJson.put(ORG_COLLECT_KEY, readFromCache ? 0 : 1);
            jsonResults.add(resultJson);
        } catch (JSONException e) {
            ApmLog.error("onFileUploadSuccess error.", e);
        }
        // Placed outside the try so a result that fails JSON parsing still counts down.
        latch.countDown();
    }
}
