/*
 * Runs one AR effect pass for a BeautyTuneGroup, reading all its state from the owner's fields. It
 * first draws the source texture into stage 1. It then gives the render manager the frame size,
 * gray bytes, any body or hair mask, any animal data and the face data, and draws the group's
 * output texture into stage 0. Masks and animal data set on the owner by the load tasks are used
 * only if they are set before this runs. The elapsed milliseconds are logged at the end.
 */
package com.drarerix.came.beautymain.tune;

import android.text.TextUtils;

import com.elrovio.camera.face.FaceModelManager;
import com.elrovio.camera.render.ArRenderManager;
import com.renvozo.core.filtergl.facedata.MTFilterFaceDataJNI;
import com.renvozo.library.util.Debug.Debug;
import com.elrovio.camera.face.FaceDataConverter;

class ArEffectRenderTask implements Runnable {
    final BeautyTuneGroup owner;

    ArEffectRenderTask(BeautyTuneGroup systemHairGroup) {
        owner = systemHairGroup;
    }

    @Override
    public void run() {
        ArRenderManager renderManager = owner.renderManager;

        // When the manager is not ready, the whole pass is skipped, including both stage draws.
        if (!renderManager.isReady()) {
            return;
        }

        long t1 = System.currentTimeMillis();

        owner.setStage(1);

        // A positive overrideTexture wins; 0 or a negative value falls back to inputTexture.
        owner.materialController.bindTexture(
                owner.overrideTexture > 0 ? owner.overrideTexture : owner.inputTexture,
                owner.vertexBuffer, owner.texCoordBuffer, true);

        owner.bindFrame();

        // The AR text and time parameters are pushed while the weather (code, degree) is not fully given.
        if (TextUtils.isEmpty(owner.arEffectPath) || TextUtils.isEmpty(owner.arParams)) {
            // Runs when arEffectPath or arParams is null or empty; when both are non-empty this
            // call is skipped.
            renderManager.updateTimeParams(owner.effectPath, owner.modeListener);
        }

        // 更新数据
        renderManager.setPreviewSize(owner.width, owner.height);
        // Orientation 1 and front camera are fixed values here, whatever the source of the frame.
        renderManager.setDeviceOrientation(1);
        renderManager.setFrontCamera(true);
        renderManager.setBeautyLevel(owner.blendLevel);

        // The row stride equals width, one byte per pixel, so yuvBytes must hold at least width *
        // height bytes, e.g. 720 * 1280 = 921600.
        renderManager.setPreviewGrayData(owner.yuvBytes, owner.width, owner.height, owner.width, 1);
        // A value of 0 means no body mask has been uploaded yet, so both the manager and the
        // effect controller are left without one.
        if (owner.bodyTexture != 0) {
            renderManager.setBodySegmentMask(owner.bodyTexture, owner.width, owner.height);
            owner.effectController.setBodyTexture(owner.bodyTexture);
        }

        FaceModelManager.getInstance().fillFeatureFrame(owner.featureList, owner.width, owner.height, false, true);

        if (owner.hairTexture != 0) {
            renderManager.setHairSegmentMask(owner.hairTexture, owner.width, owner.height);
            owner.effectController.setHairTexture(owner.hairTexture);
        }

        if (owner.animalData != null) {
            renderManager.updateAnimalData(owner.animalData, owner.width, owner.height);
        }

        // Face data goes to the render manager here and, converted to the filter format, to the
        // effect controller just below.
        renderManager.updateFaceData(owner.faceData, owner.width, owner.height);
        renderManager.updateCacheData();

        MTFilterFaceDataJNI filterFaceDataJNI = FaceDataConverter.toFilterData(owner.faceData);
        owner.effectController.setFaceData(filterFaceDataJNI);

        // The output is read only after all frame data has been pushed, then drawn into stage 0.
        int texture = owner.getOutputTexture();

        owner.setStage(0);
        owner.materialController.bindTexture(texture, owner.vertexBuffer, owner.texCoordBuffer, true);

        owner.bindFrame();

        long t2 = System.currentTimeMillis();
        Debug.b("zdf", "Render ar effect: " + (t2 - t1) + "ms.");
    }
}
