package com.renvozo.library.renderarch.arch.input.camerainput;

import android.graphics.RectF;

import com.renvozo.library.render.engine.Size;

/**
 * The camera-side state a frame producer packs into each frame: surface and texture sizes,
 * facing, mirroring, orientations and the valid rect. Setters run on the render thread through
 * the producer's tasks; {@link #refresh()} derives the values read per frame.
 */
public class CameraParams {
    private final Size surfaceSize = new Size();
    private final Size previewTextureSize = new Size();
    private final Size surfaceTextureSize = new Size();
    private final Size savedTextureSize = new Size();
    private final RectF validRect = new RectF(0, 0, 1, 1);
    private boolean frontFacing;
    private boolean mirrorEnabled;
    private boolean autoMirrorDisabled;
    private int deviceOrientation;
    private int activityOrientation;
    private boolean captureSizeSet;

    /**
     * The surface texture follows the preview texture size unless a capture size is set.
     */
    public void refresh() {
        if (!captureSizeSet || surfaceTextureSize.width <= 0 || surfaceTextureSize.height <= 0) {
            surfaceTextureSize.set(previewTextureSize);
        }
    }

    public Size getSurfaceTextureSize() {
        return surfaceTextureSize;
    }

    public void updateTextureSize(Size size) {
        surfaceTextureSize.set(size);
    }

    public Size getPreviewTextureSize() {
        return previewTextureSize;
    }

    public void setPreviewTextureSize(int width, int height) {
        previewTextureSize.set(width, height);
    }

    /**
     * Keeps the current texture size so the frame after a capture can go back to it.
     */
    public void setCaptureSize(int width, int height) {
        savedTextureSize.set(surfaceTextureSize);
        surfaceTextureSize.set(width, height);
        captureSizeSet = true;
    }

    public Size getSavedTextureSize() {
        return savedTextureSize;
    }

    public void restoreTextureSize(Size size) {
        surfaceTextureSize.set(size);
        captureSizeSet = false;
    }

    public void setSurfaceSize(int width, int height) {
        surfaceSize.set(width, height);
    }

    public int getSurfaceWidth() {
        return surfaceSize.width;
    }

    public int getSurfaceHeight() {
        return surfaceSize.height;
    }

    public int getPreviewWidth() {
        return previewTextureSize.width;
    }

    public int getPreviewHeight() {
        return previewTextureSize.height;
    }

    public Size getCameraInfo() {
        return previewTextureSize;
    }

    public Size getDisplayInfo() {
        return surfaceSize;
    }

    public void setCameraFacing(boolean frontFacing) {
        this.frontFacing = frontFacing;
    }

    public boolean isFrontFacing() {
        return frontFacing;
    }

    public void setMirrorEnabled(boolean mirrorEnabled) {
        this.mirrorEnabled = mirrorEnabled;
    }

    /**
     * Mirroring is off while auto-mirroring is disabled for captures.
     */
    public boolean isMirrorEnabled() {
        return mirrorEnabled && !autoMirrorDisabled;
    }

    public void setDisableAutoMirrorWhenCapturing(boolean disabled) {
        autoMirrorDisabled = disabled;
    }

    public void setDeviceOrientation(int deviceOrientation) {
        this.deviceOrientation = deviceOrientation;
    }

    public int getDeviceOrientation() {
        return deviceOrientation;
    }

    public void setActivityOrientation(int activityOrientation) {
        this.activityOrientation = activityOrientation;
    }

    public int getActivityOrientation() {
        return activityOrientation;
    }

    public void setValidRect(RectF validRect) {
        this.validRect.set(validRect);
    }

    public RectF getValidRect() {
        return validRect;
    }
}
