/*
 * Crops the manager's full-size image to a rectangle and pushes the result as a new step with
 * fresh face detection.
 */
package com.drarerix.came.beautymain.nativecontroller;

import android.graphics.RectF;

import com.renvozo.core.processor.ImageEditProcessor;

public class CropController extends EditController {

    public CropController() {
        imageManager = BeautyImageManager.getInstance();
        // This is the manager's own bitmap, not a copy, so the cut changes it in place, and
        // addImageDetect gets the same object back and does not recycle it.
        currentBitmap = imageManager.getRealBitmap();
        showBitmap = imageManager.getShowBitmap();
        // The tool cuts the full-size picture itself: it is the original the preview is scaled from.
        originalCopy = currentBitmap;
    }

    // 裁切图片
    public boolean cropImage(RectF rectF) {
        if (rectF == null) {
            return false;
        }
        boolean cutSuccess = ImageEditProcessor.cut(currentBitmap, rectF);
        if (cutSuccess) {
            ImageStackModel cropStep = new ImageStackModel("Crop");
            cropStep.setEditType(0);
            imageManager.addImageDetect(currentBitmap, true, cropStep);
            return true;
        }
        return false;
    }
}
