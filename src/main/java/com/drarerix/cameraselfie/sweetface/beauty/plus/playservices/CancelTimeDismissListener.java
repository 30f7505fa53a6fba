/*
 * Records when the Play services error dialog is first dismissed; the dialog helper later uses
 * this time to decide when to prompt again.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.playservices;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * 监听取消弹框操作
 *
 */
final class CancelTimeDismissListener implements DialogInterface.OnDismissListener {
    CancelTimeDismissListener(Activity activity) {
        this.activity = activity;
    }

    final Activity activity;

    @Override
    public void onDismiss(DialogInterface dialog) {
        // A stored 0 means no dismissal has been recorded yet, so only the first dismissal sets
        // the time.
        if (PlayServicesPrefs.getFirstCancelTime(activity) == 0L) {
            long currentTimeMillis = System.currentTimeMillis();
            PlayServicesPrefs.setFirstCancelTime(activity, currentTimeMillis);
        }
    }
}
