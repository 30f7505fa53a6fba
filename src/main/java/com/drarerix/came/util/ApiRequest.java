package com.drarerix.came.util;

import com.renvozo.grace.http.HttpClientManager;
import com.renvozo.grace.http.HttpRequest;
import com.renvozo.grace.http.callback2.AsyncCallback;
import com.renvozo.library.application.BaseApplication;

import java.util.Map;

/**
 * Posts a form to a path of the app's API host with the common headers and parameters; the
 * answer goes to the callback, or nowhere when it is null.
 */
public class ApiRequest {

    public static void post(String path, Map<String, String> params, Map<String, String> headers,
                            AsyncCallback callback) {
        String url = DebugSwitch.getApiHost(BaseApplication.getApplication()) + "/" + path;
        HttpRequest request = new HttpRequest("POST", url,
                headers == null ? CommonParams.getHeaders() : headers, CommonParams.buildParams(path, params));
        HttpClientManager.getInstance().enqueue(request, callback);
    }
}
