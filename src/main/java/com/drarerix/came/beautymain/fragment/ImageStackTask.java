/*
 * Builds a stack entry from the fragment's edit type and parameters and lets the fragment fill it.
 * The GL controller then saves the result with the auto-apply flag, and FinishEditRunnable
 * finishes the edit on the GL side.
 */
package com.drarerix.came.beautymain.fragment;

import com.drarerix.came.beautymain.nativecontroller.ImageStackModel;
import com.drarerix.came.util.task.NamedTask;

/**
 * 将编辑结果放入撤销栈的
 * 异步任务
 */
class ImageStackTask extends NamedTask {

    final BaseOpenGLFragment fragment;

    ImageStackTask(BaseOpenGLFragment fragment, String debugKey) {
        super(debugKey);
        this.fragment = fragment;
    }

    @Override
    public void execute() {
        ImageStackModel imageStackModel = new ImageStackModel(fragment.getEditType(), fragment.getParameters());
        fragment.applyTo(imageStackModel);
        fragment.glController.saveResult(fragment.isAutoApply(), imageStackModel);
        BaseOpenGLFragment.runOnGl(fragment, new FinishEditRunnable(this));
    }
}
