/*
 * UI-thread follow-up to ScrawlTask: it refreshes the undo button, then dismisses the waiting
 * dialog.
 */
package com.drarerix.came.beautymain.fragment;

class ScrawlRefreshRunnable implements Runnable {
    final ScrawlTask task;

    ScrawlRefreshRunnable(ScrawlTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.fragment.refreshUndoButton();
        task.fragment.dismissWaitingDialog();
    }
}
