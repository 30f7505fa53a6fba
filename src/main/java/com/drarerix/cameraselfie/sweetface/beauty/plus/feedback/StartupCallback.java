package com.drarerix.cameraselfie.sweetface.beauty.plus.feedback;

/**
 * 启动过程反馈接口.
 */
public interface StartupCallback {

    /**
     * Called when the report entry of the feedback dialog is tapped.
     */
    void onReportAd();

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
