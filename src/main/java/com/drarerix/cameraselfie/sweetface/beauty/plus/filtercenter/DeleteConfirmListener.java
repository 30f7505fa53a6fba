/*
 * Handles the answer to the delete confirmation dialog on the theme detail screen. Refusing only
 * clears the activity's dialogShowing flag. Accepting shows a wait dialog that cannot be
 * cancelled, then hands the deletion to a DeleteFilterGroupTask, which dismisses that dialog when
 * it finishes.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.filtercenter;

import com.drarerix.came.util.CommonDialog;
import com.drarerix.came.util.TaskRunner;
import com.drarerix.came.widget.LoadingDialog;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

class DeleteConfirmListener implements CommonDialog.DialogCallback {
    final FilterThemeDetailActivity activity;

    DeleteConfirmListener(FilterThemeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefuse() {
        activity.dialogShowing = false;
    }

    @Override
    public void onAccept() {
        //显示等待框，在后台删除滤镜组

        LoadingDialog waitingDialog = new LoadingDialog.LoadingDialogBuilder(activity)
                .setThemeResId(R.style.waitingDialog)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .create();
        // The dialog is shown before the task is queued, so it is already up when the task
        // dismisses it.
        waitingDialog.show();

        TaskRunner.execute(new DeleteFilterGroupTask(this, "DeleteFilterGroupTask", waitingDialog));
        activity.dialogShowing = false;
    }

}
