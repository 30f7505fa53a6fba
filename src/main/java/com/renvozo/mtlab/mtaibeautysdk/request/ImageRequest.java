/*
 * Holds the parameters of one beauty request: key, token, timestamp, the image as a bitmap or file
 * path, compression, quality, timeout, tag, description and retry count. The nested Builder
 * collects these, and the constructor copies them field by field. Apart from setDebug, which also
 * writes the static DebugFlags.enabled flag at once, the builder setters only store values. The
 * fields are public and can be changed after construction.
 */
package com.renvozo.mtlab.mtaibeautysdk.request;

import android.graphics.Bitmap;

import com.renvozo.mtlab.mtaibeautysdk.callback.ResultCallback;
import com.renvozo.mtlab.mtaibeautysdk.common.DebugFlags;

public class ImageRequest {

    /**
     * Shared default for the field and the builder, so a request built without setTimeout gets
     * this value.
     */
    private static final int DEFAULT_TIMEOUT = 3600000;
    public boolean debug;
    public String key;
    public long timestamp;//时间戳
    public Bitmap bitmap;//图片bitmap
    public String imagePath;//图片地址
    public int mode;
    public String token;
    public boolean async;
    public boolean compress;
    public int timeout = DEFAULT_TIMEOUT;
    /**
     * Stays 0 unless setQuality is called; no range check is made here.
     */
    public int quality;//图片压缩质量
    public String tag;
    public String requestId;
    public String description;
    /**
     * Stays 0 unless set; negative values are not rejected here.
     */
    public int retryCount;//重试次数
    private ResultCallback<String> callback;

    /**
     * Copies values and references, so later builder changes do not affect this request. The
     * Bitmap object itself stays shared with the caller.
     */
    public ImageRequest(Builder builder){
        this.requestId = builder.requestId;
        this.debug = builder.debug;
        this.key = builder.key;
        this.timestamp = builder.timestamp;
        this.bitmap = builder.bitmap;
        this.imagePath = builder.imagePath;
        this.mode = builder.mode;
        this.token = builder.token;
        this.async = builder.async;
        this.compress = builder.compress;
        this.timeout = builder.timeout;
        this.quality = builder.quality;
        this.tag = builder.tag;
        this.description = builder.description;
        this.retryCount = builder.retryCount;
    }


    /**
     * Unset builder fields keep Java defaults (null, 0, false), except timeout.
     */
    public static class Builder{
        private String requestId;
        private boolean debug;
        private String key;
        private long timestamp;
        private Bitmap bitmap;
        private String imagePath;
        private int mode;
        private String token;
        private boolean async;
        private boolean compress;
        private int timeout = DEFAULT_TIMEOUT;
        private int quality;
        private String tag;
        private String description;
        private int retryCount;
        private ResultCallback<String> callback;

        public Builder() {}

        public Builder setRequestId(String requestId) {
            this.requestId = requestId;
            return this;
        }

        /**
         * Writes the static flag immediately, even if build is never called, so the last setDebug
         * call from any builder sets the global value.
         */
        public Builder setDebug(boolean debug) {
            this.debug = debug;
            DebugFlags.enabled = debug;
            return this;
        }

        public Builder setKey(String key) {
            this.key = key;
            return this;
        }

        public Builder setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public Builder setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        public Builder setImagePath(String imagePath) {
            this.imagePath = imagePath;
            return this;
        }

        public Builder setMode(int mode) {
            this.mode = mode;
            return this;
        }

        public Builder setToken(String token) {
            this.token = token;
            return this;
        }

        public Builder setAsync(boolean async) {
            this.async = async;
            return this;
        }

        public Builder setCompress(boolean compress) {
            this.compress = compress;
            return this;
        }

        public Builder setTimeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder setQuality(int quality) {
            this.quality = quality;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setRetryCount(int retryCount) {
            this.retryCount = retryCount;
            return this;
        }

        public Builder setCallback(ResultCallback<String> callback) {
            this.callback = callback;
            return this;
        }

        /**
         * Each call makes a new request from the builder's current state, so one builder can
         * produce several requests that share a Bitmap.
         */
        public ImageRequest build(){
            return new ImageRequest(this);
        }
    }

}
