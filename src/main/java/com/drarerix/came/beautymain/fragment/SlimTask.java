package com.drarerix.came.beautymain.fragment;

import com.drarerix.came.util.task.NamedTask;

class SlimTask extends NamedTask {

    final SlimFragment fragment;

    SlimTask(SlimFragment fragment, String name) {
        super(name);
        this.fragment = fragment;
    }

    /**
     * Clears and commits the slim edits, then hides compare, resets and refreshes, in that order.
     */
    @Override
    public void execute() {
        fragment.controller4.reset();
        fragment.controller4.commit();
        fragment.setCompareVisible(false);
        fragment.onReset();
        fragment.awaitBarrier();
    }
}
