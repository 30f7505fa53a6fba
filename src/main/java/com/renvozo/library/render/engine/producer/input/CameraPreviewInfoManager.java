/*
 * Holds the preview geometry for one input source and turns a normalized valid rectangle plus
 * orientation into a crop size and a viewport. Setters store the size, rect, orientations and crop
 * flag; updateCrop then passes the stored rect, preview size and orientation to computeCropRect,
 * which writes cropWidth, cropHeight and the viewport fields that the getters hand out. The
 * getters return the held Size, Viewport and RectF objects themselves, and setPreviewTextureSize
 * writes into the existing previewSize, so any holder of those objects sees later updates.
 */
package com.renvozo.library.render.engine.producer.input;

import android.graphics.RectF;

import com.renvozo.library.camera.util.CameraLog;
import com.renvozo.library.render.engine.Size;
import com.renvozo.library.render.engine.Viewport;

public class CameraPreviewInfoManager {
    private Viewport viewport;
    private int correctedOrientation;
    private int orientation;
    private int cropWidth;
    private int cropHeight;
    private Size outputSize;
    private Size previewSize;
    private Size textureSize;
    /**
     * Kept in normalized 0..1 coordinates; updateCrop widens an empty rect to the whole unit
     * square before use.
     */
    private RectF validRect = new RectF();
    private float[] transformMatrix;

    private boolean cropOutputEnabled;
    private int activityOrientation;

    private void computeCropRect(Size previewSize, RectF validRect, int orientation) {
        float x1;
        float x2;
        float y1;
        float y2;
        // Quarter-turn orientations swap the axes, so a 1280x720 preview at orientation 90 gives
        // width 720 and height 1280.
        int width = (orientation == 270 || orientation == 90) ? previewSize.height : previewSize.width;
        int height = (orientation == 270 || orientation == 90) ? previewSize.width : previewSize.height;

        // activityOrientation 2 selects the second table and any other value the default one; each
        // entry of the second table equals the default entry for the orientation 90 degrees
        // higher, so 0 there matches 90 here.
        switch (activityOrientation) {
            default:
                x1 = validRect.left;
                x2 = validRect.right;
                y1 = validRect.top;
                y2 = validRect.bottom;
                // Each case remaps the rect into the rotated frame. With orientation 0 and a rect
                // of left 0.1, top 0.2, right 0.5, bottom 0.6, x runs 0.2..0.6 and y runs
                // 0.5..0.9.
                switch (orientation) {
                    case 90:
                        break;
                    case 0:
                        x1 = validRect.top;
                        x2 = validRect.bottom;
                        y1 = 1 - validRect.right;
                        y2 = 1 - validRect.left;
                        break;
                    case 270:
                        x1 = 1 - validRect.right;
                        x2 = 1 - validRect.left;
                        y1 = 1 - validRect.bottom;
                        y2 = 1 - validRect.top;
                        break;
                    case 180:
                        x1 = 1 - validRect.bottom;
                        x2 = 1 - validRect.top;
                        y1 = validRect.left;
                        y2 = validRect.right;
                        break;

                    // An orientation other than 0, 90, 180 or 270 returns before anything is
                    // written, so the crop size and viewport keep their previous values.
                    default:
                        if (CameraLog.isEnabled()) {
                            CameraLog.error("CameraPreviewInfoManager", "invalid orientation");
                        }
                        return;
                }
                break;
            case 2:
                x1 = validRect.left;
                x2 = validRect.right;
                y1 = validRect.top;
                y2 = validRect.bottom;
                switch (orientation) {
                    case 0:
                        break;
                    case 90:
                        x1 = 1 - validRect.bottom;
                        x2 = 1 - validRect.top;
                        y1 = validRect.left;
                        y2 = validRect.right;
                        break;
                    case 180:
                        x1 = 1 - validRect.right;
                        x2 = 1 - validRect.left;
                        y1 = 1 - validRect.bottom;
                        y2 = 1 - validRect.top;
                        break;
                    case 270:
                        x1 = validRect.top;
                        x2 = validRect.bottom;
                        y1 = 1 - validRect.right;
                        y2 = 1 - validRect.left;
                        break;
                    default:
                        if (CameraLog.isEnabled()) {
                            CameraLog.error("CameraPreviewInfoManager", "invalid orientation");
                        }
                        return;
                }
                break;
        }
        // With cropping off, the crop is the whole rotated preview and the viewport sits at the
        // origin.
        if (!cropOutputEnabled) {
            cropWidth = width;
            cropHeight = height;
            viewport.x = 0;
            viewport.y = 0;
        } else {
            // The crop scales the rect span by the rotated size, while the viewport keeps the full
            // size and is shifted negatively so the crop region starts at the origin. Example:
            // width 720, height 1280, x 0.25..0.75, y 0..0.5 gives a 360x640 crop, viewport.x -180
            // and viewport.y -640, since y is offset from the y2 edge.
            cropWidth = Math.round((x2 - x1) * width);
            cropHeight = Math.round((y2 - y1) * height);
            viewport.x = -Math.round(x1 * width);
            viewport.y = -Math.round((1 - y2) * height);
        }
        // Set in both branches, so whenever an orientation is accepted the viewport spans the
        // whole rotated preview.
        viewport.width = width;
        viewport.height = height;

    }


