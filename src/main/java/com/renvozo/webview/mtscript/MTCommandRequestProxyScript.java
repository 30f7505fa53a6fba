/*
 * Proxies an HTTP GET or POST for the page, with the host of the command uri picking the mode. The
 * mt variants also pass the white-list check and mark the request cancelable. sendRequest turns
 * the Model into a ScriptRequest, adds GET data to the url's query, parses the headers JSON and
 * runs a ProxyRequestTask on a new thread. notifySuccess and notifyFailure post follow-up tasks to
 * the UI thread, and buildJsCallback wraps a response for MTJs.postMessage.
 */
package com.renvozo.webview.mtscript;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.utils.UnProguard;
import com.renvozo.webview.utils.WebH5ModuleUtils;
import com.renvozo.webview.utils.WebViewUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class MTCommandRequestProxyScript extends BaseScript {

    private static final String TAG                = "CommonWebView[MTCommandRequestProxyScript]";
    public static final  String GET_PROXY          = "getproxy";
    public static final  String POST_PROXY         = "postproxy";
    public static final  String MT_GET_PROXY       = "mtgetproxy";
    public static final  String MT_POST_PROXY      = "mtpostproxy";
    private static final String KEY_DATA           = "data";
    private static final String KEY_URL            = "url";
    private static final String KEY_CACHE_KEY      = "cache_key";
    private static final String KEY_SHOW_LOADING   = "show_loading";
    private static final String KEY_SHOW_ERROR     = "show_error";
    private static final String KEY_HEADERS        = "headers";
    private static final String KEY_TIMEOUT_INTERVAL        = "timeoutInterval";

    /**
     * Final url of the current request, including any GET query that sendRequest appends.
     */
    String requestUrl;

    public MTCommandRequestProxyScript(Activity activity, CommonWebView webView, Uri uri) {
        super(activity, webView, uri);
    }

    /**
     * Returns null for empty or "{}" input, and also when no pair has both a key and a value.
     * Pairs with an empty key or value are dropped. Invalid JSON is printed and gives whatever was
     * collected before the error. Example: {"a":"1","b":""} gives {a=1}.
     */
    private HashMap<String, String> parseHeaders(String headers) {

        if(TextUtils.isEmpty(headers) || "{}".equals(headers)) {
            return null;
        }

        HashMap<String, String> result = null;
        try {
            JSONObject jsonObject = new JSONObject(headers);
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                final String key = keys.next();
                // optString turns any JSON value into text, so {"n":5} gives the value "5".
                final String value = jsonObject.optString(key);
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    if (result == null) {
                        result = new HashMap<>();
                    }
                    result.put(key, value);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    final String buildJsCallback(String result) {
        // An empty or null result is sent as the literal '' so the script stays valid, and
        // anything else is pasted in raw as a JS expression. Example: handler 3 and result {"a":1}
        // give javascript:MTJs.postMessage({handler: 3, data: {"a":1}});
        return "javascript:MTJs.postMessage({handler: " + getHandler() + ", data: " + (TextUtils.isEmpty(result) ? " '' " : result) + "});";
    }

    /**
     * Unlike parseHeaders, it keeps empty values. Example: {"q":"","p":"1"} gives {q=, p=1}, while
     * "{}" gives null because it has no keys.
     */
    private HashMap<String, String> parseData(String paramsJson) {
        if (TextUtils.isEmpty(paramsJson)) {
            return null;
        }
        HashMap<String, String> result = null;
        try {
            JSONObject jsonObject = new JSONObject(paramsJson);
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                final String key = keys.next();
                final String value = jsonObject.optString(key);
                if (!TextUtils.isEmpty(key)) {
                    if (result == null) {
                        result = new HashMap<>();
                    }
                    result.put(key, value);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    final void notifySuccess() {
        // Success runs a LoadingDismissTask and failure a ProxyFinishTask, both on the UI thread.
        runOnUiThread(new LoadingDismissTask(this));
    }

    final void notifyFailure() {
        runOnUiThread(new ProxyFinishTask(this));
    }

    /** Only a page on the white list may use this command. */
    @Override
    public boolean isBlocking() {
        CommonWebView webView = getWebView();
        return webView != null && WebH5ModuleUtils.isUrlAllowed(webView.getUrl());
    }

    @Override
    public boolean isSynchronous() {
        return false;
    }

    @Override
    public boolean execute() {
        parseParams(new RequestProxyCallback(this, Model.class));
        return true;
    }

    boolean sendRequest(final Model model) {
        Uri uri = getUri();
        if (uri == null) {
            WebViewUtils.logWarning(TAG, "uri == null , return");
            return false;
        }

        boolean isPostProxy = false;
        boolean isNeedCancel = false;
        String host = uri.getHost();
        // The host is compared ignoring case. mtpostproxy gives POST and cancelable, postproxy
        // gives POST only, mtgetproxy gives GET and cancelable, and any other host gives plain
        // GET.
        if (host != null && (POST_PROXY.equalsIgnoreCase(host) || MT_POST_PROXY.equalsIgnoreCase(host))) {
            isPostProxy = true;
        }

        if (host != null && (MT_GET_PROXY.equalsIgnoreCase(host) || MT_POST_PROXY.equalsIgnoreCase(host))) {
            isNeedCancel = true;
        }

        // Only the mt variants are checked against the white list, and a rejected call returns
        // true with no reply to the page.
        if (isNeedCancel && !isBlocking()) {
            WebViewUtils.logWarning(TAG, "current url is not in WHITE LIST.");
            return true;
        }

        requestUrl = model.url;

        // The method returns false only for a missing uri or url; every other path returns true.
        if (TextUtils.isEmpty(requestUrl)) {
            WebViewUtils.logWarning(TAG, "mRequestURL isEmpty , return");
            return false;
        }

        final boolean showError = model.show_error;
        final boolean showLoading = model.show_loading;
        final String cacheKey = model.cache_key;
        ScriptRequest request = new ScriptRequest();
        request.cancelable = isNeedCancel;
        // body gets the model's url as it stands, before any query is added.
        request.body = model.url;
        if (showLoading) {
            if (scriptHandler != null) {
                // With show_loading set and a handler present, setDebugMode(activity, true) is
                // called before the request starts.
                scriptHandler.setDebugMode(getActivity(), true);
            }
        }
        // Only the POST branch hands its parameters to the request task; GET parameters go into the URL.
        HashMap<String, String> params = null;
        String query;
        if (isPostProxy) {
            params = parseData(model.data);
            request.params = params;
        } else {
            // For GET the parsed map is kept on request.params, while the params passed to the
            // task stay null.
            HashMap<String, String> queryParams = parseData(model.data);
            query = buildQuery(queryParams);
            request.params = queryParams;
            if (!TextUtils.isEmpty(query)) {
                requestUrl += query;
            }
        }

        int timeout = model.timeoutInterval;
        // A zero or negative interval leaves request.timeout at ScriptRequest's default.
        if(timeout > 0) {
            request.timeout = timeout;
        }
        HashMap<String, String> headers = parseHeaders(model.headers);
        new Thread(new ProxyRequestTask(this, isPostProxy, params, headers, request, cacheKey, showLoading, showError), "CommonWebView-MTCommandRequestProxyScript").start();
        return true;
    }

    /**
     * Skips pairs with an empty key or value and returns null when none are left. Keys and values
     * go in as given, in HashMap order. Example: {a=1, b=} gives "?a=1".
     */
    private String buildQuery(HashMap<String, String> params) {
        if (params == null) {
            return null;
        }
        String query = null;
        Set<Map.Entry<String, String>> entries = params.entrySet();
        Iterator<Map.Entry<String, String>> iterator = entries.iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            if (TextUtils.isEmpty(entry.getKey()) || TextUtils.isEmpty(entry.getValue())) {
                continue;
            }
            if (TextUtils.isEmpty(query)) {
                query = "?" + entry.getKey() + "=" + entry.getValue();
            } else {
                query += "&" + entry.getKey() + "=" + entry.getValue();
            }
        }
        return query;
    }

    public static class Model implements UnProguard {
        /**
         * data and headers arrive as JSON object strings and are parsed by parseData and
         * parseHeaders.
         */
        public String data;
        public String url;
        public String cache_key;
        public boolean show_loading;
        public boolean show_error;
        public String headers;
        public int timeoutInterval;

        @Override
        public String toString() {
            return "Model{" +
                    "data='" + data + '\'' +
                    ", url='" + url + '\'' +
                    ", cache_key='" + cache_key + '\'' +
                    ", show_loading=" + show_loading +
                    ", show_error=" + show_error +
                    ", headers='" + headers + '\'' +
                    ", timeoutInterval=" + timeoutInterval +
                    '}';
        }
    }
}
