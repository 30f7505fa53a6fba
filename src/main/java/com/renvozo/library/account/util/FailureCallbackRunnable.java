/*
 * Carries a failure message to the UI thread for BindPhoneHelper.postFailure. If the activity is
 * not finishing, it shows the message as a centered toast and then calls onFailed.
 */
package com.renvozo.library.account.util;

import com.renvozo.library.account.activity.BaseAccountSdkActivity;

final class FailureCallbackRunnable implements Runnable {

    final BaseAccountSdkActivity                 activity;
    final String                                 message;
    final BindPhoneHelper.BindCallback           callback;

    FailureCallbackRunnable(BaseAccountSdkActivity activity,
                            String message,
                            BindPhoneHelper.BindCallback callback) {
        this.activity = activity;
        this.message = message;
        this.callback = callback;
    }

    @Override
    public void run() {
        // A finishing activity gets neither the toast nor onFailed, so the callback is skipped as
        // well.
        if (activity.isFinishing()) {
            return;
        }
        activity.showCenteredToast(message);
        if (callback != null) {
            callback.onFailed();
        }
    }
}
