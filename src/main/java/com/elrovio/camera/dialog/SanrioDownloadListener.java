/*
 * Download callbacks for ArSanrioPurchaseDialog. A failure shows a toast, a success continues to
 * requestDownload, and progress and cancel are ignored.
 */
package com.elrovio.camera.dialog;

import android.content.Context;

import com.drarerix.came.util.common.ToastUtils;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

class SanrioDownloadListener implements BaseArInAppDialog.DownloadListener {
    final ArSanrioPurchaseDialog dialog;

    SanrioDownloadListener(ArSanrioPurchaseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onFailure() {
        // Only a toast: no panel is switched, because this dialog has no download panel of its
        // own.
        ToastUtils.showToast((Context) dialog.activity, dialog.getContext().getText(R.string.download_failed).toString());
    }

    @Override
    public void onSuccess() {
        // requestDownload runs only when the manager reports the dialog's material as downloaded.
        if (dialog.materialManager.isInstalled(dialog.material)) {
            dialog.requestDownload();
        }
    }

    @Override
    public void onCancel() {

    }
}
