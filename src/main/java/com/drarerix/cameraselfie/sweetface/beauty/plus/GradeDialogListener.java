/*
 * Handles the two buttons of a dialog on ActivityHome. Either choice clears the activity's
 * forceUpdateShowing flag. Accepting also opens the URL held in the software_grade_url string
 * resource with an ACTION_VIEW intent. If that fails, the error is logged and a long toast with
 * the open_failed text is shown.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.renvozo.library.util.Debug.Debug;
import com.drarerix.came.util.DialogUtils;
import com.drarerix.came.util.common.ToastUtils;

class GradeDialogListener implements DialogUtils.ViewDialogCallback {
    final ActivityHome activity;

    GradeDialogListener(ActivityHome activity) {
        this.activity = activity;
    }

    @Override
    public void onRefuse() {
        activity.forceUpdateShowing = false;
    }

    @Override
    public void onAccept() {
        // The flag is cleared before the launch attempt, so it is false even when starting the
        // activity throws.
        activity.forceUpdateShowing = false;
        try {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(activity.getString(R.string.software_grade_url));
            intent.setData(content_url);
            // startActivity throws ActivityNotFoundException when no installed app handles the
            // URI, and that lands in the catch.
            activity.startActivity(intent);
        } catch (Exception e) {
            Debug.c(e);
            ToastUtils.show(activity, R.string.open_failed, Toast.LENGTH_LONG);
        }
    }
}
