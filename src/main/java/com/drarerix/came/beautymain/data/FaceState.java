/*
 * Keeps one image's face detection results and per-face adjustments in SparseArrays keyed by face
 * index 0..n-1. Either loadFaces or the (FaceData, width, height) constructor builds all five
 * arrays; the no-argument constructor leaves them null, so one of those must run before any
 * getter. getMakeupFaces maps the adjusted face rects into view coordinates for an image fitted
 * and centered in the view. matchFaces detects faces again on a bitmap and moves the adjusted rect
 * and face data of each face whose center matches. selectedIndex picks which face the current
 * getters and the selection flag refer to.
 */
package com.drarerix.came.beautymain.data;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.SparseArray;

import com.renvozo.core.types.FaceData;
import com.renvozo.core.types.NativeBitmap;
import com.drarerix.cameraselfie.sweetface.beauty.plus.face.FaceDataManager;
import com.drarerix.came.makeup.widget.MakeupFaceData;

/**
 * FaceState — holds the face-related information of an image.
 *
 * Contains: detected face data, bounding rects, per-face adjustment parameters,
 * image dimensions, and the currently selected face index.
 */
public class FaceState {

    // Image dimensions
    private int imageWidth;
    private int imageHeight;

    // Face data from native detection
    private SparseArray<FaceData> faceCopies;
    /**
     * Original detection rects; matchFaces always compares new faces against these, never against
     * adjustedRects.
     */
    private SparseArray<Rect> faceRects;
    /**
     * Start out equal to faceRects, are replaced by matchFaces and are what getMakeupFaces maps to
     * the view.
     */
    private SparseArray<Rect> adjustedRects;
    private SparseArray<FaceData> faceData;
    private SparseArray<FaceParams> faceParams;

    // Selection
    private int selectedIndex = 0;

    /**
     * Leaves every array null, so loadFaces must be called before use.
     */
    public FaceState() {
        // Filled later by loadFaces
    }

    /**
     * Initialize face state from detection results.
     */
    public void loadFaces(FaceDataSource dataSource) {
        // Every array is rebuilt, so anything from an earlier load or match is dropped.
        imageWidth = dataSource.getWidth();
        imageHeight = dataSource.getHeight();

        faceData = new SparseArray<>();
        faceRects = new SparseArray<>();
        faceParams = new SparseArray<>();
        faceCopies = new SparseArray<>();
        adjustedRects = new SparseArray<>();

        // Copy face data entries
        for (int i = 0; i < dataSource.getFaceDataList().size(); i++) {
            faceData.put(i, dataSource.getFaceDataList().get(i));
            faceParams.put(i, new FaceParams());
            faceCopies.put(i, dataSource.getFaceDataList().get(i));
        }

        // Copy rects
        for (int i = 0; i < dataSource.getFaces().size(); i++) {
            faceRects.put(i, dataSource.getFaces().get(i));
            adjustedRects.put(i, dataSource.getFaces().get(i));
        }

        selectedIndex = dataSource.getSelectedIndex();
    }
    /**
     * Each face gets its own single-face copy of fd; faceRects and adjustedRects hold the same
     * Rect object until matchFaces replaces the adjusted one.
     */
    public FaceState(FaceData fd, int imgWidth, int imgHeight) {
        this.imageWidth = imgWidth;
        this.imageHeight = imgHeight;

        faceData = new SparseArray<>();
        faceRects = new SparseArray<>();
        faceParams = new SparseArray<>();
        faceCopies = new SparseArray<>();
        adjustedRects = new SparseArray<>();

        for (int i = 0; i < fd.getFaceCount(); i++) {
            Rect rect = fd.getFaceRect(i, imgWidth, imgHeight);
            faceRects.put(i, rect);
            faceData.put(i, fd.copy(new int[]{i}));

            FaceParams params = new FaceParams();
            faceParams.put(i, params);

            adjustedRects.put(i, rect);
            faceCopies.put(i, fd.copy(new int[]{i}));
        }

        // Selection starts at the first face.
        selectedIndex = 0;
    }

    public int getFaceCount() {
        return faceData.size();
    }

