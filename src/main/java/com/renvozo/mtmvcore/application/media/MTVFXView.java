/*
 * Wraps a native effect view through a handle. The two create factories return null when native
 * construction yields zero, and each public wrapper method forwards the stored handle to a
 * matching native call. Rendering is driven by start, pause, resume and stop plus enable and
 * disable switches. Touch input arrives through touchBy, touchTo, endTouchEvent and a registered
 * callback, while content is shaped by size, rotation, color, speed and duration setters. getTrack
 * wraps the view's track, addToTimeLine attaches the view, and release frees it and zeroes the
 * handle.
 */
package com.renvozo.mtmvcore.application.media;

import com.renvozo.media.mtmvcore.MTMVTimeLine;

public class MTVFXView
{
    /**
     * Becomes zero after release, so later calls pass zero to native code.
     */
    protected long nativeHandle;

    protected MTVFXView(long ptr)
    {
        this.nativeHandle = ptr;
    }

    public static MTVFXView create(float width, float height) {
        long cPointer = nativeCreate(width, height);
        // A zero handle means native creation failed, so null is returned instead of a wrapper.
        return cPointer == 0L ? null : new MTVFXView(cPointer);
    }

    public void resumeRender() {
        nativeResumeRender(this.nativeHandle);
    }

    public void show() {
        nativeShow(this.nativeHandle);
    }

    public void startRender() {
        nativeStartRender(this.nativeHandle);
    }

    public void stopRender() {
        nativeStopRender(this.nativeHandle);
    }

    public void touchBy(float x, float y) {
        // Coordinates pass through unchanged; no clamping or conversion happens on the Java side.
        nativeTouchBy(this.nativeHandle, x, y);
    }

    public void touchTo(float x, float y) {
        nativeTouchTo(this.nativeHandle, x, y);
    }

    public void disableTouchEvent() {
        nativeDisableTouchEvent(this.nativeHandle);
    }

    public void enableRecordAction() {
        nativeEnableRecordAction(this.nativeHandle);
    }

    public void enableRender() {
        nativeEnableRender(this.nativeHandle);
    }

    public void enableTail() {
        nativeEnableTail(this.nativeHandle);
    }

    public void enableTouchEvent() {
        nativeEnableTouchEvent(this.nativeHandle);
    }

    public void endTouchEvent() {
        nativeEndTouchEvent(this.nativeHandle);
    }

    public float getContentRotation() {
        return nativeGetContentRotation(this.nativeHandle);
    }

    public float getContentSize() {
        return nativeGetContentSize(this.nativeHandle);
    }

    public long getDuration() {
        // Native code reports duration as a float, and the cast truncates toward zero, so 1500.9
        // becomes 1500.
        return (long)nativeGetDuration(this.nativeHandle);
    }

    public float getMaxSize() {
        return nativeGetMaxSize(this.nativeHandle);
    }

    public float getMemorySize() {
        return nativeGetMemorySize(this.nativeHandle);
    }

    public float getMinSize() {
        return nativeGetMinSize(this.nativeHandle);
    }

    public long getTouchEndTime() {
        return nativeGetTouchEndTime(this.nativeHandle);
    }

    public long getTouchStartTime() {
        return nativeGetTouchStartTime(this.nativeHandle);
    }

    public MTVFXTrack getTrack() {
        // Each call builds a new MTVFXTrack around the returned pointer, so repeated calls give
        // distinct Java objects that share one native handle.
        long cPointer = nativeGetTrack(this.nativeHandle);
        return cPointer == 0L ? null : new MTVFXTrack(cPointer);
    }

    public int getUpdateMode() {
        return nativeGetUpdateMode(this.nativeHandle);
    }

    public int getVFXType() {
        return nativeGetVFXType(this.nativeHandle);
    }

    public void hide() {
        nativeHide(this.nativeHandle);
    }

    public boolean isEnableColor() {
        return nativeIsEnableColor(this.nativeHandle);
    }

    public boolean isEnableRotation() {
        return nativeIsEnableRotation(this.nativeHandle);
    }

    public boolean isEnableSize() {
        return nativeIsEnableSize(this.nativeHandle);
    }

    public void pauseRender() {
        nativePauseRender(this.nativeHandle);
    }

    public void release() {
        nativeRelease(this.nativeHandle);
        // Zeroing the handle means later calls pass zero rather than the released handle.
        this.nativeHandle = 0L;
    }

    public void setContentSize(float size) {
        nativeSetContentSize(this.nativeHandle, size);
    }

    public void setContentSpeed(float speed) {
        nativeSetContentSpeed(this.nativeHandle, speed);
    }

