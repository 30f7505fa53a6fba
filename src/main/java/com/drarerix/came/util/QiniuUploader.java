/*
 * Uploads a file in two asynchronous steps. fetchUploadToken posts the type and common parameters
 * to the token URL. UploadTokenHandler parses the reply into an UploadTokenBean and calls
 * uploadFile, which posts the file with the token and key as headers. UploadKeyHandler then builds
 * the final URL from the bean's domain and the returned key. The same UploadCallback is passed
 * along each step and receives a URL or an error, and both endpoints pass through
 * DebugSwitch.serverUrl.
 */
package com.drarerix.came.util;

import android.text.TextUtils;

import com.renvozo.grace.http.HttpClientManager;
import com.renvozo.grace.http.HttpRequest;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.template.bean.UploadTokenBean;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class QiniuUploader
{
    public static final String SUGGEST_TYPE = "suggest";
    public static final String AVATAR_TYPE = "avatar";
    public static final String SHARE_TYPE = "share";
    private static final String QINIU_UPLOAD_URL = "https://up.qbox.me";
    private static final String UPLOAD_TOKEN_URL = "https://api.data.snapglow.example/qiniu/upload_token.json";
    
    /**
     * A missing bean, domain, key or token ends the chain with onUploadResult(null, null), a
     * result carrying neither a URL nor an error. If enqueueing fails, the exception is only
     * logged and the callback is never called.
     */
    static void uploadFile(final UploadTokenBean uploadTokenBean, final String filePath, final UploadCallback uploadCallback) {
        if (uploadTokenBean == null || TextUtils.isEmpty(uploadTokenBean.getDomain()) || TextUtils.isEmpty(uploadTokenBean.getKey()) || TextUtils.isEmpty(uploadTokenBean.getUploadToken())) {
            if (uploadCallback != null) {
                uploadCallback.onUploadResult(null, null);
            }
            return;
        }
        final HttpRequest httpRequest = new HttpRequest("POST", DebugSwitch.serverUrl(QINIU_UPLOAD_URL));
        httpRequest.setHeader("token", uploadTokenBean.getUploadToken());
        httpRequest.setHeader("key", uploadTokenBean.getKey());
        httpRequest.addFile("file", new File(filePath));
        try {
            HttpClientManager.getInstance().enqueue(httpRequest, new UploadKeyHandler(uploadCallback, uploadTokenBean));
        }
        catch (Exception ex) {
            Debug.logException(ex);
        }
    }
    
    /**
     * First step: requests a token for the given type; the response goes to UploadTokenHandler
     * with the file path.
     */
    public static void fetchUploadToken(final String type, final String filePath, final UploadCallback uploadCallback) {
        final Map<String, String> params = new HashMap<>(8);
        params.put("softid", "104");
        params.put("token", CommonParams.getToken());
        params.put("type", type);
        // In test mode the token request also carries istest=1.
        if (DebugSwitch.isTestMode()) {
            params.put("istest", "1");
        }
        final HttpRequest httpRequest = new HttpRequest("POST", DebugSwitch.serverUrl(UPLOAD_TOKEN_URL), null, CommonParams.buildParams(params));
        try {
            // If enqueueing throws, it is only logged and the callback gets no result.
            HttpClientManager.getInstance().enqueue(httpRequest, new UploadTokenHandler(uploadCallback, filePath));
        }
        catch (Exception ex) {
            Debug.logException(ex);
        }
    }
    
    private void placeholder(final String s) {
    }
    
    public interface UploadCallback
    {
        void onUploadResult(final String url, final String error);
    }
}
