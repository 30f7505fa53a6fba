/*
 * Collects timings and outcome fields of one upload through setters, and toJsonString turns them
 * into a JSON object for the service's replies.
 */
package com.renvozo.mtuploader.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Statistics of one upload, sent back to the client as its "apmuploadinfo".
 */
public class StatisticUploadBean {

    /**
     * Set when the bean is created. MtUploadBean creates one in each of its constructors, so a
     * bean unparceled in the service gets its own start time.
     */
    private final long startTime = System.currentTimeMillis();
    private long tokenRequestTime;
    private int errorCode;
    private String failCode;
    private int chunkSize;
    private String url;
    private int chunkedPut;
    private int progress;
    private long finishTime;

    public void setTokenRequestTime(long tokenRequestTime) {
        this.tokenRequestTime = tokenRequestTime;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setFailCode(String failCode) {
        this.failCode = failCode;
    }

    public void setChunkSize(int chunkSize) {
        this.chunkSize = chunkSize;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setChunkedPut(int chunkedPut) {
        this.chunkedPut = chunkedPut;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setFinishTime(long finishTime) {
        this.finishTime = finishTime;
    }

    public String toJsonString() {
        JSONObject json = new JSONObject();
        // put only throws for a non-finite double, and none is stored here, so the empty catch is
        // never reached with these fields.
        try {
            json.put("start_time", startTime);
            json.put("token_time", tokenRequestTime);
            json.put("error_code", errorCode);
            // org.json's put with a null value removes the key, so fail_code is missing from the
            // JSON while no fail code has been set.
            json.put("fail_code", failCode);
            json.put("chunk_size", chunkSize);
            json.put("url", url);
            json.put("chunked_put", chunkedPut);
            json.put("progress", progress);
            json.put("finish_time", finishTime);
        } catch (JSONException ignored) {
        }
        return json.toString();
    }
}
