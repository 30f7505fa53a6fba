/*
 * Hosts one web page and answers its requests through the WebViewActions methods. onCreate builds
 * the web view and an SSOShareDialogCallback controller with this screen as its actions. It
 * installs the controller's script listener and a CommonWebListener bound to that controller.
 * Every share path ends in shareTextWithType, which builds an ACTION_SEND chooser. The waiting
 * dialog is shown and hidden through the loading methods, and closed again in onDestroy. An ID
 * photo the page asks for is written to idPhotoPath and handed back to the page when the camera
 * result arrives.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.web;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.drarerix.came.util.DialogUtils;
import com.drarerix.came.util.GoFunctionUtils;
import com.drarerix.cameraselfie.sweetface.beauty.plus.BaseActivity;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.other.ModUtils;
import com.renvozo.webview.core.CommonWebChromeClient;
import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.mtscript.MTCommandOpenCameraScript;
import com.renvozo.webview.utils.WebViewFileUtils;

import java.io.File;

/**
 * In-app web page: shows the "url" extra in the app's web view under the "title" extra. App
 * links, downloads and share requests of the page come back through WebViewActions.
 */
public class WebActivity extends BaseActivity implements WebContracts.WebViewActions {

    BeautyPlusWebView webView;
    SSOShareDialogCallback controller;
    Dialog dialog;
    String shareTitle;
    String shareUrl;
    /** Where the ID photo that the page asked for is written. */
    String idPhotoPath;
    final ShareHandler shareHandler = new ShareHandler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("title");
        // The title extra is applied only when it is present and non-empty; otherwise the activity
        // keeps its default title.
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        // The web view is created in code and is the whole content of the screen; there is no
        // layout file.
        webView = new BeautyPlusWebView(this);
        setContentView(webView);
        // Must run before the listener is built, because CommonWebListener's constructor calls
        // activity.controller.super(0) and would throw NullPointerException on a null controller.
        controller = new SSOShareDialogCallback(this, this);
        webView.setCommonWebViewListener(new CommonWebListener(this));
        webView.setMTCommandScriptListener(controller.new CommandScriptListener());
        String url = getIntent().getStringExtra("url");
        // The controller keeps the URL even when it is empty, though nothing is then loaded.
        controller.setUrl(url);
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    /** Results of the screens a page opened (camera, album, file chooser) go back to the page. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results for file choosers the chrome client opened; other chrome clients get
        // nothing.
        if (webView != null && webView.getWebChromeClient() instanceof CommonWebChromeClient) {
            ((CommonWebChromeClient) webView.getWebChromeClient()).onActivityResultAboveL(requestCode, resultCode, data);
        }
        // Only a result with request code 306 and RESULT_OK hands back the path that
        // handleEntityResult stored before starting the capture.
        if (requestCode == 306 && resultCode == RESULT_OK) {
            MTCommandOpenCameraScript.onCameraResult(webView, idPhotoPath);
        }
    }

    @Override
    public void onBackPressed() {
        // Back steps through the page's history first and leaves the screen only when there is
        // none.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Closes any waiting dialog left open by a share or load, so it does not outlive the
        // screen.
        dismissLoading();
        super.onDestroy();
    }

    public void showLoading() {
        DialogUtils.showWaitingDialog(this);
    }

    public void dismissLoading() {
        DialogUtils.dismissWaitingDialog(this);
    }

    void showErrorCode(int code) {
        Toast.makeText(this, String.valueOf(code), Toast.LENGTH_SHORT).show();
    }

    void showMessageDialog(String title, String content) {
        DialogUtils.showTitleDialog(this, title, content, getString(android.R.string.ok));
    }

    void showShareDialog(String shareTitle, String shareText, String content, String title) {
        shareText(null, title, shareText, content);
    }

    /** A share ended with the given result code; anything but 0 is shown. */
    static void handleShareResult(WebActivity activity, Object share, int code, Object callback) {
        // Ends any loading state first; a code of 0 is success and shows nothing.
        activity.dismissLoading();
        if (code != 0) {
            activity.showErrorCode(code);
        }
    }

