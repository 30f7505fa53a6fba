/*
 * Holds a snapshot of one legacy android.hardware.Camera device's settings behind the
 * MTCamera.CameraSettings interface. Facing and sensor orientation are fixed from
 * Camera.CameraInfo at construction; update(Camera.Parameters) then refills the supported lists
 * and current values, and can be called again after the parameters change. Supported sizes pass
 * through the preview and picture size blocklists and modes through the flash and focus compat
 * checks, and the supported lists are handed out as read-only views. Display orientation, picture
 * rotation, aspect ratio and face detection do not come from the parameters and are set by package
 * code through the setters.
 */
package com.renvozo.library.camera.basecamera;

import android.hardware.Camera;

import com.renvozo.library.camera.MTCamera;
import com.renvozo.library.camera.compat.FlashModeCompat;
import com.renvozo.library.camera.compat.FocusModeCompat;
import com.renvozo.library.camera.compat.PictureSizeBlocklist;
import com.renvozo.library.camera.compat.PreviewSizeBlocklist;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The settings of one legacy camera: what Camera.CameraInfo says about it, and the supported and
 * current values of its parameters (modes and sizes that the compat lists refuse are left out).
 */
class Camera1Info implements MTCamera.CameraSettings {

    /**
     * Package-visible so the rest of the package can read it directly; it is also printed by
     * toString.
     */
    final String cameraId;
    private final int facing;
    private final int sensorOrientation;
    /**
     * Set only through setDisplayOrientation and returned by getOrientation; it stays 0 until set
     * and is separate from the fixed sensorOrientation.
     */
    private int displayOrientation;
    /**
     * Set through setPictureRotation and returned by getDefaultRotation; update() never changes
     * it.
     */
    private int pictureRotation;
    private MTCamera.AspectRatio aspectRatio;
    private final List<MTCamera.PreviewSize> previewSizes = new ArrayList<>();
    private final List<MTCamera.PictureSize> pictureSizes = new ArrayList<>();
    private final List<String> flashModes = new ArrayList<>();
    private final List<String> focusModes = new ArrayList<>();
    private final List<int[]> fpsRanges = new ArrayList<>();
    private MTCamera.PreviewSize previewSize;
    private MTCamera.PictureSize pictureSize;
    private String flashMode;
    private String focusMode;
    private String colorEffect;
    private int[] previewFpsRange;
    private boolean autoExposureLock;
    private boolean videoStabilization;
    private boolean faceDetection;
    private boolean smoothZoomSupported;
    private int jpegQuality;
    private float focalLength;
    private float zoom;
    private float maxZoom;
    /**
     * Starts at 1 so isZoomSupported() is false before the first update(), while maxZoom is still
     * 0.
     */
    private float minZoom = 1f;
    private int minExposure;
    private int maxExposure;
    private int exposureCompensation;
    private int previewFormat;
    private int pictureFormat;

    /**
     * Only facing and orientation are read from the info; every parameter-backed value stays null,
     * zero or empty, minZoom aside, until update() runs.
     */
    Camera1Info(String cameraId, Camera.CameraInfo info) {
        this.cameraId = cameraId;
        this.facing = info.facing;
        this.sensorOrientation = info.orientation;
    }

