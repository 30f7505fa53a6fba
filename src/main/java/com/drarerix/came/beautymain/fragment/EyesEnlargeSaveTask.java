/*
 * Named task that commits the eye-enlarge processor's result, then posts EyesEnlargeStateRunnable
 * through ThreadUtils so the follow-up runs only after the commit returns.
 */
package com.drarerix.came.beautymain.fragment;

import com.drarerix.came.util.ThreadUtils;
import com.drarerix.came.util.task.NamedTask;

class EyesEnlargeSaveTask extends NamedTask {
    final EyesEnlargeFragment fragment;

    EyesEnlargeSaveTask(EyesEnlargeFragment fragment, String name) {
        super(name);
        this.fragment = fragment;
    }

    @Override
    public void execute() {
        this.fragment.eyeEnlargeProcessor.commit();
        ThreadUtils.post(new EyesEnlargeStateRunnable(this));
    }
}
