/*
 * UI-thread end of SimpleBeautyAutoTask: refreshes content, runs the superclass apply step, then
 * resets the processed view's display.
 */
package com.drarerix.came.beautymain.fragment;

class SimpleBeautyRefreshRunnable implements Runnable {
    final SimpleBeautyAutoTask task;

    SimpleBeautyRefreshRunnable(SimpleBeautyAutoTask simpleBeautyAutoTask) {
        this.task = simpleBeautyAutoTask;
    }

    public void run() {
        this.task.fragment.refreshContent();
        SimpleBeautyFragment.superApplyEdit(this.task.fragment);
        this.task.fragment.processView.resetDisplay();
    }
}
