/*
 * Reacts to the outcome of a file download; start and progress events do nothing. On a download
 * error it reports failure to the bridge's error callback. On completion it checks the written
 * file against expectedMd5 through SignatureVerifier, using the application context. A match
 * reports success; a mismatch deletes the file and reports failure.
 */
package com.renvozo.library.account.fragment;

import com.renvozo.grace.http.HttpRequest;
import com.renvozo.grace.http.callback.FileCallback;
import com.renvozo.library.account.util.AccountSdkLog;
import com.renvozo.library.account.util.SignatureVerifier;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.webview.callback.CommonWebViewBridge;

import java.io.File;

final class FileDownloadCallback extends FileCallback {
    final CommonWebViewBridge.ErrorCallback callback;
    final File targetFile;
    final String expectedMd5;

    /**
     * callbackData goes to the FileCallback parent. errorCallback may be null, and then outcomes
     * are only logged.
     */
    FileDownloadCallback(String callbackData, CommonWebViewBridge.ErrorCallback errorCallback, File targetFile, String expectedMd5) {
        super(callbackData);
        this.callback = errorCallback;
        this.targetFile = targetFile;
        this.expectedMd5 = expectedMd5;
    }

    @Override
    public void onStart(long currentTime, long targetTime) {
    }

    @Override
    public void onProgress(long currentTime, long targetTime, long speed) {
    }

    @Override
    public void onDownloadError(HttpRequest request, int status, Exception error) {
        AccountSdkLog.logDebug("error" + error.toString());
        if (this.callback != null) {
            this.callback.onError();
        }
    }

    @Override
    public void onComplete(long currentTime, long targetTime, long speed) {
        AccountSdkLog.logDebug("onWriteFinish success");
        if (SignatureVerifier.verifyFileSignature(BaseApplication.getApplication(), this.targetFile, this.expectedMd5)) {
            AccountSdkLog.logDebug("validate success");
            if (this.callback != null) {
                this.callback.onSuccess();
                return;
            }
            return;
        }
        AccountSdkLog.logDebug("validate false");
        // The file that failed the check is deleted before anything is reported. The delete result
        // is only logged, and onError fires whether or not the deletion succeeded.
        if (this.targetFile.exists()) {
            AccountSdkLog.logDebug("validate false " + this.targetFile.delete());
        }
        if (this.callback != null) {
            this.callback.onError();
        }
    }
}
