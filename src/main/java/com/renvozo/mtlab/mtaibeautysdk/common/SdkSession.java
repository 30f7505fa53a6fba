package com.renvozo.mtlab.mtaibeautysdk.common;

/**
 * What the SDK learns during one session and reports with its requests: the size of the last
 * compressed image, the upload time and timeout, and whether it runs in debug mode.
 */
public class SdkSession {

    private static SdkSession instance;

    private boolean debugMode;
    private int imageSize;
    private long uploadDuration;
    private int timeout;

    public static synchronized SdkSession getInstance() {
        if (instance == null) {
            instance = new SdkSession();
        }
        return instance;
    }

    /** Makes sure the session exists before a request is built. */
    public static void ensureSession() {
        getInstance();
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public void recordImageSize(int size) {
        imageSize = size;
    }

    public int getImageSize() {
        return imageSize;
    }

    public long getUploadDuration() {
        return uploadDuration;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }
}
