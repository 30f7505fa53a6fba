/*
 * Named task that discards all wrinkle edits by resetting the controller and clearing its cache,
 * then refreshes the state with false, the UI and the buttons so they reflect the cleared image.
 */
package com.drarerix.came.beautymain.fragment;

import com.drarerix.came.util.task.NamedTask;

class RemoveWrinkleResetTask extends NamedTask {
    final RemoveWrinkleFragment fragment;

    RemoveWrinkleResetTask(RemoveWrinkleFragment fragment, String name) {
        super(name);
        this.fragment = fragment;
    }

    @Override
    public void execute() {
        this.fragment.nativeController.reset();
        this.fragment.nativeController.clearCache();
        RemoveWrinkleFragment.refreshState(this.fragment, false);
        this.fragment.refreshUi();
        this.fragment.updateButtons();
    }
}
