/*
 * Applies the base dialog's loading and content visibility changes to RemoveWrinkleDialog by
 * switching between its purchase, progress and use panels.
 */
package com.elrovio.camera.dialog;

import android.view.View;

import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

class WrinklePaidListener implements BaseArInAppDialog.LoadingView {
    final RemoveWrinkleDialog dialog;

    WrinklePaidListener(RemoveWrinkleDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void setLoadingVisible(boolean visible) {
        // Only a true value acts; false changes nothing. It hides the purchase area. A running
        // download shows the progress panel. Otherwise the use button shows download-now when a
        // download is needed, or use-now with the close icon hidden when the material is usable.
        if (visible) {
            dialog.iapLayout.setVisibility(View.GONE);
            if (dialog.isDownloading()) {
                dialog.downloadingLayout.setVisibility(View.VISIBLE);
                dialog.useLayout.setVisibility(View.GONE);
            } else {
                dialog.downloadingLayout.setVisibility(View.GONE);
                dialog.useLayout.setVisibility(View.VISIBLE);
                if (dialog.needsDownload()) {
                    dialog.useText.setText(dialog.getContext().getText(R.string.download_now));
                } else {
                    dialog.useText.setText(dialog.getContext().getText(R.string.use_now));
                    dialog.closeView.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void setContentVisible(boolean visible) {
        // The video button follows the flag directly, with no network check.
        dialog.rewardedVideoLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

}
