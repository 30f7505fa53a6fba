/*
 * Applies face-lift parameters to several faces in one draw-thread pass. The input is copied into
 * layer 1. Each adjusted face that is not selected is drawn in turn, feeding each result back into
 * layer 1. The selected face's parameters are then set and a last draw writes texture 0, so the
 * selected face is always the one drawn last.
 */
package com.drarerix.came.beautymain.tune;

import com.renvozo.core.openglEffect.MTTuneEffectParam;
import com.drarerix.came.beautymain.data.FaceState;

class FaceLiftRunnable implements Runnable {

    final FaceTuneGroup tuneGroup;
    final FaceState faceInfos;

    FaceLiftRunnable(FaceTuneGroup group, FaceState infos) {
        tuneGroup = group;
        faceInfos = infos;
    }

    @Override
    public void run() {
        // Nothing is drawn when there are no face states, no processor, or zero faces; the output
        // layers keep their previous content.
        if (faceInfos == null || tuneGroup.processor == null || faceInfos.getFaceCount() < 1) {
            return;
        }

        // Seeds layer 1 with the unedited input, so the first face pass starts from the source
        // image.
        tuneGroup.bindFrameBuffer(1);
        tuneGroup.materialController.bindTexture(
                tuneGroup.inputTexture, tuneGroup.vertexBuffer, tuneGroup.texCoordBuffer, true);
        tuneGroup.unbindFrameBuffer();

        for (int index = 0; index < faceInfos.getFaceCount(); index++) {
            FaceState.FaceParams params = faceInfos.getParams(index);
            // Unselected faces are drawn only when adjusted, each pass reading textures[1] and
            // copying its result back into textures[1] so edits pile up face by face.
            if (index != faceInfos.getSelectedIndex() && params != null && params.isAdjusted()) {
                tuneGroup.processor.setFaceData(faceInfos.getFaceData(index),
                        tuneGroup.viewWidth, tuneGroup.viewHeight);
                tuneGroup.processor.setParameterValues(
                        MTTuneEffectParam.Type.MT_FaceLift.ordinal(), params.getFaceShape());
                tuneGroup.processor.setParameterValues(
                        MTTuneEffectParam.Type.MT_EyeLift.ordinal(), params.getEyeValues());
                tuneGroup.processor.setParameterValues(
                        MTTuneEffectParam.Type.MT_NoseLift.ordinal(), params.getSkinValues());
                tuneGroup.processor.setParameterValues(
                        MTTuneEffectParam.Type.MT_MouthLift.ordinal(), params.getNoseValues());
                // Reads textures[1] and writes textures[0]. The copy below moves the result back,
                // so the next face builds on it.
                tuneGroup.processor.drawToTexture(0, tuneGroup.textures[1],
                        tuneGroup.viewWidth, tuneGroup.viewHeight, tuneGroup.textures[0]);
                tuneGroup.bindFrameBuffer(1);
                tuneGroup.materialController.bindTexture(
                        tuneGroup.textures[0], tuneGroup.vertexBuffer, tuneGroup.texCoordBuffer, true);
                tuneGroup.unbindFrameBuffer();
            }
        }

        // 选中人脸的参数最后设置，用于最终绘制
        for (int index = 0; index < faceInfos.getFaceCount(); index++) {
            FaceState.FaceParams params = faceInfos.getParams(index);
            // If the selected index matches no face with params, no parameters are set here. The
            // final draw then uses whatever the processor last received.
            if (index == faceInfos.getSelectedIndex() && params != null) {
                tuneGroup.processor.setFaceData(faceInfos.getFaceData(index),
                        tuneGroup.viewWidth, tuneGroup.viewHeight);
                tuneGroup.processor.setParameterValues(
                        MTTuneEffectParam.Type.MT_FaceLift.ordinal(), params.getFaceShape());
                tuneGroup.processor.setParameterValues(
                        MTTuneEffectParam.Type.MT_EyeLift.ordinal(), params.getEyeValues());
                tuneGroup.processor.setParameterValues(
                        MTTuneEffectParam.Type.MT_NoseLift.ordinal(), params.getSkinValues());
                tuneGroup.processor.setParameterValues(
                        MTTuneEffectParam.Type.MT_MouthLift.ordinal(), params.getNoseValues());
            }
        }
        // The final draw writes textures[0] with no copy back, so layer 1 holds every edit except
        // the selected face's.
        tuneGroup.processor.drawToTexture(0, tuneGroup.textures[1],
                tuneGroup.viewWidth, tuneGroup.viewHeight, tuneGroup.textures[0]);
    }
}
