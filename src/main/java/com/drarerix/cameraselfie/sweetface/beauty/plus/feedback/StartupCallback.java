package com.drarerix.cameraselfie.sweetface.beauty.plus.feedback;

/**
 * 启动过程反馈接口.
 */
public interface StartupCallback {

    /**
     * Called once when startup begins, before any failure or finish report.
     */
    void onStart2();

    /**
     * 启动出现错误时反馈.
     *
     * @param message 错误信息
     */
    void onFailure(String message);

    /**
     * Called when startup completes.
     */
    void onFinish();
}
