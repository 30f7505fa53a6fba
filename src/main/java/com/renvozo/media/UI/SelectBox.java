/*
 * Forwards each call on this box to a native object identified by the long handle stored in
 * nativeHandle. The constructor asks the native side to create that object and keeps the handle it
 * returns. Every later setter, getter, drawRec, touchCheck and setTouchCallback passes the same
 * handle along, and the Java side does no work of its own. dispose must be the last call, because
 * it hands the handle to the native side and then resets the field to 0.
 */
package com.renvozo.media.UI;

public class SelectBox {

    /**
     * The handle is stored only when nativeCreate returns nonzero. On a zero return the field
     * keeps its default of 0, and every later call forwards 0 as the handle.
     */
    public SelectBox(float posX, float posY) {
        long handle = nativeCreate(posX, posY);
        if (handle != 0) {
            nativeHandle = handle;
        }
    }

    /**
     * The three path strings are passed on in the same order they were given, followed by the
     * handle. No null or empty check is made here.
     */
    public void setPicFilePath(String up_left_Path, String up_right_Path, String down_right_Path) {
        nativeSetPicFilePath(up_left_Path, up_right_Path, down_right_Path, nativeHandle);
    }

    public void setLineWidth(float value) {
        nativeSetLineWidth(value, nativeHandle);
    }

    public void setLineColor(int value) {
        nativeSetLineColor(value, nativeHandle);
    }

    public void setWidthAndHeight(float width, float height) {
        nativeSetWidthAndHeight(width, height, nativeHandle);
    }

    public void setShrinkOrEnlarge(float value) {
        // Forwards to nativeSetShrinkOrEnglarg under that exact spelling, which the native side
        // must match.
        nativeSetShrinkOrEnglarg(value, nativeHandle);
    }

    public void setRotation(float rotationValue) {
        nativeSetRotation(rotationValue, nativeHandle);
    }

    public float getRotation() {
        return nativeGetRotation(nativeHandle);
    }

    public float getWidth() {
        return nativeGetWidth(nativeHandle);
    }

    public float getHeight() {
        return nativeGetHeight(nativeHandle);
    }

    public void setTranslationX(float value) {
        nativeTranslationToX(value, nativeHandle);
    }

    public void setTranslationY(float value) {
        nativeTranslationToY(value, nativeHandle);
    }

    public void setPosition(float x, float y) {
        nativeSetPosition(x, y, nativeHandle);
    }

    /**
     * Unlike setPosition, the two values are sent as deltas. Any summing with the current position
     * happens on the native side, since no position is cached here.
     */
    public void addPosition(float addX, float addY) {
        nativeAddPosition(addX, addY, nativeHandle);
    }

    public float getPositionX() {
        return nativeGetPositionX(nativeHandle);
    }

    public float getPositionY() {
        return nativeGetPositionY(nativeHandle);
    }

    public void setVisible(boolean showBox) {
        nativeSetVisible(showBox, nativeHandle);

    }

    public void setDash(boolean dashEffect) {
        nativeSetDash(dashEffect, nativeHandle);
    }

    /**
     * The array reference is passed as is, with no length or null check on the Java side.
     */
    public void setDashData(float[] intervals, float phase) {
        nativeSetDashData(intervals, phase, nativeHandle);
    }

    public void setAlpha(float alpha) {
        nativeSetAlpha(alpha, nativeHandle);
    }

    public void setSkewX(float skewValue) {
        nativeSetSkewX(skewValue, nativeHandle);
    }

    public void setSkewY(float skewValue) {
        nativeSetSkewY(skewValue, nativeHandle);
    }

    public void drawRec() {
        nativedrawRec(nativeHandle);
    }

    /**
     * Whatever int the native check yields is returned unchanged. Its meaning is defined by the
     * native side.
     */
    public int touchCheck(float touchX, float touchY) {
        return nativeTouchCheck(touchX, touchY, nativeHandle);
    }

    /**
     * Passes this box as well as the callback, so the native side gets both the source object and
     * the listener to notify.
     */
    public void setTouchCallback(SelTouchInterface callback) {
        nativeSetTouchCallback(this, callback, nativeHandle);
    }

    /**
     * The old handle goes to nativeDispose first, and only then is the field cleared. A second
     * dispose, or any later call, therefore passes 0.
     */
    public void dispose() {
        nativeDispose(nativeHandle);
        nativeHandle = 0;
    }

    /**
     * Holds the native object's handle for the life of this box. Zero means either that creation
     * failed or that dispose has run. It is protected, so subclasses can read or replace it.
     */
    protected long nativeHandle;

    //static native method.
    private static native long nativeCreate(float posX, float posY);

    //general native method.
    private native void nativeSetPicFilePath(String up_left_Path, String up_right_Path, String down_right_Path, long handle);

    private native void nativeSetLineWidth(float value, long handle);

    private native void nativeSetLineColor(int value, long handle);

    private native void nativeSetWidthAndHeight(float width, float height, long handle);

    private native void nativeSetShrinkOrEnglarg(float value, long handle);

    private native void nativeSetRotation(float rotationValue, long handle);

    private native float nativeGetRotation(long handle);

    private native float nativeGetWidth(long handle);

    private native float nativeGetHeight(long handle);

    private native void nativeTranslationToX(float value, long handle);

    private native void nativeTranslationToY(float value, long handle);

    private native void nativeSetPosition(float x, float y, long handle);

    private native void nativeAddPosition(float addX, float addY, long handle);

    private native float nativeGetPositionX(long handle);

    private native float nativeGetPositionY(long handle);

    private native void nativeSetVisible(boolean showBox, long handle);

    private native void nativeSetDash(boolean dashEffect, long handle);

    private native void nativeSetDashData(float[] intervals, float phase, long handle);

    private native void nativeSetAlpha(float alpha, long handle);

    private native void nativeSetSkewX(float skewValue, long handle);

    private native void nativeSetSkewY(float skewValue, long handle);


    private native void nativeSetTouchCallback(SelectBox whichObject,
                                               SelTouchInterface reminder,
                                               long handle);

    private native void nativeDispose(long handle);

    private native void nativedrawRec(long handle);

    private native int nativeTouchCheck(float touchX, float touchY, long handle);
}
