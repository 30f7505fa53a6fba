package com.drarerix.cameraselfie.sweetface.beauty.plus.web;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.drarerix.came.util.TaskRunner;
import com.renvozo.webview.callback.WebViewListener;
import com.renvozo.webview.core.CommonWebView;
import com.renvozo.grace.http.HttpClientManager;
import com.renvozo.grace.http.HttpRequest;
import com.renvozo.webview.callback.CommonWebViewBridge;
import com.renvozo.webview.mtscript.ScriptFlags;
import com.renvozo.webview.mtscript.ScriptRequest;

import java.util.HashMap;

/**
 * Controls a page shown in the app's web view: app links and downloads that the page opens go to
 * the hosting screen's actions, and the page's share requests are resolved here.
 */
public class SSOShareDialogCallback implements WebContracts.UrlHolder {
    private static final String TAG = "SSOShareDialogCallback";

    final Context context;
    final WebContracts.WebViewActions webActions;
    String url;
    String title;
    String text;
    String sharePackage;
    int type;
    WebEntity entity;

    public SSOShareDialogCallback(Activity activity, WebContracts.WebViewActions webActions) {
        this.context = activity;
        this.webActions = webActions;
    }

    static String getTag() {
        return TAG;
    }

    @Override
    public void setUrl(String u) {
        url = u;
    }

    @Override
    public String getUrl() {
        return url;
    }

    /**
     * Shares a file, image or link that the page names; type 1 is a file or image, 2 a link.
     */
    public void share(WebEntity entity, String url, int type) {
        this.entity = entity;
        this.url = url;
        this.type = type;
        this.title = entity == null ? null : entity.getTitle();
        this.text = entity == null ? null : entity.getCopyWriting();
        this.sharePackage = entity == null ? null : entity.getPlatformPackage();
        webActions.setLoading(true);
        TaskRunner.execute(new ResolveImageTask(this, "resolveShareImage", entity == null ? null : entity.getPlatform()));
    }

    /** Told about a file that the page asked to download. */
    public interface Callback {
    }

    /**
     * Receives the page's commands: loading, pages, shares and file saves go to the hosting
     * screen; proxied requests, album and camera are not served by this screen.
     */
    public class CommandScriptListener implements CommonWebViewBridge {

        @Override
        public String execCommand(Context ctx, String command, HashMap<String, String> params, ScriptRequest request) {
            return null;
        }

        @Override
        public String execCommandWithParams(Context ctx, String command, HashMap<String, String> params,
                                            HashMap<String, String> paramS, ScriptRequest request) {
            return null;
        }

        @Override
        public void openWebPage(Context ctx, String url, HashMap<String, String> params) {
            webActions.openUri(Uri.parse(url));
        }

        @Override
        public boolean isAllowedUrl(Context ctx, String url) {
            return false;
        }

        /** Downloads the file at url to the path that the page names. */
        @Override
        public void saveImage(Context ctx, String url, String path, ErrorCallback callback) {
            HttpRequest request = new HttpRequest();
            request.setUrl(url);
            HttpClientManager.getInstance().enqueue(request, new DownloadFileCallback(null, path, callback));
        }

        @Override
        public void shareImage(Context ctx, String image, String title, String content, String link, ResultCallback resultCallback) {
            webActions.shareLink(null, title, content, link);
            resultCallback.onComplete();
        }

        @Override
        public void setCacheEnabled(Context ctx, boolean enabled) {
        }

        /** The page's loading indicator. */
        @Override
        public void setDebugMode(Context ctx, boolean show) {
            webActions.setLoading(show);
        }

        @Override
        public void openCameraForResult(Context ctx, boolean isLocal, String url, String params, ScriptFlags scriptFlags) {
            webActions.openUri(Uri.parse(url));
        }

        @Override
        public boolean hasPermission(Context ctx, String permission) {
            return false;
        }

        /** The page's photo share: type 1 is a file or image, 2 a link. */
        @Override
        public void requestPermission(Context ctx, String title, String image, int type, ResultCallback resultCallback) {
            share(null, image, type);
            resultCallback.onComplete();
        }
    }

    /**
     * App links open through the hosting screen, which also takes over downloads.
     */
    public class CommonWebViewListener implements WebViewListener {
        private final int requestCode;

        public CommonWebViewListener(int requestCode) {
            this.requestCode = requestCode;
        }

        @Override
        public boolean shouldOverrideLoad(CommonWebView webView, Uri uri) {
            if (uri != null && UrlUtil.isSupportedScheme(uri.toString())) {
                WebEntity webEntity = WebEntity.generateWebEntity(uri);
                if (WebEntity.needShare(webEntity)) {
                    share(webEntity, webEntity.getImage(), 1);
                } else {
                    webActions.handleEntityResult(requestCode, uri, webEntity);
                }
                return true;
            }
            return false;
        }

        @Override
        public boolean shouldInterceptUri(CommonWebView webView, Uri uri) {
            return false;
        }

        @Override
        public boolean shouldInterceptPage(CommonWebView webView) {
            return false;
        }

        @Override
        public boolean shouldInterceptDownload(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            webActions.downloadUri(Uri.parse(url));
            return true;
        }
    }
}
