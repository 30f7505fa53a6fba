package com.renvozo.library.account.fragment;

import android.app.Activity;
import android.widget.Toast;

class ToastRunnable implements Runnable {
    final int duration;
    final AccountSdkBaseFragment fragment;
    final Activity activity;
    final String message;

    ToastRunnable(AccountSdkBaseFragment fragment, Activity activity, String str, int i) {
        this.fragment = fragment;
        this.activity = activity;
        this.message = str;
        this.duration = i;
    }

    @Override
    public void run() {
        Toast.makeText(this.activity.getApplication(), this.message, this.duration).show();
    }
}
