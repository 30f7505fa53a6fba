package com.elrovio.camera.montage;

import com.elrovio.camera.montage.bean.MontageUploadBean;
import com.renvozo.grace.http.HttpRequest;
import com.renvozo.grace.http.HttpResponse;
import com.renvozo.grace.http.callback2.AsyncCallback;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.webview.utils.GsonHelper;

/**
 * Desc:素材地址请求回调
 *
 */
final class MontageMaterialRequestCallback extends AsyncCallback {

    final boolean isMaterial;
    final int sourceType;

    MontageMaterialRequestCallback(boolean isMaterial, int sourceType) {
        this.isMaterial = isMaterial;
        this.sourceType = sourceType;
    }

    @Override
    public void onFailure(HttpRequest request, Exception cause) {
        // A failed request posts status 1 (network error); a request that reset() cancelled is no
        // longer wanted and posts nothing.
        Debug.log("qhz", "request material url failed: " + cause);
        if (request == null || !request.isCanceled()) {
            MontageRequester.post(1, null, isMaterial, sourceType);
        }
    }

    @Override
    public void onResponse(HttpResponse response) {
        String json = response.getString();
        Debug.log("qhz", "onResponse: -----------------");
        Debug.log("qhz", json);
        Debug.log("qhz", "onResponse: -----------------");
        MontageUploadBean bean = GsonHelper.getGson().fromJson(json, MontageUploadBean.class);
        // A reply without a parameter (a refusal, or an empty body) posts status 2, as
        // MontageUploadCallback does for a null parse result.
        if (bean != null && bean.getParameter() != null) {
            MontageRequester.startUpload(bean.getParameter().getZipFile(), isMaterial, sourceType);
        } else {
            MontageRequester.post(2, null, isMaterial, sourceType);
        }

    }
}
