/*
 * Confirm callback for deleting the AR materials chosen in an ArDeleteDialog. On accept, it shows
 * a waiting dialog and hands the deletion to TaskRunner as a DeleteArMaterialTask. That task
 * reaches the owner dialog and the list through this listener, and it dismisses the waiting dialog
 * when done. Refusing does nothing.
 */
package com.elrovio.camera;

import com.drarerix.came.util.CommonDialog;
import com.drarerix.came.util.TaskRunner;
import com.drarerix.came.widget.LoadingDialog;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

import java.util.List;

class DeleteArConfirmListener implements CommonDialog.DialogCallback {

    final ArDeleteDialog owner;
    /**
     * Raw List; DeleteArMaterialTask casts its items to ArMaterial.
     */
    final List arList;

    DeleteArConfirmListener(ArDeleteDialog owner, List arList) {
        this.owner = owner;
        this.arList = arList;
    }

    @Override
    public void onAccept() {
        // Cancel and outside touch are both turned off, so only the task's dismiss closes this
        // dialog.
        final LoadingDialog dialog = new LoadingDialog.LoadingDialogBuilder(owner.activity)
                .setThemeResId(R.style.waitingDialog)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .create();
        dialog.show();
        TaskRunner.execute(new DeleteArMaterialTask(this, "DeleteArTask", dialog));
    }

    @Override
    public void onRefuse() {
    }
}
