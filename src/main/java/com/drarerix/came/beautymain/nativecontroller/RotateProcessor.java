/*
 * Rotates the full-size image held by BeautyImageManager and registers each successful rotation
 * with the manager as a Rotate edit.
 */
package com.drarerix.came.beautymain.nativecontroller;

import com.renvozo.core.processor.ImageEditProcessor;
import com.renvozo.core.types.NDebug;

public class RotateProcessor extends EditController {

    /**
     * Shared by all instances and read only by the debug log; it counts every call that had a
     * matrix, whether it succeeded or not.
     */
    static int rotateCount = 0;

    public RotateProcessor() {
        imageManager = BeautyImageManager.getInstance();
        currentBitmap = imageManager.getRealBitmap();
        showBitmap = imageManager.getShowBitmap();
        // The tool turns the full-size picture itself: it is the original the preview is scaled from.
        originalCopy = currentBitmap;
    }

    public boolean rotateBitmap(float[] matrix, float fillAlpha) {
        if (matrix == null) {
            return false;
        }
        rotateCount++;
        NDebug.d("lier", " rotateBitmap " + rotateCount);
        boolean applied = ImageEditProcessor.rotateCenterCut(currentBitmap, matrix, fillAlpha);
        // Only a successful rotation is recorded, and the manager gets the same currentBitmap
        // object that the rotation was given.
        if (applied) {
            ImageStackModel model = new ImageStackModel("Rotate");
            model.setEditType(1);
            imageManager.addImageDetect(currentBitmap, true, model);
        }
        return applied;
    }

}
