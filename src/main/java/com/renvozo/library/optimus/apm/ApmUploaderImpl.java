/*
 * Runs APM uploads: optional files are compressed and uploaded first, then a body built from the
 * caller's bytes and the file results is posted through HttpCall. Each entry point wraps its input
 * in an UploadTask and either runs it on the calling thread or queues it on ApmThreadPool; most
 * first check that DataProcessor loaded its libraries. The CancelSignal is polled between stages
 * and is given the file upload as its delegate. Failed bodies can land in PendingUploadCache,
 * which release() replays.
 */
package com.renvozo.library.optimus.apm;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.renvozo.library.optimus.apm.File.CacheFile;
import com.renvozo.library.optimus.apm.File.FileUploadBody;
import com.renvozo.library.optimus.apm.database.PendingUploadCache;
import com.renvozo.library.optimus.apm.device.ApmLog;
import com.renvozo.library.optimus.apm.device.ApmThreadPool;
import com.renvozo.library.optimus.apm.device.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ApmUploaderImpl extends ApmUploader {

    /**
     * A load failure surfaces later, as the lib-failed response from each entry point's
     * isLibLoaded check.
     */
    public ApmUploaderImpl(Context context) {
        DataProcessor.loadLibrariesOnce(context);
    }

    /**
     * Asynchronous, so the lib-failed response goes to callback. A null body becomes an empty
     * array. The signal is never handed out, so this upload cannot be canceled from outside.
     */
    @Override
    public void sendBytes(String scene, byte[] body, List<CacheFile> files, UploadListener callback) {

        if (!DataProcessor.isLibLoaded()) {
            if (callback != null) {
                callback.onComplete(false, ApmResponses.createLibFailedResponse());
            }
            return;
        }

        if (body == null) {
            body = "".getBytes();
        }
        CancelSignal signal = new CancelSignal();
        ApmThreadPool.execute(new UploadTask(signal, scene, body, files, callback));
    }

    /**
     * Same as sendBytes, but runs on the calling thread and returns the task's result.
     */
    @Override
    public ApmResponse uploadBytes(String scene, byte[] body, List<CacheFile> files, UploadListener callback) {

        if (!DataProcessor.isLibLoaded()) {
            return ApmResponses.createLibFailedResponse();
        }

        if (body == null) {
            body = "".getBytes();
        }
        CancelSignal signal = new CancelSignal();
        UploadTask task = new UploadTask(signal, scene, body, files, callback);
        task.run();
        return task.result;
    }

    /**
     * This path reports a missing library through the return value. It reuses the request's own
     * signal, so a cancel() on the request still stops the retry.
     */
    @Override
    public @NonNull ApmResponse retryRequest(UploadRequest request, UploadListener listener) {
        if (request == null) {
            return ApmResponses.createNullRequestResponse();
        }
        if (!DataProcessor.isLibLoaded()) {
            return ApmResponses.createLibFailedResponse();
        }

        byte[] body = request.getBody();
        if (body == null) {
            body = "".getBytes();
        }

        UploadTask task = new UploadTask(request.signal, request.getScene(), body, request.getFiles(), listener);
        task.run();
        // A null result means the signal was canceled between setDelegate and the file upload,
        // where execute stops without setting one; a canceled response stands in for it.
        return task.result != null ? task.result : ApmResponses.createCanceledResponse();
    }

    /**
     * Returns url when it is non-empty, else "apm"; the value is passed to FileUploadBody as the
     * category.
     */
    String getCategory() {
        return TextUtils.isEmpty(url) ? "apm" : url;
    }

    @Override
    public @NonNull ApmResponse sendRequest(UploadRequest request) {
        return retryRequest(request, null);
    }

    /**
     * Skips the library check and hands SyncUploadTask only the signal, files and listener, not
     * the scene or body.
     */
    @Override
    public ApmResponse sendRequestWithListener(UploadRequest request, UploadListener listener) {
        if (request == null) {
            return ApmResponses.createNullRequestResponse();
        }

        SyncUploadTask task = new SyncUploadTask(this, request.signal, request.getFiles(), listener);
        task.run();
        return task.getResult();
    }

    @Override
    public void uploadRequest(UploadRequest request, UploadListener listener) {
        // The library check comes first. With the library missing, even a null request gets a
        // failure callback; with it loaded, a null request returns without calling the listener.
        if (!DataProcessor.isLibLoaded()) {
            if (listener != null) {
                listener.onComplete(false, ApmResponses.createLibFailedResponse());
            }
            return;
        }

        if (request == null) {
            return;
        }

        byte[] body = request.getBody();
        if (body == null) {
            body = "".getBytes();
        }

        UploadTask task = new UploadTask(request.signal, request.getScene(), body, request.getFiles(), listener);
        // isSync() == true runs the task on the calling thread, and false queues it on the
        // pool.
        if (request.isSync()) {
            task.run();
        } else {
            ApmThreadPool.execute(task);
        }
    }

    /**
     * Queues every stored pending upload, each with a fresh CancelSignal no caller can reach and a
     * LogUploadListener. Only a successful send removes an entry, so failures stay for the next
     * call.
     */
    @Override
    public void release() {
        if (!DataProcessor.isLibLoaded()) {
            return;
        }

        PendingUploadCache cache = PendingUploadCache.getInstance();
        List<PendingUploadCache.PendingUpload> tasks = cache.queryAll();
        if (tasks == null || tasks.size() <= 0) {
            return;
        }

        for (PendingUploadCache.PendingUpload task : tasks) {
            ApmThreadPool.execute(new CachedUploadTask(new CancelSignal(), task, new LogUploadListener(this)));
        }
    }

    /**
     * Replays one PendingUpload with its tag as the scene, and its null body and files send
     * execute down the no-file path. With autoSend false, afterUpload then stops on the null file
     * results before buildBody, so the entry stays cached and unsent.
     */
    private class CachedUploadTask extends UploadTask {

        private PendingUploadCache.PendingUpload cachedTask;

        CachedUploadTask(CancelSignal signal, PendingUploadCache.PendingUpload task, UploadListener listener) {
            super(signal, task.tag, null, null, listener);
            this.cachedTask = task;
        }

        /**
         * Returns the stored bytes unchanged; UploadTask.saveToCache stores bodies that are
         * already built, so they are not processed twice.
         */
        @Override
        protected byte[] buildBody(ArrayList<JSONObject> processedFiles) {
            return cachedTask.data;
        }

        /**
         * A successful send removes the cache entry; a failed or null response keeps it for a
         * later release().
         */
        @Override
        protected void saveToCache(ApmResponse response, byte[] body) {
            if (response != null && response.isSuccess()) {
                PendingUploadCache.getInstance().remove(cachedTask);
            }
        }
    }

    /**
     * One upload attempt. afterUploadDone makes a second afterUpload call on the same task answer
     * as canceled.
     */
    private class UploadTask implements Runnable {

        private byte[] bodyBytes;
        private String scene;
        private List<CacheFile> files;
        private PendingUploadCache cache;
        private UploadListener callback;
        private ApmResponse result;
        private CancelSignal signal;
        private boolean afterUploadDone = false;

        UploadTask(CancelSignal signal, String scene, byte[] bodyBytes, List<CacheFile> files, UploadListener callback) {
            this.signal = signal;
            this.scene = scene;
            this.bodyBytes = bodyBytes;
            this.files = files;
            this.cache = PendingUploadCache.getInstance();
            this.callback = callback;
        }

        /**
         * Adds an apm_ prefix to the thread name and restores the old name in finally. A Throwable
         * is logged and swallowed, so it does not kill a pool thread or reach the caller, and the
         * listener may then miss onComplete.
         */
        @Override
        public void run() {
            String name = Thread.currentThread().getName();
            try {
                Thread.currentThread().setName("apm_" + name);
                execute();
            } catch (Throwable e) {
                ApmLog.error("doRun", e);
            } finally {
                Thread.currentThread().setName(name);
            }
        }

        /**
         * The order is onStart, cancel check, GDPR check, then either afterUpload directly or
         * compress, upload files, afterUpload and delete temp files. onStart fires even when the
         * request was canceled beforehand.
         */
        public void execute() {
            if (ApmLog.isEnabled()) {
                ApmLog.debug("apm start. " + Integer.toHexString(this.hashCode()));
            }

            final UploadListener listener = this.callback;
            if (listener != null) {
                listener.onStart();
            }

            //先判断有没有被cancel掉
            if (signal.isCanceled()) {
                //回调失败，返回
                if (ApmLog.isEnabled()) {
                    ApmLog.debug("apm canceled. 0");
                }
                this.result = ApmResponses.createCanceledResponse();
                if (listener != null) {
                    listener.onComplete(false, this.result);
                }
                return;
            }
            // 遵守GDPR时不上传
            if (params.isGdprBlocked()) {
                if (ApmLog.isEnabled()) {
                    ApmLog.debug("apm isGDPR. canceled. 1");
                }
                this.result = ApmResponses.createGdprResponse();
                if (listener != null) {
                    listener.onComplete(false, result);
                }
                return;
            }
            //没有文件上传
            if (files == null || files.size() == 0) {
                this.result = afterUpload(null, signal);
            } else {
                // compressFiles returns the temp files it made; both the cancel branch and the
                // normal path below delete them.
                if (ApmLog.isEnabled()) {
                    ApmLog.debug("apm file compress start... filesize=" + files.size());
                }
                //先压缩并收集文件信息
                List<File> needDeleteCompressFiles = FileUtils.compressFiles(files, true, signal);

                // A cancel during compression deletes the compressed temp files and calls
                // onComplete(false) before returning.
                if (signal.isCanceled()) {
                    this.result = ApmResponses.createCanceledResponse();
                    if (needDeleteCompressFiles != null) {
                        for (File file : needDeleteCompressFiles) {
                            file.delete();
                        }
                    }
                    if (listener != null) {
                        listener.onComplete(false, this.result);
                    }
                    return;
                }

                // onFilesReady fires only after compression and a passed cancel check.
                if (listener != null) {
                    listener.onFilesReady(files);
                }

                FileUploadBody fileBody = new FileUploadBody(files, getCategory());
                if (ApmLog.isEnabled()) {
                    ApmLog.debug("apm file mid 01...");
                }
                // Set before the next check because cancel() forwards only to the delegate present
                // at that moment. A cancel after this line reaches fileBody, and one before it is
                // caught by the check.
                signal.setDelegate(fileBody);
                if (ApmLog.isEnabled()) {
                    ApmLog.debug("apm file mid 02...");
                }
                // A cancel here skips the upload and afterUpload, so result stays null and no
                // onComplete fires; the temp files are still deleted.
                if (!signal.isCanceled()) {
                    ArrayList<JSONObject> processed = fileBody.upload(cacheManager, connectListening, signal.getExceptions());
                    // Drops the delegate so a later cancel no longer reaches fileBody; the
                    // canceled flag stays set.
                    signal.reset();

                    if (ApmLog.isEnabled()) {
                        ApmLog.debug("apm file mid 03...");
                    }
                    this.result = afterUpload(processed, signal);
                    if (ApmLog.isEnabled()) {
                        ApmLog.debug("apm file mid 04...");
                    }
                }
                if (needDeleteCompressFiles != null) {
                    for (int i = 0; i < needDeleteCompressFiles.size(); i++) {
                        File file = needDeleteCompressFiles.get(i);
                        file.delete();
                        if (ApmLog.isEnabled()) {
                            ApmLog.debug("apm file delete " + file.getPath());
                        }
                    }
                }
            }
            if (ApmLog.isEnabled()) {
                ApmLog.debug("apm run() end. " + Integer.toHexString(this.hashCode()));
            }
        }

        /**
         * Both paths of execute end here. A cancel or a repeat call returns a canceled response
         * carrying the signal's exceptions and any file results.
         */
        protected ApmResponse afterUpload(ArrayList<JSONObject> fileUploadResult, CancelSignal signal) {
            if (ApmLog.isEnabled()) {
                ApmLog.debug("apm afterUpload start...");
            }
            if (this.afterUploadDone || signal.isCanceled()) {
                //取消了，终止后续提交，直接构造一个response回调
                ApmResponse response = ApmResponses.createCanceledResponse();
                response.setExceptions(signal.getExceptions());
                response.setFileUploadResult(fileUploadResult);
                //回调失败，返回
                if (ApmLog.isEnabled()) {
                    ApmLog.debug("apm canceled. 2");
                }
                if (this.callback != null) {
                    this.callback.onComplete(false, response);
                }
                return response;
            }
            this.afterUploadDone = true;

            // For example, 3 files with 2 results gives onProgress(3, 2). This is skipped when
            // there is no files list or no callback.
            if (files != null && callback != null) {
                // 通知所有文件已处理完
                int fileSize = files.size();
                int successCount = fileUploadResult == null ? 0 : fileUploadResult.size();
                if (ApmLog.isEnabled()) {
                    ApmLog.debug("apm onUploadFileComplete fileSize=" + fileSize + " successCount=" + successCount);
                }
                callback.onProgress(fileSize, successCount);
            }

            //当没有成功上传一个日志文件时，不发起提交。
            //当autoSend为true时，跳过此步检查。
            if (!autoSend && (fileUploadResult == null || fileUploadResult.isEmpty())) {
                ApmResponse response = new ApmResponse();
                response.setExceptions(signal.getExceptions());
                response.setErrorInfo("upload without file : false");
                if (ApmLog.isEnabled()) {
                    ApmLog.debug("apm onComplete, " + response.getErrorMessage());
                }
                if (callback != null) {
                    callback.onComplete(false, response);
                }
                return response;
            } else {
                // Qualified because the task's own cache field, the PendingUploadCache, shadows
                // the outer one.
                ApmUploaderImpl.this.cache.onRecords(fileUploadResult);
                //真正发起的上传请求
                byte[] bodyJsonBytes = buildBody(fileUploadResult);
                HttpCall http = new HttpCall(ApmUploaderImpl.this.cache);
                ApmResponse response = http.execute(params, signal, bodyJsonBytes, fileUploadResult, callback);
                // Runs after every HTTP attempt. Here it saves only in debug mode, while
                // CachedUploadTask removes the entry on success instead.
                saveToCache(response, bodyJsonBytes);
                if (ApmLog.isEnabled()) {
                    ApmLog.debug("apm afterUpload end...");
                }
                return response;
            }
        }

        protected byte[] buildBody(ArrayList<JSONObject> processedFiles) {
            return DataProcessor.process(params, scene, bodyBytes, processedFiles);
        }

        /**
         * Stores the built body under the scene only in debug mode and only for a non-null failed
         * response, for release() to replay.
         */
        protected void saveToCache(ApmResponse response, byte[] body) {
            if (!getParams().isDebug()) {
                return;
            }
            if (response == null || response.isSuccess()) {
                return;
            }
            cache.save(scene, body);
        }


    }
}
