/*
 * Selects position 0 in the activity's material adapter, reaching the activity through the
 * listener's task.
 */
package com.drarerix.came.puzzle.patchedworld.frame;

class SelectFirstImageRunnable implements Runnable {
    private final ImageRepoReadyListener host;

    SelectFirstImageRunnable(ImageRepoReadyListener host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.task.activity.imageAdapter.selectPosition(0);
    }
}
