/*
 * Named task that asks the presenter to apply a style for one slot index, using the image path
 * from the given CAImageInfo. When the presenter calls back with the warehouse, the waiting dialog
 * is dismissed on the UI thread.
 */
package com.drarerix.came.puzzle.patchedworld.frame;

import com.drarerix.came.cloudalbum.bean.CAImageInfo;
import com.drarerix.came.util.task.NamedTask;

class LoadImageInfoTask extends NamedTask
{
    final PuzzleActivity activity;
    final int index;
    final CAImageInfo imageInfo;

    LoadImageInfoTask(PuzzleActivity activity, String name, int index, CAImageInfo imageInfo) {
        super(name);
        this.activity = activity;
        this.index = index;
        this.imageInfo = imageInfo;
    }

    @Override
    public void execute() {
        this.activity.presenter.applyStyle(this.index, this.imageInfo.getImagePath(), (warehouse) -> {
            // The dismissal is posted with runOnUiThread so the dialog is touched on the UI
            // thread, whichever thread the presenter calls back on.
            this.activity.runOnUiThread(() -> {
                this.activity.dismissWaitingDialog();
            });
        });
    }
}
