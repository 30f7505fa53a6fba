/*
 * Carries a device orientation to the engine's preview manager when run; an unchanged value is
 * ignored there, and a new one also updates the corrected orientation.
 */
package com.renvozo.library.render.engine.producer.input;

class SetDeviceOrientationTask implements Runnable {
    final ImageInputEngine engine;
    final int deviceOrientation;

    SetDeviceOrientationTask(ImageInputEngine engine, int deviceOrientation) {
        this.engine = engine;
        this.deviceOrientation = deviceOrientation;
    }

    @Override
    public void run() {
        this.engine.params.previewInfo.processOrientation(this.deviceOrientation);
    }
}
