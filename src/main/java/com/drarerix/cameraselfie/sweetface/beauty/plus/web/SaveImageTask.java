/*
 * Named task that decodes a Base64 image string and saves it as a JPEG at a new camera image path.
 * It then has the media scanner index the file and posts the save_to_album toast to the UI thread.
 * Any exception is printed and otherwise swallowed.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.web;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.utils.bitmap.BitmapUtils;
import com.renvozo.webview.utils.WebViewFileUtils;
import com.renvozo.webview.utils.WebViewUtils;
import com.drarerix.came.util.ThreadUtils;
import com.drarerix.came.util.task.NamedTask;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

class SaveImageTask extends NamedTask {

    final BeautyPlusWebView.ImageSaveInterface owner;
    final String imageData;

    SaveImageTask(BeautyPlusWebView.ImageSaveInterface own, String name, String data) {
        super(name);
        owner = own;
        imageData = data;
    }

    @Override
    public void execute() {
        try {
            // Decoding uses NO_WRAP. Malformed Base64 throws IllegalArgumentException, which the
            // catch below absorbs.
            byte[] decodedString = Base64.decode(imageData, Base64.NO_WRAP);
            Bitmap image = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            // If isValid rejects the decoded bitmap, nothing is written and no toast appears.
            if (BitmapUtils.isValid(image)) {
                String filePath = WebViewFileUtils.createCameraImagePath();
                BitmapUtils.saveBitmap(image, filePath, Bitmap.CompressFormat.JPEG);
                WebViewUtils.scanMediaFile(filePath);
                // The toast is posted through ThreadUtils.runOnUiThread only after the file has
                // been saved and scanned.
                ThreadUtils.runOnUiThread(() -> {
                    String msg = BaseApplication.getApplication().getString(R.string.save_to_album);
                    WebViewUtils.showToast(msg);
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
