/*
 * Background step that wraps the fragment's collected parameters, module id and dark-circle mode
 * in an ImageStackModel, commits it to the stack controller, and then hands UI cleanup to
 * DarkCirclesModelDoneRunnable.
 */
package com.drarerix.came.beautymain.fragment;

import com.drarerix.came.beautymain.nativecontroller.ImageStackModel;
import com.drarerix.came.util.task.NamedTask;

/**
 * model 生成完成
 */
class DarkCirclesModelCommitTask extends NamedTask {
    final DarkCirclesFragment fragment;

    DarkCirclesModelCommitTask(DarkCirclesFragment fragment, String name) {
        super(name);
        this.fragment = fragment;
    }

    @Override
    public void execute() {
        ImageStackModel model = new ImageStackModel("Dark-circle", fragment.collectParameters());
        model.setEditType(fragment.getModuleId());
        model.setOperaMode(fragment.getDarkCircleMode());
        fragment.stackController.commit(true, model);
        // The UI follow-up is posted only while the fragment still has an activity.
        if (fragment.activity != null) {
            fragment.activity.runOnUiThread(new DarkCirclesModelDoneRunnable(this));
        }
    }
}
