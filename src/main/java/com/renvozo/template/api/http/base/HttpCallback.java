/*
 * Provides empty default hooks, so subclasses override only the events they care about. The
 * requester in this package calls onResponse, onError and onUploadProgress.
 */
package com.renvozo.template.api.http.base;

/**
 * 网络请求回调
 */
public abstract class HttpCallback<T> {

    public void onResponse(int responseCode, T response) {

    }

    public void onError(int errorCode, String errorMessages, String errorDebugInfo) {

    }

    public void onResult(T response) {

    }

    public void onDownloadProgress(long p, long q) {

    }


    public void onUploadProgress(long progeress, long total) {

    }
}
