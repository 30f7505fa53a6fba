/*
 * Named task that commits the acne controller's edit, then posts AcneRefreshRunnable through
 * ThreadUtils so the refresh and dialog dismissal run only after the commit returns.
 */
package com.drarerix.came.beautymain.fragment;

import com.drarerix.came.util.ThreadUtils;
import com.drarerix.came.util.task.NamedTask;

class AcneTask extends NamedTask {
    final AcneFragment fragment;

    AcneTask(AcneFragment acneFragment, String name) {
        super(name);
        this.fragment = acneFragment;
    }

    @Override
    public void execute() {
        this.fragment.controller.commit();
        ThreadUtils.post(new AcneRefreshRunnable(this));
    }
}
