package com.drarerix.cameraselfie.sweetface.beauty.plus.web;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;

import com.drarerix.came.util.TaskRunner;
import com.renvozo.webview.core.CommonWebView;

/**
 * The app's web view: the common web view with the page's image-saving bridge added.
 */
public class BeautyPlusWebView extends CommonWebView {

    public BeautyPlusWebView(Context context) {
        super(context);
        addJavascriptInterface(new ImageSaveInterface(), "ImageSaveInterface");
    }

    public BeautyPlusWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addJavascriptInterface(new ImageSaveInterface(), "ImageSaveInterface");
    }

    /**
     * Called by the page with a Base64 image; the image is saved to the album off the UI thread.
     */
    public class ImageSaveInterface {
        @JavascriptInterface
        public void saveImage(String imageData) {
            TaskRunner.execute(new SaveImageTask(this, "saveWebImage", imageData));
        }
    }
}
