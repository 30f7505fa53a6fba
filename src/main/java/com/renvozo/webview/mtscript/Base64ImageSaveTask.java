/*
 * Decodes a base64 string into a bitmap, writes it as a JPEG to a newly created image path, has
 * the media scanner index it, and hands that path to MTCommandSharePhotoScript.pendingInstance
 * with type 3. All of this runs while holding MTCommandSharePhotoScript.LOCK.
 */
package com.renvozo.webview.mtscript;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.renvozo.library.utils.bitmap.BitmapUtils;
import com.renvozo.webview.utils.WebViewFileUtils;
import com.renvozo.webview.utils.WebViewUtils;

final class Base64ImageSaveTask implements Runnable {
    final String base64Data;

    Base64ImageSaveTask(String base64Data) {
        this.base64Data = base64Data;
    }

    @Override
    public void run() {
        synchronized (MTCommandSharePhotoScript.LOCK) {
            try {
                byte[] bytes = Base64.decode(base64Data, Base64.NO_WRAP);
                Bitmap bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                // A string that decodes to no usable bitmap writes no file and calls no handler.
                if (BitmapUtils.isValid(bmp)) {
                    String saveFilePath = WebViewFileUtils.createImageFilePath();
                    BitmapUtils.saveBitmap(bmp, saveFilePath, Bitmap.CompressFormat.JPEG);

                    WebViewUtils.scanMediaFile(saveFilePath);

                    if (MTCommandSharePhotoScript.pendingInstance != null) {
                        MTCommandSharePhotoScript.pendingInstance.handleImage(saveFilePath, 3);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Cleared in finally, so the pending script is released after success, an invalid
                // image and an exception alike.
                MTCommandSharePhotoScript.pendingInstance = null;
            }
        }
    }
}