    @Override
    public void openBrowser(Uri uri) {
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    @Override
    public void downloadUri(Uri uri) {
        openBrowser(uri);
    }

    @Override
    public void openUri(Uri uri) {
        UrlUtil.openUri(this, uri);
    }

    @Override
    public void shareText(String path, String title, String content, String url) {
        // Type 2 means a text or link share, never an image.
        shareTextWithType(path, title, content, url, 2);
    }

    @Override
    public void shareTextWithType(String path, String title, String content, String url, int type) {
        // Posted to the UI thread so callers off it can share; it also closes the loading dialog
        // that the controller's share opened with setLoading(true).
        runOnUiThread(() -> {
            setLoading(false);
            Intent intent = new Intent(Intent.ACTION_SEND);
            // An image is shared only for type 1 when url names an existing file. Otherwise text
            // is sent: content "Look" and url u give "Look u", and empty content sends u alone.
            if (type == 1 && url != null && new File(url).exists()) {
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(url)));
                intent.putExtra(Intent.EXTRA_TEXT, content);
            } else {
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, TextUtils.isEmpty(content) ? url : content + " " + url);
            }
            // path holds a package name here; when set, the share goes only to that app.
            if (!TextUtils.isEmpty(path)) {
                intent.setPackage(path);
            }
            startActivity(Intent.createChooser(intent, title));
        });
    }

    @Override
    public void shareImageUri(String path, Uri uri, String msg) {
        // The URI's path is used as a file path with type 1, so an existing file is shared as an
        // image and anything else as text.
        shareTextWithType(path, null, msg, uri.getPath(), 1);
    }

    @Override
    public void shareLink(String path, String title, String msg, String url) {
        // The loader calls DataReadyListener at once on this thread, so the loading dialog is
        // already up when the listener runs.
        showLoading();
        ShareDataLoader.load(title, url, new DataReadyListener(this));
    }

    @Override
    public void setLoading(boolean show) {
        if (show) {
            showLoading();
        } else {
            dismissLoading();
        }
    }

    @Override
    public void finishPage() {
        finish();
    }

    @Override
    public void showProgress() {
        showLoading();
    }

    @Override
    public void hideProgress() {
        dismissLoading();
    }

    @Override
    public void showMessage(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void reloadPage() {
        if (webView != null) {
            webView.reload();
        }
    }

    @Override
    public void handleEntityResult(int requestCode, Uri uri, WebEntity entity) {
        // a page's ID photo is taken for the page, which gets it back in onActivityResult
        if (WebConstants.HOST_ZIPAI.equals(entity.getHost()) && "IDPhoto".equals(entity.getMode())) {
            // The path is created and stored before the capture starts, so onActivityResult can
            // pass it to the page.
            idPhotoPath = WebViewFileUtils.createCameraImagePath();
            GoFunctionUtils.captureImageForResult(this, idPhotoPath, entity);
            return;
        }
        // Every other entity is routed like an ordinary app link; when UrlUtil cannot open it,
        // nothing happens.
        UrlUtil.handleUrl(this, requestCode, uri, entity);
    }

    @Override
    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /** Shares the page's current share link under its share title. */
    class ShareHandler {
        void handle(String url) {
            // The share title serves as both the chooser title and the shared text.
            shareText(null, shareTitle, shareTitle, url);
        }
    }

    /**
     * The page's app links and downloads go to the controller.
     */
    class CommonWebListener extends SSOShareDialogCallback.CommonWebViewListener {
        final WebActivity activity;

        CommonWebListener(WebActivity activity) {
            // A qualified superclass call is needed because CommonWebViewListener is an inner
            // class of SSOShareDialogCallback. Request code 0 is what handleEntityResult later
            // receives.
            activity.controller.super(0);
            this.activity = activity;
        }

        /** Offline, the page is not loaded and a reload is offered instead. */
        @Override
        public boolean shouldInterceptPage(CommonWebView webView) {
            if (ModUtils.isNetworkAvailable(activity)) {
                // Online, false lets the page load normally.
                return false;
            }
            DialogUtils.showTextDialog(activity, activity.getString(R.string.error_network),
                    activity.getString(android.R.string.ok), activity.getString(android.R.string.cancel),
                    new ConfirmCallback(this));
            // True stops the page from loading while the dialog is shown.
            return true;
        }
    }
}
