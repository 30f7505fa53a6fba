/*
 * Handles the accept button of an update dialog. It opens the update URL in the in-app WebActivity
 * for action 1, or through an external ACTION_VIEW handler for actions 2 and 3. It then installs
 * the supplied dismiss listener and dismisses the dialog.
 */
package com.drarerix.came.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.renvozo.library.util.Debug.Debug;
import com.drarerix.came.push.bean.UpdateBean;
import com.drarerix.came.util.common.ToastUtils;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.web.WebActivity;

final class UpdateAcceptListener implements View.OnClickListener {
    final Dialog dialog;

    final UpdateBean updateBean;

    final Context context;

    final DialogInterface.OnDismissListener dismissListener;

    UpdateAcceptListener(UpdateBean updateBean, Context context, Dialog dialog, DialogInterface.OnDismissListener dismissListener) {
        this.updateBean = updateBean;
        this.context = context;
        this.dialog = dialog;
        this.dismissListener = dismissListener;
    }

    @Override
    public void onClick(View v) {
        // An empty or null URL only shows a toast and does not return, so the action below still
        // runs with that URL.
        if (TextUtils.isEmpty(updateBean.getUrl())) {
            ToastUtils.show(context, R.string.very_sorry_data_illegal, Toast.LENGTH_LONG);
        }

        Intent intent = new Intent();
        switch (updateBean.getAction()) {
            case 1:
                intent.setClass(context, WebActivity.class);
                intent.putExtra("url", updateBean.getUrl());
                context.startActivity(intent);
                break;
            case 2:
            case 3:
                // A URL with no handler, or one that cannot be parsed, is caught and reported with
                // the open_failed toast.
                try {
                    intent.setAction("android.intent.action.VIEW");
                    intent.setData(Uri.parse(updateBean.getUrl()));
                    context.startActivity(intent);
                } catch (Exception e) {
                    Debug.c(e);
                    ToastUtils.show(context, R.string.open_failed, Toast.LENGTH_LONG);
                }
                break;
            // Any other action value opens nothing, but still installs the listener and dismisses.
            default:
                break;
        }
        // The listener is set right before dismiss so that it fires for this dismissal; any
        // dismiss listener set earlier on the dialog is replaced.
        dialog.setOnDismissListener(dismissListener);
        dialog.dismiss();
    }
}
