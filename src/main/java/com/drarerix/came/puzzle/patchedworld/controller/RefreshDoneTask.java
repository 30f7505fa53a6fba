package com.drarerix.came.puzzle.patchedworld.controller;

/**
 * A task called after the poster photos updated
 *
 */
class RefreshDoneTask implements Runnable {

    final PatchedWorldController controller;

    RefreshDoneTask(PatchedWorldController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        // Posted to the UI thread after an async refresh has arranged the patches.
        controller.worldView.setPatchesInteractive(false);
    }
}
