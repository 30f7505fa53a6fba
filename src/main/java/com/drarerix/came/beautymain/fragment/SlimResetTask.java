package com.drarerix.came.beautymain.fragment;

import com.drarerix.came.util.ThreadUtils;
import com.drarerix.came.util.task.NamedTask;

/**
 * Cancel: closes the slim step on the worker thread, then posts the follow-up runnable (which
 * leaves the module) to the UI thread.
 */
class SlimResetTask extends NamedTask {
    final SlimFragment fragment;

    SlimResetTask(SlimFragment fragment, String taskName) {
        super(taskName);
        this.fragment = fragment;
    }

    @Override
    public void execute() {
        fragment.slimFaceProcessor.commit();
        ThreadUtils.post(new SlimRunnable(this));
    }
}
