/*
 * Render-thread task that destroys the output surface for the given holder and then meets the
 * manager's two-party reset barrier. This releases the thread waiting in surfaceDestroyed.
 */
package com.renvozo.library.frame.preview;

import android.view.SurfaceHolder;

import java.util.concurrent.BrokenBarrierException;

class SurfaceDestroyTask implements Runnable {

    final PreviewViewManager owner;

    final SurfaceHolder holder;

    SurfaceDestroyTask(PreviewViewManager p, SurfaceHolder holder) {
        owner = p;
        this.holder = holder;
    }

    @Override
    public void run() {
        owner.surfaceController.onDestroySurface(holder, true);

        try {
            owner.resetBarrier.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (BrokenBarrierException e) {
            e.printStackTrace();
        }
    }
}
