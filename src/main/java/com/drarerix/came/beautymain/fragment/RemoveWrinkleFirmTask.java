/*
 * Named task that commits the current wrinkle edit as a "Firm" stack entry tagged with the
 * fragment's edit type, then posts the UI follow-up through ThreadUtils.
 */
package com.drarerix.came.beautymain.fragment;

import com.drarerix.came.beautymain.nativecontroller.ImageStackModel;
import com.drarerix.came.util.ThreadUtils;
import com.drarerix.came.util.task.NamedTask;

class RemoveWrinkleFirmTask extends NamedTask {
    final RemoveWrinkleFragment fragment;

    RemoveWrinkleFirmTask(RemoveWrinkleFragment removeWrinkleFragment, String name) {
        super(name);
        this.fragment = removeWrinkleFragment;
    }

    @Override
    public void execute() {
        ImageStackModel stackModel = new ImageStackModel("Firm");
        stackModel.setEditType(this.fragment.getEditType());
        this.fragment.nativeController.commit(true, stackModel);
        // Posted only after the commit returns: closes the dialog, refreshes the firm state and
        // redraws the result mask in one block.
        ThreadUtils.post(() -> {
            this.fragment.dismissWaitingDialog();
            RemoveWrinkleFragment.refreshFirmState(this.fragment);
            this.fragment.resultView.invalidateMask();
        });
    }
}
