package com.renvozo.template.api;

import android.text.TextUtils;

import com.renvozo.template.api.http.OkHttpRequester;
import com.renvozo.template.oauth.OauthBean;

import java.io.File;
import java.util.HashMap;

/**
 * Base of the template's server APIs: signs requests with the account's access token and sends them
 * through the shared OkHttp requester; results reach the callback.
 */
public class BaseApi {

    protected final OauthBean oauth;

    public BaseApi(OauthBean bean) {
        this.oauth = bean;
    }

    private void addToken(RequestParams params) {
        if (oauth != null && !TextUtils.isEmpty(oauth.getAccessToken()) && params.getParamValue("access_token") == null) {
            params.addParam("access_token", oauth.getAccessToken());
        }
    }

    /** A GET sends the parameters in the url, any other method as a form. */
    public void request(String url, RequestParams params, String method, ApiRequestCallback<?> callback) {
        addToken(params);
        callback.startRequest(url, params.encodeUrl());
        if ("GET".equalsIgnoreCase(method)) {
            String query = params.encodeUrl();
            OkHttpRequester.getInstance().postAsync(TextUtils.isEmpty(query) ? url : url + "?" + query, null, null, callback);
        } else {
            OkHttpRequester.getInstance().postAsync(url, params.toMap(), null, callback);
        }
    }

    /** Uploads the files with the given fields only, as the storage host expects them. */
    public void uploadDirect(String url, RequestParams params, HashMap<String, File> files, ApiRequestCallback<?> callback) {
        callback.startRequest(url, params.encodeUrl());
        OkHttpRequester.getInstance().postAsyncLongTimeout(url, params.toMap(), files, callback);
    }

    /** Uploads the files to the app's own server, signed with the access token. */
    public void upload(String url, RequestParams params, HashMap<String, File> files, ApiRequestCallback<?> callback) {
        addToken(params);
        uploadDirect(url, params, files, callback);
    }
}
