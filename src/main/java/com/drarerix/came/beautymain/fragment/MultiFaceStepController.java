/*
 * Step controller for beauty edits on photos with several faces. It keeps the active face index in
 * the image manager and, when a face choice is confirmed, moves the pending edited bitmap into the
 * stack's multi-face cache and pops it from undo. resetTempImages later restores that cached image
 * together with a scaled display copy, and isFaceCached reports whether such a commit has
 * happened.
 */
package com.drarerix.came.beautymain.fragment;

import android.util.SparseArray;

import com.renvozo.core.face.InterPoint;
import com.renvozo.core.types.FaceData;
import com.drarerix.came.beautymain.nativecontroller.BeautyStepController;
import com.drarerix.came.makeup.widget.MakeupFaceData;

public abstract class MultiFaceStepController<A, M> extends BeautyStepController<A, M> {

    public MultiFaceStepController(String tag, int id) {
        super(tag, id);
    }

    // Moves the pending multi-face image into the cache and drops it from the undo stack.
    private void commitTempFaceImage() {
        // Bails out unless a stacked image is pending, the bitmap is live and the cache push
        // succeeds, so undo is only popped for an image that was really cached.
        if (!stacked || currentBitmap == null || currentBitmap.isRecycled()
                || !imageStack.pushMultiFaceTempImage2Cache(currentBitmap)) {
            return;
        }
        imageStack.undo();
        multiFaceMode = true;
        stacked = false;
    }

    /**
     * Updates the active face index; with intent true it also moves the pending image into the
     * cache. Nothing happens without an image manager.
     */
    public void selectFace(int faceIndex, boolean intent) {
        if (imageManager != null) {
            imageManager.setMultiFaceIndex(faceIndex);
            if (intent) {
                commitTempFaceImage();
            }
        }
    }

    /**
     * Sets the manager's dirty flag, which isFaceReady needs along with more than one face.
     */
    public void setFaceEnabled(boolean faceEnabled) {
        if (imageManager != null) {
            imageManager.setMultiFaceDirty(faceEnabled);
        }
    }

    @Override
    public FaceData getFaceData() {
        return imageManager.getFaceData();
    }

    /**
     * Returns an empty InterPoint rather than null when there is no bitmap or no face, so callers
     * can use the result directly.
     */
    @Override
    public InterPoint getInterPoint() {
        InterPoint interPoint = new InterPoint();
        if (currentBitmap != null && getFaceData() != null && getFaceData().getFaceCount() > 0) {
            interPoint.run(currentBitmap, getFaceData());
        }
        return interPoint;
    }

    /**
     * Defaults to face 0 when no image manager is set.
     */
    public int getCurrentFace() {
        if (imageManager != null) {
            return imageManager.getMultiFaceIndex();
        }
        return 0;
    }

    public boolean isFaceReady() {
        return hasMultiFace() && imageManager.isMultiFaceDirty();
    }

    public boolean isFaceCached() {
        return multiFaceMode;
    }

    public boolean hasMultiFace() {
        return imageManager != null && imageManager.isMultiFace();
    }

    /**
     * Recycles both working bitmaps before replacing them, so earlier references to them must not
     * be used after this call; the new current image is the cached multi-face image and may be
     * null.
     */
    public void resetTempImages() {
        if (currentBitmap != null && !currentBitmap.isRecycled()) {
            currentBitmap.recycle();
        }
        if (showBitmap != null && !showBitmap.isRecycled()) {
            showBitmap.recycle();
        }
        showBitmap = null;
        currentBitmap = imageStack.getMultiFaceTempCacheImage();
        if (currentBitmap != null && !currentBitmap.isRecycled()) {
            // The display copy is scaled to the image manager's scaled size.
            int scaledWidth = imageManager.getScaledWidth();
            int scaledHeight = imageManager.getScaledHeight();
            // A zero scaled size leaves showBitmap null, not a new scale.
            if (!(scaledHeight == 0 || scaledWidth == 0)) {
                showBitmap = currentBitmap.scale(scaledWidth, scaledHeight);
            }
        }
    }

    /**
     * Face data for a picker sized w by h, built by the image manager; null without a manager.
     */
    public SparseArray<MakeupFaceData> getFaceMakeupData(int w, int h) {
        if (imageManager != null) {
            return imageManager.getMakeupFaceData(w, h);
        }
        return null;
    }
}
