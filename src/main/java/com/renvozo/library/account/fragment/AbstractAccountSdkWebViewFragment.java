/*
 * Base fragment that hosts a CommonWebView for account pages and answers the page's bridge
 * commands. onCreate reads the AccountSdkExtra from the arguments and creates the command handler.
 * Subclasses then call setWebView, which registers the listener and that handler, so setWebView
 * must come after onCreate. openUrl loads pages either as local files with client key and channel,
 * or as plain requests. Bridge commands lead to the album picker, the camera, HTTP requests
 * through sendRequest, or file downloads. Pickers are started on the host activity, so their
 * results reach the activity's onActivityResult. onDestroy detaches the view and destroys it.
 */
package com.renvozo.library.account.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.URLUtil;

import com.renvozo.grace.http.HttpParams;
import com.renvozo.grace.http.HttpRequest;
import com.renvozo.library.account.R;
import com.renvozo.library.account.activity.AccountSdkExtra;
import com.renvozo.library.account.activity.AccountSdkWebViewActivity;
import com.renvozo.library.account.camera.activity.AccountSdkActivityCamera;
import com.renvozo.library.account.open.AccountSdk;
import com.renvozo.library.account.provider.AccountAuthorities;
import com.renvozo.library.account.util.AccountSdkLog;
import com.renvozo.library.account.util.ApiRequestUtils;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.log.LogSwitch;
import com.renvozo.webview.callback.CommonWebViewBridge;
import com.renvozo.webview.callback.WebViewListener;
import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.mtscript.MTCommandOpenAlbumScript;
import com.renvozo.webview.mtscript.MTCommandOpenCameraScript;
import com.renvozo.webview.mtscript.ScriptFlags;
import com.renvozo.webview.mtscript.ScriptRequest;
import com.renvozo.webview.utils.WebViewFileUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstractAccountSdkWebViewFragment extends AccountSdkBaseFragment {

    /**
     * Request codes for activity results. openCamera uses CAMERA, and pickImage uses FILE_IDCARD
     * and FILE_OTHER. Because the host activity starts the request, the activity receives the
     * result.
     */
    protected static final int REQUEST_CODE_PRIMARY = 16;
    protected static final int REQUEST_CODE_SECONDARY = 17;
    protected static final int REQUEST_CODE_TERTIARY = 352;
    protected static final int REQUEST_CODE_CAMERA = 368;
    protected static final int REQUEST_CODE_FILE_IDCARD = 369;
    protected static final int REQUEST_CODE_FILE_OTHER = 370;
    /**
     * Set through setWebView and set to null in onDestroy. Public entry points check it for null
     * before use.
     */
    protected CommonWebView webView;
    /**
     * Filled in onCreate. needCookie selects the local-file load path, and showToolbar decides
     * whether extraHeaders are sent.
     */
    protected AccountSdkExtra extra;
    /**
     * Sent with page loads only when extra.showToolbar is true. Otherwise null is passed as the
     * header map.
     */
    private HashMap extraHeaders;
    /**
     * Written just before the system capture intent starts, so a result handler can find the photo
     * at the path that was given as EXTRA_OUTPUT.
     */
    protected String cameraImagePath = null;
    protected boolean loadFlag = false;
    protected boolean retryFlag = false;
    /**
     * Created in onCreate and handed to the web view by setWebView. If setWebView runs before
     * onCreate, a null handler is registered.
     */
    private WebViewCommandHandler scriptListener;
    WebViewListener webViewListener = new SchemeUrlLoadingListener(this);

    public abstract boolean shouldInterceptUrl(String url);

    public abstract String getPageUrl();

    /**
     * 判断是否有存储权限
     */
    private boolean hasStoragePermission() {
        // Checks only write-storage permission, using the application context so that no attached
        // activity is needed.
        return ContextCompat.checkSelfPermission(BaseApplication.getApplication(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }


    /**
     * 系统相册选取图片
     */
    private void pickImage(String oauthtoken) {
        // Each gate returns without starting anything and without answering the page. Storage
        // switches off logs a warning. A missing permission shows a tip. No activity is silent.
        if (!LogSwitch.canReadStorage() || !LogSwitch.canWriteStorage()) {
            AccountSdkLog.logWarning("无法读写存储卡, 不能启动相机");
            return;
        }
        if (!hasStoragePermission()) {
            showTip(R.string.accountsdk_tip_permission_sd);
            return;
        }
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // type comes from the JSON field "type" of the argument. Text that is not JSON prints the
        // exception and leaves type null, which leads to the generic album request code.
        String type = null;
        boolean callIDCard = false;
        if (!TextUtils.isEmpty(oauthtoken)) {
            try {
                JSONObject jsonObject = new JSONObject(oauthtoken);
                type = jsonObject.optString("type");
                // For example, {"type":"idcard-back"} sets callIDCard, so the result comes back
                // under REQUEST_CODE_FILE_IDCARD.
                if (!TextUtils.isEmpty(type) && (type.equals("idcard-front") || type.equals("idcard-back"))) {
                    callIDCard = true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        try {
            Intent openAlbumIntent = new Intent(Intent.ACTION_GET_CONTENT);
            openAlbumIntent.addCategory(Intent.CATEGORY_OPENABLE);
            openAlbumIntent.setType("image/*");
            String title = activity.getString(R.string.accountsdk_choose_file);
            // 请求由宿主 Activity 直接发起
            if (!TextUtils.isEmpty(type) && "idcard-handheld".equals(type)) {
                // Both handheld types use the same chooser and REQUEST_CODE_FILE_OTHER.
                Intent chooserIntent = Intent.createChooser(openAlbumIntent, title);
                activity.startActivityForResult(chooserIntent, REQUEST_CODE_FILE_OTHER);
            } else if (!TextUtils.isEmpty(type) && "passport-handheld".equals(type)) {
                Intent chooserIntent = Intent.createChooser(openAlbumIntent, title);
                activity.startActivityForResult(chooserIntent, REQUEST_CODE_FILE_OTHER);
            } else {
                Intent chooserIntent = Intent.createChooser(openAlbumIntent, title);
                // Every other case, including an empty token or an unknown type, uses the album
                // script's REQUEST_PICK_IMAGE.
                activity.startActivityForResult(chooserIntent, callIDCard ? REQUEST_CODE_FILE_IDCARD : MTCommandOpenAlbumScript.REQUEST_PICK_IMAGE);
            }
        } catch (Exception e) {
            // Failures while starting the chooser are only printed. No tip is shown and the page
            // gets no result.
            e.printStackTrace();
        }
    }

    /**
     * 使用相机拍照
     */
    private void openCamera(String oauthtoken) {
        // Unlike pickImage, openCamera checks for the activity before the storage gates.
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (!LogSwitch.canReadStorage() || !LogSwitch.canWriteStorage()) {
            AccountSdkLog.logWarning("无法读写存储卡, 不能启动相机");
            return;
        }
        if (!hasStoragePermission()) {
            showTip(R.string.accountsdk_tip_permission_sd);
            return;
        }
        // Any non-empty type sets this flag. An unlisted type such as "x" therefore starts neither
        // the SDK camera nor the system capture below.
        boolean hasOAuthToken = false;
        if (!TextUtils.isEmpty(oauthtoken)) {
            try {
                JSONObject jsonObject = new JSONObject(oauthtoken);
                String type = jsonObject.optString("type");
                if (!TextUtils.isEmpty(type)) {
                    hasOAuthToken = true;
                    // Each known type passes its own mode number to AccountSdkActivityCamera. Both
                    // handheld types share mode 4, and every call uses REQUEST_CODE_CAMERA.
                    if (type.equals("idcard-front")) {
                        AccountSdkActivityCamera.startForResult(activity, 1, REQUEST_CODE_CAMERA);
                    } else if (type.equals("idcard-back")) {
                        AccountSdkActivityCamera.startForResult(activity, 2, REQUEST_CODE_CAMERA);
                    } else if (type.equals("idcard-handheld")) {
                        AccountSdkActivityCamera.startForResult(activity, 4, REQUEST_CODE_CAMERA);
                    } else if (type.equals("passport")) {
                        AccountSdkActivityCamera.startForResult(activity, 3, REQUEST_CODE_CAMERA);
                    } else if (type.equals("passport-handheld")) {
                        AccountSdkActivityCamera.startForResult(activity, 4, REQUEST_CODE_CAMERA);
                    } else if (type.equals("face")) {
                        AccountSdkActivityCamera.startForResult(activity,5, REQUEST_CODE_CAMERA);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The system camera is reached only when the token is empty, is not JSON, or has no
        // "type".
        if (!hasOAuthToken) {
            try {
                cameraImagePath = WebViewFileUtils.createCameraImagePath();
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                Uri uri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = FileProvider.getUriForFile(activity, AccountAuthorities.getSdkAuthority(getActivity()), new File(cameraImagePath));
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    uri = Uri.fromFile(new File(cameraImagePath));
                }
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // startActivityIfNeeded returns false when nothing was started. A tip appears
                    // only when camera permission is the missing piece.
                    if (!activity.startActivityIfNeeded(intent, MTCommandOpenCameraScript.REQUEST_CAPTURE_IMAGE)) {
                        boolean hasCameraPermission = ContextCompat.
                                checkSelfPermission(BaseApplication.getApplication(), Manifest.permission.CAMERA) ==
                                PackageManager.PERMISSION_GRANTED;
                        if (!hasCameraPermission) {
                            showTip(R.string.accountsdk_tip_permission_camera);
                        }
                    }
                } else {
                    activity.startActivityForResult(intent, MTCommandOpenCameraScript.REQUEST_CAPTURE_IMAGE);
                }

            } catch (Exception e) {
                // Any failure, for example in creating the path or the URI, is printed. The
                // camera-permission tip is shown only if that permission is missing.
                e.printStackTrace();
                boolean hasCameraPermission = ContextCompat.
                        checkSelfPermission(BaseApplication.getApplication(), Manifest.permission.CAMERA) ==
                        PackageManager.PERMISSION_GRANTED;
                if (!hasCameraPermission) {
                    showTip(R.string.accountsdk_tip_permission_camera);
                }
            }
        }
    }

    /**
     * 返回上一个页面
     */
    private void notifyBacking() {
        // Pages loaded in needCookie mode get the backing event dispatched into their JS bridge.
        // Other pages are asked whether window.APP exists, and BackPressWebCallback receives that
        // answer.
        if (extra != null && extra.needCookie) {
            if (AccountSdkLog.getDebugLevel() != AccountSdkLog.DebugLevel.NONE) {
                AccountSdkLog.logDebug(
                        "back javascript:WebviewJsBridge.dispatchEvent('_account_backing_dispatch_');");
            }
            webView.loadUrl("javascript:WebviewJsBridge.dispatchEvent('_account_backing_dispatch_');");
        } else {
            webView.executeJavascript("(typeof window.APP != \"undefined\")", new BackPressWebCallback(this));
        }
    }

    private void loadUrl(String url) {
        if (AccountSdkLog.getDebugLevel() != AccountSdkLog.DebugLevel.NONE) {
            AccountSdkLog.logDebug("requestURL url=" + url);
        }
        if (extra.needCookie) {
            if (!URLUtil.isFileUrl(url) && !TextUtils.isEmpty(url) && !URLUtil.isContentUrl(url)) {
                url = "file://" + url;
            }
            // This local variable shadows the field of the same name. It holds extraHeaders only
            // when the toolbar is shown.
            HashMap extra = this.extra.showToolbar ? extraHeaders : null;
            webView.requestLocalUrl(url, this.extra.clientKey, this.extra.channel, null, extra);

        } else {
            HashMap extra = this.extra.showToolbar ? extraHeaders : null;
            webView.requestUrl(url, extra);
        }
    }

    /**
     * 用户退出登录，通知webview，使webview能够及时改变登陆状态。
     */
    public void notifyLogout() {
        // webview未启用状态
        if (webView == null) {
            return;
        }
        webView.loadUrl("javascript:WebviewJsBridge.dispatchEvent('_account_logout_dispatch_');");
    }

    /**
     * 能否返回, 始终返回 false.
     */
    public boolean canGoBack() {
        return false;
    }

    /**
     * 处理返回: webView 存在时通知页面返回并返回 true, 否则返回 false.
     */
    public boolean handleBackPressed() {
        // Returns true while a web view exists, so the back press counts as handled. What happens
        // next is left to the page.
        if (this.webView != null) {
            notifyBacking();
            return true;
        }
        return false;
    }

    protected void openUrl(String url) {
        loadUrl(url);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must not be null, so the fragment has to be created with an arguments
        // bundle. The parcelable is keyed by the simple class name of AccountSdkExtra.
        extra = getArguments().getParcelable(AccountSdkExtra.class.getSimpleName());
        if (extra == null) {
            extra = new AccountSdkExtra(AccountSdk.getClientId());
        }
        scriptListener = new WebViewCommandHandler(this);
    }

    @Override
    public void onDestroy() {
        AccountSdkLog.logDebug("onDestroy start");
        // Listeners are detached first so that no page callbacks arrive during teardown. The view
        // is then taken out of its parent before destroy(). Throwables from destroy() are
        // swallowed.
        if (webView != null) {
            webView.setCommonWebViewListener(null);
            webView.setMTCommandScriptListener(null);
            if (scriptListener != null) {
                scriptListener = null;
            }
            ViewParent parent = webView.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(webView);
            }
            CommonWebView tempWebView = webView;
            tempWebView.removeAllViews();
            try {
                tempWebView.destroy();
                tempWebView = null;
                webView = null;
            } catch (Throwable t) {
            }
        }
        super.onDestroy();
        AccountSdkLog.logDebug("onDestroy end");
    }

    @Override
    public void onPause() {
        super.onPause();
        AccountSdkLog.logDebug("onPause start");
        // Passes the fragment's pause and resume on to the web view, which is skipped once
        // onDestroy has cleared it.
        if (webView != null) {
            webView.onPause();
        }
        AccountSdkLog.logDebug("onPause end");
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void onStop() {
        AccountSdkLog.logDebug("onStop");
        super.onStop();
    }

    /**
     * 用于发送请求.
     *
     * @param requestApi     请求的 URL.
     * @param params         请求参数.
     * @param headers        请求的头部.
     * @param scriptListener 请求设置, 可为 null.
     * @param signed         是否需要签名.
     */
    private static String sendRequest(String requestApi, HashMap<String, String> params,
                                      HashMap<String, String> headers, ScriptRequest scriptListener,
                                      boolean signed) {
        // A timeout from the ScriptRequest is applied to the client returned by getHttpClient
        // through updateClient, before the request is built.
        if (scriptListener != null) {
            HttpParams httpParams = new HttpParams();
            httpParams.setConnectTimeout(scriptListener.timeout);
            ApiRequestUtils.getHttpClient().updateClient(httpParams);
        }

        HttpRequest httpRequest = new HttpRequest();
        String result = "";

        // Null parameter values are replaced by "" in the caller's own map, because the entries
        // are changed in place.
        if (params != null && !params.isEmpty()) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() == null) {
                    entry.setValue("");
                }
            }
        }
        // Every header is copied into the request. The "Access-Token" value is kept as well,
        // because both signing paths need it.
        String tRequestAccessToken = null;
        if (headers != null && !headers.isEmpty()) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                String tKey = entry.getKey();
                String tValue = entry.getValue();
                if ("Access-Token".equals(tKey)) {
                    tRequestAccessToken = tValue;
                }
                httpRequest.addHeader(tKey, tValue);
            }
        }
        // Signed requests have the signature added to the URL, built from the token and the
        // script's params. Unsigned requests pass the URL, token and params map to addSignParams
        // before the params are copied.
        if (signed) {
            requestApi = ApiRequestUtils.appendSignToUrl(requestApi, tRequestAccessToken,
                    scriptListener != null ? scriptListener.params : null);
        } else {
            ApiRequestUtils.addSignParams(requestApi,
                    tRequestAccessToken, params);
        }

        httpRequest.setUrl(requestApi);
        if (params != null && !params.isEmpty()) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                httpRequest.addParam(entry.getKey(), entry.getValue());
            }
        }

        // On any exception only the message is logged and result stays "".
        try {
            result = ApiRequestUtils.getHttpClient().execute(httpRequest).getString();
        } catch (Exception e) {
            AccountSdkLog.logError(e.getMessage());
        }

        if (AccountSdkLog.getDebugLevel() != AccountSdkLog.DebugLevel.NONE) {
            AccountSdkLog.logDebug(result);
        }
        // An empty body and a failed request both return null. For example, an exception leaves ""
        // here, and the caller gets null.
        return TextUtils.isEmpty(result) ? null : result;
    }


    /**
     * The identity check keeps the same instance from being set up twice. Passing a new view
     * replaces the old one without detaching its listeners.
     */
    protected void setWebView(CommonWebView webView) {
        if (webView != this.webView) {
            this.webView = webView;
            new NoRepeatJsInitBridge(this);
            new FragmentWebViewClient(this);
            this.webView.setCommonWebViewListener(webViewListener);
            this.webView.setMTCommandScriptListener(scriptListener);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && AccountSdk.isDebugEnabled()) {
            }
        }
    }

    /**
     * 设置请求 WebView 时特殊的请求头部.
     *
     * @param headers 请求头部 map.
     */
    protected void setExtraHeaders(HashMap<String, String> headers) {
        // Stores the reference itself, so later changes to the map show up in the next load.
        extraHeaders = headers;
    }


    protected void onPrepare() {
    }

    /**
     * Routes bridge commands to the fragment through a weak reference, so the web view holding
     * this handler does not keep the fragment alive. Commands that need the fragment do nothing
     * once it has been collected, but still return true.
     */
    private static class WebViewCommandHandler implements CommonWebViewBridge {
        private WeakReference<AbstractAccountSdkWebViewFragment> fragmentRef;

        public WebViewCommandHandler(AbstractAccountSdkWebViewFragment fragment) {
            this.fragmentRef = new WeakReference<AbstractAccountSdkWebViewFragment>(fragment);
        }

        @Override
        public boolean isAllowedUrl(Context activity, String tag) {
            // Although named as a URL check, this callback opens the album picker with tag as the
            // JSON options.
            AbstractAccountSdkWebViewFragment fragment = fragmentRef != null ? fragmentRef.get() : null;
            if (fragment != null) {
                fragment.pickImage(tag);
            }
            return true;
        }

        @Override
        public boolean hasPermission(Context activity, String tag) {
            // Opens the camera with tag as the JSON options, and reports true whether or not
            // anything was started.
            AbstractAccountSdkWebViewFragment fragment = fragmentRef != null ? fragmentRef.get() : null;
            if (fragment != null) {
                fragment.openCamera(tag);
            }
            return true;
        }

        /**
         * Opens a new web view activity. With isCropRequired, the built URL is loaded in
         * local-file mode with client key, channel and toolbar. Otherwise uri loads as a plain
         * request. The context must be an Activity because of the cast, and -1 is used as the
         * request code.
         */
        @Override
        public void openCameraForResult(Context activity, boolean isCropRequired, String uri, String requestCode, ScriptFlags callback) {
            AccountSdkExtra extra = new AccountSdkExtra(AccountSdk.getClientId());
            if (isCropRequired) {
                extra.url = AccountSdkWebViewActivity.buildUrl(uri);
                extra.needCookie = true;
                extra.clientKey = AccountSdk.getClientKey();
                extra.showToolbar = true;
                extra.channel = AccountSdk.getChannelId();
            } else {
                extra.url = uri;
                extra.needCookie = false;
            }
            extra.showBackButton = false;
            AccountSdkWebViewActivity.startActivityWithExtra((Activity) activity, extra, -1);
        }

        /**
         * This command and the ones below with empty bodies are accepted but do nothing, and their
         * callbacks are not invoked.
         */
        @Override
        public void openWebPage(Context activity, String type, HashMap<String, String> url) {
        }

        @Override
        public void shareImage(Context activity, String text, String text1, String text2, String text3, ResultCallback callback) {

        }

        @Override
        public void requestPermission(Context activity, String text, String text1, int text2, ResultCallback callback) {

        }

        @Override
        public void saveImage(Context activity, String param, String url, ErrorCallback callback) {
            // param is the download URL and url is the local target path.
            AbstractAccountSdkWebViewFragment.downloadFile(param, url, callback);
        }

        @Override
        public void setDebugMode(Context activity, boolean text) {
        }

        @Override
        public void setCacheEnabled(Context activity, boolean text) {
        }

        /**
         * Unsigned request, with the body parameters and headers passed separately.
         */
        @Override
        public String execCommandWithParams(Context activity, String url, HashMap<String, String> extra, HashMap<String, String> headers, ScriptRequest script) {
            return sendRequest(url, extra, headers, script, false);
        }

        /**
         * Signed request. The map is sent as headers and there are no body parameters.
         */
        @Override
        public String execCommand(Context activity, String url, HashMap<String, String> extra, ScriptRequest script) {
            return sendRequest(url, null, extra, script, true);
        }


    }


    /**
     * 执行下载任务.
     */
    private static void downloadFile(String fileName, final String path, final CommonWebViewBridge.ErrorCallback listener) {
        // fileName is the source URL and path is the destination file. The download is queued
        // asynchronously, and FileDownloadCallback receives the outcome together with the
        // listener.
        HttpRequest httpRequest = new HttpRequest();

        // Parent directories are created only when the target file does not exist yet.
        final File file = new File(path);
        if (!file.exists()) {
            file.getParentFile().mkdirs();
        }

        AccountSdkLog.logDebug(fileName);
        AccountSdkLog.logDebug(path);

        httpRequest.setUrl(fileName);
        ApiRequestUtils.getHttpClient().enqueue(httpRequest, new FileDownloadCallback(path, listener, file, fileName));
    }
}
