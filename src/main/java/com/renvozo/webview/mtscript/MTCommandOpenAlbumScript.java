/*
 * Lets a page pick an image from the device. openAlbum records the requested size and the page's
 * handler in static fields, then starts a system chooser for image content with request code 681.
 * The pick comes back later through onAlbumResult, which copies a non-file uri into a new local
 * image file and gives the path to an AlbumPathTask. Because the fields are static, a second
 * openAlbum before the result replaces the first call's handler and size.
 */
package com.renvozo.webview.mtscript;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.renvozo.webview.R;
import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.utils.UnProguard;
import com.renvozo.webview.utils.WebViewFileUtils;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

public class MTCommandOpenAlbumScript extends BaseScript {
    public static final int REQUEST_PICK_IMAGE = 681;
    public static final String NAME = "openPhotoLibrary";
    /**
     * Handler of the latest openAlbum call, read through getLastUrl; it holds "0" until the first
     * call.
     */
    static String lastUrl = "0";
    static int lastWidth;
    static int lastHeight;

    public MTCommandOpenAlbumScript(Activity activity, CommonWebView webView,
                                    Uri uri) {
        super(activity, webView, uri);
    }

    /**
     * Hands the picked image back to the page. A content uri is copied to a file first, since the
     * page gets the image from a path.
     */
    public static void onAlbumResult(CommonWebView webView, Uri uri) {
        if (webView == null || uri == null) {
            return;
        }
        String path = uri.getPath();
        // A content uri has no usable file path, so its bytes are streamed through an 8 KB buffer
        // into a new file.
        if (!"file".equals(uri.getScheme())) {
            path = WebViewFileUtils.createImageFilePath();
            try (InputStream in = webView.getContext().getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(path)) {
                byte[] buffer = new byte[8192];
                int length;
                // If openInputStream returns null the loop is skipped, and the new empty file is
                // still passed on.
                while (in != null && (length = in.read(buffer)) != -1) {
                    out.write(buffer, 0, length);
                }
            } catch (Exception e) {
                // On any copy failure the page gets no callback.
                e.printStackTrace();
                return;
            }
        }
        AlbumPathTask task = new AlbumPathTask(webView);
        task.path = path;
        task.execute();
    }

    public static String getLastUrl() {
        return lastUrl;
    }

    @Override
    public boolean execute() {
        parseParams(new OpenAlbumCallback(this, Model.class));
        return true;
    }

    @Override
    public boolean isSynchronous() {
        return true;
    }

    void openAlbum(Model model) {
        // These statics are written before the activity check, so they change even when no chooser
        // opens.
        lastHeight = model.height;
        lastWidth = model.width;
        lastUrl = getHandler();
        Activity activity = getActivity();
        if(activity == null) {
            return;
        }
        // When scriptHandler.isAllowedUrl returns true for the JSON of data, the method returns
        // here and the chooser is not started.
        if(scriptHandler != null && scriptHandler.isAllowedUrl(activity, toJson(model.data))) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        // The pick reaches the activity's result callback under REQUEST_PICK_IMAGE.
        activity.startActivityForResult(Intent.createChooser(intent, activity.getString(R.string.meitu_webview_choose_file)),
                REQUEST_PICK_IMAGE);
    }

    public static class Model implements UnProguard {
        public int width;
        public int height;
        public HashMap data;
    }
}
