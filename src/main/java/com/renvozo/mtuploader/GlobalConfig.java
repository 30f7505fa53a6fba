/*
 * Immutable upload settings, filled in through the nested Builder and frozen by build(). The
 * Builder starts from working defaults, so callers set only what they change. The result is
 * Serializable so it can travel in an Intent extra or a Bundle to the upload service, which keeps
 * it and reads it through the getters.
 */
package com.renvozo.mtuploader;

import java.io.Serializable;

/**
 * Settings of the upload service: when to upload in chunks and how large, the timeouts of the
 * upload and the token requests, retries, the backup provider and fast DNS. Times are in
 * milliseconds for the token request and in seconds for the upload.
 */
public class GlobalConfig implements Serializable {

    /**
     * The config is sent as a Serializable, so the sending and receiving sides both depend on this
     * id matching.
     */
    private static final long serialVersionUID = 1L;

    private final int chunkedPutThreshold;
    private final int chunkSize;
    private final int uploadCloudConnectTimeout;
    private final int uploadCloudResponseTimeout;
    private final long tokenConnectTimeout;
    private final long tokenReadTimeout;
    private final long tokenWriteTimeout;
    private final int retryCount;
    private final boolean backupUploadEnabled;
    private final boolean fastdnsEnabled;

    /**
     * Copies every builder field. Later setter calls on the same builder do not change a config
     * that was already built.
     */
    private GlobalConfig(Builder builder) {
        chunkedPutThreshold = builder.chunkedPutThreshold;
        chunkSize = builder.chunkSize;
        uploadCloudConnectTimeout = builder.uploadCloudConnectTimeout;
        uploadCloudResponseTimeout = builder.uploadCloudResponseTimeout;
        tokenConnectTimeout = builder.tokenConnectTimeout;
        tokenReadTimeout = builder.tokenReadTimeout;
        tokenWriteTimeout = builder.tokenWriteTimeout;
        retryCount = builder.retryCount;
        backupUploadEnabled = builder.backupUploadEnabled;
        fastdnsEnabled = builder.fastdnsEnabled;
    }

    public int getChunkedPutThreshold() {
        return chunkedPutThreshold;
    }

    public int getChunkSize() {
        return chunkSize;
    }

    public int getUploadCloudConnectTimeout() {
        return uploadCloudConnectTimeout;
    }

    public int getUploadCloudResponseTimeout() {
        return uploadCloudResponseTimeout;
    }

    public long getTokenConnectTimeout() {
        return tokenConnectTimeout;
    }

    public long getTokenReadTimeout() {
        return tokenReadTimeout;
    }

    public long getTokenWriteTimeout() {
        return tokenWriteTimeout;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public boolean isBackupUploadEnabled() {
        return backupUploadEnabled;
    }

    public boolean isFastdnsEnabled() {
        return fastdnsEnabled;
    }

    public static class Builder {
        /**
         * 4 * 1024 * 1024 = 4,194,304 bytes is the default threshold. With the 512 * 1024 =
         * 524,288-byte default chunk, a file of exactly that size spans 8 chunks.
         */
        private int chunkedPutThreshold = 4 * 1024 * 1024;
        private int chunkSize = 512 * 1024;
        /**
         * These two are in seconds, unlike the token timeouts below, which are in milliseconds.
         */
        private int uploadCloudConnectTimeout = 10;
        private int uploadCloudResponseTimeout = 60;
        /**
         * 10 * 1000L = 10,000 ms, or 10 s. The L suffix keeps the product in long arithmetic.
         */
        private long tokenConnectTimeout = 10 * 1000L;
        private long tokenReadTimeout = 10 * 1000L;
        private long tokenWriteTimeout = 10 * 1000L;
        /**
         * Two retries by default. The service copies this value into its own retryCount field.
         */
        private int retryCount = 2;
        /**
         * Backup upload is on by default. Fast DNS stays false because a boolean field defaults to
         * false.
         */
        private boolean backupUploadEnabled = true;
        private boolean fastdnsEnabled;

        public Builder setChunkedPutThreshold(int chunkedPutThreshold) {
            this.chunkedPutThreshold = chunkedPutThreshold;
            return this;
        }

        public Builder setChunkSize(int chunkSize) {
            this.chunkSize = chunkSize;
            return this;
        }

        public Builder setUploadCloudConnectTimeout(int seconds) {
            this.uploadCloudConnectTimeout = seconds;
            return this;
        }

        public Builder setUploadCloudResponseTimeout(int seconds) {
            this.uploadCloudResponseTimeout = seconds;
            return this;
        }

        /**
         * The three token timeouts are set in one call and stored exactly as given. No range check
         * is done, so zero or negative values pass straight through to the config.
         */
        public Builder setTokenTimeouts(long connectMillis, long readMillis, long writeMillis) {
            this.tokenConnectTimeout = connectMillis;
            this.tokenReadTimeout = readMillis;
            this.tokenWriteTimeout = writeMillis;
            return this;
        }

        public Builder setRetryCount(int retryCount) {
            this.retryCount = retryCount;
            return this;
        }

        public Builder setBackupUploadEnabled(boolean enabled) {
            this.backupUploadEnabled = enabled;
            return this;
        }

        public Builder setFastdnsEnabled(boolean enabled) {
            this.fastdnsEnabled = enabled;
            return this;
        }

        /**
         * Each call returns a new config, so one builder can produce several configs that differ
         * in a single setting.
         */
        public GlobalConfig build() {
            return new GlobalConfig(this);
        }
    }
}
