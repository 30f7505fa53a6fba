/*
 * Download callbacks for RemoveWrinkleDialog. They move the progress bar while the progress panel
 * shows. A failure switches to a download-now button with a toast, and a success switches to
 * use-now and hides the close icon.
 */
package com.elrovio.camera.dialog;

import android.content.Context;
import android.view.View;

import com.drarerix.came.util.common.ToastUtils;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

class WrinkleDownloadListener implements BaseArInAppDialog.DownloadListener {
    final RemoveWrinkleDialog dialog;

    WrinkleDownloadListener(RemoveWrinkleDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onProgress(int progress) {
        // Progress is applied only while the progress panel is visible.
        if (dialog.downloadingLayout.getVisibility() == View.VISIBLE) {
            dialog.downloadingProgress.setProgress(progress);
        }
    }

    @Override
    public void onFailure() {
        // Going back to the download-now button lets the user retry through the use button's click
        // handling.
        dialog.downloadingLayout.setVisibility(View.GONE);
        dialog.useLayout.setVisibility(View.VISIBLE);
        dialog.useText.setText(dialog.getContext().getText(R.string.download_now));
        ToastUtils.showToast((Context) dialog.activity, dialog.getContext().getText(R.string.download_failed).toString());
    }

    @Override
    public void onSuccess() {
        // Same end state as refreshList for a downloaded material: use-now is shown and the close
        // icon is hidden, so canDismiss returns false.
        dialog.downloadingLayout.setVisibility(View.GONE);
        dialog.useLayout.setVisibility(View.VISIBLE);
        dialog.useText.setText(dialog.getContext().getText(R.string.use_now));
        dialog.closeView.setVisibility(View.GONE);

    }

    @Override
    public void onCancel() {

    }
}
