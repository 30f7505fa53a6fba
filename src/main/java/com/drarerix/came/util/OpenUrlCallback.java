/*
 * Accept handler for showUpdateDialog: it opens the software_grade_url string resource with an
 * ACTION_VIEW intent, and any failure, such as no app to handle it, is logged and shown as an
 * open_failed toast. Refusing does nothing.
 */
package com.drarerix.came.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.renvozo.library.util.Debug.Debug;
import com.drarerix.came.util.common.ToastUtils;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

final class OpenUrlCallback implements CommonDialog.DialogCallback {
    final Context context;

    OpenUrlCallback(Context context) {
        this.context = context;
    }
    @Override
    public void onAccept() {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(context.getString(R.string.software_grade_url)));
            context.startActivity(intent);
        } catch (Exception e) {
            Debug.c(e);
            ToastUtils.show(context, R.string.open_failed, Toast.LENGTH_LONG);
        }
    }

    @Override
    public void onRefuse() {

    }
}
