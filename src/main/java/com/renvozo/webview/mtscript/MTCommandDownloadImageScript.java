/*
 * Handles the saveImage command. Being synchronous, it is dropped by the dispatcher when repeated
 * within 500 ms. downloadImage saves the image through DownloadHelper and reports to the page
 * either the cached path or result code 110.
 */
package com.renvozo.webview.mtscript;

import android.app.Activity;
import android.net.Uri;

import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.download.DownloadHelper;
import com.renvozo.webview.utils.UnProguard;
import com.renvozo.webview.utils.WebViewFileUtils;

public class MTCommandDownloadImageScript extends BaseScript {

    public static final String COMMAND_NAME = "saveImage";

    public MTCommandDownloadImageScript(Activity activity, CommonWebView webView, Uri uri) {
        super(activity, webView, uri);
    }

    @Override
    public boolean isSynchronous() {
        return true;
    }

    @Override
    public boolean execute() {
        parseParams(new DownloadImageCallback(this, Model.class));
        return true;
    }

    /*
     * 将image下载到指定路径 并且回传给h5图片路径path
     */
    protected void downloadImage(Model model) {
        String imageUrl = model.url;

        String callback;
        // Success is judged only by the boolean from DownloadHelper. The path sent back is then
        // computed from the same url, not returned by the save.
        boolean hasSaved = DownloadHelper.saveImage(imageUrl);

        if (hasSaved) {
            String cachePath = WebViewFileUtils.createCachedImagePath(imageUrl);
            // The path goes inside single quotes without escaping, giving for example {code:0,
            // path:'/x/y.jpg'}.
            callback = "{code:0, path:'" + cachePath + "'}";
            callback = JsScriptFactory.buildPostMessageScript(getHandler(), callback);
        } else {
            // On failure the page gets result code 110 instead of a path.
            callback = JsScriptFactory.buildResultScript(getHandler(), 110);
        }

        evaluateJs(callback);
    }

    public static class Model implements UnProguard {
        public String url;
    }
}
