package com.renvozo.library.account.common.camera;

import android.graphics.Bitmap;

/**
 * Keeps the last captured and cropped picture for the confirm screen.
 */
public class CapturedBitmapHolder {

    private static final CapturedBitmapHolder INSTANCE = new CapturedBitmapHolder();

    private volatile Bitmap bitmap;

    public static CapturedBitmapHolder getInstance() {
        return INSTANCE;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
