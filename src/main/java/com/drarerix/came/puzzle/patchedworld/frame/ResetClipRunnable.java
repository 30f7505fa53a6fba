package com.drarerix.came.puzzle.patchedworld.frame;

/**
 * Selects the first material in the list once it runs.
 */
class ResetClipRunnable implements Runnable {
    private final ImageRepoReadyListener host;

    ResetClipRunnable(ImageRepoReadyListener host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.task.activity.imageAdapter.selectPosition(0);
    }
}
