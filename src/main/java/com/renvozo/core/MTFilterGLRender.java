/*
 * Wraps one native renderer handle created in the constructor. Every public and protected method
 * forwards that handle plus its arguments to a matching native call, after turning Java types into
 * primitives: RectF becomes four floats, the scale enum an int code, and FilterData or face-data
 * objects their native handles. Because the class extends MTFilterLibrary, that class's static
 * initializer loads the native libraries before nCreate first runs. Setters for filter data, face
 * data and textures configure the renderer that renderToTexture draws with, and finalize releases
 * the handle through nFinalizer.
 */
package com.renvozo.core;

import android.graphics.RectF;
import android.support.annotation.Keep;
import android.support.annotation.WorkerThread;

import com.renvozo.core.filtergl.facedata.MTFilterFaceDataJNI;
import com.renvozo.parse.FilterData;

/**
 * MT Filter渲染接口
 **/

@Keep
public class MTFilterGLRender extends MTFilterLibrary {
    
    /**
     * Native renderer handle, set once in the constructor and passed as the first argument of
     * every native call.
     */
    protected long nativeInstance = 0L;
    /**
     * Opacity handed to each renderToTexture call. It starts at 1.0 and changes only through
     * setRenderAlpha.
     */
    protected float falpha = 1.0f;
    
    public MTFilterGLRender() {
        this.nativeInstance = nCreate();
    }
    
    @WorkerThread
    public int renderToTexture(int textureID, int textureWidth, int textureHeight, int rotate, int flipMode, int fboTextureID) {
        return nRenderToOutTexture(nativeInstance, textureID, textureWidth, textureHeight, rotate, flipMode, fboTextureID, falpha);
    }
    
    public void setDisPlayView(RectF displayViewRect) {
        // Packed as left, top, right, bottom, which are corner coordinates rather than a width and
        // height.
        float[] DisplayView = new float[4];
        DisplayView[0] = displayViewRect.left;
        DisplayView[1] = displayViewRect.top;
        DisplayView[2] = displayViewRect.right;
        DisplayView[3] = displayViewRect.bottom;
        nSetDisPlayView(nativeInstance, DisplayView);
    }
    
    public void setFilterScaleType(MTFilterType.MTFilterScaleType scaleType) {
        // Codes 0 to 3 follow the enum's declaration order. A null scaleType throws
        // NullPointerException at the switch, and the default branch keeps code 0.
        int type = 0;
        switch (scaleType) {
            case Filter_Scale_NO:
                type = 0;
                break;
            case Filter_Scale_4_3:
                type = 1;
                break;
            case Filter_Scale_16_9:
                type = 2;
                break;
            case Filter_Scale_1_1:
                type = 3;
                break;
            default:
                break;
        }
        nSetFilterScaleType(nativeInstance, type);
    }
    
    public void setFaceData(MTFilterFaceDataJNI faceData) {
        // A null faceData sends handle 0 instead of throwing.
        long native_filterfacedata = 0L;
        
        if (null != faceData) {
            native_filterfacedata = faceData.getNativeInstance();
        }
        
        nSetFaceData(nativeInstance, native_filterfacedata);
    }
    
    /**
     * Set filter data
     * for render.
     *
     * @param filterData this is filterData for render.
     *
     * @return True: 数据设置成功 False:数据设置失败
     */
    protected boolean setFilterData(FilterData filterData) {
        // As with face data, a null filterData sends handle 0. The native boolean is returned
        // unchanged.
        long native_filterdata = 0L;
        
        if (null != filterData) {
            native_filterdata = filterData.nativeInstance;
        }
        return nSetFilterData(nativeInstance, native_filterdata);
    }
    
    /**
     * Set render alpha
     * for render.
     *
     * @param alpha render alpha
     */
    private void setRenderAlpha(float alpha) {
        falpha = alpha;
    }
    
    /**
     * Change shader uniform data
     *
     * @param shaderFlag which is the shader flag
     * @param uniform    which is uniform name,
     * @param value      which is the new value,
     * @param valueType  which is the type of the new value, such as MTFilterType.uvt_VECT3
     */
    protected void changeUniformValue(int shaderFlag, String uniform, float value, int valueType) {
        // valueType is one of the MTFilterType.uvt_ codes describing value. The float-array
        // variant below takes the same codes.
        nChangeUniformValue(nativeInstance, shaderFlag, uniform, value, valueType);
    }

    protected void isNeedBlurAlongMask(boolean Needed) {
        nIsNeedBlurAlongMask(nativeInstance, Needed);
    }

    public void isNeedEyeMouthMask(boolean Need) {
        nIsNeedEyeMouthMask(nativeInstance, Need);
    }
    
    protected void changeUniformValue_floatArray(int shaderFlag, String uniform, float[] value, int valueType) {
        nChangeUniformValue_floatArray(nativeInstance, shaderFlag, uniform, value, valueType);
    }
    
    /**
     * 设置皮肤分割的输入纹理
     */
    
    @WorkerThread
    public void setBodyTexture(int bodyTex) {
        nSetFabbyTexture(nativeInstance, bodyTex);
    }
    
    public void setOrientation(int orientation) {
        nSetOrientation(nativeInstance, orientation);
    }
    
    @WorkerThread
    public void setHairTexture(int hairTexture) {
        nSetHairTexture(nativeInstance, hairTexture);
    }

    public void setInputCustomMask(String filterName, int maskTexture) {
        nSetInputCustomMask(nativeInstance, filterName, maskTexture);
    }

    /**
     * Forwards to native code only; nativeInstance stays stored, and finalize still passes it to
     * nFinalizer later.
     */
    public void exitRender() {
        nExitRender(nativeInstance);
    }
    
    @Override
    protected void finalize() {
        // Releases the native renderer first. The finally block still runs the superclass
        // finalizer if that native call throws, and any Throwable from super.finalize is rethrown
        // wrapped in a RuntimeException.
        try {
            nFinalizer(nativeInstance);
        } finally {
            try {
                super.finalize();
            } catch (Throwable throwable) {
                throw new RuntimeException(throwable);
            }
        }
    }

    /**
     * Every native method below except nCreate takes the handle returned by nCreate as its first
     * argument.
     */
    private native long nCreate();
    
    private native int nRenderToOutTexture(long nativeInstance, int textureID, int textureWidth, int textureHeight, int rotate, int flipMode, int fboTextureID, float alpha);
    
    private native boolean nSetFilterData(long nativeInstance, long filterData);
    
    private native void nChangeUniformValue(long nativeInstance, int shaderFlag, String uniform, float value, int valueType);
    
    private native void nChangeUniformValue_floatArray(long nativeInstance, int shaderFlag, String uniform, float[] value, int valueType);
    
    private native void nFinalizer(long nativeInstance);
    
    private native void nSetOrientation(long nativeInstance, int orientation);
    
    private native void nSetFabbyTexture(long nativeInstance, int textureId);
    
    private native void nSetDisPlayView(long nativeInstance, float[] display);
    
    private native void nSetFilterScaleType(long nativeInstance, int type);
    
    private native void nSetFaceData(long nativeInstance, long filterfaceData);
    
    private native void nSetHairTexture(long nativeInstance, int hairTex);

    private native void nIsNeedBlurAlongMask(long nativeInstance, boolean Needed);

    private native void nIsNeedEyeMouthMask(long nativeInstance, boolean Needed);

    private native void nSetInputCustomMask(long nativeInstance, String filterName, int maskTexture);

    private native void nExitRender(long nativeInstance);

}
