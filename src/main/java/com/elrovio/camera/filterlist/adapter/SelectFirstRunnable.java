/*
 * Posted by VideoModelTask to select the list's first entry without animation.
 */
package com.elrovio.camera.filterlist.adapter;

class SelectFirstRunnable implements Runnable {

    final VideoModelTask task;

    SelectFirstRunnable(VideoModelTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.adapter.selectFirst();
    }
}
