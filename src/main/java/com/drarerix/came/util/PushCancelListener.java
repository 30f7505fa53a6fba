/*
 * When the push dialog is cancelled, for example by the back key or a touch outside it, this
 * records the push through Dialogs.logPushStat. Note that its constructor takes the activity
 * before the push bean.
 */
package com.drarerix.came.util;

import android.app.Activity;
import android.content.DialogInterface;

import com.drarerix.came.push.bean.PushItemBean;

final class PushCancelListener implements DialogInterface.OnCancelListener {

    final PushItemBean pushBean;

    final Activity activity;

    PushCancelListener(Activity activity, PushItemBean pushBean) {
        this.activity = activity;
        this.pushBean = pushBean;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        Dialogs.logPushStat(activity, pushBean);
    }
}
