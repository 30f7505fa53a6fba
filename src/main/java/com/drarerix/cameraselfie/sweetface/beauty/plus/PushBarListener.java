/*
 * Callback for an advert dialog shown from a notification bar push on ActivityHome. Dismissing the
 * dialog clears the activity's pictureLinkShown flag. Finishing the advert only reads the push's
 * task id into a local string.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus;

import com.drarerix.came.push.NotificationBarPush;
import com.drarerix.came.widget.OperateAdDialog;

class PushBarListener implements OperateAdDialog.OperateAdCallback {

    final ActivityHome activity;
    final NotificationBarPush push;

    PushBarListener(ActivityHome activity, NotificationBarPush push) {
        this.activity = activity;

        this.push = push;
    }

    @Override
    public void onAdFinished() {
        String taskId = String.valueOf(push.getTaskId());
    }

    @Override
    public void onDismiss() {
        activity.pictureLinkShown = false;
    }
}
