/*
 * Runs one draw pass of the skin filter from the draw queue, reading and writing the owning
 * SkinBeautyFilter's fields. When the acne value has changed, it reruns spot removal on a copy of
 * the source and keeps the result as baseTexture, with a smoothed version as overlayTexture;
 * otherwise it reuses both. It then blends the two, applies face-colour toning with the skin mask,
 * draws the result into buffer 0 and notifies the listener.
 */
package com.drarerix.came.beautymain.fragment.skin;

import android.graphics.Bitmap;

import com.renvozo.core.MTRtEffectRender;
import com.renvozo.core.processor.RemoveSpotsProcessor;
import com.renvozo.core.types.NativeBitmap;
import com.renvozo.library.application.BaseApplication;
import com.drarerix.came.beautymain.utils.TextureUtils;
import com.drarerix.came.util.DeviceUtil;
import com.elrovio.camera.face.FaceDataConverter;

class SpotRemoveTask implements Runnable {
    final SkinBeautyFilter owner;

    SpotRemoveTask(SkinBeautyFilter owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Works on a copy, so sourceBitmap stays the unprocessed input for later passes.
        NativeBitmap bitmap = owner.sourceBitmap.copy();
        boolean intensityChanged = owner.isIntensityChanged();
        if (intensityChanged) {
            RemoveSpotsProcessor.autoRemoveSpots2(bitmap, owner.faceData, owner.getFacePoints(), owner.beautyParams.getRuddy(),
                    DeviceUtil.isLowEndDevice(BaseApplication.getApplication()));
            Bitmap image = bitmap.getImage();
            // Each old texture is released before its replacement is created.
            owner.baseTexture = TextureUtils.releaseTexture(owner.baseTexture);
            owner.baseTexture = TextureUtils.createTexture(image, false);
            // The same bitmap is uploaded before and after applySkinBeauty, so the base and
            // overlay textures differ by the smoothing step.
            owner.applySkinBeauty(image, 1.0F);
            owner.overlayTexture = TextureUtils.releaseTexture(owner.overlayTexture);
            owner.overlayTexture = TextureUtils.createTexture(image, true);
        }

        owner.bindFrameBuffer(1);
        owner.shaderGroup.drawTexture(owner.overlayTexture, owner.width, owner.height, true);
        owner.bindFrameBuffer(2);
        owner.colorFilter.draw(owner.baseTexture, owner.textures[1], owner.width, owner.height);
        MTRtEffectRender.AnattaParameter anattaParam = owner.renderer.getAnattaParameter();
        anattaParam.faceColorSwitch = true;
        // Tone is scaled by 0.8: tone 0.5 gives alpha 0.4, and tone -0.5 gives -0.4.
        anattaParam.faceColorAlpha = owner.beautyParams.getTone() * 0.8F;
        owner.renderer.flushAnattaParameter();
        owner.renderer.setDeviceOrientation(0);
        FaceDataConverter.copyFaceData(owner.faceData, owner.renderer);
        // Gray plane 0 uses a stride of width, and RGBA plane 1 uses width*4 (4000 for width
        // 1000); both buffers come from prepareFrame, sized from the bitmap given there.
        owner.renderer.setImageWithByteBuffer(owner.yuvBuffer, 0, owner.width, owner.height, owner.width, 0);
        owner.renderer.setImageWithByteBuffer(owner.rgbaBuffer, 1, owner.width, owner.height, owner.width * 4, 0);
        MTRtEffectRender.RtEffectMaskTexture rtEffectMaskTexture = owner.renderer.getRtEffectMaskTexture();
        rtEffectMaskTexture.skinMaskTexture = owner.skinMaskTexture;
        rtEffectMaskTexture.skinMaskTextureWidth = owner.width;
        rtEffectMaskTexture.skinMaskTextureHeight = owner.height;
        owner.renderer.flushRtEffectMaskTexture();
        owner.renderer.setExternalTexture(owner.skinMaskTexture, owner.width, owner.height, MTRtEffectRender.RtEffectExternDataType.kExternDataType_SkinMask, 0);
        int processedTexture = owner.renderer.renderToTexture(owner.textures[2], owner.frameBuffers[2], owner.textures[3], owner.frameBuffers[3], owner.width, owner.height);
        owner.bindFrameBuffer(0);
        owner.shaderGroup.drawTexture(processedTexture, owner.width, owner.height, true);
        owner.resetFrameBuffer();
        // Runs after every pass, even when spot removal was skipped.
        if (owner.stateListener != null) {
            owner.stateListener.onDone();
        }
    }
}