    /**
     * Reads the supported and current values from the camera's parameters.
     */
    void update(Camera.Parameters params) {
        // A null parameters object leaves every earlier value as it was instead of clearing it.
        if (params == null) {
            return;
        }
        // Each list is cleared before refilling, so repeated updates replace the supported values
        // rather than appending duplicates.
        previewSizes.clear();
        List<Camera.Size> sizes = params.getSupportedPreviewSizes();
        if (sizes != null) {
            for (Camera.Size size : sizes) {
                MTCamera.PreviewSize previewSize = new MTCamera.PreviewSize(size.width, size.height);
                // The platform size is converted first because the blocklist checks the MTCamera
                // type; refused sizes are dropped, so the list can end up empty even when the
                // device reports sizes.
                if (PreviewSizeBlocklist.isPreviewSizeAllowed(previewSize)) {
                    previewSizes.add(previewSize);
                }
            }
        }
        pictureSizes.clear();
        sizes = params.getSupportedPictureSizes();
        if (sizes != null) {
            for (Camera.Size size : sizes) {
                MTCamera.PictureSize pictureSize = new MTCamera.PictureSize(size.width, size.height);
                if (PictureSizeBlocklist.isPictureSizeAllowed(pictureSize)) {
                    pictureSizes.add(pictureSize);
                }
            }
        }
        flashModes.clear();
        List<String> modes = params.getSupportedFlashModes();
        if (modes != null) {
            for (String mode : modes) {
                // A mode is kept only if normalizeFlashMode gives a non-null result and the compat
                // check allows it; the raw platform string is stored, not the normalized one.
                if (MTCamera.normalizeFlashMode(mode) != null && FlashModeCompat.isFlashModeAllowed(mode)) {
                    flashModes.add(mode);
                }
            }
        }
        focusModes.clear();
        modes = params.getSupportedFocusModes();
        if (modes != null) {
            for (String mode : modes) {
                if (MTCamera.normalizeFocusMode(mode) != null && FocusModeCompat.isFocusModeAllowed(mode)) {
                    focusModes.add(mode);
                }
            }
        }
        fpsRanges.clear();
        List<int[]> ranges = params.getSupportedPreviewFpsRange();
        if (ranges != null) {
            // Frame-rate ranges are not filtered; each is added as the platform returned it.
            fpsRanges.addAll(ranges);
        }
        Camera.Size size = params.getPreviewSize();
        previewSize = size == null ? null : new MTCamera.PreviewSize(size.width, size.height);
        size = params.getPictureSize();
        pictureSize = size == null ? null : new MTCamera.PictureSize(size.width, size.height);
        flashMode = params.getFlashMode();
        focusMode = params.getFocusMode();
        colorEffect = params.getColorEffect();
        // getPreviewFpsRange fills a caller-supplied two-element array with the minimum and
        // maximum in frames per second times 1000; a fresh array each update means an array handed
        // out earlier is not overwritten.
        int[] range = new int[2];
        params.getPreviewFpsRange(range);
        previewFpsRange = range;
        // The lock state is read only when the platform reports support, so an unsupported device
        // yields false.
        autoExposureLock = params.isAutoExposureLockSupported() && params.getAutoExposureLock();
        videoStabilization = params.isVideoStabilizationSupported() && params.getVideoStabilization();
        smoothZoomSupported = params.isSmoothZoomSupported();
        jpegQuality = params.getJpegQuality();
        focalLength = params.getFocalLength();
        // Zoom ratios are percentages, smallest first. Example: ratios 100, 150, 200 with
        // getZoom() 1 give zoom 1.5, minZoom 1.0 and maxZoom 2.0; Math.min keeps an index past the
        // end on the last ratio. Without zoom support or ratios all three are 1, which makes
        // isZoomSupported() false.
        List<Integer> ratios = params.isZoomSupported() ? params.getZoomRatios() : null;
        if (ratios != null && !ratios.isEmpty()) {
            zoom = ratios.get(Math.min(params.getZoom(), ratios.size() - 1)) / 100f;
            minZoom = ratios.get(0) / 100f;
            maxZoom = ratios.get(ratios.size() - 1) / 100f;
        } else {
            zoom = 1f;
            minZoom = 1f;
            maxZoom = 1f;
        }
        minExposure = params.getMinExposureCompensation();
        maxExposure = params.getMaxExposureCompensation();
        exposureCompensation = params.getExposureCompensation();
        previewFormat = params.getPreviewFormat();
        pictureFormat = params.getPictureFormat();
    }

    void setDisplayOrientation(int displayOrientation) {
        this.displayOrientation = displayOrientation;
    }

    void setPictureRotation(int rotation) {
        this.pictureRotation = rotation;
    }

