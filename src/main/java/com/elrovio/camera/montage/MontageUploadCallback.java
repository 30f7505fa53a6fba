/*
 * Turns the upload request's outcome into montage events. A parsed reply hands its zip file to
 * MontageRequester.startUpload. A failure, or a reply that parses to null, posts a MontageEvent
 * with a status code, no material, and this callback's isMaterial and sourceType.
 */
package com.elrovio.camera.montage;

import android.text.TextUtils;

import com.elrovio.camera.montage.bean.MontageUploadBean;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.mtlab.mtaibeautysdk.callback.HttpCallback;
import com.renvozo.webview.utils.GsonHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * Desc:上传回调 返回加载地址
 *
 */
final class MontageUploadCallback implements HttpCallback {

    final boolean isMaterial;
    final int sourceType;

    MontageUploadCallback(boolean isMaterial, int sourceType) {
        this.isMaterial = isMaterial;
        this.sourceType = sourceType;
    }

    @Override
    public void onFailure(int errorCode, String msg) {
        Debug.log("qhz", "code == " + errorCode + "   msg ===== " + msg);

        // Tests run in order, so the error code wins over the message. Code 400 with message
        // Canceled posts 2, code 500 with message Socket closed posts 3, and a null or empty
        // message with any other code posts 1.
        if (errorCode == 400) {
            EventBus.getDefault().post(new MontageRequester.MontageEvent(
                    2,
                    null, isMaterial, sourceType,
                    MontageRequester.sConfig.getCurrent()));
        } else if (errorCode == 415) {
            EventBus.getDefault().post(new MontageRequester.MontageEvent(
                    2,
                    null, isMaterial, sourceType,
                    MontageRequester.sConfig.getCurrent()));
        } else if (!TextUtils.isEmpty(msg) && (msg.contains("Canceled") || msg.contains("SSL handshake aborted") || msg.contains("Socket closed"))) {
            EventBus.getDefault().post(new MontageRequester.MontageEvent(
                    3,
                    null, isMaterial, sourceType,
                    MontageRequester.sConfig.getCurrent()));
        } else {
            EventBus.getDefault().post(new MontageRequester.MontageEvent(
                    1,
                    null, isMaterial, sourceType,
                    MontageRequester.sConfig.getCurrent()));
        }
    }

    @Override
    public void onResponse(String response) {
        Debug.log("qhz", "onResponse: -----------------");
        Debug.log("qhz", response);
        Debug.log("qhz", "onResponse: -----------------");

        MontageUploadBean bean = GsonHelper.getGson().fromJson(response, MontageUploadBean.class);
        // Gson returns null for an empty body, which leads to the status 2 branch instead of an
        // upload.
        if (bean != null) {
            MontageRequester.startUpload(bean.getParameter().getZipFile(), isMaterial, sourceType);
        } else {
            EventBus.getDefault().post(new MontageRequester.MontageEvent(
                    2,
                    null, isMaterial, sourceType,
                    MontageRequester.sConfig.getCurrent()));
        }
    }
}
