/*
 * Lets a page take a photo with the camera. openCamera stores the requested size and the page's
 * handler in static fields and checks storage access. It then creates a target path in the static
 * photoPath and launches the capture intent, request code 680, writing into that file. The result
 * comes later through onCameraResult, which passes a path to a CameraPathTask. loadScripts passes
 * a batch of script strings to the WebView. The state is static, so only the latest openCamera
 * call's handler and file are remembered.
 */
package com.renvozo.webview.mtscript;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.renvozo.library.log.LogSwitch;
import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.utils.UnProguard;
import com.renvozo.webview.utils.WebViewFileUtils;
import com.renvozo.webview.utils.WebViewUtils;

import java.io.File;
import java.util.HashMap;

public class MTCommandOpenCameraScript extends BaseScript {

    public static final int REQUEST_CAPTURE_IMAGE = 680;
    public static final String NAME = "openCamera";
    static String lastUrl = "0";
    static int lastWidth;
    static int lastHeight;

    /**
     * File the camera was asked to write to; each openCamera replaces it.
     */
    static String photoPath;

    public MTCommandOpenCameraScript(Activity activity, CommonWebView webView,
                                     Uri uri) {
        super(activity, webView, uri);
    }

    /** Hands the photo taken for the page back to it; a null path means the photo of the last openCamera. */
    public static void onCameraResult(CommonWebView webView, String path) {
        CameraPathTask task = new CameraPathTask(webView);
        task.path = path;
        task.execute();
    }

    /** Runs the image data scripts built for the page in it. */
    static void loadScripts(CommonWebView webView, String[] scripts) {
        // A null WebView or array does nothing. Otherwise each string goes to loadUrl in array
        // order.
        if (webView != null && scripts != null) {
            for (String script : scripts) {
                webView.loadUrl(script);
            }
        }
    }

    public static String getLastUrl() {
        return lastUrl;
    }

    @Override
    public boolean execute() {
        parseParams(new OpenCameraCallback(this, Model.class));
        return true;
    }

    @Override
    public boolean isSynchronous() {
        return true;
    }

    void openCamera(Model model) {
        // These statics are written before any check, so they change even when the camera never
        // opens.
        lastHeight = model.height;
        lastWidth = model.width;
        lastUrl = getHandler();
        Activity activity = getActivity();
        if(activity == null) {
            return;
        }

        // When scriptHandler.hasPermission returns true for the JSON of data, the method returns
        // without opening the camera.
        if(scriptHandler != null && scriptHandler.hasPermission(activity, toJson(model.data))) {
            return;
        }
        // The photo is written to a file path, so both read and write access are needed. Without
        // them only a warning is logged and the page gets no reply.
        if (!LogSwitch.isSdcardReadable() || !LogSwitch.isSdcardWritable()) {
            WebViewUtils.logWarning("MTScript", "无法读写存储卡, 不能启动相机");
            return;
        }
        try {
            // photoPath is set before the intent starts, so the path is known when the result
            // arrives.
            photoPath = WebViewFileUtils.createCameraImagePath();
            final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // getFileUri turns the file into the uri the camera writes to, and the grant flags let
            // the camera app read and write it.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, WebViewFileUtils.getFileUri(getWebView(), new File(photoPath)));
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            activity.startActivityForResult(intent, REQUEST_CAPTURE_IMAGE);
        } catch (Exception e) {
            // Any failure, such as no camera app, is only printed, and photoPath may then name a
            // file that is never written.
            e.printStackTrace();
        }
    }

    public static class Model implements UnProguard {
        public int width;
        public int height;
        public HashMap data;
    }
}
