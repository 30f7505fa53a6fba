/*
 * Decodes base64 image data on a worker thread, saves it as a JPEG at a new camera image path, has
 * the media scanner index it, and can show a toast with the saved path.
 */
package com.renvozo.webview.mtscript;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.utils.bitmap.BitmapUtils;
import com.renvozo.webview.R;
import com.renvozo.webview.utils.WebViewFileUtils;
import com.renvozo.webview.utils.WebViewUtils;

final class ImageBase64SaveRunnable implements Runnable {
    final String base64Data;
    final boolean showToast;

    ImageBase64SaveRunnable(String base64Data, boolean showToast) {
        this.base64Data = base64Data;
        this.showToast = showToast;
    }


    @Override
    public void run() {
        // Locking on ImageBase64Saver.class means only one save from these runnables runs at a
        // time.
        synchronized (ImageBase64Saver.class) {
            try {
                // Invalid base64 throws IllegalArgumentException, which the catch below swallows.
                byte[] bytes = Base64.decode(base64Data, Base64.NO_WRAP);
                Bitmap image = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                // Bytes that do not decode to a valid bitmap skip saving without raising an error.
                if (BitmapUtils.isValid(image)) {
                    String path = WebViewFileUtils.createCameraImagePath();
                    BitmapUtils.saveBitmap(image, path, Bitmap.CompressFormat.JPEG);
                    WebViewUtils.scanMediaFile(path);
                    if (showToast) {
                        WebViewUtils.showToast(
                                BaseApplication.getApplication().getString(R.string.meitu_webview_pic_save_at) + " "
                                + path);
                    }
                }

                // Logged whenever no exception occurs, whether or not a bitmap was written.
                WebViewUtils.logVerbose("MTCommandImageBase64SaveScript", "save image success");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
