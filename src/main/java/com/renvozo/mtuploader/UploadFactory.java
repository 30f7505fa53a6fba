package com.renvozo.mtuploader;

/**
 * What the app gives the uploader at init: its default upload key, environment, logging, channel,
 * settings and where upload statistics go.
 */
public interface UploadFactory {

    String getDefaultUploadKey();

    boolean isTestEnvironment();

    boolean isLoggerEnabled();

    ChannelConfig getTokenConfig();

    GlobalConfig getGlobalConfig();

    StatisticsReporter getStatisticsReporter();

    interface StatisticsReporter {
        void report(String uploadInfo, String uploadId, String uploadKey);
    }
}
