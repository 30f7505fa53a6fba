package com.renvozo.library.deviceinfo

import android.Manifest
import android.hardware.Camera
import android.support.annotation.RequiresPermission

/**
 * Every getter reports from the parameters captured by openCamera; before a successful open they
 * return an empty string, 0, false, null or an empty list.
 */
class CameraController {
    /**
     * Gets the current camera parameters
     */
    private var parameters: Camera.Parameters? = null

    /**
     * the instance  Camera
     */
    private var camera: Camera? = null

    private fun setParameters(parameters: Camera.Parameters?) {
        this.parameters = parameters
    }

    /**
     * Flattens this instance of Camera.Parameters to a String object
     *
     * @return the Android paramater string: [android.hardware.Camera.Parameters.flatten]
     */
    fun getParametersString(): String {
        return parameters?.flatten() ?: ""
    }

    /**
     * Lists the maximum number of faces
     *
     * @return the maximum number of faces
     */
    fun getMaxNumDetectedFaces(): Int {
        return parameters?.maxNumDetectedFaces ?: 0
    }

    /**
     * Lists the maximum number of focus areas
     *
     * @return the maximum number of focus areas
     */
    fun getMaxNumFocusAreas(): Int {
        return parameters?.maxNumFocusAreas ?: 0
    }

    /**
     * Lists the maximum number of metering areas
     *
     * @return the maximum number of metering areas
     */
    fun getMaxNumMeteringAreas(): Int {
        return parameters?.maxNumMeteringAreas ?: 0
    }

    /**
     * Lists the current metering areas
     *
     * @return the current metering areas
     */
    fun getMeteringAreas(): List<Camera.Area>? {
        return parameters?.meteringAreas
    }

    /**
     * Gets the current camera parameters
     *
     * @return the current camera parameters
     */
    fun getParameters(): Camera.Parameters? {
        return parameters
    }

    /**
     * Lists the currently supported picture sizes
     *
     * @return the currently supported picture sizes
     */
    fun getSupportedPictureSizes(): List<String> {
        val list = ArrayList<String>()

        if (parameters != null) {
            parameters!!.supportedPictureSizes.forEach {
                // Each entry is written height first, then width, so a 1920x1080 size becomes
                // "1080,1920".
                list.add("${it.height},${it.width}")
            }
        }

        return list
    }

    /**
     * Lists the currently supported preview sizes
     *
     * @return the currently supported preview sizes
     */
    fun getSupportedPreviewSizes(): List<String> {
        val list = ArrayList<String>()

        if (parameters != null) {
            parameters!!.supportedPreviewSizes.forEach {
                // Same height-then-width order as the picture sizes.
                list.add("${it.height},${it.width}")
            }
        }

        return list
    }

    /**
     * Lists the currently supported antibanding
     *
     * @return the currently supported antibanding
     */
    fun getSupportedAntibanding(): List<String>? {
        return parameters?.supportedAntibanding
    }

    /**
     * Lists the currently supported color effects
     *
     * @return the currently supported color effects
     */
    fun getSupportedColorEffects(): List<String>? {
        return parameters?.supportedColorEffects
    }

    /**
     * Lists the currently supported flash modes
     *
     * @return the currently supported flash modes
     */
    fun getSupportedFlashModes(): List<String>? {
        return parameters?.supportedFlashModes
    }

    /**
     * Get the current focus areas
     *
     * @return the current focus areas
     */
    fun getFocusAreas(): List<Camera.Area>? {
        return parameters?.focusAreas
    }

    /**
     * Lists the supported focus modes
     *
     * @return the supported focus modes
     */
    fun getSupportedFocusModes(): List<String>? {
        return parameters?.supportedFocusModes
    }

    /**
     * Lists the currently supported scene modes
     *
     * @return the currently supported scene modes
     */
    fun getSupportedSceneModes(): List<String>? {
        return parameters?.supportedSceneModes
    }

    /**
     * Lists the currently supported white balances
     *
     * @return the currently supported white balances
     */
    fun getSupportedWhiteBalance(): List<String>? {
        return parameters?.supportedWhiteBalance
    }

    /**
     * Lists the currently supported zoom ratios
     *
     * @return the currently supported zoom ratios
     */
    fun getZoomRatios(): List<Int>? {
        return parameters?.zoomRatios
    }

    /**
     * Determines whether the current device supports smooth zoom.
     *
     * @return `true` if smooth zoom is supported,
     * `false` otherwise
     */
    fun isSmoothZoomSupported(): Boolean {
        // Every boolean query reports false when no parameters are held, which cannot be told
        // apart from the device lacking the feature.
        return parameters?.isSmoothZoomSupported() ?: false
    }

    /**
     * Determines whether current device supports video stabilization.
     *
     * @return `true` if video stabilization is supported; `false` otherwise
     */
    fun isVideoStabilizationSupported(): Boolean {
        return parameters?.isVideoStabilizationSupported() ?: false
    }

    /**
     * Determines whether the current device supports zoom.
     *
     * @return `true` if zoom is supported,
     * `false` otherwise
     */
    fun isZoomSupported(): Boolean {
        return parameters?.isZoomSupported() ?: false
    }

    @RequiresPermission(Manifest.permission.CAMERA)
    fun openCamera(cameraId: Int) {
        try {
            // Any failure is swallowed, so callers cannot tell a busy or missing camera from
            // success except by the getters returning defaults.
            camera = Camera.open(cameraId)
            // If this read fails after open succeeded, the camera stays held and must still be
            // released.
            parameters = camera!!.parameters
        } catch (ex: Exception) {
            return
        }
    }

    /**
     * Disconnects and releases the Camera object resources.
     * <p>
     * You must call this as soon as you're done with the Camera object.
     *
     * @return always <code>false</code>
     */
    fun release(): Boolean {
        // Parameters are kept after release, so the getters keep answering from the last open.
        camera?.let {
            it.stopPreview()
            it.release()
            camera = null
        }

        // The result carries no information about whether anything was released.
        return false
    }
}
