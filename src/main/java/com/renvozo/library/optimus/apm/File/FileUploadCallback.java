/*
 * Receives MtUploader events for one file and reports them back to its FileUploadBody. A success
 * hands the result to the body and, if enabled, stores it in CacheManager under the file path. An
 * error or failure adds an ExceptionRecord to the shared list, drops the UploadGuard record and
 * counts the body's latch down; a failure also re-queues the upload under fileKey. Start, progress
 * and finish only log.
 */
package com.renvozo.library.optimus.apm.File;

import com.renvozo.library.optimus.apm.ExceptionRecord;
import com.renvozo.library.optimus.apm.UploadGuard;
import com.renvozo.library.optimus.apm.device.ApmLog;
import com.renvozo.mtuploader.MtUploader;
import com.renvozo.mtuploader.UploadCallback;

import java.util.List;

class FileUploadCallback implements UploadCallback {

    final FileUploadBody uploader;
    /**
     * The exceptions list passed to FileUploadBody.upload, so records added here reach the task's
     * response.
     */
    final List results;
    /**
     * Receives the wifiOnly flag from FileUploadBody and passes it wherever UploadGuard and
     * onFileUploadSuccess take that flag.
     */
    final boolean useCache;
    final String filePath;
    /**
     * Holds the CacheFile's cacheable flag; it alone decides whether a success is stored in
     * memoryCache.
     */
    final boolean cacheEnabled;
    final CacheManager memoryCache;
    /**
     * The CacheFile's result value, used to re-enqueue after a failure; it can be null.
     */
    final String fileKey;

    FileUploadCallback(FileUploadBody uploader, List results, boolean useCache, String filePath, boolean cacheEnabled, CacheManager memoryCache, String fileKey) {
        this.uploader = uploader;
        this.results = results;
        this.useCache = useCache;
        this.filePath = filePath;
        this.cacheEnabled = cacheEnabled;
        this.memoryCache = memoryCache;
        this.fileKey = fileKey;
    }

    //开始上传
    @Override
    public void onStart(String id) {
        if (ApmLog.isEnabled()) {
            ApmLog.debug("mtUploadCallback onStart id=" + id);
        }
    }

    //上传进度
    @Override
    public void onProgress(String id, int progress) {
        if (ApmLog.isEnabled()) {
            ApmLog.debug("mtUploadCallback onProgress id=" + id + " progress=" + progress);
        }
    }

    //获取token失败
    @Override
    public void onError(String id, int errorCode, String msg) {
        results.add(new ExceptionRecord(id, errorCode, msg));
        UploadGuard.removeRecord(useCache, filePath, uploader.uploadKey);
        // Each error counts down once so upload()'s await can finish.
        uploader.latch.countDown();
        if (ApmLog.isEnabled()) {
            ApmLog.debug("mtUploadCallback onGetTokenError id=" + id + " code=" + errorCode + " msg=" + msg);
        }
    }

    //重试
    @Override
    public void onFinish(String id, int retryCount) {
        if (ApmLog.isEnabled()) {
            ApmLog.debug("mtUploadCallback onRetry id=" + id + " retryCount=" + retryCount);
        }
    }

    //上传成功
    @Override
    public void onSuccess(String id, String result) {
        // onFileUploadSuccess counts the latch down itself, so this method has no countDown.
        uploader.onFileUploadSuccess(filePath, result, useCache, false);
        if (cacheEnabled) {
            memoryCache.put(filePath, result);
        }
        if (ApmLog.isEnabled()) {
            ApmLog.debug("mtUploadCallback onSuccess id=" + id + " result=" + result);
        }
    }

    //上传失败
    @Override
    public void onFailure(String id, int failCode, String msg) {
        results.add(new ExceptionRecord(id, failCode, msg));
        UploadGuard.removeRecord(useCache, filePath, uploader.uploadKey);
        // Counts down once, as onError does.
        uploader.latch.countDown();

        // Re-enqueued after the latch is released, so the current batch does not wait for the
        // retry.
        MtUploader.enqueueUpload(uploader.uploadKey, fileKey);
        if (ApmLog.isEnabled()) {
            ApmLog.debug("mtUploadCallback onFail id=" + id + " failCode=" + failCode + " msg=" + msg);
        }
    }
}
