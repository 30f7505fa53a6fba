/*
 * Handles the reply to the file upload and reports the uploaded file's URL to the UploadCallback.
 * The URL is built by appending the reply's JSON "key" field to the token bean's domain.
 */
package com.drarerix.came.util;

import android.text.TextUtils;

import com.renvozo.grace.http.HttpRequest;
import com.renvozo.grace.http.HttpResponse;
import com.renvozo.grace.http.callback2.AsyncCallback;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.template.bean.UploadTokenBean;

import org.json.JSONObject;

final class UploadKeyHandler extends AsyncCallback {
    final UploadTokenBean tokenBean;
    final QiniuUploader.UploadCallback callback;

    UploadKeyHandler(final QiniuUploader.UploadCallback callback, final UploadTokenBean tokenBean) {
        super();
        this.callback = callback;
        this.tokenBean = tokenBean;
    }

    @Override
    public void onFailure(final HttpRequest httpRequest, final Exception e) {
        if (this.callback != null) {
            this.callback.onUploadResult(null, (e != null) ? e.toString() : "");
        }
    }

    @Override
    public void onResponse(final HttpResponse httpResponse) {
        // A null response calls nothing back.
        if (httpResponse != null) {
            try {
                final String body = httpResponse.getString();
                // getString throws when the reply has no "key" field, and the catch turns that
                // into an error result. The domain is prepended as is with no "/" inserted, so
                // domain "d/" and key "k" give "d/k".
                final String key = new JSONObject(body).getString("key");
                if (!TextUtils.isEmpty(key)) {
                    this.callback.onUploadResult(tokenBean.getDomain() + key, null);
                }
                else {
                    // An empty key gives a result with neither a URL nor an error.
                    this.callback.onUploadResult(null, null);
                }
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
