/*
 * Carries an activity orientation to the engine's preview manager when run; the value then selects
 * the crop mapping table on the next updateCrop.
 */
package com.renvozo.library.render.engine.producer.input;

class SetActivityOrientationTask implements Runnable {
    final ImageInputEngine engine;
    final int activityOrientation;

    SetActivityOrientationTask(ImageInputEngine engine, int activityOrientation) {
        this.engine = engine;
        this.activityOrientation = activityOrientation;
    }

    @Override
    public void run() {
        this.engine.params.previewInfo.setActivityOrientation(this.activityOrientation);
    }
}
