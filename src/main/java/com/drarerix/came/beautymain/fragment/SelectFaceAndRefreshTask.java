package com.drarerix.came.beautymain.fragment;

import com.drarerix.came.util.task.NamedTask;

class SelectFaceAndRefreshTask extends NamedTask {

    final BaseMultiFaceFragment fragment;
    final int level;

    SelectFaceAndRefreshTask(BaseMultiFaceFragment fragment, String name, int level) {
        super(name); this.fragment = fragment; this.level = level;
    }

    @Override public void execute() {
        // Selects the face, then waits at the barrier on this same task thread.
        fragment.controller.selectFace(level, true);
        fragment.refreshView();
    }
}
