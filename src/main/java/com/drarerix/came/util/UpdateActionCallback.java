/*
 * Accept handler for showUpdateBeanDialog that acts on the UpdateBean's url and action code. An
 * empty url shows a very_sorry_data_illegal toast and stops; action 1 opens the url inside
 * WebActivity, actions 2 and 3 hand it to any app through ACTION_VIEW with failures logged and
 * toasted, and other codes do nothing.
 */
package com.drarerix.came.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.renvozo.library.util.Debug.Debug;
import com.drarerix.came.push.bean.UpdateBean;
import com.drarerix.came.util.common.ToastUtils;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.web.WebActivity;

final class UpdateActionCallback implements CommonDialog.DialogCallback {
    final UpdateBean bean;
    final Context context;

    UpdateActionCallback(UpdateBean bean, Context context) {
        this.bean = bean;
        this.context = context;
    }

    @Override
    public void onAccept() {
        if (TextUtils.isEmpty(bean.getUrl())) {
            ToastUtils.show(context, R.string.very_sorry_data_illegal, Toast.LENGTH_LONG);
            return;
        }

        Intent intent = new Intent();
        switch (bean.getAction()) {
            case 1: {

                // The address goes in the url extra; unlike the other branch there is no try, so a
                // start failure propagates.
                intent.setClass(context, WebActivity.class);
                intent.putExtra("url", bean.getUrl());
                context.startActivity(intent);
            }
            break;
            case 2:
            case 3: {
                try {
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(bean.getUrl()));
                    context.startActivity(intent);
                } catch (Exception e) {
                    Debug.c(e);
                    ToastUtils.show(context, R.string.open_failed, Toast.LENGTH_LONG);
                }
            }
            break;
            // Unknown action codes end here with no feedback to the user.
            default:
                break;
        }
    }

    @Override
    public void onRefuse() {

    }
}
