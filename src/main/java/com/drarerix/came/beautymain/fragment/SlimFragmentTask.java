package com.drarerix.came.beautymain.fragment;

import com.drarerix.came.util.task.NamedTask;

/**
 * Background task that applies the slim edit, then refreshes the fragment.
 */
class SlimFragmentTask extends NamedTask {
    final SlimFragment fragment;

    SlimFragmentTask(SlimFragment fragment, String key) {
        super(key);
        this.fragment = fragment;
    }

    @Override
    public void execute() {
        // The slim is applied first, so the refresh shows the result.
        fragment.controller4.applySlim();
        fragment.refreshAfterTask();
    }
}
