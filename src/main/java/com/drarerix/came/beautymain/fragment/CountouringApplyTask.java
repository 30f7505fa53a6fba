/*
 * Commits the contour edit on a worker: scaleValue becomes the single parameter of a "Contour"
 * stack entry tagged with the module id, the controller commits it, and control passes to the UI
 * thread.
 */
package com.drarerix.came.beautymain.fragment;

import com.drarerix.came.beautymain.nativecontroller.ImageStackModel;
import com.drarerix.came.util.ThreadUtils;
import com.drarerix.came.util.task.NamedTask;

import java.util.ArrayList;

class CountouringApplyTask extends NamedTask {
    final CountouringFragment fragment;

    CountouringApplyTask(CountouringFragment countouringFragment, String name) {
        super(name);
        this.fragment = countouringFragment;
    }

    @Override
    public void execute() {
        ArrayList parameters = new ArrayList();
        parameters.add(Float.valueOf(fragment.scaleValue));
        ImageStackModel imageStackModel = new ImageStackModel("Contour", parameters);
        imageStackModel.setEditType(fragment.getModuleId());
        this.fragment.contouringController.commit(true, imageStackModel);
        // The UI work is posted only after commit returns, so CountouringApplyRunnable sees the
        // committed state.
        ThreadUtils.runOnUiThread(new CountouringApplyRunnable(this));
    }
}
