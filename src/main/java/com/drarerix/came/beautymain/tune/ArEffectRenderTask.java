package com.drarerix.came.beautymain.tune;

import com.elrovio.camera.face.FaceModelManager;
import com.elrovio.camera.render.ArRenderManager;
import com.renvozo.core.filtergl.facedata.MTFilterFaceDataJNI;
import com.renvozo.library.util.Debug.Debug;
import com.elrovio.camera.face.FaceDataConverter;

/**
 * Runnable that renders one AR effect frame for a BeautyTuneGroup, reading all of its state from
 * the owner's fields.
 */
class ArEffectRenderTask implements Runnable {
    final BeautyTuneGroup owner;

    ArEffectRenderTask(BeautyTuneGroup systemHairGroup) {
        owner = systemHairGroup;
    }

    @Override
    public void run() {
        ArRenderManager renderManager = owner.renderManager;

        // Nothing is drawn or fed to the renderer until it reports ready, so an early frame is
        // simply skipped.
        if (!renderManager.isReady()) {
            return;
        }

        long t1 = System.currentTimeMillis();

        // Stage 1 is drawn first, from the override texture when one is set (any id above 0),
        // otherwise from the input texture.
        owner.setStage(1);

        owner.renderGroup.renderTexture(
                owner.overrideTexture > 0 ? owner.overrideTexture : owner.inputTexture,
                owner.viewWidth, owner.viewHeight, true);

        owner.bindFrame();

        // Time parameters are pushed only while either filter is not ready yet.
        if (!owner.isFilterReady(owner.primaryFilter) || !owner.isFilterReady(owner.secondaryFilter)) {
            renderManager.updateTimeParams(owner.getFilterKey(), owner.getFrameConfig());
        }

        // 更新数据
        renderManager.setPreviewSize(owner.width, owner.height);
        renderManager.setDeviceOrientation(1);
        renderManager.setFrontCamera(true);
        renderManager.setBeautyLevel(owner.getBeautyLevel());

        // Only the gray plane is passed here, with the row stride equal to the width.
        renderManager.setPreviewGrayData(owner.yuvBytes, owner.width, owner.height, owner.width, 1);
        // A texture id of 0 means no body mask has been loaded, so the mask step is skipped.
        if (owner.bodyTexture != 0) {
            renderManager.setBodySegmentMask(owner.bodyTexture, owner.width, owner.height);
            owner.effectController.setBodyTexture(owner.bodyTexture);
        }

        FaceModelManager.getInstance().fillFeatureFrame(owner.featureList, owner.width, owner.height, false, true);

        // Same rule as the body mask: 0 means no hair mask yet.
        if (owner.hairTexture != 0) {
            renderManager.setHairSegmentMask(owner.hairTexture, owner.width, owner.height);
            owner.effectController.setHairTexture(owner.hairTexture);
        }

        if (owner.animalData != null) {
            renderManager.updateAnimalData(owner.animalData, owner.width, owner.height);
        }

        // Face data is sent before the cache update and before the conversion for the effect
        // controller, so both see the same frame.
        renderManager.updateFaceData(owner.faceData, owner.width, owner.height);
        renderManager.updateCacheData();

        MTFilterFaceDataJNI filterFaceDataJNI = FaceDataConverter.toFilterData(owner.faceData);
        owner.effectController.setFaceData(filterFaceDataJNI);

        int texture = owner.getOutputTexture();

        // Stage 0 then draws the renderer's output texture to the view size.
        owner.setStage(0);
        owner.outputGroup.renderTexture(texture, owner.viewWidth, owner.viewHeight, true);

        owner.bindFrame();

        long t2 = System.currentTimeMillis();
        Debug.b("zdf", "Render ar effect: " + (t2 - t1) + "ms.");
    }
}
