/*
 * Named task that commits the wrinkle controller's edit, then posts RemoveWrinkleRefreshRunnable
 * through ThreadUtils so the dialog and mask update only after the commit returns.
 */
package com.drarerix.came.beautymain.fragment;

import com.drarerix.came.util.ThreadUtils;
import com.drarerix.came.util.task.NamedTask;

class RemoveWrinkleTask extends NamedTask {
    final RemoveWrinkleFragment fragment;

    RemoveWrinkleTask(RemoveWrinkleFragment removeWrinkleFragment, String name) {
        super(name);
        this.fragment = removeWrinkleFragment;
    }

    @Override
    public void execute() {
        this.fragment.nativeController.commit();
        ThreadUtils.post(new RemoveWrinkleRefreshRunnable(this));
    }
}
