/*
 * Dialog that hosts a BeautyPlusWebView for an operating ad page. The constructor inflates the
 * layout, builds an SSOShareDialogCallback with this dialog as its WebViewActions, wires the web
 * view's script and common listeners to that controller, and loads the URL. Commands from the page
 * then come back through the WebViewActions methods here. Navigation callbacks hand off to another
 * screen and then dismiss, while finishPage reports to the OperateAdCallback. Callers create and
 * show the dialog through showAdDialog.
 */
package com.drarerix.came.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.renvozo.library.utils.net.ContextChecker;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.webview.core.DefaultWebViewBridge;
import com.drarerix.came.util.DialogUtils;
import com.drarerix.came.util.common.ToastUtils;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.web.BeautyPlusWebView;
import com.drarerix.cameraselfie.sweetface.beauty.plus.web.WebActivity;
import com.drarerix.cameraselfie.sweetface.beauty.plus.web.WebContracts;
import com.drarerix.cameraselfie.sweetface.beauty.plus.web.WebEntity;
import com.drarerix.cameraselfie.sweetface.beauty.plus.web.SSOShareDialogCallback;
import com.drarerix.cameraselfie.sweetface.beauty.plus.web.UrlUtil;

public class OperateAdDialog extends Dialog implements
        WebContracts.WebViewActions {
    private BeautyPlusWebView webView;
    private Activity activity;
    private WebContracts.UrlHolder webController;
    /**
     * Package-private and may be null; finishPage checks it before use.
     */
    OperateAdCallback listener;

    /**
     * onAdFinished is called from finishPage, which does not itself dismiss the dialog.
     */
    public interface OperateAdCallback {
        void onAdFinished();

        void onDismiss();
    }

    private class OperateAdScriptListener extends DefaultWebViewBridge {
    }

    private ProgressBar progressBar;

    /**
     * Private, so instances come only from showAdDialog, which shows them at once.
     */
    private OperateAdDialog(Activity activity, String url, OperateAdCallback listener) {
        super(activity, R.style.OperateAdDialog);
        this.activity = activity;
        this.listener = listener;
        LayoutInflater inflater = LayoutInflater.from(activity);
        View contentView = inflater.inflate(R.layout.dialog_operate_ad, null);
        View cancelBtn = contentView.findViewById(R.id.dialog_operate_close);
        cancelBtn.setOnClickListener(new CancelClickListener(this));
        progressBar = (ProgressBar) contentView.findViewById(R.id.dialog_operate_progressbar);
        // The controller receives this dialog as its actions target, so page commands are sent to
        // the overrides below.
        webController = new SSOShareDialogCallback(this.activity, this);
        webView = (BeautyPlusWebView) contentView.findViewById(R.id.dialog_operate_webview);
        // The inner-class listeners are created on the controller instance. This needs the cast
        // because the field is typed as UrlHolder.
        webView.setMTCommandScriptListener(((SSOShareDialogCallback) webController).new CommandScriptListener());
        webView.setCommonWebViewListener(((SSOShareDialogCallback) webController).new CommonWebViewListener(1));
        new OperateAdScriptListener();
        webView.loadUrl(url);
        setContentView(contentView);
        // Taps outside are ignored. The user must press the close button or the back key, and back
        // reaches DismissCancelListener as a cancel.
        setCanceledOnTouchOutside(false);
        setOnCancelListener(new DismissCancelListener(this));
    }

    public static void checkConnection(Activity activity, int arg1, OperateAdCallback callback) {
        if (!ContextChecker.isNetworkAvailable(activity)) {
        }
    }

    @Override
    public void handleEntityResult(int requestCode, Uri uri, WebEntity entity) {

        // A special URL closes the ad and then shows the update dialog. Any other URL is routed by
        // UrlUtil.handleUrl first, so the handler runs while the dialog is still open.
        if (UrlUtil.isSpecialUrl(uri.toString())) {
            dismiss();
            DialogUtils.showUpdateDialog(activity);
        } else {
            UrlUtil.handleUrl(activity, requestCode, uri, entity);
            dismiss();
        }

    }

    @Override
    public void shareImageUri(String shareTitle, Uri uri, String shareText) {
    }

    @Override
    public void shareText(String shareSubject, String filePath, String shareText,
            String shareTitle) {
    }

    @Override
    public void shareTextWithType(String shareSubject, String filePath, String shareText,
            String shareTitle, int shareType) {
    }

    @Override
    public void downloadUri(Uri downloadUri) {
        // Download links open in WebActivity, passed under the "url" extra, and the ad closes
        // afterwards.
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra("url", downloadUri.toString());
        activity.startActivity(intent);
        dismiss();
    }

    @Override
    public void finishPage() {
        if (listener != null) {
            listener.onAdFinished();
        }
    }

    @Override
    public void setLoading(boolean show) {
    }

    @Override
    public void openBrowser(Uri uri) {
    }

    @Override
    public void showMessage(String message) {
    }

    @Override
    public void shareLink(String url, String processedUrl, String shareText, String shareTitle) {
    }

    @Override
    public void dismissDialog() {
    }

    @Override
    public void reloadPage() {
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public void dismiss() {
        try {
            // Exceptions from the base dismiss, such as when the host window is already gone, are
            // logged instead of thrown. Every dismiss call in this class goes through here.
            super.dismiss();
        } catch (Exception e) {
            Debug.c(e);
        }
    }

    @Override
    public void openUri(Uri openUri) {
        try {
            // If no app handles ACTION_VIEW for the URI, the start throws. A toast reports the
            // failure, and the dialog closes either way.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, openUri));
        } catch (Exception e) {
            ToastUtils.show(activity, R.string.open_failed);
        }
        dismiss();
    }

    public static Dialog showAdDialog(Activity activity, String url, OperateAdCallback listener) {
        // The Dialog is returned so the caller can dismiss it later.
        Dialog dialog = new OperateAdDialog(activity, url, listener);
        dialog.show();
        return dialog;
    }

}
