/*
 * Base for commands that a web page sends as a URI. Each instance holds the activity and web view
 * through weak references, plus the command URI, and subclasses implement execute and
 * isSynchronous. Query parameters are read after '#' is swapped for a placeholder, and the swap is
 * undone in each returned value. parseParams picks where parameters come from: when a handler
 * parameter is present it asks the page through getParamsJs and hands the result to a
 * ResultForwarder; otherwise it turns the URI query into JSON for the nested ModelHandler. Replies
 * reach the page as javascript: strings run on the UI thread by evaluateJs.
 */
package com.renvozo.webview.mtscript;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.renvozo.library.util.Debug.Debug;
import com.renvozo.webview.callback.CommonWebViewBridge;
import com.renvozo.webview.callback.MiniProgramHandler;
import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.utils.GsonHelper;
import com.renvozo.webview.utils.UnProguard;
import com.renvozo.webview.utils.WebViewUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 功能描述：H5消息基类
 */
public abstract class BaseScript {
    protected static final String TAG = "MTScript";
    /**
     * Weak, so a pending command does not keep the activity reachable; getActivity returns null
     * once it is collected.
     */
    private final WeakReference<Activity> activityRef;
    /**
     * Weak like the activity; getWebView can return null, and callers check for that before use.
     */
    final WeakReference<CommonWebView> webViewRef;
    private final Uri uri;

    /**
     * 成功后回调的handler
     */
    public static final String HANDLER_KEY = "handler";
    /**
     * Set through setScriptHandler; the callbacks read it directly and skip their bridge call when
     * it is null.
     */
    protected CommonWebViewBridge scriptHandler;

    public BaseScript(Activity activity, CommonWebView webView, Uri uri) {
        this.activityRef = new WeakReference<>(activity);
        this.webViewRef = new WeakReference<>(webView);
        this.uri = uri;
    }

    public abstract boolean execute();

    public abstract boolean isSynchronous();

    /**
     * 方法是否是阻塞的，默认为否
     */
    public boolean isBlocking() {
        return false;
    }

    public String getParam(final String paramName) {
        if (uri != null) {
            final String escapedUriString = escapeHash(uri.toString());
            final Uri escapedUri = Uri.parse(escapedUriString);
            if (escapedUri.isHierarchical()) {
                final String param = escapedUri.getQueryParameter(paramName);
                return TextUtils.isEmpty(param) ? null : unescapeHash(param);
            } else {
                // Opaque URIs such as "mailto:x" have no query, so the warning goes to both log
                // channels and null is returned.
                String reportError = String.format("uri[%s] isHierarchical == False when getParam!",
                        escapedUriString);
                WebViewUtils.logWarning(TAG, reportError);
                WebViewUtils.delegateLog(TAG, reportError);
            }
        }

        return null;
    }

    /**
     * 构建网页js回调字符串
     */
    public String buildCallbackJs() {
        // The handler value is inserted unquoted; getHandler falls back to "0", giving {handler:
        // 0} when none was sent.
        return "javascript:MTJs.postMessage({handler: " + getHandler() + "});";
    }

