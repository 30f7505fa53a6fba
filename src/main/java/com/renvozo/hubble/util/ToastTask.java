/*
 * Runnable that shows a short Toast with the held context and message when run; showToast posts it
 * to a Handler.
 */
package com.renvozo.hubble.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 此为Toast弹框的任务
 */
final class ToastTask implements Runnable {

    final String message;
    final Context context;

    ToastTask(Context context, String message) {
        this.context = context;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
