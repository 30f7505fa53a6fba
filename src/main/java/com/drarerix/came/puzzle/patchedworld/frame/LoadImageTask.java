/*
 * Named task that passes its load config to the presenter's renderWith. It hands over an
 * ImageRepoReadyListener that holds this task, so the listener can reach the activity later.
 */
package com.drarerix.came.puzzle.patchedworld.frame;

import com.drarerix.came.puzzle.patchedworld.warehouse.ImageWarehouse;
import com.drarerix.came.util.task.NamedTask;

class LoadImageTask extends NamedTask {
    final PuzzleActivity activity;
    final ImageWarehouse.LoadConfig request;
    LoadImageTask(PuzzleActivity activity, String name, ImageWarehouse.LoadConfig request) {
        super(name);
        this.activity = activity;
        this.request = request;
    }

    @Override
    public void execute() {
        this.activity.presenter.renderWith(this.request, new ImageRepoReadyListener(this));
    }
}