    void setAspectRatio(MTCamera.AspectRatio aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    void setFaceDetection(boolean faceDetection) {
        this.faceDetection = faceDetection;
    }

    @Override
    public int getOrientation() {
        return displayOrientation;
    }

    @Override
    public int getDefaultRotation() {
        return pictureRotation;
    }

    @Override
    public boolean isMirror() {
        // Front-facing cameras report true; any other facing value counts as back both here and in
        // getFacing().
        return facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    @Override
    public int getSensorOrientation() {
        return sensorOrientation;
    }

    @Override
    public String getFacing() {
        return facing == Camera.CameraInfo.CAMERA_FACING_FRONT
                ? MTCamera.FacingValues.FRONT_FACING : MTCamera.FacingValues.BACK_FACING;
    }

    @Override
    public boolean isAutoFocusSupported() {
        // Checks the filtered list, so auto focus reads as unsupported when the device offers it
        // but normalization or the compat check refused it.
        return focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO);
    }

    @Override
    public String getFocusMode() {
        return focusMode;
    }

    @Override
    public boolean isAutoExposureLock() {
        return autoExposureLock;
    }

    @Override
    public List<MTCamera.PreviewSize> getSupportedPreviewSizes() {
        // The returned list is a read-only view of the internal one, so its contents change when a
        // later update() refills the list.
        return Collections.unmodifiableList(previewSizes);
    }

    @Override
    public MTCamera.PreviewSize getPreviewSize() {
        return previewSize;
    }

    @Override
    public String getFlashMode() {
        return flashMode;
    }

    @Override
    public MTCamera.AspectRatio getAspectRatio() {
        return aspectRatio;
    }

    @Override
    public int getJpegQuality() {
        return jpegQuality;
    }

    @Override
    public float getFocalLength() {
        return focalLength;
    }

    @Override
    public boolean isVideoStabilization() {
        return videoStabilization;
    }

    @Override
    public float getZoom() {
        return zoom;
    }

    @Override
    public List<MTCamera.PictureSize> getSupportedPictureSizes() {
        return Collections.unmodifiableList(pictureSizes);
    }

    @Override
    public MTCamera.PictureSize getPictureSize() {
        return pictureSize;
    }

    @Override
    public List<String> getSupportedFlashModes() {
        return Collections.unmodifiableList(flashModes);
    }

    @Override
    public List<String> getSupportedFocusModes() {
        return Collections.unmodifiableList(focusModes);
    }

    @Override
    public int[] getPreviewFpsRange() {
        return previewFpsRange;
    }

    @Override
    public List<int[]> getSupportedFpsRanges() {
        return Collections.unmodifiableList(fpsRanges);
    }

    @Override
    public String getColorEffect() {
        return colorEffect;
    }

    @Override
    public float getMaxZoom() {
        return maxZoom;
    }

    @Override
    public boolean isZoomSupported() {
        // Derived from the stored bounds rather than the platform's zoom flag, so it follows
        // whatever the last update() computed.
        return maxZoom > minZoom;
    }

    @Override
    public float getMinZoom() {
        return minZoom;
    }

    @Override
    public int getMinExposure() {
        return minExposure;
    }

    @Override
    public int getMaxExposure() {
        return maxExposure;
    }

    @Override
    public int getExposureCompensation() {
        return exposureCompensation;
    }

    @Override
    public boolean isSmoothZoomSupported() {
        return smoothZoomSupported;
    }

    @Override
    public int getPreviewFormat() {
        return previewFormat;
    }

    @Override
    public int getPictureFormat() {
        return pictureFormat;
    }

    @Override
    public boolean isFaceDetection() {
        return faceDetection;
    }

    @Override
    public String toString() {
        // Only the id, facing and current sizes are printed; a size not yet read prints as null.
        return "Camera1Info{id=" + cameraId + ", facing=" + getFacing() + ", previewSize=" + previewSize
                + ", pictureSize=" + pictureSize + "}";
    }
}
