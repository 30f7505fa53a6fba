/*
 * A web view built on the smtt WebView. Construction turns on JavaScript and DOM storage, appends
 * the app's user-agent suffix, and installs its own view client, chrome client and download
 * delegate, each given a reference back to this view. Static fields hold settings shared by every
 * instance; instance fields hold the per-page listeners and data that the clients read through
 * getters. Scripts run through a JavascriptExecutor, and jsPromptDispatcher hands it the prompt
 * messages that carry their results. requestLocalUrl starts unpacking a local H5 module and loads
 * the URL at once; onResult posts the outcome to the main thread, where onModularUncompressSuccess
 * can reload the page.
 */
package com.renvozo.webview.core;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.renvozo.webcore.MTWebSdk;
import com.renvozo.webview.callback.CommonWebViewBridge;
import com.renvozo.webview.callback.MiniProgramHandler;
import com.renvozo.webview.callback.WebLogListener;
import com.renvozo.webview.callback.WebPageLogEventListener;
import com.renvozo.webview.callback.WebViewListener;
import com.renvozo.webview.download.DownloadCallback;
import com.renvozo.webview.mtscript.ScriptPayload;
import com.renvozo.webview.utils.WebH5ModuleUtils;
import com.renvozo.webview.utils.WebViewUtils;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The app's web view: it loads the H5 pages, injects the MTJs bridge through CommonWebViewClient
 * and runs the mtcommand scripts of the page.
 */
public class CommonWebView extends WebView implements WebH5ModuleUtils.ModuleCallback {

    private static final String TAG = "CommonWebView";

    /**
     * Process-wide value: setSoftId changes it for views created afterwards, because each view
     * copies it into currentSoftId when it is constructed.
     */
    private static int softId;
    private static boolean isForTest;
    private static boolean isForDeveloper;
    private static boolean writeLog;
    private static ScriptPayload webH5Config;
    private static ArrayList<String> extraHostWhiteList;

    CommonWebViewBridge webViewBridge;
    WebViewListener webViewListener;
    DownloadCallback downloadListener;
    boolean canDownloadApk = true;
    /**
     * Created in each constructor around the same executor that runs the scripts, so result
     * messages reach the executor that sent them.
     */
    final JsPromptDispatcher jsPromptDispatcher;

    private final JavascriptExecutor javascriptExecutor = new JavascriptExecutor();
    private final MiniProgramHandler commandScriptHandler = new MiniProgramHandler();
    private WebPageLogEventListener webPageLogEventListener;
    private WebLogListener webPageTimeEventListener;
    private boolean downloadApkInApp;
    /**
     * Copied from the static softId when the view is constructed; later calls to setSoftId leave
     * this view's value unchanged.
     */
    private int currentSoftId = softId;
    private String extraData;
    private HashMap<String, String> extraJsInitParams;
    /**
     * The language is read once per view, at construction.
     */
    private String webLanguage = WebViewUtils.getLanguageCode();
    private String fileProviderAuthority;

    public CommonWebView(Context context) {
        // Delegates to the two-argument constructor, so init runs exactly once.
        this(context, null);
    }

