/*
 * Shows a toast with the given message and duration, using the activity's application context. It
 * is packaged as a Runnable so it can be posted to a UI-thread queue.
 */
package com.renvozo.library.account.fragment;

import android.app.Activity;
import android.widget.Toast;

class ToastRunnable implements Runnable {
    final int duration;
    final AccountSdkBaseFragment fragment;
    final Activity activity;
    final String message;

    ToastRunnable(AccountSdkBaseFragment fragment, Activity activity, String message, int duration) {
        this.fragment = fragment;
        this.activity = activity;
        this.message = message;
        this.duration = duration;
    }

    @Override
    public void run() {
        Toast.makeText(this.activity.getApplication(), this.message, this.duration).show();
    }
}
