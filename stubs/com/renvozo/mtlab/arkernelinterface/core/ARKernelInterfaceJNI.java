// Stand-in for the AR kernel: it loads no effect, needs no detection and draws nothing, so frames pass through.
package com.renvozo.mtlab.arkernelinterface.core;

import com.renvozo.mtlab.arkernelinterface.ARKernelInterfaceNativeBasicClass;
import com.renvozo.mtlab.arkernelinterface.callback.ARKernelCallback;

public class ARKernelInterfaceJNI extends ARKernelInterfaceNativeBasicClass {

    private ARKernelCallback callback;

    public boolean initialize() {
        return true;
    }

    public void release() {
    }

    public void setCallbackObject(ARKernelCallback callback) {
        this.callback = callback;
    }

    public void clearCallbackObject() {
        callback = null;
    }

    /** Parses an effect configuration; the stand-in kernel knows no parts, so the result is empty. */
    public ARKernelPlistDataInterfaceJNI parserConfiguration(String path) {
        return new ARKernelPlistDataInterfaceJNI();
    }

    public void deleteConfiguration(ARKernelPlistDataInterfaceJNI plist) {
    }

    public void reloadPartControl() {
    }

    public void reloadPartDefault() {
    }

    public void unloadPart() {
    }

    public void updateCacheData() {
    }

    /** Draws the effects into the output texture; false means nothing was drawn. */
    public boolean onDrawFrame(int srcTexture, int dstTexture, int width, int height, int rotation, int flip) {
        return false;
    }

    public boolean needFaceDetect() {
        return false;
    }

    public boolean needGenderDetect() {
        return false;
    }

    public boolean needAnimalDetect() {
        return false;
    }

    public boolean needBodySegment() {
        return false;
    }

    public boolean needHairSegment() {
        return false;
    }

    public boolean needHandDetect() {
        return false;
    }

    public void setNativeFaceData(ARKernelFaceInterfaceJNI data) {
    }

    public void setNativeAnimalData(ARKernelAnimalInterfaceJNI data) {
    }

    public void setNativeFace2DReconstructorData(ARKernelFace2DReconstructorInterfaceJNI data) {
    }

    public void setNativeFace3DReconstructorData(ARKernelFace3DReconstructorInterfaceJNI data) {
    }

    public void setBodySegmentMask(int texture, int width, int height) {
    }

    public void setHairSegmentMask(int texture, int width, int height) {
    }

    public void setPreviewGrayData(byte[] data, int width, int height, int stride, int orientation) {
    }

    public void setPreviewSize(int width, int height) {
    }

    public void setViewSize(int width, int height) {
    }

    public void setValidRect(int left, int top, int width, int height, int viewWidth, int viewHeight) {
    }

    public void setDeviceIsFrontCamera(boolean front) {
    }

    public void setDeviceOrientationType(int type) {
    }

    public void setGyroscopeQuaternionData(int x, int y, int z, int w) {
    }

    public void setCurrentRenderIsForImageCapture(boolean capture) {
    }

    public void setInternalTimerType(int type) {
    }

    public void setOutsideDeltaTime(float delta) {
    }

    public void setSlamDataSource(int source) {
    }

    public void setMusicEnable(boolean enable) {
    }

    public void setMusicVolume(float volume) {
    }

    public void startCameraPreview() {
    }

    public void stopCameraPreview() {
    }

    public void startRecord() {
    }

    public void stopRecord() {
    }

    public void onTouchBegin(float x, float y, int id) {
    }

    public void onTouchMove(float x, float y, int id) {
    }

    public void onTouchEnd(float x, float y, int id) {
    }
}
