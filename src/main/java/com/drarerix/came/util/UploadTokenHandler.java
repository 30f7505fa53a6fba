/*
 * Handles the reply to the token request: Gson parses it into an UploadTokenBean, and the file
 * upload then starts with the stored path and callback. The callback therefore gets its final
 * result from the second request, through UploadKeyHandler.
 */
package com.drarerix.came.util;

import com.renvozo.grace.http.HttpRequest;
import com.renvozo.grace.http.HttpResponse;
import com.renvozo.grace.http.callback2.AsyncCallback;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.template.bean.UploadTokenBean;
import com.renvozo.webview.utils.GsonHelper;

final class UploadTokenHandler extends AsyncCallback {
    final String filePath;
    final QiniuUploader.UploadCallback callback;

    UploadTokenHandler(final QiniuUploader.UploadCallback callback, final String filePath) {
        super();
        this.callback = callback;
        this.filePath = filePath;
    }

    @Override
    public void onFailure(final HttpRequest httpRequest, final Exception e) {
        // A transport failure reports the exception text as the error, or "" when no exception is
        // given.
        if (this.callback != null) {
            this.callback.onUploadResult(null, (e != null) ? e.toString() : "");
        }
    }

    @Override
    public void onResponse(final HttpResponse httpResponse) {
        // A null response ends the chain without calling the callback.
        if (httpResponse != null) {
            try {
                final String body = httpResponse.getString();
                // An empty body makes Gson return null, and uploadFile turns a null bean into a
                // (null, null) result. Malformed JSON throws and is reported through the catch.
                final UploadTokenBean uploadTokenBean = GsonHelper.getGson().fromJson(body, UploadTokenBean.class);
                QiniuUploader.uploadFile(uploadTokenBean, this.filePath, this.callback);
            }
            catch (Exception ex) {
                Debug.logException(ex);
                if (this.callback != null) {
                    this.callback.onUploadResult(null, ex.toString());
                }
            }
        }
    }
}
