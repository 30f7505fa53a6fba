package com.drarerix.came.beautymain.fragment;

import com.drarerix.came.util.task.NamedTask;

class SlimTask extends NamedTask {

    final SlimFragment fragment;

    SlimTask(SlimFragment fragment, String name) {
        super(name);
        this.fragment = fragment;
    }

    /**
     * Undo: steps back one slim step and closes it, then hides compare, resets and refreshes, in that order.
     */
    @Override
    public void execute() {
        fragment.slimFaceProcessor.undo();
        fragment.slimFaceProcessor.commit();
        fragment.setCompareVisible(false);
        fragment.onReset();
        fragment.refreshView();
    }
}
