package com.drarerix.cameraselfie.sweetface.beauty.plus.web;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.drarerix.came.util.TaskRunner;
import com.renvozo.webview.callback.WebViewListener;
import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.core.d_2;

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

    /** Receives the page's commands. */
    public class CommandScriptListener extends d_2 {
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
