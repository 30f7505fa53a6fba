/*
 * Builds parameter sets for upload-token, file-upload and face-data requests and hands them, with
 * the caller's callback, to BaseApi's request, upload or uploadDirect. The token-based calls fill
 * a missing token with the current time and then sign, so a secret and a timestamp are always
 * added. File uploads first check that the local file exists.
 */
package com.renvozo.template.api;

import android.text.TextUtils;

import com.renvozo.library.application.BaseApplication;
import com.renvozo.template.bean.CommonBean;
import com.renvozo.template.bean.ErrorBean;
import com.renvozo.template.bean.UploadTokenBean;
import com.renvozo.template.oauth.OauthBean;
import com.drarerix.came.util.DebugSwitch;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

import java.io.File;
import java.util.HashMap;

public class UploadApi extends BaseApi {
    private static final String UPLOAD_TOKEN_URL = "https://api.upload-service.example/qiniu/upload_token.json";
    private static final String QINIU_UPLOAD_URL = "https://up.qbox.me";
    private static final String FACEPP_DATA_URL = "https://api.face-service.example/facepp/facepp_data";
    private static final String NOFACE_UPLOAD_TOKEN_URL = "https://api.face-service.example/facepp/get_noface_upload_token";

    public UploadApi(OauthBean bean) {
        super(bean);
    }

    /**
     * The tag is sent only when it is positive.
     */
    public void requestUploadToken(int tag, String token, String type, ApiRequestCallback<UploadTokenBean> callback) {
        RequestParams params = new RequestParams();
        if(tag > 0) {
            params.addIntParam("tag", tag);
        }

        // An empty token becomes the current milliseconds as a string, so signRequest always finds
        // a token and adds its secret and timestamp.
        params.addParam("token", TextUtils.isEmpty(token)?String.valueOf(System.currentTimeMillis()):token);
        params.addParam("type", type);
        // softid and istest are added after signing; the signature depends only on the token.
        RequestSigner.signRequest(params);
        params.addParam("softid", "YOUR_SOFT_ID");
        // istest=1 is sent only when DebugSwitch reports test mode.
        if(DebugSwitch.isTestMode()) {
            params.addParam("istest", "1");
        }

        this.request("https://api.upload-service.example/qiniu/upload_token.json", params, "POST", callback);
    }

    /**
     * For a missing path or absent file no request is sent. An ErrorBean with the localized
     * message goes to callback.onError(ErrorBean), an empty hook unless overridden, and a null
     * callback gets no notice. This differs from uploadFile only in calling uploadDirect instead
     * of upload.
     */
    public void uploadFileDirect(String token, String key, String filePath, ApiRequestCallback<UploadTokenBean> callback) {
        if(!TextUtils.isEmpty(filePath) && (new File(filePath)).exists()) {
            HashMap files = new HashMap(4);
            // The file travels under form field "file". The token is left out when empty, while
            // key is always added.
            files.put("file", new File(filePath));
            RequestParams params = new RequestParams();
            if(!TextUtils.isEmpty(token)) {
                params.addParam("token", token);
            }

            params.addParam("key", key);
            this.uploadDirect("https://up.qbox.me", params, files, callback);
        } else {
            ErrorBean error = new ErrorBean();
            error.setError(BaseApplication.getApplication().getApplicationContext().getString(R.string.upload_error_path));
            if(callback != null) {
                callback.onError(error);
            }

        }
    }

    /**
     * Does the same checks and parameters as uploadFileDirect, but sends through upload.
     */
    public void uploadFile(String token, String key, String filePath, ApiRequestCallback<UploadTokenBean> callback) {
        if(!TextUtils.isEmpty(filePath) && (new File(filePath)).exists()) {
            HashMap files = new HashMap(4);
            files.put("file", new File(filePath));
            RequestParams params = new RequestParams();
            if(!TextUtils.isEmpty(token)) {
                params.addParam("token", token);
            }

            params.addParam("key", key);
            this.upload("https://up.qbox.me", params, files, callback);
        } else {
            ErrorBean error = new ErrorBean();
            error.setError(BaseApplication.getApplication().getApplicationContext().getString(R.string.upload_error_path));
            if(callback != null) {
                callback.onError(error);
            }

        }
    }

    /**
     * Here the token is added before the tag; the order makes no difference to signing, which
     * reads only the token.
     */
    public void postFaceData(int tag, String token, String key, String face, String log, ApiRequestCallback<CommonBean> callback) {
        RequestParams params = new RequestParams();
        params.addParam("token", TextUtils.isEmpty(token)?String.valueOf(System.currentTimeMillis()):token);
        if(tag > 0) {
            params.addIntParam("tag", tag);
        }

        params.addParam("key", key);
        params.addParam("face", face);
        params.addParam("log", log);
        RequestSigner.signRequest(params);
        this.request("https://api.face-service.example/facepp/facepp_data", params, "POST", callback);
    }

    /**
     * Sends only the tag (when positive) and the token, then signs, with no type or softid.
     */
    public void requestNofaceUploadToken(int tag, String token, ApiRequestCallback<UploadTokenBean> callback) {
        RequestParams params = new RequestParams();
        if(tag > 0) {
            params.addIntParam("tag", tag);
        }

        params.addParam("token", TextUtils.isEmpty(token)?String.valueOf(System.currentTimeMillis()):token);
        RequestSigner.signRequest(params);
        this.request("https://api.face-service.example/facepp/get_noface_upload_token", params, "POST", callback);
    }
}
