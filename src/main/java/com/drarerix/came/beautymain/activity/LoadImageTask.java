/*
 * Background task that loads the beauty image file into a NativeBitmap and hands it to the beauty
 * controller with a new, empty ImageStackModel. It then goes to the UI thread to close the
 * progress dialog and apply the undo/redo result.
 */
package com.drarerix.came.beautymain.activity;

import android.app.Dialog;

import com.renvozo.core.imageloader.MteImageLoader;
import com.renvozo.core.types.NativeBitmap;
import com.drarerix.came.beautymain.nativecontroller.ImageStackModel;
import com.drarerix.came.util.task.NamedTask;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.AppPaths;

class LoadImageTask extends NamedTask {
    final MainActivityBeauty activity;
    final Dialog dialog;

    LoadImageTask(MainActivityBeauty beauty, String name, Dialog dialog) {
        super(name);

        this.activity = beauty;
        this.dialog = dialog;
    }

    @Override
    public void execute() {
        NativeBitmap nativeBitmap = MteImageLoader.loadImageFromFileToNativeBitmap(AppPaths.getBeautyDirPathSimple(), -1);

        // The image is added before anything is posted to the UI thread, so applyUndoRedoResult
        // runs after the controller already holds it.
        this.activity.beautyController.addImageDetect(nativeBitmap, true, new ImageStackModel());
        this.activity.runOnUiThread(() -> {
            // A null dialog is allowed. One that is no longer showing is left alone.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            this.activity.applyUndoRedoResult();
        });
    }
}
