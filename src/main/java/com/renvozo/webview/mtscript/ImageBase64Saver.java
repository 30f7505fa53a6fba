/*
 * Entry point for saving base64 images: each call starts a new named thread running
 * ImageBase64SaveRunnable, with or without a toast.
 */
package com.renvozo.webview.mtscript;

import android.text.TextUtils;

public class ImageBase64Saver {
    public static final String SAVE_TO_CLIENT_NAME = "MTJs:saveToClient";

    public static void saveBase64Image(String base64Data) {
        startSaveThread(base64Data, false);
    }

    public static void saveBase64ImageWithToast(String base64Data) {
        startSaveThread(base64Data, true);
    }

    private static void startSaveThread(String base64Data, boolean showToast) {
        // Null or empty data starts no thread.
        if (!TextUtils.isEmpty(base64Data)) {
            new Thread(new ImageBase64SaveRunnable(base64Data, showToast),
                    "CommonWebView-MTCommandImageBase64SaveScript")
                    .start();
        }
    }
}
