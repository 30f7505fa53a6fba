/*
 * Background task that selects one face by index on the native multi-face controller and then
 * refreshes the fragment's view.
 */
package com.drarerix.came.beautymain.fragment;

import com.drarerix.came.util.task.NamedTask;

/** 多人脸选择了1人 */
class SingleFaceSelectTask extends NamedTask {

    final BaseNativeMultiFaceFragment owner;
    final int index;

    SingleFaceSelectTask(BaseNativeMultiFaceFragment fragment, String name, int position) {
        super(name);
        owner = fragment;
        index = position;
    }

    @Override
    public void execute() {
        owner.controller.selectFace(index, true);
        owner.refreshView();
    }
}
