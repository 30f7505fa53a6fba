package com.drarerix.came.beautymain.fragment;

import com.drarerix.came.util.task.NamedTask;

/**
 * Prepares the apply step: the stack is initialised before message 1 shows loading.
 */
class BaseBeautyApplyTask extends NamedTask {
    final BaseBeautyModuleFragment fragment;

    BaseBeautyApplyTask(BaseBeautyModuleFragment baseBeautyModuleFragment, String name) {
        super(name);
        this.fragment = baseBeautyModuleFragment;
    }

    @Override
    public void execute() {
        this.fragment.beforeApply();
        this.fragment.stepController.initStack();
        this.fragment.handler.obtainMessage(1).sendToTarget();
        this.fragment.refreshView();
    }
}
