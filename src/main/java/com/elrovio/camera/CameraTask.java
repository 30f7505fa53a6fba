/*
 * Named task whose run loads local materials through the camera activity's material manager.
 */
package com.elrovio.camera;

import com.drarerix.came.util.task.NamedTask;

class CameraTask extends NamedTask {

    final ActivityCamera camera;

    CameraTask(ActivityCamera camera, String name) {
        super(name);
        this.camera = camera;
    }

    @Override
    public void run() {
        camera.materialManager.loadLocal();
    }
}
