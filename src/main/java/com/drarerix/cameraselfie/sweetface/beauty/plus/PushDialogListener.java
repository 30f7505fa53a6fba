/*
 * Callback for an advert dialog built from a PushItemBean on ActivityHome. Finishing the advert
 * and dismissing the dialog both clear the activity's announcementShowing flag, so it is false
 * after either path. Both also turn the bean's id into a local string.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus;

import com.drarerix.came.push.bean.PushItemBean;
import com.drarerix.came.widget.OperateAdDialog;

class PushDialogListener implements OperateAdDialog.OperateAdCallback {

    final ActivityHome activity;
    final PushItemBean pushBean;

    PushDialogListener(ActivityHome activity, PushItemBean bean) {
        this.activity = activity;
        this.pushBean = bean;
    }

    @Override
    public void onAdFinished() {
        String taskId = "" + pushBean.id;
        activity.announcementShowing = false;
    }

    @Override
    public void onDismiss() {
        String taskId = "" + pushBean.id;
        activity.announcementShowing = false;
    }
}
