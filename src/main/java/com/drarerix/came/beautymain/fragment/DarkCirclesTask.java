package com.drarerix.came.beautymain.fragment;

import com.drarerix.came.util.task.NamedTask;

class DarkCirclesTask extends NamedTask {
    final DarkCirclesFragment fragment;

    DarkCirclesTask(DarkCirclesFragment fragment, String name) {
        super(name);
        this.fragment = fragment;
    }


    @Override
    public void execute() {
        // The stack is reset before the view refresh, so the refresh reads the cleared state.
        this.fragment.stackController.reset();
        // The false, false arguments are passed before the fragment's reset handler runs.
        DarkCirclesFragment.setLoading(this.fragment, false, false);
        this.fragment.onReset();
        // The barrier is reached last; its action refreshes the page once the reset is done.
        this.fragment.refreshView();
    }
}
