/*
 * Drives a native food style effect through two handles. setResourcePath builds a resource from a
 * directory and then a food object from that resource, so it must run before runEffect. applyLut
 * separately applies the directory's food.png lookup image through FilterProcessor. release frees
 * both handles together and zeroes them.
 */
package com.renvozo.mtlab.beautyplus.foodFilter;

import android.graphics.Bitmap;
import android.util.Log;

import com.renvozo.core.processor.FilterProcessor;

import java.io.File;

public class FoodStyleTransfer {
	private long  foodObjHandle = 0;
	private long  resourceHandle = 0;
	private String resourcePath = null;

	static {
	    // gnustl_shared has its own try block, so its failure still lets the next libraries load.
	    // If yuv fails, beautyplusJNI is not attempted.
	    try {
            System.loadLibrary("gnustl_shared");
        } catch (Throwable e) {
            e.printStackTrace();
        }
		try {
			System.loadLibrary("yuv");
			System.loadLibrary("beautyplusJNI");

		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	private native long CreateResourceInstance(String filePath);
	private native void RunEffect(long foodObj, Bitmap bitmap, int blendType);
	private native long CreateFoodObj(long resource);
	private native void Release(long foodObj, long resource);

	public void setResourcePath(String filePath){
		resourcePath = filePath;
		resourceHandle = CreateResourceInstance(filePath);
		foodObjHandle = CreateFoodObj(resourceHandle);
	}

	public void runEffect(Bitmap bitmap, int blendType){
		RunEffect(foodObjHandle, bitmap, blendType);
	}

	public void applyLut(Bitmap bitmap){
		// A null resourcePath turns this into the relative path "null/food.png". The existence
		// check below then fails, and the method logs and returns.
		String inputLutPath = resourcePath + "/food.png";
		File lut = new File(inputLutPath);
		if(!lut.exists()){
			Log.e("FoodStyleTransfer", "基准图文件不存在");
			return;
		}
		FilterProcessor.renderLutProc(bitmap, inputLutPath, 1.0f);
	}

	public void release(){
		Release(foodObjHandle, resourceHandle);
		foodObjHandle = 0;
		resourceHandle = 0;
	}
}
