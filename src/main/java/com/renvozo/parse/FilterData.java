/*
 * Wraps a native filter object, addressed by the handle in nativeInstance, behind Java getters and
 * setters. The no-argument constructor creates a fresh native object, while the long constructor
 * adopts an existing handle, such as the one FilterDataHelper produces. Every getter reads the
 * current value from native code and stores it in the matching field. Every setter except
 * setDegreeValue writes to native code and to the field. The native object is released from
 * finalize, so each instance owns the handle it holds.
 */
package com.renvozo.parse;

import android.support.annotation.Keep;

import com.renvozo.core.MTFilterLibrary;

@Keep
public class FilterData extends MTFilterLibrary {

    /**
     * Opaque handle to the native object; every native method below receives it as its first
     * argument.
     */
    public long nativeInstance;
    /**
     * Together with the fields below, a Java-side copy of a native value. The getters always ask
     * native code first and then overwrite the copy, so a field is only as fresh as the last get
     * or set.
     */
    private float filterAlpha;
    private float darkAlpha;
    private float skinAlpha;
    private float whiteAlpha;
    private float blurAlongAlpha;
    private String darkStyle;
    private float degreeValue;
    private boolean needFaceData;
    private boolean needBodyMask;
    private boolean needHairMask;

    /**
     * Allocates a new native object; the cached fields keep their Java defaults (0, false, null)
     * until a getter or setter runs.
     */
    public FilterData() {
        nativeInstance = nCreate();
    }

    private native long nCreate();

    private native void nChangeInputTextureValue(long nativeInstance, String key, String value);

    private native void nChangeUniformValue(long nativeInstance, int index, String name, float value);

    private native void nFinalizer(long nativeInstance);

    /**
     * Frees the native object when this wrapper is garbage-collected; super.finalize still runs if
     * the native call throws.
     */
    @Override
    protected void finalize() throws Throwable {
        try {
            nFinalizer(nativeInstance);
        } finally {
            super.finalize();
        }
    }

    private native float nGetBlurAlongAlpha(long nativeInstance);

    private native float nGetDarkAlpha(long nativeInstance);

    private native String nGetDarkStyle(long nativeInstance);

    private native float nGetDegreeValue(long nativeInstance);

    private native float nGetFilterAlpha(long nativeInstance);

    private native float nGetSkinAlpha(long nativeInstance);

    private native float nGetWhiteAlpha(long nativeInstance);

    private native boolean isNeedBodyMask(long nativeInstance);

    private native boolean isNeedFaceData(long nativeInstance);

    private native boolean isNeedHairMask(long nativeInstance);

    private native void nSetBlurAlongAlpha(long nativeInstance, float value);

    private native void nSetDarkAlpha(long nativeInstance, float value);

    private native void nSetDarkStyle(long nativeInstance, String value);

    private native void nSetDegreeValue(long nativeInstance, float value);

    private native void nSetFilterAlpha(long nativeInstance, float value);

    private native void nSetSkinAlpha(long nativeInstance, float value);

    private native void nSetWhiteAlpha(long nativeInstance, float value);

    /**
     * Adopts an existing native handle and snapshots its current values into the cache. darkStyle
     * and degreeValue are not read here and stay null and 0 until their getters run.
     */
    public FilterData(final long nativeInstance) {
        this.nativeInstance = nativeInstance;
        this.filterAlpha = nGetFilterAlpha(nativeInstance);
        this.darkAlpha = nGetDarkAlpha(nativeInstance);
        this.skinAlpha = nGetSkinAlpha(nativeInstance);
        this.whiteAlpha = nGetWhiteAlpha(nativeInstance);
        this.blurAlongAlpha = nGetBlurAlongAlpha(nativeInstance);
        this.needFaceData = this.isNeedFaceData(nativeInstance);
        this.needBodyMask = this.isNeedBodyMask(nativeInstance);
        this.needHairMask = this.isNeedHairMask(nativeInstance);
    }

    /**
     * Passes the key/value pair straight to the native object; nothing is cached on the Java side.
     */
    public void changeTextureValue(final String key, final String value) {
        this.nChangeInputTextureValue(this.nativeInstance, key, value);
    }

    /**
     * Sets a named float uniform at the given index on the native side; no Java field mirrors it.
     */
    public void changeUniformValue(final int index, final String name, final float value) {
        this.nChangeUniformValue(this.nativeInstance, index, name, value);
    }

    /**
     * Like every getter here, it asks native code for the value and assigns it to the field before
     * returning it, so the result reflects changes made natively since the last call.
     */
    public float getBlurAlongAlpha() {
        return this.blurAlongAlpha = this.nGetBlurAlongAlpha(this.nativeInstance);
    }

    public float getDarkAlpha() {
        return this.darkAlpha = this.nGetDarkAlpha(this.nativeInstance);
    }

    public String getDarkStyle() {
        return this.darkStyle = this.nGetDarkStyle(this.nativeInstance);
    }

    public float getDegreeValue() {
        return this.degreeValue = this.nGetDegreeValue(this.nativeInstance);
    }

    public float getFilterAlpha() {
        return this.filterAlpha = this.nGetFilterAlpha(this.nativeInstance);
    }

    public float getSkinAlpha() {
        return this.skinAlpha = this.nGetSkinAlpha(this.nativeInstance);
    }

    public float getWhiteAlpha() {
        return this.whiteAlpha = this.nGetWhiteAlpha(this.nativeInstance);
    }

    public boolean isNeedBodyMask() {
        return this.needBodyMask = this.isNeedBodyMask(this.nativeInstance);
    }

    public boolean isNeedFaceData() {
        return this.needFaceData = this.isNeedFaceData(this.nativeInstance);
    }

    public boolean isNeedHairMask() {
        return this.needHairMask = this.isNeedHairMask(this.nativeInstance);
    }


    public void setBlurAlongAlpha(final float n) {
        this.nSetBlurAlongAlpha(this.nativeInstance, n);
        this.blurAlongAlpha = n;
    }

    public void setDarkAlpha(final float n) {
        this.nSetDarkAlpha(this.nativeInstance, n);
        this.darkAlpha = n;
    }

    /**
     * The field keeps null, but native code receives an empty string instead, so a later
     * getDarkStyle returns the native value rather than the cached null.
     */
    public void setDarkStyle(final String darkStyle) {
        this.darkStyle = darkStyle;
        if (darkStyle == null) {
            this.nSetDarkStyle(this.nativeInstance, "");
            return;
        }
        this.nSetDarkStyle(this.nativeInstance, darkStyle);
    }

    /**
     * Only the native side is updated; degreeValue is filled in the next time getDegreeValue is
     * called.
     */
    public void setDegreeValue(final float n) {
        this.nSetDegreeValue(this.nativeInstance, n);
    }

    public void setFilterAlpha(final float n) {
        this.nSetFilterAlpha(this.nativeInstance, n);
        this.filterAlpha = n;
    }

    /**
     * Here the field is set before the native call, whereas the alpha setters above call native
     * code first; either order ends in the same state.
     */
    public void setSkinAlpha(final float mSkinAlpha) {
        this.skinAlpha = mSkinAlpha;
        this.nSetSkinAlpha(this.nativeInstance, mSkinAlpha);
    }

    public void setWhiteAlpha(final float whiteAlpha) {
        this.whiteAlpha = whiteAlpha;
        this.nSetWhiteAlpha(this.nativeInstance, whiteAlpha);
    }
}