    /**
     * Also hands a config path and remote URL to native creation; setConfigs can pass the same
     * pair to an existing view.
     */
    public static MTVFXView create(float width, float height, String path, String remoteURL)
    {
        long cPointer = nativeCreate(width, height, path, remoteURL);
        return cPointer == 0L ? null : new MTVFXView(cPointer);
    }

    public void disableRender() {
        nativeDisableRender(this.nativeHandle);
    }

    public void disableTail() {
        nativeDisableTail(this.nativeHandle);
    }

    public void setTouchEndTime(long time) {
        nativeSetTouchEndTime(this.nativeHandle, time);
    }

    public void setTouchStartTime(long time) {
        nativeSetTouchStartTime(this.nativeHandle, time);
    }

    public boolean setConfigs(String path, String remoteURL) {
        // Returns whatever boolean native code reports for the given path and URL.
        return nativeSetConfigs(this.nativeHandle, path, remoteURL);
    }

    public void setContentColor(int argb, int gray) {
        // The packed ARGB int and the gray value are passed as given; nothing is unpacked here.
        nativeSetContentColor(this.nativeHandle, argb, gray);
    }

    public void setContentRotation(float rotation) {
        nativeSetContentRotation(this.nativeHandle, rotation);
    }

    public void setUpdateMode(int mode) {
        nativeSetUpdateMode(this.nativeHandle, mode);
    }

    public void setDuration(long duration) {
        // The long widens to the float the native method takes, which is exact only up to 2^24;
        // for example, 16,777,217 arrives as 16,777,216.
        nativeSetDuration(this.nativeHandle, duration);
    }

    public void setTouchCallback(MTTouchInterface callback) {
        // The view itself is passed alongside the callback, so native code receives both the Java
        // object and the listener.
        nativeSetTouchCallback(this.nativeHandle, this, callback);
    }

    public void disableRecordAction() {
        nativeDisableRecordAction(this.nativeHandle);
    }

    public void addToTimeLine(MTMVTimeLine timeLine) {
        // A null timeline throws NullPointerException here, before any native call is made.
        nativeAddToTimeLine(this.nativeHandle, timeLine.getNativeContext(), timeLine);
    }

    /**
     * Each instance binding takes the view handle first; the static nativeCreate overloads instead
     * return a new handle.
     */
    public native void nativeAddToTimeLine(long handle, long timeLineHandle, MTMVTimeLine timeLine);
    public static native long nativeCreate(float width, float height);
    public static native long nativeCreate(float width, float height, String path, String remoteURL);
    public native void nativeDisableRecordAction(long handle);
    public native void nativeDisableRender(long handle);
    public native void nativeDisableTail(long handle);
    public native void nativeDisableTouchEvent(long handle);
    public native void nativeEnableRecordAction(long handle);
    public native void nativeEnableRender(long handle);
    public native void nativeEnableTail(long handle);
    public native void nativeEnableTouchEvent(long handle);
    public native void nativeEndTouchEvent(long handle);
    public native float nativeGetContentRotation(long handle);
    public native float nativeGetContentSize(long handle);
    public native float nativeGetDuration(long handle);
    public native float nativeGetMaxSize(long handle);
    public native float nativeGetMemorySize(long handle);
    public native float nativeGetMinSize(long handle);
    public native long nativeGetTouchEndTime(long handle);
    public native long nativeGetTouchStartTime(long handle);
    public native long nativeGetTrack(long handle);
    public native int nativeGetUpdateMode(long handle);
    public native int nativeGetVFXType(long handle);
    public native void nativeHide(long handle);
    public native boolean nativeIsEnableColor(long handle);
    public native boolean nativeIsEnableRotation(long handle);
    public native boolean nativeIsEnableSize(long handle);
    public native void nativePauseRender(long handle);
    public native void nativeRelease(long handle);
    public native void nativeResumeRender(long handle);
    public native boolean nativeSetConfigs(long handle, String path, String remoteURL);
    public native void nativeSetContentColor(long handle, int argb, int gray);
    public native void nativeSetContentRotation(long handle, float rotation);
    public native void nativeSetContentSize(long handle, float size);
    public native void nativeSetContentSpeed(long handle, float speed);
    public native void nativeSetDuration(long handle, float duration);
    public native void nativeSetTouchCallback(long handle, MTVFXView view, MTTouchInterface callback);
    public native void nativeSetTouchEndTime(long handle, long time);
    public native void nativeSetTouchStartTime(long handle, long time);
    public native void nativeSetUpdateMode(long handle, int mode);
    public native void nativeShow(long handle);
    public native void nativeStartRender(long handle);
    public native void nativeStopRender(long handle);
    public native void nativeTouchBy(long handle, float x, float y);
    public native void nativeTouchTo(long handle, float x, float y);
}
