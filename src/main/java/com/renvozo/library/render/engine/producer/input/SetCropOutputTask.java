/*
 * Carries the crop flag to the engine's preview manager when run; updateCrop reads it to choose
 * full-frame or cropped output.
 */
package com.renvozo.library.render.engine.producer.input;

class SetCropOutputTask implements Runnable {
    final ImageInputEngine engine;
    final boolean cropOutputEnabled;

    SetCropOutputTask(ImageInputEngine engine, boolean cropOutputEnabled) {
        this.engine = engine;
        this.cropOutputEnabled = cropOutputEnabled;
    }

    @Override
    public void run() {
        this.engine.params.previewInfo.setCropOutputEnabled(this.cropOutputEnabled);
    }
}
