/*
 * Named task that passes its bitmap to MontageRequester.createMontage, with 0 for both remaining
 * arguments, when executed.
 */
package com.elrovio.camera.mvp.gesture;

import android.graphics.Bitmap;

import com.elrovio.camera.montage.MontageRequester;
import com.drarerix.came.util.task.NamedTask;

/*package*/ class BitmapSaveTask extends NamedTask {
    final CameraPresenter presenter;

    final Bitmap bitmap;

    BitmapSaveTask(CameraPresenter presenter, String name, Bitmap bitmap) {
        super(name);
        this.presenter = presenter;
        this.bitmap = bitmap;
    }

    @Override
    public void execute() {
        MontageRequester.createMontage(bitmap, 0, 0);
    }

}
