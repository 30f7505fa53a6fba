/*
 * Routes the HTTP outcome to the owning ArBaseTask's hooks. A non-empty body goes first to
 * onResult as raw text, then is parsed with Gson into the task's dataClass and passed to
 * onSuccess; an empty body gives onSuccess(null). Errors go to onError followed by onFinish.
 */
package com.elrovio.camera.ardata;

import android.content.Context;
import android.text.TextUtils;

import com.renvozo.grace.http.HttpRequest;
import com.renvozo.grace.http.callback.StringCallback;
import com.renvozo.webview.utils.GsonHelper;

import java.util.List;
import java.util.Map;

/**
 * 请求成功和失败回调
 */

class ArRequestCallback extends StringCallback {
    final HttpRequest request;
    final Context context;
    final ArLoadTask loadTask;

    ArRequestCallback(ArLoadTask loadTask, Context context, HttpRequest request) {
        this.loadTask = loadTask;
        this.context = context;
        this.request = request;
    }

    @Override
    public void onSuccess(int statusCode, Map<String, List<String>> headers, String responseStr) {
        try {
            if (context == null) {
                return;
            }
            if (!TextUtils.isEmpty(responseStr)) {
                loadTask.task.onResult(context, responseStr);
                loadTask.task.onSuccess(context, GsonHelper.fromJson(responseStr, loadTask.task.dataClass));
            } else {
                loadTask.task.onSuccess(context, null);
            }
        } catch (Exception e) {
            // A parse failure, or an exception thrown from onResult or onSuccess, is handed to
            // onFailure with the original request.
            onFailure(request, e);
        }
    }

    @Override
    public void onError(HttpRequest request, Exception e) {
        loadTask.task.onError(request, e);
        if (context != null) {
            loadTask.task.onFinish(context);
        }
    }
}
