package com.renvozo.mtuploader;

/**
 * name is the bean's upload id. It is null when startUpload rejects a bean before the bean has an
 * id.
 */
public interface UploadCallback {
    void onSuccess(String name, String hash);

    void onFailure(String name, int errCode, String err);

    /**
     * 上传开始
     */
    void onStart(String name);

    /**
     * 上传结束
     */
    void onFinish(String name, int result);

    /**
     * 上传进度
     *
     * @param name    上传id
     * @param percent 进度
     */
    void onProgress(String name, int percent);

    /**
     * @param name         上传id
     * @param errorCode    错误码
     * @param errorMessage 错误信息
     */
    void onError(String name, int errorCode, String errorMessage);
}
