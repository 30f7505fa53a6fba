/*
 * Cancels the nose edit on a worker: resets the processor, reports a mode statistic whose label
 * depends on hasChanged, then hands the dialog and display work to the UI thread.
 */
package com.drarerix.came.beautymain.fragment;

import com.drarerix.came.util.ThreadUtils;
import com.drarerix.came.util.task.NamedTask;

class NarrowNoseCancelTask extends NamedTask {
    final NarrowNoseFragment fragment;

    NarrowNoseCancelTask(NarrowNoseFragment narrowNoseFragment, String name) {
        super(name);
        this.fragment = narrowNoseFragment;
    }

    @Override
    public void execute() {
        this.fragment.processor.reset();
        this.fragment.reportModeStat(fragment.hasChanged ? "其他" : "点打叉");
        ThreadUtils.runOnUiThread(new NarrowNoseApplyRunnable(this));
    }
}