    /**
     * Missing, empty and non-numeric values all give 0. For example, "12a" makes parseInt throw,
     * so a real 0 cannot be told apart from a failure.
     */
    public int getIntParam(final String paramName) {
        final String param = getParam(paramName);

        if (TextUtils.isEmpty(param)) {
            return 0;
        }

        try {
            return Integer.parseInt(param);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    public boolean getBooleanParam(final String paramName) {
        final String param = getParam(paramName);

        if (TextUtils.isEmpty(param)) {
            return false;
        }

        // Boolean.valueOf is true only for "true" in any case; "1" or "yes" give false.
        return Boolean.valueOf(param);
    }

    /**
     * 将uri的查询参数转换为Map: 值为JSON对象时转为Map, 为JSON数组时转为List, 否则保留为字符串
     *
     * @return params对象或Null
     */
    public HashMap<String, Object> getParamMap() {
        // Each value goes through getParam, so it is unescaped, and an empty value becomes null;
        // such keys are still stored, mapped to null.
        if (uri != null) {
            final Uri escapedUri = Uri.parse(escapeHash(uri.toString()));
            final Set<String> keys = escapedUri.getQueryParameterNames();
            if (keys != null && keys.size() > 0) {
                HashMap<String, Object> params = new HashMap<>(keys.size());
                Iterator<String> it = keys.iterator();
                String key;
                String value;
                while (it.hasNext()) {
                    key = it.next();
                    value = getParam(key);
                    if (!TextUtils.isEmpty(value)) {
                        try {
                            // Tries an object first, then an array, then keeps the string. {"a":1}
                            // becomes a map of its top-level keys, and ["x",2] becomes the string
                            // list ["x","2"]. Nested values stay as the org.json objects that
                            // json.get returns.
                            JSONObject json = new JSONObject(value);
                            HashMap<String, Object> map = new HashMap<>();
                            Iterator iterator = json.keys();
                            while (iterator.hasNext()) {
                                String json_key = String.valueOf(iterator.next());
                                map.put(json_key, json.get(json_key));
                            }
                            params.put(key, map);
                            Debug.b(TAG, "getParamMap, is jsonObject");
                        } catch (Exception e) {
                            try {
                                JSONArray json = new JSONArray(value);

                                List<String> arrays = new ArrayList<>(json.length());
                                for (int i = 0; i < json.length(); i++) {
                                    arrays.add(json.getString(i));
                                }

                                params.put(key, arrays);
                                Debug.b(TAG, "getParamMap, is jsonArray");
                            } catch (Exception ee) {
                                params.put(key, value);
                                Debug.b(TAG, "getParamMap, is normal string");
                            }
                        }
                    } else {
                        params.put(key, value);
                    }
                }

                return params;
            }
        }
        // Null when the URI is null or has no query; parseParams then passes a null JSON string
        // on.
        return null;
    }

    public String getUrl() {
        return uri == null ? "" : uri.toString();
    }

    public Uri getUri() {
        return uri;
    }

    public String getParamsJs() {
        return "MTJs.getParams(" + getHandler() + ")";
    }

    protected MiniProgramHandler getCommandHandler() {
        final CommonWebView webView = getWebView();
        if (webView == null) {
            return null;
        }

        return webView.getCommandScriptHandler();
    }

    protected String getDecodedUri() {
        return uri == null ? null : Uri.decode(uri.toString());
    }

    public String getDecodedUrl() {
        return uri == null ? null : Uri.decode(uri.toString());
    }

    private String escapeHash(String string) {
        return string.replaceAll("#", "@_@");
    }

    private String unescapeHash(String string) {
        return string.replaceAll("@_@", "#");
    }

    /**
     * Inner, non-static class, so subclasses must be built with script.super(...) on a BaseScript
     * instance.
     */
    public abstract class ModelHandler<T extends UnProguard> {
        private Class<T> modelClass;

        public ModelHandler(Class<T> aModelClass) {
            this.modelClass = aModelClass;
            validateModelClass();
        }

        /**
         * 验证代码写法无误
         */
        protected void validateModelClass() {
            // Only in debug mode, the constructor checks that the model class can be created
            // reflectively, which needs an accessible no-argument constructor. Otherwise it fails
            // at once with IllegalArgumentException.
            if (WebViewUtils.isDebugMode()) {
                if (modelClass != null) {
                    try {
                        modelClass.newInstance();
                    } catch (final Exception e) {
                        throw new IllegalArgumentException("代码错误:当前的参数模型class, 对外不可见! 请修改class的可见性 eg:" +
                                "[public static class Model implements UnProguard]");
                    }
                }
            }
        }

        protected void parseJson(String jsonString) {
            Debug.b(TAG, "Auto parse json:" + jsonString);
            T model = GsonHelper.fromJson(jsonString, modelClass);

            // When GsonHelper.fromJson returns null, a default instance is used, so onModelParsed
            // still runs with field defaults. It is skipped only if newInstance also fails.
            if (model == null) {
                Debug.d(TAG, "Auto parse json to model failed, use the default model instance.");
                try {
                    model = modelClass.newInstance();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (model != null) {
                onModelParsed(model);
            }
        }

        protected abstract void onModelParsed(T model);
    }

    public <T extends UnProguard> void parseParams(ModelHandler<T> handler) {
        if (handler == null) {
            return;
        }

        if (hasHandler()) {
            final CommonWebView webView = getWebView();
            if (webView != null) {
                // If the web view has been collected, nothing runs and the handler is never
                // called.
                webView.executeJavascript(getParamsJs(), new ResultForwarder(this, handler));
            }
        } else {
            final HashMap<String, Object> p = getParamMap();
            // A null map gives a null JSON string, which parseJson receives as is.
            final String json = p == null ? null : GsonHelper.getGson().toJson(p);
            handler.parseJson(json);
        }
    }

    public CommonWebView getWebView() {
        return webViewRef.get();
    }

    public Activity getActivity() {
        return activityRef.get();
    }

    protected String toJson(final Object object) {
        if (object == null) {
            return "{}";
        }
        return GsonHelper.getGson().toJson(object);
    }

    public void setScriptHandler(CommonWebViewBridge handler) {
        this.scriptHandler = handler;
    }

    /**
     * 是否指定了handler参数
     */
    public boolean hasHandler() {
        return !TextUtils.isEmpty(getParam(HANDLER_KEY));
    }

    public String getHandler() {
        final String handler = getParam(HANDLER_KEY);
        // "0" keeps the generated JavaScript a valid literal when no handler was sent.
        return TextUtils.isEmpty(handler) ? "0" : handler;
    }

    public void runOnUiThread(final Runnable runnable) {
        // If the activity has been collected, the runnable is dropped without running.
        final Activity activity = activityRef.get();
        if (activity != null) {
            activity.runOnUiThread(runnable);
        }
    }

    public synchronized void evaluateJs(final String javascriptString) {
        // Empty scripts are ignored; a LoadUrlTask runs each non-empty one on the UI thread.
        if (!TextUtils.isEmpty(javascriptString)) {
            runOnUiThread(new LoadUrlTask(this, javascriptString));
        }
    }
}
