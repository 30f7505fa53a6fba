/*
 * Rotates and/or cuts the manager's full-size image in place, then pushes it as a crop step with
 * face detection.
 */
package com.drarerix.came.beautymain.nativecontroller;

import android.graphics.RectF;

import com.renvozo.core.processor.ImageEditProcessor;

public class RotateCropController extends EditController {

    public RotateCropController() {
        imageManager = BeautyImageManager.getInstance();
        currentBitmap = imageManager.getRealBitmap();
        showBitmap = imageManager.getShowBitmap();
        // The tool cuts the full-size picture itself: it is the original the preview is scaled from.
        originalCopy = currentBitmap;
    }

    // 旋转裁切图片
    public boolean rotateAndCrop(RectF rectF, float[] points, float angle, boolean needAdjustPerspective, boolean needRotate) {
        // Both start true, so a switched-off operation counts as success; with both flags off, a
        // step is still pushed for the unchanged image.
        boolean rotated = true;
        boolean cut = true;

        if (needRotate) {
            rotated = ImageEditProcessor.rotateCenterCut(currentBitmap, points, angle);
        }

        if (needAdjustPerspective) {

            cut = rectF != null && ImageEditProcessor.cut(currentBitmap, rectF);
        }
        // One successful operation is enough to push the step.
        if (rotated || cut) {
            // 添加步骤
            ImageStackModel step = new ImageStackModel("Crop");
            step.setEditType(0);
            imageManager.addImageDetect(currentBitmap, true, step);
            return true;
        } else {
            return false;
        }
    }
}
