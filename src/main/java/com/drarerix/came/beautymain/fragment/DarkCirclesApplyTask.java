package com.drarerix.came.beautymain.fragment;

import com.drarerix.came.util.ThreadUtils;
import com.drarerix.came.util.task.NamedTask;

class DarkCirclesApplyTask extends NamedTask {
    final DarkCirclesFragment fragment;

    DarkCirclesApplyTask(DarkCirclesFragment fragment, String name) {
        super(name);
        this.fragment = fragment;
    }

    @Override
    public void execute() {
        // commit runs off the UI thread; the finish work is then posted back to it.
        this.fragment.stackController.commit();
        ThreadUtils.runOnUiThread(new DarkCirclesFinishRunnable(this));
    }
}