    public FaceData getFaceData(int index) {
        return faceCopies.get(index);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    public FaceData getCurrentFaceData() {
        return faceCopies.get(selectedIndex);
    }

    public FaceParams getCurrentParams() {
        // Keys are contiguous from 0, so this acts as a bounds check; a negative index passes it,
        // but get then returns null because no key is negative.
        if (faceParams != null && faceParams.size() > selectedIndex) {
            return faceParams.get(selectedIndex);
        }
        return null;
    }

    public FaceParams getParams(int index) {
        if (faceParams != null && faceParams.size() > index) {
            return faceParams.get(index);
        }
        return null;
    }

    public void setParams(int index, FaceParams params) {
        // Only replaces an existing slot, so an index outside 0..n-1 is ignored and no face is
        // added.
        if (faceParams != null && faceParams.size() > index) {
            faceParams.put(index, params);
        }
    }

    /**
     * Returns true at the first face with any non-zero value, and false when no params are loaded.
     */
    public boolean hasAnyAdjustment() {
        if (faceParams == null || faceParams.size() <= 0) {
            return false;
        }
        for (int i = 0; i < faceParams.size(); i++) {
            if (faceParams.get(i).isAdjusted()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns MakeupFaceData list with face rects mapped to view coordinates.
     */
    public SparseArray<MakeupFaceData> getMakeupFaces(int viewWidth, int viewHeight) {
        // Returns null when there are zero or one face rects, so the view only gets face markers
        // for several faces.
        if (adjustedRects == null || adjustedRects.size() <= 1) {
            return null;
        }

        // Example: image 1000x2000 (aspect 0.5) in view 1080x1920 (aspect 0.5625) takes the first
        // branch: renderWidth 960, renderHeight 1920, scale 0.96, offsetX 60, offsetY 0.
        float imgAspect = imageWidth * 1.0f / imageHeight;
        float viewAspect = viewWidth * 1.0f / viewHeight;
        int renderWidth, renderHeight;
        float scale;

        // A view wider than the image fits by height, with side margins; otherwise it fits by
        // width, with top and bottom margins.
        if (viewAspect >= imgAspect) {
            renderWidth = (int) (imgAspect * viewHeight);
            renderHeight = viewHeight;
            scale = 1.0f * viewHeight / imageHeight;
        } else {
            renderWidth = viewWidth;
            renderHeight = (int) (viewWidth / imgAspect);
            scale = 1.0f * viewWidth / imageWidth;
        }

        float offsetX = (viewWidth - renderWidth) / 2.0f;
        float offsetY = (viewHeight - renderHeight) / 2.0f;

        Matrix mapMatrix = new Matrix();
        // Scale comes first and the translate after, so the offsets are in view pixels; rect
        // (100,200,300,400) from the example maps to (156,192,348,384).
        mapMatrix.setScale(scale, scale);
        mapMatrix.postTranslate(offsetX, offsetY);

        SparseArray<MakeupFaceData> result = new SparseArray<>(adjustedRects.size());
        for (int i = 0; i < adjustedRects.size(); i++) {
            RectF rectF = new RectF(adjustedRects.get(i));
            mapMatrix.mapRect(rectF);

            MakeupFaceData faceData = result.get(i);
            if (faceData == null) {
                faceData = new MakeupFaceData(rectF);
                faceData.setIndex(i);
                faceData.setIsSelected(false);
            } else {
                faceData.setFaceRect(rectF);
            }
            // Only the face at selectedIndex is flagged as selected.
            faceData.setIsSelected(i == selectedIndex);
            result.put(i, faceData);
        }

        return result;
    }

    /**
     * Match detected faces with existing face rects.
     */
    public void matchFaces(NativeBitmap bitmap) {
        FaceData newFaceData = FaceDataManager.getInstance().detectFaceDataSafe(bitmap);

        // With no result or fewer than two faces, every stored rect and copy is left unchanged.
        if (newFaceData == null || newFaceData.getFaceCount() <= 1) {
            return;
        }

        for (int i = 0; i < newFaceData.getFaceCount(); i++) {
            // The new rects use the stored image size, not the bitmap's size.
            Rect newRect = newFaceData.getFaceRect(i, imageWidth, imageHeight);
            int centerX = newRect.centerX();
            int centerY = newRect.centerY();

            for (int j = 0; j < faceRects.size(); j++) {
                Rect oldRect = faceRects.get(j);
                // Example: old (100,100,300,300) with center (200,200) and new (120,90,320,310)
                // with center (220,200) each contain the other's center, so they match. A later
                // new face that also matches the same j overwrites the earlier match.
                if (!newRect.contains(oldRect.centerX(), oldRect.centerY())
                        || !oldRect.contains(centerX, centerY)) {
                    continue;
                }
                // Only the adjusted rect and the face data copy move; faceParams stays keyed by j,
                // so the face keeps its adjustments.
                adjustedRects.put(j, newRect);
                faceCopies.put(j, newFaceData.copy(new int[]{i}));
            }
        }
    }

    /**
     * Adjustment values of a single face, kept in four groups.
     */
    public static class FaceParams {
        /**
         * Four value groups of fixed length 5, 4, 5 and 3, all zero at first, which counts as not
         * adjusted.
         */
        private float[] faceShape = new float[5];

        private float[] eyeValues = new float[4];

        private float[] skinValues = new float[5];

        private float[] noseValues = new float[3];

        /**
         * The getters return the arrays themselves, so callers edit values in place and isAdjusted
         * sees the change at once.
         */
        public float[] getFaceShape() { return faceShape; }
        public float[] getEyeValues() { return eyeValues; }
        public float[] getSkinValues() { return skinValues; }
        public float[] getNoseValues() { return noseValues; }

        public boolean isAdjusted() {
            return hasNonZero(faceShape) || hasNonZero(eyeValues)
                    || hasNonZero(skinValues) || hasNonZero(noseValues);
        }

        private boolean hasNonZero(float[] values) {
            if (values == null || values.length <= 0) return false;
            for (float v : values) {
                // -0.0f compares equal to 0, so it counts as unadjusted; NaN is not equal to 0, so
                // it counts as adjusted.
                if (v != 0) return true;
            }
            return false;
        }
    }
}
