/*
 * Handles the refuse button: it records the same stat as the cancel path, then dismisses. A plain
 * dismiss does not trigger the dialog's OnCancelListener, so one refusal is logged only once.
 */
package com.drarerix.came.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.drarerix.came.push.bean.PushItemBean;

final class PushRefuseListener implements View.OnClickListener {
    final PushItemBean pushBean;

    final Activity activity;

    final Dialog dialog;

    PushRefuseListener(Activity activity, PushItemBean pushBean, Dialog dialog) {
        this.activity = activity;
        this.pushBean = pushBean;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Dialogs.logPushStat(activity, pushBean);
        dialog.dismiss();
    }
}
