/*
 * Deletes the current theme's filter group through the effect manager. Then, on the UI thread, it
 * closes the wait dialog, hides the progress layout and resets the action button text to match
 * whether the theme is paid and purchased. It reads and writes the activity's fields through the
 * listener that created it.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.filtercenter;

import android.app.Dialog;
import android.view.View;

import com.drarerix.came.util.task.NamedTask;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

class DeleteFilterGroupTask extends NamedTask {
    final DeleteConfirmListener listener;
    final Dialog waitingDialog;

    DeleteFilterGroupTask(DeleteConfirmListener listener, String name, Dialog waitingDialog) {
        super(name);
        this.listener = listener;
        this.waitingDialog = waitingDialog;
    }

    @Override
    public void execute() {
        //删除滤镜组
        listener.activity.effectManager.deleteFilterGroup(listener.activity, listener.activity.filterGroup);
        // View work is posted with runOnUiThread because execute is run by TaskRunner, and Android
        // views may only be touched on the main thread.
        listener.activity.runOnUiThread(() -> {
            waitingDialog.dismiss();
            listener.activity.progressLayout.setVisibility(View.GONE);
            // A hidden detailView means the compact actionText is the visible button. Otherwise
            // only detailActionText is updated, and only for free themes.
            if (listener.activity.detailView.getVisibility() == View.GONE) {
                // A free theme, like a bought one, is downloaded again at once.
                if (listener.activity.filterGroup.getIsPaid() != 1 || listener.activity.purchaseManager.isPurchased(listener.activity.filterGroup.getNumber())) {
                    listener.activity.actionText.setText(listener.activity.getString(R.string.download_now));
                } else if (listener.activity.priceLoadingView.getVisibility() == View.VISIBLE) {
                    listener.activity.actionText.setText("");
                } else if (listener.activity.actionText.getText().toString().endsWith(listener.activity.getString(R.string.remove_wrinkle_unlock_try))) {
                    //试用文案保持不变
                } else {
                    listener.activity.actionText.setText(listener.activity.getPriceText());
                }
            } else {
                if (listener.activity.filterGroup.getIsPaid() != 1) {
                    listener.activity.detailActionText.setText(listener.activity.getString(R.string.download_now));
                }
            }
        });
    }
}
