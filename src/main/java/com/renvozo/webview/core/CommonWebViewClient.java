/*
 * Routes page navigation and error events from the web view to a CommonWebView and its listener,
 * and injects bridge and init scripts once a page finishes loading. onPageStarted records each
 * loading URL without its fragment and clears the error flag for network, file and content URLs.
 * onPageFinished consumes that record so the init scripts run once per load, unless a subclass
 * asks for the resume script on every finish. URLs that are not valid web URLs, and main-frame
 * unsupported-scheme errors, go through progressJS, which tries external apps, listener hooks and
 * command handlers, and finally falls back to a system view intent. setCommonWebView must be
 * called before any callback, because most paths use mCommonWebView.
 */
package com.renvozo.webview.core;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.webkit.URLUtil;

import com.renvozo.webview.callback.CommonWebViewBridge;
import com.renvozo.webview.callback.WebViewListener;
import com.renvozo.webview.mtscript.ExternalIntentLauncher;
import com.renvozo.webview.mtscript.JsScriptFactory;
import com.renvozo.webview.mtscript.MTCommandDispatcher;
import com.renvozo.webview.mtscript.ScriptCommand;
import com.renvozo.webview.utils.WebH5ModuleUtils;
import com.renvozo.webview.utils.WebViewUtils;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.HashSet;
import java.util.List;

public class CommonWebViewClient extends WebViewClient {

    private static final String TAG = "CommonWebViewClient";
    private CommonWebView mCommonWebView;
    /**
     * Set by handleReceivedError when an error is not consumed, and reset by onPageStarted for
     * network, file and content URLs; while it is set, the listener gets no onPageFinished.
     */
    private boolean mReceiveError = false;

    /**
     * Holds fragment-stripped URLs whose load has started but whose init scripts have not yet run;
     * onPageStarted adds them and onPageFinished removes them, so each started load triggers
     * doInitJsWebPage at most once.
     */
    private HashSet<String> mLoadingUrlSet = new HashSet<>();

    /**
     * Subclasses returning true make onPageFinished evaluate the resume script on every finish,
     * and mLoadingUrlSet is then not consulted.
     */
    protected boolean allowInitJsMoreThanOnce() {
        return false;
    }

    /**
     * Always loads the bridge script first, then loads the init script only when the current page
     * URL passes the module allow-check, so pages that fail the check get the bridge but no init
     * logic.
     */
    final void doInitJsWebPage() {
        WebViewUtils.logVerbose(TAG, "doInitJsWebPage");

        // 处理 JS Bridge
        mCommonWebView.loadUrl(JsScriptFactory.getBridgeScript());

        final String webPageUrl = ((WebView) mCommonWebView).getUrl();
        final boolean urlAllowed = WebH5ModuleUtils.isUrlAllowed(webPageUrl);
        if (urlAllowed) {
            // 处理初始化 Js 逻辑
            mCommonWebView.loadUrl(JsScriptFactory.buildInitScript(mCommonWebView));
        }
    }

    private CommonWebViewBridge getMtCommandScriptListener() {
        return mCommonWebView != null ? mCommonWebView.getMTCommandScriptListener() : null;
    }

