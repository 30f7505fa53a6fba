/*
 * Background task that builds the face reconstruction interfaces for FaceModelManager and loads
 * the 3D model. It needs ImageSegmentExecutor to report its model ready. It writes straight into
 * the manager's package-private fields, so isModelReady turns true once loading succeeds.
 */
package com.elrovio.camera.face;

import com.renvozo.libmt3dface.MTFace2DInterface;
import com.renvozo.libmt3dface.MTFace3DInterface;
import com.renvozo.library.application.BaseApplication;
import com.drarerix.came.materialmanager.ImageSegmentExecutor;
import com.drarerix.came.util.task.NamedTask;

class PreLoad3DTask extends NamedTask {

    final FaceModelManager faceModelManager;

    PreLoad3DTask(FaceModelManager faceModelManager, String name) {
        super(name);
        this.faceModelManager = faceModelManager;
    }

    @Override
    public void execute() {
        // Without a ready segment model nothing is created and modelLoaded stays false, so a later
        // preLoadModel call submits the task again.
        if (!ImageSegmentExecutor.isModelReady()) {
            return;
        }
        this.faceModelManager.face3DInterface = new MTFace3DInterface(BaseApplication.getApplication());
        this.faceModelManager.face2DInterface = new MTFace2DInterface(BaseApplication.getApplication());
        String modelPath = ImageSegmentExecutor.getModelDir();
        // All five files are read from the same bundle folder under the model directory. Only the
        // 3D interface loads a model here.
        this.faceModelManager.modelLoaded = faceModelManager.face3DInterface.LoadModelFromFile(modelPath + "LibMT3DFace_new.bundle/ModelCore.bin",
                modelPath + "LibMT3DFace_new.bundle/ContourVertex.bin",
                modelPath + "LibMT3DFace_new.bundle/Lanmark.bin",
                modelPath + "LibMT3DFace_new.bundle/UVmap_3DObj.bin",
                modelPath + "LibMT3DFace_new.bundle/ExpressMat_InitParam.bin");
    }
}
