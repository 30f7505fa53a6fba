/*
 * Named task that applies a dark-circle strength level through the fragment's stack controller,
 * then clears loading and refreshes the view.
 */
package com.drarerix.came.beautymain.fragment;

import com.drarerix.came.util.task.NamedTask;

class DarkCirclesLevelTask extends NamedTask {

    final int level;
    final DarkCirclesFragment fragment;

    DarkCirclesLevelTask(DarkCirclesFragment fragment, String name, int level) {
        super(name);
        this.fragment = fragment;
        this.level = level;
    }

    @Override
    public void execute() {
        // Level 0 on an applied effect steps back one undo, or resets when nothing is undoable;
        // level 0 with nothing applied changes nothing.
        if (level == 0 && this.fragment.stackController.isApplied()) {
            if (this.fragment.stackController.canUndo()) {
                this.fragment.stackController.undo();
            } else {
                this.fragment.stackController.reset();
            }
            this.fragment.stackController.commit();
        } else if (level != 0) {
            // The level is a percentage, so 35 becomes 0.35.
            this.fragment.stackController.runWithParams(new Float[]{(float) level / 100});
        }
        this.fragment.setLoading(false,true);
        this.fragment.refreshView();
    }
}
