/*
 * Adapts one image path into a ParallelRunner task whose work is ImageWarehouse.createImage, so a
 * warehouse can load several images in parallel and collect the resulting ImageProcessTask
 * objects.
 */
package com.drarerix.came.puzzle.patchedworld.warehouse;

import android.support.annotation.NonNull;

import com.drarerix.came.puzzle.patchedworld.f.parallel.ParallelRunner;
import com.drarerix.came.puzzle.patchedworld.imageware.image_process.ImageProcessTask;

class ImageLoadTask extends ParallelRunner.Task<ImageProcessTask, String> {

    /**
     * The owner supplies createImage, together with its copyMemory lookup over tasks already
     * stored.
     */
    final ImageWarehouse owner;
    final ImageWarehouse.LoadConfig config;

    ImageLoadTask(ImageWarehouse owner, String input, ImageWarehouse.LoadConfig config) {
        super(input);
        this.owner = owner;
        this.config = config;
    }

    @Override
    public ImageProcessTask process(@NonNull String imagePath) {
        // Always passes force = false and uses the maxSize from the LoadConfig given here.
        return owner.createImage(config.summary, config.dirPath, imagePath, false, config.maxSize);
    }
}
