/*
 * Runnable that BaseController.processOnRenderThread queues on the GL thread. It draws the
 * controller's tune group into the given bitmap, then releases the semaphore the caller is blocked
 * on.
 */
package app.beauty.effect;

import com.renvozo.core.types.NativeBitmap;

import java.util.concurrent.Semaphore;

class BitmapProcessTask implements Runnable {

    final BaseController controller;
    final NativeBitmap bitmap;
    final Semaphore done;

    BitmapProcessTask(BaseController controller, NativeBitmap bitmap, Semaphore done) {
        this.controller = controller;
        this.bitmap = bitmap;
        this.done = done;
    }

    @Override
    public void run() {
        controller.tuneGroup.drawToBitmap(bitmap);
        done.release();
    }
}
