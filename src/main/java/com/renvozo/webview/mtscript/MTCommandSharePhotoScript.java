/*
 * Shares or saves an image named by the page. sharePhoto stores title and saveAlbum on the
 * instance. For type 2 it runs window.postImageData() in the page and parks this script in the
 * static pendingInstance to await the data. For any other type it hands image and type to a
 * SharePhotoTask on the UI thread. saveShareImage later receives the page's data and processes it
 * on a Base64ImageSaveTask thread, while an empty reply or clearPending empties the slot.
 * saveImageAlbum saves directly for type 1 and downloads on a new thread otherwise.
 */
package com.renvozo.webview.mtscript;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.download.DownloadHelper;
import com.renvozo.webview.utils.UnProguard;
import com.renvozo.webview.utils.WebViewUtils;

public class MTCommandSharePhotoScript extends BaseScript {

    public static final String NAME = "sharePhoto";
    public static final String SAVE_SHARE_IMAGE_MESSAGE = "MTJs:saveShareImage";

    public static final int TYPE_SAVE_ALBUM = 1;
    private static final int TYPE_WEB_IMAGE = 2;
    public static final int TYPE_SHARE = 3;
    private static final int ERROR_CODE_FAILED = 110;

    static final Object LOCK = new Object();

    String title;
    boolean saveAlbum;
    /**
     * True only while a type 2 request with a scriptHandler is waiting for the page's data; each
     * sharePhoto resets it.
     */
    boolean waitingForJs = false;

    /**
     * Holds at most one waiting type 2 request, so a newer one replaces an older.
     */
    static MTCommandSharePhotoScript pendingInstance;

    public MTCommandSharePhotoScript() {
        // Builds an instance with no activity, WebView or uri.
        super(null, null, null);
    }

    public static void saveShareImage(final String hashData) {
        // Only the empty branch clears pendingInstance here, and non-empty data is processed on
        // its own new thread.
        if (!TextUtils.isEmpty(hashData)) {
            new Thread(new Base64ImageSaveTask(hashData), "CommonWebView-MTCommandSharePhotoScript-saveShareImage").start();
        } else {
            // 网页传回的图片数据为空
            pendingInstance = null;
        }
    }

    public static void clearPending() {
        pendingInstance = null;
    }

    final void handleImage(final String path, final int type) {
        runOnUiThread(new SharePhotoTask(this, path, type));
    }

    public MTCommandSharePhotoScript(Activity activity, CommonWebView webView, Uri uri) {
        super(activity, webView, uri);
    }

    @Override
    public boolean execute() {
        parseParams(new SharePhotoCallback(this, Model.class));
        return true;
    }

    @Override
    public boolean isSynchronous() {
        return true;
    }

    protected void sharePhoto(Model model) {
        title = model.title;
        saveAlbum = model.saveAlbum;
        // Reset so that an earlier wait does not carry over into this call.
        waitingForJs = false;
        final String image = model.image;
        final int type = model.type;

        if (type == TYPE_WEB_IMAGE) {
            if (this.scriptHandler != null) {
                waitingForJs = true;
                // With a handler, setDebugMode(activity, true) is called and waitingForJs set;
                // pendingInstance is set either way.
                this.scriptHandler.setDebugMode(getActivity(), true);
            }
            pendingInstance = this;
            evaluateJs("javascript:window.postImageData()");
        } else {
            // Types 1, 3 and any unknown value go straight to SharePhotoTask on the UI thread.
            handleImage(image, type);
        }
    }

    protected void saveImageAlbum(final String save, final int type) {
        WebViewUtils.logInfo("MTScript", "saveImageAlbum type:" + type);
        // Type 1 saves through DownloadHelper.saveImage with the given string, and any other type
        // starts an ImageDownloadTask on a new thread.
        if (type == TYPE_SAVE_ALBUM) {
            DownloadHelper.saveImage(save);
        } else {
            new Thread(new ImageDownloadTask(this, save), "CommonWebView-MTCommandSharePhotoScript-saveImageAlbum").start();
        }
    }

    public static class Model implements UnProguard {
        public String image;
        public String title;
        public boolean saveAlbum;
        public int type;
    }
}
