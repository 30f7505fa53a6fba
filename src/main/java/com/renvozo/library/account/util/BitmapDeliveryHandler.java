/*
 * Runs on the looper given at construction. It casts each message's object to Bitmap, which may be
 * null if decoding failed, and passes it to the callback with a null picture url.
 */
package com.renvozo.library.account.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class BitmapDeliveryHandler extends Handler {
    final AvatarImageLoader.ImageLoadCallback callback;

    BitmapDeliveryHandler(Looper looper, AvatarImageLoader.ImageLoadCallback callback) {
        super(looper);
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        callback.onBitmapLoaded((Bitmap) msg.obj, null);
    }
}
