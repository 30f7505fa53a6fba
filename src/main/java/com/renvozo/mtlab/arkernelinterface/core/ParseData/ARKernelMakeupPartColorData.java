/*
 * Wraps a native makeup colour object addressed by nativeInstance. The object is either created
 * fresh by nCreate or adopted from an existing native pointer. Alpha, opacity and RGBA getters
 * re-read the native value on every call and overwrite their Java copy, while the setters write
 * through to native. colorID exists only on the Java side and is never passed to native code.
 * clearData frees the native object, and finalize frees it only if clearData has not already run.
 */
package com.renvozo.mtlab.arkernelinterface.core.ParseData;

import com.renvozo.mtlab.arkernelinterface.ARKernelInterfaceNativeBasicClass;

public class ARKernelMakeupPartColorData extends ARKernelInterfaceNativeBasicClass
{
	private long colorID = 0;
	private int defaulAlpha = 100;	// 基础通道值, 默认为100
	private float opacity = 1.0f;	// 透明度
	private float []RGBA = new float[]{1.0f, 1.0f, 1.0f, 1.0f};	// 颜色值, [0, 1]之间
	private boolean nativeReleased = false;

	private final long nativeInstance;
	/**
	 * The fields keep their Java defaults (alpha 100, opacity 1, opaque white) and are not read
	 * back from the new native object until a getter is called.
	 */
	public ARKernelMakeupPartColorData()
	{
		nativeInstance = nCreate();
	}

    /**
     * The pointer is adopted rather than created, yet clearData and finalize will still free it.
     */
    public ARKernelMakeupPartColorData(long inNativeInstance)
    {
        nativeInstance = inNativeInstance;
        defaulAlpha = nGetMakeupColorAlpha(nativeInstance);
        RGBA = nGetMakeupColorRGBA(nativeInstance);
        opacity = nGetMakeupColorOpacity(nativeInstance);
    }
    
	/**
	 * nativeInstance is final and is not cleared here. The nativeReleased flag is the only record
	 * that the memory was freed.
	 */
	public void clearData()
	{
	    nFinalizer(nativeInstance);
	    nativeReleased = true;
	}
	
	@Override 
	protected void finalize() throws Throwable
    {
		try
		{
			// The flag keeps finalization from freeing memory that clearData already released.
			if(!nativeReleased)
			{
				clearData();
			}
		}
		finally
		{
			super.finalize();
		}
    }
	
	// 获取基础通道值
	public int getAlpha()
	{
		defaulAlpha = nGetMakeupColorAlpha(nativeInstance);
		return defaulAlpha;
	}
	
	// 获取颜色ID号
	public long getColorID()
	{
		return colorID;
	}
	
	// 获取颜色的透明度值
	public float getOpacity()
	{
		opacity = nGetMakeupColorOpacity(nativeInstance);
		return opacity;
	}

	// 获取颜色的RGB值, [0, 1]之间
	public float[] getRGBA()
	{
		// The returned array is whatever native code hands back, so the cached RGBA field is
		// replaced by a new reference on each call.
		RGBA = nGetMakeupColorRGBA(nativeInstance);
		return RGBA;
	}

	// 获取plist是否解析成功
	public boolean isParseSuccess()
	{
		return nHaveColor(nativeInstance);
	}
	
	// 设置颜色ID号
	public void setColorID(long inID)
	{
		colorID = inID;
	}
	
	// 设置颜色的透明度值
	public void setOpacity(float fOpacity)
	{
		opacity = fOpacity;
		nSetMakeupColorOpacity(nativeInstance, opacity);
	}

	// 设置颜色的RGB值, [0, 1]之间
	public void setRGBA(float []rgba)
	{
		// The caller's array reference is stored as is, so later changes the caller makes to it
		// also appear in RGBA until the next getRGBA.
		nSetMakeupColorRGBA(nativeInstance, rgba);
		RGBA = rgba;
	}

	private static native long nCreate();

    private static native void nFinalizer(long addr);

    private static native int nGetMakeupColorAlpha(long addr);

    private static native float nGetMakeupColorOpacity(long addr);

    private static native float[] nGetMakeupColorRGBA(long addr);

    private static native boolean nHaveColor(long addr);

    private static native void nSetMakeupColorAlpha(long addr, int alpha);

    private static native void nSetMakeupColorOpacity(long addr, float opacity);

    private static native void nSetMakeupColorRGBA(long addr, float[] fArray);


}
