/*
 * Decides when to show the Google Play services error dialog. The first check that passes the
 * network state test tries to show the dialog and clears the first-time flag, and dismissing the
 * dialog stores the time through CancelTimeDismissListener. A later check tries once more when
 * 7200 minutes have passed since that dismissal, then clears the need-show flag, so every check
 * after that returns early.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.playservices;

import android.app.Activity;
import android.app.Dialog;

import com.google.android.gms.common.GooglePlayServicesUtil;
import com.renvozo.library.utils.net.ContextChecker;

/**
 * GP服务不可用帮助检测
 *
 */
public class PlayServicesDialogHelper {

    /**
     * 取消弹框后重新请求时间(分钟)
     */
    private static final int CANCEL_DELAY_MINUTES = 7200;

    /**
     * 检测是否需要显示弹框
     */
    public static void checkAndShowDialog(Activity activity) {
        if (activity == null) {
            return;
        }

        // Only a network state of 1 continues; any other state skips the check and leaves all
        // flags unchanged.
        if (ContextChecker.getNetworkState(activity) != 1) {
            return;
        }
        if (PlayServicesPrefs.isNeedShowDialog(activity)) {
            if (PlayServicesPrefs.isFirstTimeTip(activity)) {
                showErrorDialog(activity);
                PlayServicesPrefs.setFirstTimeTip(activity, false);
            } else {
                long currentTimeMillis = System.currentTimeMillis();
                long firstCancelTime = PlayServicesPrefs.getFirstCancelTime(activity);
                if (firstCancelTime == 0) {
                    return;
                }

                // Elapsed milliseconds are converted to whole minutes. 7200 minutes is 5 days, so
                // a dismissal 4 days earlier gives 5760 and the dialog is not shown.
                int interval = (int) ((currentTimeMillis - firstCancelTime) / 1000 / 60);
                if (interval >= CANCEL_DELAY_MINUTES) {
                    showErrorDialog(activity);
                    PlayServicesPrefs.setNeedShowDialog(activity, false);
                }
            }
        }


    }

    /**
     * 显示Error
     */
    private static void showErrorDialog(Activity activity) {
        int available = GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity);
        if (available == 2) {
            try {
                Dialog dialog = GooglePlayServicesUtil.getErrorDialog(available, activity, 10);
                dialog.setOnDismissListener(new CancelTimeDismissListener(activity));
                dialog.show();
            } catch (Exception e) {
            }
        }
    }
}
