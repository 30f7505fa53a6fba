/*
 * Called when the image warehouse finishes loading for a LoadImageTask. It posts
 * SelectFirstImageRunnable to the UI thread only if the activity already has an image adapter.
 */
package com.drarerix.came.puzzle.patchedworld.frame;

import com.renvozo.library.util.Debug.Debug;
import com.drarerix.came.puzzle.patchedworld.warehouse.ImageWarehouse;

class ImageRepoReadyListener implements ImageWarehouse.LoadCallback
{
    final LoadImageTask task;

    ImageRepoReadyListener(LoadImageTask task) {
        this.task = task;
    }

    @Override
    public void onLoaded(ImageWarehouse warehouse) {
        Debug.b("jdoe", "图片仓库准备完成");
        // With no adapter yet, nothing is posted and the ready signal is dropped.
        if (this.task.activity.imageAdapter != null) {
            this.task.activity.runOnUiThread(new SelectFirstImageRunnable(this));
        }

    }
}
