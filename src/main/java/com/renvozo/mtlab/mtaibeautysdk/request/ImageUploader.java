/*
 * Starts a beauty upload as soon as it is constructed: the constructor stores every parameter and
 * then calls upload. upload opens a picture trace span, creates a fresh UploadTask and queries the
 * strategy endpoint, with a BatchResultHandler as the listener for the encoded images. That
 * handler, and the UploadSuccessListener it creates, read token, label, timestamp, session fields,
 * task and the other package-private fields when the results arrive. Setters called after
 * construction therefore change later steps of an upload already in flight, while image and
 * strategy setters only matter to a later upload call.
 */
package com.renvozo.mtlab.mtaibeautysdk.request;

import android.graphics.Bitmap;

import com.drarerix.came.util.DebugSwitch;
import com.renvozo.mtlab.mtaibeautysdk.callback.ResultCallback;
import com.renvozo.mtlab.mtaibeautysdk.common.DebugFlags;
import com.renvozo.mtlab.mtaibeautysdk.common.SdkSession;
import com.renvozo.mtlab.mtaibeautysdk.net.UploadTask;
import com.renvozo.mtlab.mtaibeautysdk.trace.TraceManager;

public class ImageUploader {

    private static final int DEFAULT_TIMEOUT = 3600000;

    private boolean verbose;
    /**
     * These fields are package-private because BatchResultHandler and UploadSuccessListener read
     * them directly when building the later upload calls.
     */
    String token;
    String label;
    UploadTask task;
    int sampleCount;
    String tag;//活动标签
    String sessionId;//session流id
    String sessionTag;
    int retryCount;//重试次数
    private Bitmap[] bitmaps;
    private Bitmap bitmap;
    private int quality;
    private boolean compress;
    private boolean useBeta;
    private int timeout;
    long timestamp;
    private String imagePath;
    private ResultCallback<String> callback;

    public ImageUploader(String token, long timestamp, Bitmap[] bitmaps, Bitmap bitmap, String imagePath, int quality,
                         String label, boolean compress,
                         boolean useBeta, String tag, int timeout, boolean verbose, int retryCount,
                         String sessionId, String sessionTag, int sampleCount, ResultCallback<String> callback) {
        this.timeout = DEFAULT_TIMEOUT;
        this.token = token;
        this.timestamp = timestamp;
        this.bitmaps = bitmaps;
        this.bitmap = bitmap;
        this.imagePath = imagePath;
        this.quality = quality;
        this.label = label;
        this.useBeta = useBeta;
        this.compress = compress;
        this.tag = tag;
        this.callback = callback;
        this.timeout = timeout;
        this.verbose = verbose;
        this.retryCount = retryCount;
        this.sessionId = sessionId;
        this.sessionTag = sessionTag;
        this.sampleCount = sampleCount;
        // Runs last so that upload and the handler see every field already set; building therefore
        // starts network work.
        upload(this.callback);
    }

    private String getStrategyUrl() {
        // Picks the beta or production base and appends the strategy path, e.g. useBeta false
        // gives BASE_URL + "strategy/byQuery", before passing the result through
        // DebugSwitch.serverUrl.
        return DebugSwitch.serverUrl(useBeta ? ApiConstants.BETA_BASE_URL + ApiConstants.STRATEGY_QUERY_PATH : ApiConstants
                .BASE_URL + ApiConstants.STRATEGY_QUERY_PATH);
    }

    /**
     * Called by BatchResultHandler once per image. The beta branch also turns on the global
     * DebugFlags.enabled flag and calls SdkSession.ensureSession on every call.
     */
    final String getUploadUrl() {
        if (useBeta) {
            DebugFlags.enabled = useBeta;
            SdkSession.ensureSession();
            return DebugSwitch.serverUrl(ApiConstants.BETA_BASE_URL + ApiConstants.PUT_BASE64_PATH);
        } else {
            return DebugSwitch.serverUrl(ApiConstants.BASE_URL + ApiConstants.PUT_BASE64_PATH);
        }
    }

