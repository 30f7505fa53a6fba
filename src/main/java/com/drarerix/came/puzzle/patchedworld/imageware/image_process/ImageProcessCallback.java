package com.drarerix.came.puzzle.patchedworld.imageware.image_process;

/**
 * Receives the pipeline once processing finishes.
 */
public interface ImageProcessCallback {
    void onProcessed(ImageProcessPipeline pipeline);
}
