/*
 * Applies the base dialog's loading and content visibility changes to ArSanrioPurchaseDialog
 * through its shared binding.
 */
package com.elrovio.camera.dialog;

import android.view.View;

import com.renvozo.library.application.BaseApplication;
import com.drarerix.came.util.DeviceUtil;

class PaidStateListener implements BaseArInAppDialog.LoadingView {
    final ArSanrioPurchaseDialog dialog;

    PaidStateListener(ArSanrioPurchaseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void setLoadingVisible(boolean visible) {
        // Only a true value acts; false leaves the views as they are. It hides the purchase area.
        // If a download is running, the dialog closes. If the material still needs one, a download
        // starts with true and the dialog closes. Otherwise requestDownload continues.
        if (visible) {
            dialog.binding.llIap.setVisibility(View.GONE);
            if (dialog.isDownloading()) {
                dialog.dismiss();
            } else {
                if (dialog.needsDownload()) {
                    dialog.requestMaterialDownload(true);
                    dialog.dismiss();
                } else {
                    dialog.requestDownload();
                }
            }
        }
    }

    @Override
    public void setContentVisible(boolean visible) {
        // With no network the video button always stays visible; otherwise it follows the flag.
        if (!DeviceUtil.isNetworkAvailable(BaseApplication.getApplication())) {
            dialog.binding.rlRvideo.setVisibility(View.VISIBLE);
        } else {
            dialog.binding.rlRvideo.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
