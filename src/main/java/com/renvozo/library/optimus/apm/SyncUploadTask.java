/*
 * Runs one upload batch on the calling thread and leaves an ApmResponse in result. It checks
 * cancellation and the GDPR block, compresses the files, and then registers a FileUploadBody as
 * the cancel delegate. It blocks in upload until every file has reported. Along the way the
 * listener gets onStart, onFilesReady and onComplete in that order, and the compressed copies are
 * deleted after onComplete returns.
 */
package com.renvozo.library.optimus.apm;

import com.renvozo.library.optimus.apm.File.CacheFile;
import com.renvozo.library.optimus.apm.File.FileUploadBody;
import com.renvozo.library.optimus.apm.device.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

class SyncUploadTask implements Runnable {

    private ApmUploaderImpl config;
    private CancelSignal cancelToken;
    private List<CacheFile> files;
    private ApmUploader.UploadListener listener;
    /**
     * Null until run() sets it; read through getResult after run.
     */
    private ApmResponse result;

    SyncUploadTask(ApmUploaderImpl config, CancelSignal cancelToken, List<CacheFile> files, ApmUploader.UploadListener listener) {
        this.config = config;
        this.cancelToken = cancelToken;
        this.files = files;
        this.listener = listener;
    }

    public ApmResponse getResult() {
        return result;
    }

    @Override
    public void run() {
        // A cancel before the start returns before onStart is called.
        if (cancelToken.isCanceled()) {
            result = ApmResponses.createCanceledResponse();
            return;
        }

        if (listener != null) {
            listener.onStart();
        }

        if (config.params.isGdprBlocked()) {
            result = ApmResponses.createGdprResponse();
            if (listener != null) {
                listener.onComplete(false, result);
            }
            return;
        }

        if (files == null || files.size() == 0) {
            result = new ApmResponse();
            result.setErrorInfo("pre upload failed: no files");
            if (listener != null) {
                listener.onComplete(false, result);
            }
            return;
        }

        List<File> compFiles;
        // The compressed files returned here are deleted at the end of a completed run.
        compFiles = FileUtils.compressFiles(files, true, cancelToken);

        if (cancelToken.isCanceled()) {
            result = ApmResponses.createCanceledResponse();
            return;
        }

        if(listener!=null){
            listener.onFilesReady(files);
        }

        FileUploadBody fileUploadBody = new FileUploadBody(files, config.getCategory());
        // With the delegate set, a later cancel stops the running uploads; the check right after
        // catches a cancel that arrived before the delegate was in place.
        cancelToken.setDelegate(fileUploadBody);
        if (cancelToken.isCanceled()) {
            result = ApmResponses.createCanceledResponse();
            if (listener != null) {
                listener.onComplete(false, result);
            }
            return;
        }
        // Blocks until every file has counted down; connectListening is passed as the wifiOnly
        // flag.
        ArrayList<JSONObject> uploadResult = fileUploadBody.upload(config.cacheManager, config.connectListening,
                cancelToken.getExceptions());
        cancelToken.reset();

        result = new ApmResponse();
        // Code 1000 is set whenever upload returns, even if some files failed; those failures
        // travel in exceptions.
        result.setCode(1000);
        result.setFileUploadResult(uploadResult);
        result.setExceptions(cancelToken.getExceptions());
        if (listener != null) {
            listener.onComplete(true, result);
        }

        if (compFiles != null) {
            //删除压缩留下的文件
            for (int i = 0; i < compFiles.size(); i++) {
                compFiles.get(i).delete();
            }
        }
    }
}
