package com.renvozo.mtlab.mtaibeautysdk.callback;

/**
 * Receives the compressed images of a request (base64), and whether they go up in one request.
 */
public interface BatchResultListener {

    void onBatchResult(String[] content, boolean batchUpload);
}
