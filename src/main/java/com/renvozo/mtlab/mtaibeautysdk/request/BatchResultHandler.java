/*
 * Receives the encoded image strings that the strategy query produces and turns them into uploads
 * for one ImageUploader. An empty or null result closes both trace spans and reports error 105 to
 * the callback. Exactly one string with batchUpload set is sent straight to the final upload.
 * Otherwise each string is first sent through uploadBase64, and an UploadSuccessListener forwards
 * that upload's result to the final upload. Upload parameters are read from the uploader's
 * package-private fields when the result arrives, not when the handler was created.
 */
package com.renvozo.mtlab.mtaibeautysdk.request;

import java.util.ArrayList;

import com.renvozo.mtlab.mtaibeautysdk.callback.BatchResultListener;
import com.renvozo.mtlab.mtaibeautysdk.callback.ResultCallback;
import com.renvozo.mtlab.mtaibeautysdk.trace.TraceManager;
import com.renvozo.mtlab.mtaibeautysdk.utils.UploadRequestBuilder;

class BatchResultHandler implements BatchResultListener {

    final ImageUploader uploader;
    final ResultCallback callback;

    BatchResultHandler(ImageUploader uploader, ResultCallback callback) {
        this.uploader = uploader;
        this.callback = callback;
    }

    @Override
    public void onBatchResult(String[] content, boolean batchUpload) {
        // The child span is finished before the root so neither is left open once the request ends
        // in error.
        if (content == null || content.length == 0){
            TraceManager.getInstance().setTag("AIStatusCode", "99997");
            TraceManager.getInstance().finishChildSpan();
            TraceManager.getInstance().finishSpan();
            callback.onError(105, "获取图片压缩信息接口数据为空，或者数据解析异常，或者bitmap为null");
            return;
        }
        // Several images always take the per-image path, so the direct path runs only for exactly
        // one string with batchUpload true.
        if (content.length > 1){
            batchUpload = false;
        }
        int size = content.length;
        ArrayList<String> labelArray =  new ArrayList<String>();
        ArrayList<String> verbosePercentages =  new ArrayList<String>();

        // Example: content = {"abc"} with batchUpload true builds one attribute JSON from "abc"
        // and calls task.upload directly.
        if (batchUpload) {
            final String infoJson = UploadRequestBuilder.buildInfoJson(uploader.tag,
                    uploader.retryCount, uploader.sessionId, uploader.sessionTag, uploader.sampleCount);

            final String attributeJson = UploadRequestBuilder.buildUploadJson(
                    infoJson,
                    labelArray,
                    verbosePercentages,
                    batchUpload,
                    content[0]);

            uploader.task.upload(uploader.token,
                    uploader.label,
                    uploader.timestamp,
                    attributeJson,
                    uploader.sessionId,
                    uploader.sessionTag,
                    callback);
        } else {
            // Each image gets its own info JSON and its own success listener. Every call receives
            // the same size and the same two list instances.
            for (String base64 : content) {
                final String imageJson = UploadRequestBuilder.buildInfoJson(uploader.tag,
                        uploader.retryCount, uploader.sessionId, uploader.sessionTag, uploader.sampleCount);
                uploader.task.uploadBase64(uploader.getUploadUrl(),
                        imageJson,
                        base64,
                        size,
                        labelArray,
                        verbosePercentages,
                        callback,
                        new UploadSuccessListener(this));
            }
        }
    }

}