    /**
     * Drops the fragment: "a.html#top" splits into "a.html" and "top", and "a.html" is returned. A
     * null URL throws inside the try, the exception is caught, and null is returned.
     */
    private String getSimpleUrl(String url) {
        try {
            String[] s = url.split("#");
            return s[0];
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    private WebViewListener getWebViewListener() {
        return mCommonWebView != null ? mCommonWebView.getCommonWebViewListener() : null;
    }

    /**
     * Both listener hooks return false when no listener is set, so progressJS falls through to its
     * next handler.
     */
    private boolean onWebViewInterceptScheme(CommonWebView commonWebView, Uri uri) {
        WebViewListener commonWebViewListener = getWebViewListener();
        //拦截所有Scheme
        return commonWebViewListener != null && commonWebViewListener.shouldOverrideLoad(commonWebView, uri);
    }

    private boolean onWebViewUnKnownScheme(CommonWebView commonWebView, Uri uri) {
        WebViewListener commonWebViewListener = getWebViewListener();
        //拦截未知的Scheme
        return commonWebViewListener != null && commonWebViewListener.shouldInterceptUri(commonWebView, uri);
    }

    /**
     * Returns false only when the view is not a CommonWebView or its context is not an Activity;
     * past that check every path returns true, so the URL is treated as consumed. Handlers are
     * tried in this order: external app launch, listener scheme intercept, command dispatcher for
     * command URLs, each script command that can handle the URI, and the listener's unknown-scheme
     * hook. After those, command URLs are swallowed and anything else goes to a system view
     * intent.
     */
    private boolean progressJS(WebView view, String url) {
        if (!(view instanceof CommonWebView) || !(view.getContext() instanceof Activity)) {
            return false;
        }

        // 先看 url 是否需要打开第三方应用。
        if (ExternalIntentLauncher.openUrl(view.getContext(), url)) {
            return true;
        }

        Uri uri = Uri.parse(url);
        CommonWebView commonWebView = (CommonWebView) view;

        // 拦截某些 Scheme
        if (onWebViewInterceptScheme(commonWebView, uri)) {
            return true;
        }
        if (MTCommandDispatcher.isMtCommandUrl(url) &&
                MTCommandDispatcher.openUri((Activity) view.getContext(), commonWebView, uri, getMtCommandScriptListener())) {
            return true;
        }
        // Iterates over a clone of the registered list; a command whose handleCommand returns
        // false lets the loop try the next one.
        final List<ScriptCommand> commands = (List<ScriptCommand>) ScriptCommand.getScripts().clone();
        for (ScriptCommand command : commands) {
            if (command.canHandle(commonWebView, uri)) {
                if (command.handleCommand((Activity) view.getContext(), commonWebView, uri)) {
                    return true;
                }
            }
        }

        //未知的Scheme
        if (onWebViewUnKnownScheme(commonWebView, uri)) {
            return true;
        }
        if (MTCommandDispatcher.isMtCommandUrl(url)) {
            // 美图协议链接不交给系统处理
            return true;
        }

        // 交给系统打开
        ExternalIntentLauncher.startViewIntent(view.getContext(), url);
        return true;
    }

    public CommonWebView getCommonWebView() {
        return mCommonWebView;
    }

    /**
     * Give the host application a chance to handle the errors from the resources
     * @return true if consumed this error
     */
    protected boolean handleReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Unsupported-scheme failures are retried through progressJS; when that consumes the URL,
        // the error is neither recorded nor reported. Otherwise the error flag is set and the
        // listener is notified, and returning false lets the caller fall back to the default
        // handling.
        WebViewUtils.logDebug(TAG, "onReceivedError[code:" + errorCode + "]:" + failingUrl);

        if (errorCode == -10) { //ERROR_UNSUPPORTED_SCHEME
            //点击跳转其他app
            if (progressJS(view, failingUrl)) {
                WebViewUtils.logInfo(TAG, "progressJS success");
                return true;
            }
        }

        mReceiveError = true;
        if (getWebViewListener() != null) {
            getWebViewListener().onReceivedError(view, errorCode, description, failingUrl);
        }

        return false;
    }


    public boolean isReceiveError() {
        return mReceiveError;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        WebViewUtils.logInfo(TAG, "onPageFinished:" + url);

        if (allowInitJsMoreThanOnce()) {
            // When the listener claims the page, both resume and init injection are skipped.
            if (getWebViewListener() != null && getWebViewListener().shouldInterceptPage(mCommonWebView)) {
                // 拦截页面的 js 注入 和 页面恢复
            } else {
                mCommonWebView.evaluateJs(JsScriptFactory.getResumeScript(), new PageFinishedHandler(this));
            }
        } else {
            // Example: onPageStarted for "p.html#a" stored "p.html", so a finish for "p.html#b"
            // finds it, removes it and injects the scripts; a second finish for the same page
            // without a new start only logs a warning.
            String simpleUrl = getSimpleUrl(url);
            if (mLoadingUrlSet.contains(simpleUrl)) {
                mLoadingUrlSet.remove(simpleUrl);
                if (getWebViewListener() != null && getWebViewListener().shouldInterceptPage(mCommonWebView)) {
                    // 拦截页面的 js 注入 和 页面恢复
                } else {
                    doInitJsWebPage();
                }
            } else {
                WebViewUtils.logWarning(TAG, "This page already init js:" + url);
            }
        }

        // A page that reported an unconsumed error since the last flag reset is not reported to
        // the listener as finished.
        if (!mReceiveError && getWebViewListener() != null) {
            getWebViewListener().onPageFinished(webView, url);
        }
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        WebViewUtils.logInfo(TAG, "onPageStarted:" + url);
        mLoadingUrlSet.add(getSimpleUrl(url));
        // Every start is tracked, but only network, file and content URLs reset the error flag and
        // reach the listener.
        if (!URLUtil.isNetworkUrl(url) && !URLUtil.isFileUrl(url) && !URLUtil.isContentUrl(url)) {
            // do nothing.
        } else {
            mReceiveError = false;
            if (getWebViewListener() != null) {
                getWebViewListener().onPageStarted(webView, url, favicon);
            }
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        WebViewUtils.logInfo(TAG, "onReceivedError 6.0-");
        // Below Android M this callback is the error path; on M and later it only delegates to
        // super, and the request-based overload below handles main-frame errors.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (handleReceivedError(view, errorCode, description, failingUrl)) {
                return;
            }
        }
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        // Delegates to the default handling without calling proceed, so the SSL error is not
        // bypassed here, and logs it.
        super.onReceivedSslError(webView, sslErrorHandler, sslError);
        Log.e(TAG, "call WebViewClient#onReceivedSslError; Current WebPage SSL has error. Don't ignore the problem by handler.proceed()");
    }

    /**
     * Must be set before the web view fires callbacks, since most methods dereference this field
     * without a null check.
     */
    public void setCommonWebView(CommonWebView commonWebView) {
        mCommonWebView = commonWebView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        WebViewUtils.logVerbose(TAG, "shouldOverrideUrlLoading:" + url);

        // Only URLs that are not valid web URLs are routed through progressJS; valid ones, and any
        // that progressJS declines, go to the default handling.
        if (!URLUtil.isValidUrl(url)) {
            if (progressJS(view, url)) {
                return true;
            }
        }

        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        WebViewUtils.logInfo(TAG, "onReceivedError 6.0+");
        // Only main-frame failures are handled here; subresource errors go straight to super. A
        // null error leaves code -1 and an empty description, and a null request URL falls back to
        // the web view's current URL.
        if (request != null && request.isForMainFrame()) {
            int errorCode = -1;
            String description = "";
            if (error != null) {
                errorCode = error.getErrorCode();
                description = String.valueOf(error.getDescription());
            }
            Uri url = request.getUrl();
            String failingUrl = url != null ? url.toString() : mCommonWebView.getUrl();
            if (handleReceivedError(view, errorCode, description, failingUrl)) {
                return;
            }
        }
        super.onReceivedError(view, request, error);
    }
}
