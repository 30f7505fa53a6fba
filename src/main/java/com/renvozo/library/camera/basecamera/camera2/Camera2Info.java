/*
 * Reads a camera2 CameraCharacteristics once, at construction, into plain fields and lists: sizes,
 * focus and flash modes as legacy Camera.Parameters strings, AF/AE region counts, exposure range,
 * zoom and fps ranges. It then exposes them through MTCamera.CameraSettings. parseCharacteristics
 * runs the parsers in an order where each derived flag follows its inputs, and the focus and flash
 * filters read lensFacing, so lens facing is parsed first. The per-session selections (sizes,
 * focus and scene mode, zoom, crop, format) are package fields that other camera2 classes write,
 * and reset() clears them. Parsed capabilities survive reset. The list getters hand out the
 * internal lists themselves.
 */
package com.renvozo.library.camera.basecamera.camera2;

import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.Range;
import android.util.Size;

import com.renvozo.library.camera.MTCamera;
import com.renvozo.library.camera.compat.FlashModeCompat;
import com.renvozo.library.camera.compat.FocusModeCompat;
import com.renvozo.library.camera.compat.PictureSizeBlocklist;
import com.renvozo.library.camera.compat.PreviewSizeBlocklist;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class Camera2Info implements MTCamera.CameraSettings {
    /**
     * Selected preview size. It starts null and reset() sets it back to null.
     */
    MTCamera.PreviewSize previewSize;
    /**
     * Selected aspect ratio, returned by both getCallback and getAspectRatio.
     */
    MTCamera.AspectRatio callback;
    /**
     * Set to "FRONT_FACING", "BACK_FACING" or "EXTERNAL". Any other LENS_FACING value leaves it
     * unchanged, which is null on the first parse.
     */
    String lensFacing;
    String focusMode;
    String sceneMode;
    int sensorOrientation;
    String cameraId;
    /**
     * Blocklist-filtered and sorted by ascending area. Filled only while empty, so a second parse
     * does not append duplicates.
     */
    List<MTCamera.PreviewSize> previewSizes = new ArrayList<>();
    List<MTCamera.PictureSize> pictureSizes = new ArrayList<>();
    /**
     * Legacy focus-mode strings that passed the lens-specific compat filters in parseAfModes.
     */
    List<String> focusModes = new ArrayList<>();
    MTCamera.PictureSize pictureSize;
    boolean autoFocusSupported;
    boolean flashAvailable;
    boolean videoStabilizationSupported;
    boolean aeMeteringSupported;
    int maxAfRegions;
    int maxAeRegions;
    boolean exposureCompensationSupported;
    int minExposureCompensation;
    int maxExposureCompensation;
    boolean digitalZoomSupported;
    float maxDigitalZoom;
    List<String> flashModes = new ArrayList<>();
    /**
     * Kept even when null. hasAfRegions, hasAeRegions and getFocalLength check for null before
     * reading it.
     */
    CameraCharacteristics characteristics;
    /**
     * 1.0 means no zoom. PreviewSessionCallback overwrites it with the value applyZoom returns.
     */
    float zoom = 1.0f;
    float previewZoom = 1.0f;
    int frameRate;
    /**
     * Each entry is a two-element array {lower, upper} built by parseFpsRanges.
     */
    List<int[]> fpsRanges = new ArrayList<>();
    int previewFormat;
    int rotation;
    int captureIndex;
    /**
     * Null means no crop region. reset() restores null, and PreviewSessionCallback passes the
     * value to applyCropRegion.
     */
    int[] cropRegion;

    /**
     * The id is assigned before parsing. With null characteristics, every capability field keeps
     * its default: empty lists, false flags, zero counts.
     */
    public Camera2Info(String cameraId, CameraCharacteristics characteristics) {
        this.cameraId = cameraId;
        parseCharacteristics(characteristics);
    }

    /**
     * Both conditions are required. For example, maxAfRegions 1 with focusModes lacking
     * FOCUS_MODE_AUTO yields false. This must run after parseAfModes and parseMaxAfRegions.
     */
    private void updateAutoFocusSupported() {
        autoFocusSupported = maxAfRegions > 0 &&
                focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO);
    }

    private void updateAeMeteringSupported() {
        aeMeteringSupported = maxAeRegions > 0;
    }

    /**
     * A range of [0, 0] means the device has no compensation; a range such as [-12, 12] gives
     * true.
     */
    private void updateExposureCompensationSupported() {
        exposureCompensationSupported = maxExposureCompensation != 0 || minExposureCompensation != 0;
    }

    /**
     * Maps a legacy focus-mode string to a camera2 CONTROL_AF_MODE value. Fixed and infinity both
     * fall to AF_MODE_AUTO, and any unrecognised string returns -1. A null argument throws
     * NullPointerException from the string switch.
     */
    public static int parseAfMode(String focusMode) {
        int mode;
        switch (focusMode) {
            case Camera.Parameters.FOCUS_MODE_AUTO:
            case Camera.Parameters.FOCUS_MODE_FIXED:
            case Camera.Parameters.FOCUS_MODE_INFINITY:
                mode = CaptureRequest.CONTROL_AF_MODE_AUTO;
                break;
            case Camera.Parameters.FOCUS_MODE_MACRO:
                mode = CaptureRequest.CONTROL_AF_MODE_MACRO;
                break;
            case Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO:
                mode = CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_VIDEO;
                break;
            case Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE:
                mode = CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE;
                break;
            case Camera.Parameters.FOCUS_MODE_EDOF:
                mode = CaptureRequest.CONTROL_AF_MODE_EDOF;
                break;
            default:
                mode = -1;
        }
        return mode;
    }

    public static MTCamera.PreviewSize toPreviewSize(Size size) {
        return new MTCamera.PreviewSize(size.getWidth(), size.getHeight());
    }

    public static MTCamera.PictureSize toPictureSize(Size size) {
        return new MTCamera.PictureSize(size.getWidth(), size.getHeight());
    }

    /**
     * The loop has no break and never clears the flag, so a single ON entry anywhere in the array
     * is enough.
     */
    private void parseVideoStabilization(CameraCharacteristics characteristics) {
        int[] videoStabilizationModes = characteristics.get(CameraCharacteristics.CONTROL_AVAILABLE_VIDEO_STABILIZATION_MODES);
        if (videoStabilizationModes != null && videoStabilizationModes.length > 0) {
            for (int videoStabilizationMode : videoStabilizationModes) {
                // Any listed ON mode sets the flag.
                if (videoStabilizationMode == CameraCharacteristics.CONTROL_VIDEO_STABILIZATION_MODE_ON) {
                    videoStabilizationSupported = true;
                }
            }
        }
    }

    private void parseVendorTags(CameraCharacteristics characteristics) {
    }

    private void parseSensorOrientation(CameraCharacteristics chars) {
        sensorOrientation = chars.get(CameraCharacteristics.SENSOR_ORIENTATION);
    }

    private void parseLensFacing(CameraCharacteristics chars) {
        // The switch unboxes the Integer from LENS_FACING, and values outside the three cases
        // leave lensFacing as it was.
        switch (chars.get(CameraCharacteristics.LENS_FACING)) {
            case CameraCharacteristics.LENS_FACING_FRONT:
                lensFacing = "FRONT_FACING";
                break;
            case CameraCharacteristics.LENS_FACING_BACK:
                lensFacing = "BACK_FACING";
                break;
            case CameraCharacteristics.LENS_FACING_EXTERNAL:
                lensFacing = "EXTERNAL";
                break;
        }
    }

    /**
     * Uses SurfaceTexture output sizes, since the preview goes to a texture surface. Sizes the
     * blocklist rejects are dropped, and the rest are sorted smallest first: 640x480 (307200)
     * precedes 1280x720 (921600).
     */
    private void parsePreviewSizes(CameraCharacteristics characteristics) {
        if (previewSizes.isEmpty()) {
            final StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            final Size[] sizes = map.getOutputSizes(SurfaceTexture.class);
            for (Size size : sizes) {
                MTCamera.PreviewSize previewSize = toPreviewSize(size);
                if (PreviewSizeBlocklist.isPreviewSizeAllowed(previewSize)) {
                    previewSizes.add(previewSize);
                }
            }
            Collections.sort(previewSizes, new SizeAreaComparator());
        }
    }

    private void parsePictureSizes(CameraCharacteristics characteristics) {
        if (pictureSizes.isEmpty()) {
            final StreamConfigurationMap map = characteristics.get(
                    CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            // JPEG output sizes, which matches getPictureFormat returning ImageFormat.JPEG.
            int formatForPictureSize = ImageFormat.JPEG;

            final Size[] sizes = map.getOutputSizes(formatForPictureSize);
            for (Size size : sizes) {
                MTCamera.PictureSize pictureSize = toPictureSize(size);
                if (PictureSizeBlocklist.isPictureSizeAllowed(pictureSize)) {
                    pictureSizes.add(pictureSize);
                }
            }
            Collections.sort(pictureSizes, new SizeAreaComparator());
        }
    }

    private void parseMaxAfRegions(CameraCharacteristics characteristics) {
        maxAfRegions = characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AF);
    }

    /**
     * Translates camera2 AF modes into legacy strings. Modes with no case here, such as
     * CONTROL_AF_MODE_OFF, stay null and are dropped.
     */
    private void parseAfModes(CameraCharacteristics characteristics) {
        if (!focusModes.isEmpty()) {
            return;
        }

        final int[] modes = characteristics.get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES);
        if (modes == null) {
            return;
        }
        for (int chars : modes) {
            String mode = null;
            switch (chars) {
                case CameraCharacteristics.CONTROL_AF_MODE_AUTO:
                    mode = Camera.Parameters.FOCUS_MODE_AUTO;
                    break;
                case CameraCharacteristics.CONTROL_AF_MODE_CONTINUOUS_PICTURE:
                    mode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE;
                    break;
                case CameraCharacteristics.CONTROL_AF_MODE_CONTINUOUS_VIDEO:
                    mode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO;
                    break;
                case CameraCharacteristics.CONTROL_AF_MODE_EDOF:
                    mode = Camera.Parameters.FOCUS_MODE_EDOF;
                    break;
                case CameraCharacteristics.CONTROL_AF_MODE_MACRO:
                    mode = Camera.Parameters.FOCUS_MODE_MACRO;
                    break;
            }
            // A front lens needs isFocusModeSupported, a back lens needs isFocusModeAllowed, and
            // external or unknown facing passes both tests. Example: a back camera offering AUTO
            // and MACRO, where MACRO is not allowed, ends with just FOCUS_MODE_AUTO.
            if (mode != null
                    && (!"FRONT_FACING".equals(getLensFacing()) || FocusModeCompat.isFocusModeSupported(mode))
                    && (!"BACK_FACING".equals(getLensFacing()) || FocusModeCompat.isFocusModeAllowed(mode))) {
                focusModes.add(mode);
            }
        }
    }

    /**
     * With no flash unit the method returns before touching flashModes, so the list stays empty.
     * This unboxes FLASH_INFO_AVAILABLE directly.
     */
    private void parseFlashModes(CameraCharacteristics characteristics) {
        final Boolean flashAvailable = characteristics.get(
                CameraCharacteristics.FLASH_INFO_AVAILABLE);
        if (!flashAvailable) {
            return;
        }

        if (!flashModes.isEmpty()) {
            return;
        }

        final int[] modes = characteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_MODES);
        if (modes != null) {
            for (int chars : modes) {
                String mode = null;
                // Only the two flash-firing AE modes map to a string; plain AE_MODE_ON and the
                // rest are ignored.
                switch (chars) {
                    case CameraCharacteristics.CONTROL_AE_MODE_ON_AUTO_FLASH:
                        mode = Camera.Parameters.FLASH_MODE_AUTO;
                        break;
                    case CameraCharacteristics.CONTROL_AE_MODE_ON_ALWAYS_FLASH:
                        mode = Camera.Parameters.FLASH_MODE_ON;
                        break;
                }
                if (mode != null
                        && (!"FRONT_FACING".equals(getLensFacing()) || FlashModeCompat.isFlashModeSupported(mode))
                        && (!"BACK_FACING".equals(getLensFacing()) || FlashModeCompat.isFlashModeAllowed(mode))) {
                    flashModes.add(mode);
                }
            }
        }

        // OFF and TORCH are appended after the AE-derived modes and do not depend on the AE list,
        // only on the same lens filters. A back camera passing every filter with both flash AE
        // modes ends as auto, on, off, torch, in that order.
        if (!"FRONT_FACING".equals(getLensFacing()) || FlashModeCompat.isFlashModeSupported(Camera.Parameters.FLASH_MODE_OFF)) {
            if (!"BACK_FACING".equals(getLensFacing()) || FlashModeCompat.isFlashModeAllowed(Camera.Parameters.FLASH_MODE_OFF)) {
                flashModes.add(Camera.Parameters.FLASH_MODE_OFF);
            }
        }
        if (!"FRONT_FACING".equals(getLensFacing()) || FlashModeCompat.isFlashModeSupported(Camera.Parameters.FLASH_MODE_TORCH)) {
            if (!"BACK_FACING".equals(getLensFacing()) || FlashModeCompat.isFlashModeAllowed(Camera.Parameters.FLASH_MODE_TORCH)) {
                flashModes.add(Camera.Parameters.FLASH_MODE_TORCH);
            }
        }
    }

    private void parseFlashAvailable(CameraCharacteristics characteristics) {
        final Boolean available = characteristics.get(
                CameraCharacteristics.FLASH_INFO_AVAILABLE);
        flashAvailable = available;
    }

    private void parseMaxAeRegions(CameraCharacteristics characteristics) {
        maxAeRegions = characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AE);
    }

    /**
     * Stores the integer bounds of CONTROL_AE_COMPENSATION_RANGE as given, with no scaling by the
     * step.
     */
    private void parseExposureRange(CameraCharacteristics characteristics) {
        Range<Integer> range = characteristics.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE);
        maxExposureCompensation = range.getUpper();
        minExposureCompensation = range.getLower();
    }

    /**
     * Zoom counts as supported only when the maximum exceeds 1.
     */
    private void parseDigitalZoom(CameraCharacteristics characteristics) {
        digitalZoomSupported = characteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM) > 1f;
        if (digitalZoomSupported) {
            // The float is cast to int before being stored back as a float, so 4.0 stays 4.0 and
            // 3.5 becomes 3.0.
            maxDigitalZoom = (int) characteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM).floatValue();
        }
    }

    /**
     * Filled only while empty. The local array shadows the field, hence this.fpsRanges below.
     */
    private void parseFpsRanges(CameraCharacteristics characteristics) {
        if (!fpsRanges.isEmpty()) {
            return;
        }

        Range<Integer>[] fpsRanges = characteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
        for (Range<Integer> range : fpsRanges) {
            // A range [15, 30] becomes {15, 30}.
            int[] fps = new int[]{0, 0};
            fps[0] = range.getLower();
            fps[1] = range.getUpper();
            this.fpsRanges.add(fps);
        }
    }

    public int[] getCropRegion() {
        return cropRegion;
    }

    public float getPreviewZoom() {
        return previewZoom;
    }

    @Override
    public int getPreviewFormat() {
        return previewFormat;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public List<int[]> getFpsRanges() {
        return fpsRanges;
    }

    /**
     * Clears only the per-session selections. Capability lists, flags, rotation, frameRate,
     * flashMode and exposureCompensation keep their values. CloseCameraTask calls this before
     * dropping the instance.
     */
    public void reset() {
        previewSize = null;
        pictureSize = null;
        callback = null;
        focusMode = null;
        sceneMode = null;

        captureIndex = 0;
        zoom = 1.0f;
        previewFormat = 0;
        cropRegion = null;
    }

    /**
     * Reads the stored characteristics live rather than using maxAfRegions. Returns false for an
     * instance built from null characteristics, or when the key is absent or zero.
     */
    public boolean hasAfRegions() {
        if (characteristics == null) {
            return false;
        }
        final Integer maxRegionsAf = characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AF);
        return maxRegionsAf != null && maxRegionsAf > 0;
    }

    public boolean hasAeRegions() {
        if (characteristics == null) {
            return false;
        }
        final Integer maxRegionsAe = characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AE);
        return maxRegionsAe != null && maxRegionsAe > 0;
    }

    /**
     * The order matters: lens facing before the focus and flash filters, and focus modes and
     * region counts before the update methods that derive flags from them.
     */
    void parseCharacteristics(CameraCharacteristics characteristics) {
        if (characteristics != null) {
            parseLensFacing(characteristics);
            parseSensorOrientation(characteristics);
            parsePreviewSizes(characteristics);
            parsePictureSizes(characteristics);
            parseAfModes(characteristics);
            parseMaxAfRegions(characteristics);
            parseMaxAeRegions(characteristics);
            parseFpsRanges(characteristics);
            updateAutoFocusSupported();
            updateAeMeteringSupported();
            parseFlashModes(characteristics);
            parseFlashAvailable(characteristics);
            parseExposureRange(characteristics);
            updateExposureCompensationSupported();
            parseDigitalZoom(characteristics);
            parseVendorTags(characteristics);
            parseVideoStabilization(characteristics);
        }
        // Stored even when null, and after parsing, so the has*Regions and focal-length methods
        // see exactly what was parsed.
        this.characteristics = characteristics;
    }

    public void setCallback(MTCamera.AspectRatio callback) {
        this.callback = callback;
    }

    public boolean isAeMeteringSupported() {
        return aeMeteringSupported;
    }

    @Override
    public boolean isAutoFocusSupported() {
        return autoFocusSupported;
    }

    public String getLensFacing() {
        return lensFacing;
    }

    @Override
    public MTCamera.PreviewSize getPreviewSize() {
        return previewSize;
    }

    public List<MTCamera.PreviewSize> getPreviewSizes() {
        return previewSizes;
    }

    public MTCamera.AspectRatio getCallback() {
        return callback;
    }

    public int getMaxAfRegions() {
        return maxAfRegions;
    }

    public int getMaxAeRegions() {
        return maxAeRegions;
    }

    public String getCameraId() {
        return cameraId;
    }

    public int getMinExposureCompensation() {
        return minExposureCompensation;
    }

    public int getMaxExposureCompensation() {
        return maxExposureCompensation;
    }

    @Override
    public String getFocusMode() {
        return focusMode;
    }

    @Override
    public int getSensorOrientation() {
        return sensorOrientation;
    }

    @Override
    public float getZoom() {
        return zoom;
    }

    public List<MTCamera.PictureSize> getPictureSizes() {
        return pictureSizes;
    }

    @Override
    public MTCamera.PictureSize getPictureSize() {
        return pictureSize;
    }

    public boolean isFlashAvailable() {
        return flashAvailable;
    }

    public boolean isVideoStabilizationSupported() {
        return videoStabilizationSupported;
    }

    public List<String> getFocusModes() {
        return focusModes;
    }

    public float getMaxDigitalZoom() {
        return maxDigitalZoom;
    }

    public boolean isDigitalZoomSupported() {
        return digitalZoomSupported;
    }

    public int getRotation() {
        return rotation;
    }

    public int getCaptureIndex() {
        return captureIndex;
    }

    public boolean isExposureCompensationSupported() {
        return exposureCompensationSupported;
    }

    public String getSceneMode() {
        return sceneMode;
    }

    public List<String> getFlashModes() {
        return flashModes;
    }

    // Orders sizes by ascending area.
    private static class SizeAreaComparator implements Serializable, Comparator {

        /**
         * Difference of areas: 1920x1080 against 1280x720 gives 2073600 - 921600 = 1152000, which
         * is positive, so the larger size sorts after the smaller.
         */
        public int compareArea(MTCamera.ImageSize lhs, MTCamera.ImageSize rhs) {
            return lhs.width * lhs.height - rhs.width * rhs.height;
        }

        @Override
        public int compare(Object obj, Object another) {
            return compareArea((MTCamera.ImageSize) obj, (MTCamera.ImageSize) another);
        }
    }

    // The MTCamera.CameraSettings view of this camera.

    String flashMode;
    int exposureCompensation;
    boolean autoExposureLock;
    boolean faceDetection;
    /**
     * JPEG quality defaults to 95, and nothing in this class changes it.
     */
    int jpegQuality = 95;

    /**
     * Both getOrientation and getDefaultRotation return the same rotation field, which nothing
     * here assigns.
     */
    @Override
    public int getOrientation() {
        return rotation;
    }

    @Override
    public int getDefaultRotation() {
        return rotation;
    }

    /**
     * Only a front-facing lens is mirrored; back, external and unknown facings return false.
     */
    @Override
    public boolean isMirror() {
        return "FRONT_FACING".equals(lensFacing);
    }

    @Override
    public String getFacing() {
        return lensFacing;
    }

    @Override
    public boolean isAutoExposureLock() {
        return autoExposureLock;
    }

    @Override
    public List<MTCamera.PreviewSize> getSupportedPreviewSizes() {
        return previewSizes;
    }

    @Override
    public String getFlashMode() {
        return flashMode;
    }

    @Override
    public MTCamera.AspectRatio getAspectRatio() {
        return callback;
    }

    @Override
    public int getJpegQuality() {
        return jpegQuality;
    }

    /**
     * Returns the first listed focal length, or 0 when characteristics is null or the array is
     * missing or empty.
     */
    @Override
    public float getFocalLength() {
        float[] lengths = characteristics == null ? null
                : characteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS);
        return lengths == null || lengths.length == 0 ? 0f : lengths[0];
    }

    @Override
    public boolean isVideoStabilization() {
        return videoStabilizationSupported;
    }

    @Override
    public List<MTCamera.PictureSize> getSupportedPictureSizes() {
        return pictureSizes;
    }

    @Override
    public List<String> getSupportedFlashModes() {
        return flashModes;
    }

    @Override
    public List<String> getSupportedFocusModes() {
        return focusModes;
    }

    /**
     * Expresses frameRate as a fixed range, so 30 gives {30, 30}. Returns null when frameRate is
     * zero or negative.
     */
    @Override
    public int[] getPreviewFpsRange() {
        return frameRate > 0 ? new int[]{frameRate, frameRate} : null;
    }

    @Override
    public List<int[]> getSupportedFpsRanges() {
        return fpsRanges;
    }

    @Override
    public String getColorEffect() {
        return null;
    }

    /**
     * Reports 1 when digital zoom is unsupported, matching getMinZoom, so the range collapses to
     * [1, 1].
     */
    @Override
    public float getMaxZoom() {
        return digitalZoomSupported ? maxDigitalZoom : 1f;
    }

    @Override
    public boolean isZoomSupported() {
        return digitalZoomSupported;
    }

    @Override
    public float getMinZoom() {
        return 1f;
    }

    @Override
    public int getMinExposure() {
        return minExposureCompensation;
    }

    @Override
    public int getMaxExposure() {
        return maxExposureCompensation;
    }

    @Override
    public int getExposureCompensation() {
        return exposureCompensation;
    }

    @Override
    public boolean isSmoothZoomSupported() {
        return false;
    }

    @Override
    public int getPictureFormat() {
        return ImageFormat.JPEG;
    }

    @Override
    public boolean isFaceDetection() {
        return faceDetection;
    }
}
