/*
 * Steps the view's selection forward one position per run, reposting the view's autoSelectRunnable
 * after 500 ms.
 */
package com.elrovio.camera.movingaverage;

class SelectionCycleTask implements Runnable {
    final BlurSelectedView view;

    SelectionCycleTask(BlurSelectedView view) {
        this.view = view;
    }

    @Override // java.lang.Runnable
    public void run() {
        // At position 3 the cycle stops: the highlight is cleared and autoAdvance is set, which
        // lets QuadrantTapListener accept taps.
        if (this.view.selectedPosition == 3) {
            this.view.selectedRect = null;
            this.view.autoAdvance = true;
            this.view.postInvalidate();
            return;
        }
        this.view.interacting = true;
        this.view.selectedPosition++;
        this.view.setSelectedPosition(this.view.selectedPosition);
        this.view.handler.postDelayed(this.view.autoSelectRunnable, 500L);
    }
}
