/*
 * Dialog callback in which accepting reports a failed result: onAccept calls the result listener
 * with (null, false) when a listener was given. Refusing does nothing.
 */
package com.elrovio.camera;

import com.drarerix.came.materialmanager.MaterialDownloadHelper;
import com.drarerix.came.util.CommonDialog;

class ResultCallback implements CommonDialog.DialogCallback {

    final ActivityCamera camera;
    final MaterialDownloadHelper.OnResultListener callback;

    ResultCallback(ActivityCamera camera, MaterialDownloadHelper.OnResultListener callback) {
        this.camera = camera;
        this.callback = callback;
    }

    @Override
    public void onAccept() {
        if (callback != null) {
            callback.onResult(null, false);
        }
    }

    @Override
    public void onRefuse() {

    }
}