    private void correctOrientation() {
        // The corrected value is a plain copy of orientation.
        correctedOrientation = orientation;

        if (CameraLog.isEnabled()) {
            CameraLog.debug("CameraPreviewInfoManager", "corrected orientation:" + correctedOrientation);
        }
    }

    public void processOrientation(int displayOrientation) {
        // Repeating the current value is ignored, so correctOrientation runs only on a change;
        // orientation starts at 0.
        if (orientation == displayOrientation) {
            return;
        }
        if (CameraLog.isEnabled()) {
            CameraLog.debug("CameraPreviewInfoManager", "new processOrientation:" + displayOrientation);
        }
        orientation = displayOrientation;
        correctOrientation();
    }

    public void setPreviewTextureSize(int width, int height) {

        if (CameraLog.isEnabled()) {
            CameraLog.debug("CameraPreviewInfoManager", "setPreviewTextureSize width:" + width + " height:" + height);
        }
        // Mutates the shared previewSize in place rather than replacing it.
        previewSize.width = width;
        previewSize.height = height;
    }

    public void setValidRect(RectF validRect) {
        // RectF.set copies the four coordinates, so later edits to the caller's rect are not seen
        // here.
        this.validRect.set(validRect);
    }

    public void setPreviewSize(Size previewSize) {
        // Only the width and height of the argument are copied into previewSize; the argument
        // object is not kept.
        setPreviewTextureSize(previewSize.width, previewSize.height);
    }

    public void setCropOutputEnabled(boolean cropOutputEnabled) {
        this.cropOutputEnabled = cropOutputEnabled;
        if (CameraLog.isEnabled()) {
            CameraLog.debug("CameraPreviewInfoManager", "CameraPreviewInfoManager setEnableCropOutputTexture :" + cropOutputEnabled);
        }
    }

    public boolean isCropOutputEnabled() {
        return cropOutputEnabled;
    }

    public Size getOutputSize() {
        return outputSize;
    }

    public Size getTextureSize() {
        return textureSize;
    }

    public void setActivityOrientation(int activityOrientation) {
        this.activityOrientation = activityOrientation;
    }


    public int getOrientation() {
        return orientation;
    }

    public int getCorrectedOrientation() {
        return correctedOrientation;
    }

    public int getCropWidth() {
        return cropWidth;
    }

    public int getCropHeight() {
        return cropHeight;
    }

    public float[] getTransformMatrix() {
        return transformMatrix;
    }


    public void updateCrop() {
        // A zero-width or zero-height rect would yield a zero crop, so it is reset to the full
        // unit square first.
        if (this.validRect.width() == 0 || this.validRect.height() == 0) {
            this.validRect.left = 0;
            this.validRect.right = 1;
            this.validRect.top = 0;
            this.validRect.bottom = 1;
        }
        int orientation = getOrientation();
        RectF validRect = getValidRect();
        // Reads back through the getters; the local validRect is the same object as the field.
        computeCropRect(getPreviewSize(), validRect, orientation);
    }

    public Viewport getViewport() {
        return viewport;
    }

    public Size getPreviewSize() {
        return previewSize;
    }

    public RectF getValidRect() {
        return validRect;
    }
}
