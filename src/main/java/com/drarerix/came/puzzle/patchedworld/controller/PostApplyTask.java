/*
 * Restores view settings on the UI thread after ApplyPuzzleTask swaps in a new world. It resets
 * the view, re-enables patch interaction and photo swapping, keeps scrolling and confinement as
 * applyPuzzle set them, then reapplies the controller's effect and strength.
 */
package com.drarerix.came.puzzle.patchedworld.controller;

/**
 * A task called after the new photo poster pattern have been applied
 *
 */
class PostApplyTask implements Runnable {

    final ApplyPuzzleTask task;

    PostApplyTask(ApplyPuzzleTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.controller.worldView.reset();
        task.controller.worldView.setPatchesInteractive(true);
        task.controller.worldView.setSupportSwapPatchPhoto(true);
        task.controller.worldView.setWorldScrollableOnYAxis(false);
        task.controller.worldView.setPhotoPatchConfined(true);
        task.controller.setEffect(task.controller.currentEffect);
        task.controller.setStrength(task.controller.strength);
    }
}