    public void upload(final ResultCallback<String> callback) {
        // With neither a single bitmap nor an array, this returns without a span, a task or any
        // callback call.
        if (bitmap == null && bitmaps == null) {
            return;
        }
        // The span opens before the task starts, so the handler's error path has a span to finish.
        TraceManager.getInstance().startPictureSpan("发起变美请求", sessionId, sessionTag, sampleCount);
        BatchResultHandler handler = new BatchResultHandler(this, callback);
        // A new task on each call replaces the previous one, so cancel acts only on the most
        // recent upload.
        task = new UploadTask();
        task.queryStrategy(getStrategyUrl(), verbose, timeout, imagePath, timestamp, compress, bitmap, bitmaps, callback,
                handler);
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setSessionTag(String sessionTag) {
        this.sessionTag = sessionTag;
    }

    public void setVerbose(boolean verbose) {
        this.verbose = verbose;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setCompress(boolean compress) {
        this.compress = compress;
    }

    public void cancel() {
        // task is still null when the constructor's upload returned early for lack of bitmaps, so
        // cancel does nothing then.
        if (task == null) {
            return;
        }
        task.cancel();
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setSampleCount(int sampleCount) {
        this.sampleCount = sampleCount;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setBitmaps(Bitmap[] bitmaps) {
        this.bitmaps = bitmaps;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setUseBeta(boolean useBeta) {
        this.useBeta = useBeta;
    }

    public static class Builder {

        private String token;
        private String label;
        private boolean debug;
        private Bitmap[] bitmaps;
        private Bitmap bitmap;
        private String sessionTag;
        private String sessionId;
        private boolean compress;
        private int quality;
        private boolean useBeta;
        private String tag;
        private int retryCount;
        private String imagePath;
        private int sampleCount;
        private long timestamp;
        /**
         * verbose defaults to true, unlike the other flags.
         */
        private boolean verbose = true;
        private int timeout = DEFAULT_TIMEOUT;
        private ResultCallback<String> callback;

        public Builder() {
        }

        public Builder setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public Builder setVerbose(boolean verbose) {
            this.verbose = verbose;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setToken(String token) {
            this.token = token;
            return this;
        }

        public Builder setLabel(String label) {
            this.label = label;
            return this;
        }

        public Builder setSessionTag(String sessionTag) {
            this.sessionTag = sessionTag;
            return this;
        }

        public Builder setBitmaps(Bitmap[] bitmaps) {
            this.bitmaps = bitmaps;
            return this;
        }

        public Builder setRetryCount(int retryCount) {
            this.retryCount = retryCount;
            return this;
        }

        public Builder setSampleCount(int sampleCount) {
            this.sampleCount = sampleCount;
            return this;
        }

        public Builder setQuality(int quality) {
            this.quality = quality;
            return this;
        }

        public Builder setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        public Builder setSessionId(String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            // Like ImageRequest.Builder, this writes the static DebugFlags.enabled flag at once.
            DebugFlags.enabled = debug;
            return this;
        }

        public Builder setCompress(boolean compress) {
            this.compress = compress;
            return this;
        }

        public Builder setImagePath(String imagePath) {
            this.imagePath = imagePath;
            return this;
        }

        public Builder setUseBeta(boolean useBeta) {
            this.useBeta = useBeta;
            return this;
        }

        public Builder setTimeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder setCallback(ResultCallback<String> callback) {
            this.callback = callback;
            return this;
        }

        /**
         * Building constructs the uploader, which starts the upload immediately.
         */
        public ImageUploader build() {
            return new ImageUploader(token, timestamp, bitmaps, bitmap, imagePath, quality, label, compress, useBeta,
                    tag, timeout, verbose, retryCount, sessionId, sessionTag, sampleCount, callback);
        }
    }

}