    public CommonWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Field initializers have run by the time super returns, so javascriptExecutor is already
        // set here.
        jsPromptDispatcher = new JsPromptDispatcher(javascriptExecutor);
        // Runs last, after every field is set, because it hands this view to the clients.
        init(context);
    }

    public CommonWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        jsPromptDispatcher = new JsPromptDispatcher(javascriptExecutor);
        init(context);
    }

    private void init(Context context) {
        WebSettings settings = getSettings();
        // Settings may be null; the clients and the download listener are still installed.
        if (settings != null) {
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            // The suffix is joined with one space, as in "<default agent> <app agent>".
            settings.setUserAgentString(settings.getUserAgentString() + " " + WebViewUtils.getUserAgent(context));
        }
        CommonWebViewClient webViewClient = new CommonWebViewClient();
        webViewClient.setCommonWebView(this);
        setWebViewClient(webViewClient);
        CommonWebChromeClient chromeClient = new CommonWebChromeClient();
        chromeClient.setWebView(this);
        setWebChromeClient(chromeClient);
        final DownloadDelegate downloadDelegate = new DownloadDelegate(this);
        // Every download the page starts goes to the delegate, which was built with this view.
        setDownloadListener(downloadDelegate::onDownloadStart);
    }

    // ---- web view wide settings ----

    /** Starts the web core of the app. */
    public static void g(Context context) {
        MTWebSdk.initWithDefault(context);
    }

    public static void setSoftId(int id) {
        softId = id;
    }

    public static int getSoftId() {
        return softId;
    }

    public static void setIsForTest(boolean forTest) {
        isForTest = forTest;
    }

    public static boolean getIsForTest() {
        return isForTest;
    }

    public static boolean getIsForDeveloper() {
        return isForDeveloper;
    }

    public static void setWriteLog(boolean enabled) {
        writeLog = enabled;
    }

    public static boolean isLogEnabled() {
        return writeLog;
    }

    public static ScriptPayload getWebH5Config() {
        return webH5Config;
    }

    public static ArrayList<String> getExtraHostWhiteList() {
        return extraHostWhiteList;
    }

    /** Reloads the page once the H5 module it shows has been unpacked. */
    static void onModularUncompressSuccess(CommonWebView webView, boolean success) {
        WebViewUtils.logInfo(TAG, "onModularUncompressSuccess:" + success);
        // Reloads only after a successful unpack and only when a URL is loaded; a view that has
        // shown nothing is left alone.
        if (success && webView != null && !TextUtils.isEmpty(webView.getUrl())) {
            webView.reload();
        }
    }

    // ---- this web view ----

    public void setMTCommandScriptListener(CommonWebViewBridge bridge) {
        webViewBridge = bridge;
    }

    public CommonWebViewBridge getMTCommandScriptListener() {
        return webViewBridge;
    }

    public void setCommonWebViewListener(WebViewListener listener) {
        webViewListener = listener;
    }

    public WebViewListener getCommonWebViewListener() {
        return webViewListener;
    }

    public MiniProgramHandler getCommandScriptHandler() {
        return commandScriptHandler;
    }

    public void setWebPageLogEventListener(WebPageLogEventListener listener) {
        webPageLogEventListener = listener;
    }

    public WebPageLogEventListener getWebPageLogEventListener() {
        return webPageLogEventListener;
    }

    public WebLogListener getWebPageTimeEventListener() {
        return webPageTimeEventListener;
    }

    public boolean isDownloadApkInApp() {
        return downloadApkInApp;
    }

    public DownloadCallback getDownloadApkListener() {
        return downloadListener;
    }

    public int getCurrentSoftId() {
        return currentSoftId;
    }

    public String getExtraData() {
        return extraData;
    }

    public HashMap<String, String> getExtraJsInitParams() {
        return extraJsInitParams;
    }

    public String getWebLanguage() {
        return webLanguage;
    }

    public String getFileProviderAuthority() {
        return fileProviderAuthority;
    }

    /** Follows the unpacking of an H5 module that this page downloaded, on the main thread. */
    @Override
    public void onResult(int state, boolean isOnResultComplete) {
        // Posting moves the work to this view's UI thread, whatever thread reports the result.
        post(new ModularUncompressTask(this, state, isOnResultComplete));
    }

    /** Runs the script in the page and hands its value to the callback on the main thread. */
    public void executeJavascript(String script, JsResultCallback callback) {
        javascriptExecutor.execute(this, script, callback);
    }

    public void evaluateJs(String script, JsResultCallback callback) {
        // Same as executeJavascript.
        executeJavascript(script, callback);
    }

    public void requestUrl(String url, Map<String, String> headers) {
        // Null or empty headers use the one-argument loadUrl.
        if (headers == null || headers.isEmpty()) {
            loadUrl(url);
        } else {
            loadUrl(url, headers);
        }
    }

    /**
     * Loads a page of a local H5 module; the account client key and channel go to the page with
     * its init parameters, and data as its init data. The module (clientKey) is unpacked from its
     * zip in assets (channel) first when needed; onResult then reloads the page.
     */
    public void requestLocalUrl(String url, String clientKey, String channel, String data, Map<String, String> headers) {
        // Each call replaces the previous data and init parameters.
        extraData = data;
        extraJsInitParams = new HashMap<>();
        // Values are stored already wrapped in single quotes: clientKey abc is stored as 'abc',
        // and null as ''.
        extraJsInitParams.put("clientKey", "'" + (clientKey == null ? "" : clientKey) + "'");
        extraJsInitParams.put("channel", "'" + (channel == null ? "" : channel) + "'");
        WebH5ModuleUtils.uncompressModularAsync(clientKey, channel, this);
        // The load does not wait for unpacking; if unpacking succeeds later, the page is reloaded
        // then.
        requestUrl(url, headers);
    }
}
