/*
 * Named task that discards all acne edits: it resets the controller and clears its cache first, so
 * the fragment's UI step, onReset and refreshView all work from the cleared state.
 */
package com.drarerix.came.beautymain.fragment;

import com.drarerix.came.util.task.NamedTask;

class AcneApplyTask extends NamedTask {
    final AcneFragment fragment;

    AcneApplyTask(AcneFragment acneFragment, String name) {
        super(name);
        this.fragment = acneFragment;
    }

    @Override
    public void execute() {
        this.fragment.controller.reset();
        this.fragment.controller.clearCache();
        this.fragment.runOnUi(false);
        this.fragment.onReset();
        this.fragment.refreshView();
    }
}
