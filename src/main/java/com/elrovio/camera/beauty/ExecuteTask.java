/*
 * Render callback that runs the controller's renderer on the photo bitmap, face data, AR entity
 * and effect parameters, and returns whether the render succeeded.
 */
package com.elrovio.camera.beauty;

class ExecuteTask extends BeautyRenderer.RenderCallback {

    final BeautyController owner;

    ExecuteTask(BeautyController params) {
        this.owner = params;
    }

    @Override
    boolean execute() {
        owner.photoData.getFaceData();
        return owner.renderer.render(owner.photoData.getBitmap(),
                owner.photoData.getFaceData(),
                owner.arEntity,
                owner.effectParams);
    }
}
