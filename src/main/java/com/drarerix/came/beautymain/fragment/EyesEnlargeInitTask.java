/*
 * Eye enlarge setup task: face detection runs before the undo stack is built, then the panels
 * close, the module resets and the view refreshes, in that order.
 */
package com.drarerix.came.beautymain.fragment;

import com.drarerix.came.util.task.NamedTask;

/**
 * 大眼初始化任务。
 *
 */
class EyesEnlargeInitTask extends NamedTask {

    EyesEnlargeInitTask(EyesEnlargeFragment fragment, String name) {
        super(name);
        this.fragment = fragment;
    }

    @Override
    public void execute() {
        fragment.eyeEnlargeProcessor.getImageManager().detectFace();
        fragment.eyeEnlargeProcessor.initStack();
        fragment.setPanelState(false, false);
        fragment.onReset();
        fragment.refreshView();
    }

    final EyesEnlargeFragment fragment;
}
