/*
 * Posted by VideoModelTask to redraw the whole list after the video flag changed its sections.
 */
package com.elrovio.camera.filterlist.adapter;

class RefreshVideoAdapterRunnable implements Runnable {

    final VideoModelTask task;

    RefreshVideoAdapterRunnable(VideoModelTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.adapter.notifyDataSetChanged();
    }
}
