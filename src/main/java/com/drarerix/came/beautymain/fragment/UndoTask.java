package com.drarerix.came.beautymain.fragment;

import com.drarerix.came.util.task.NamedTask;

/**
 * Steps the eye enlargement back by one step, then shows the result and the undo state again.
 */
class UndoTask extends NamedTask {
    final EyesEnlargeFragment fragment;

    UndoTask(EyesEnlargeFragment fragment, String name) {
        super(name);
        this.fragment = fragment;
    }

    @Override
    public void execute() {
        fragment.eyeEnlargeProcessor.undo();
        fragment.setPanelState(false, true);
        fragment.onReset();
        fragment.refreshView();
    }
}
