/*
 * Self-rescheduling carousel step that moves the dialog's recycler view forward by one item unless
 * canScroll is false, then reposts itself every 2000 ms while the dialog is showing.
 */
package com.elrovio.camera.dialog;

class AutoScrollTask implements Runnable {

    final BaseArInAppDialog dialog;

    AutoScrollTask(BaseArInAppDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        if (dialog.canScroll) {
            int currentIndex = dialog.recyclerView.getCurrentSelectIndex();
            dialog.recyclerView.smoothScrollToPosition(currentIndex + 1);
        }
        // Removing any pending copy before reposting keeps at most one scheduled run.
        dialog.handler.removeCallbacks(dialog.autoScrollTask);
        if (dialog.isShowing()) {
            dialog.handler.postDelayed(dialog.autoScrollTask, 2000L);
        }
    }
}
