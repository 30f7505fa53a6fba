package com.renvozo.libmt3dface;

import android.content.Context;
import android.util.Log;

import com.getkeepsafe.relinker.ReLinker;
import com.renvozo.core.MteApplication;
import com.renvozo.libmt3dface.data.MTFace2DMesh;

/**
 * 2DReconstruct 接口
 */
public class MTFace2DInterface {

    private static final String TAG = "MTFace2DInterface";  // Debug
    /**
     * Zero means no native object; release() resets it to zero, so calls after release pass zero
     * to native code.
     */
    private long nativeInstance = 0L;   // Pointer to native object of MTFace2DInterface

    static {
        // A load failure is only logged, so the class still initialises and the first native call
        // will fail instead.
        try {
            ReLinker.recursively().loadLibrary(MteApplication.getInstance().getContext(), "MT3DFaceJNI");
        } catch (Throwable e) {
            Log.w(TAG, "Load error : " + e);
        }
    }

    /**
     * MTFace2DInterface 构造函数
     *
     * @param pContext 上下文环境
     */
    public MTFace2DInterface(Context pContext) {
        nativeInstance = nativeCreate(pContext);
    }

    /**
     * Free all memory we allocated
     */
    public void release() {
        // The zero check makes release() idempotent, so an explicit release followed by finalize()
        // frees the native object only once.
        if (nativeInstance != 0) {
            nativeRelease(nativeInstance);
            nativeInstance = 0;
        }
    }

    /**
     * 获取2D重建模型顶点数据
     *
     * @param pMaterial  素材指针
     * @param pFrameID   帧ID
     * @param pFaceCount 人脸数量
     * @param pOffSetY   人眼位置方向的缩放尺寸
     *
     * @return MTFace2DMesh 对象
     */
    public MTFace2DMesh GetFace2DMesh(final long pMaterial, int pFrameID, int pFaceCount, final float pOffSetY) {
        // Defaults to the 2.5D reconstruction mode.
        return GetFace2DMesh(pMaterial, pFrameID, pFaceCount, pOffSetY, Reconstruct2DMode.MT_FACE_25D);
    }

    public MTFace2DMesh GetFace2DMesh(final long pMaterial, int pFrameID, int pFaceCount, final float pOffSetY, Reconstruct2DMode pReconstruct2DMode) {
        MTFace2DMesh pFace2DMesh = new MTFace2DMesh();
        // The mode is passed by ordinal, so reordering or inserting enum constants changes what
        // native code receives. The mesh object is allocated here and filled in place.
        nativeGetFace2DMesh(nativeInstance, pMaterial, pFrameID, pFaceCount, pOffSetY, pReconstruct2DMode.ordinal(), pFace2DMesh);

        return pFace2DMesh;
    }

    public long GetStandVerts() {
        return nativeGetStandVerts(nativeInstance);
    }

    @Override
    protected void finalize() throws Throwable {
        // release() still runs after super.finalize(). Any exception it throws is logged and
        // swallowed so finalization is not cut short.
        super.finalize();

        try {
            release();
        } catch (Throwable e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * 2D 重建模式
     * <p>
     * MT_FACE_25D            2.5D
     * MT_FACE_2D_BACKGROUND  2D 背景（嘴部可活动）
     */
    public enum Reconstruct2DMode {
        /**
         * Native code depends on declaration order: 0 is MT_FACE_25D and 1 is
         * MT_FACE_2D_BACKGROUND.
         */
        MT_FACE_25D,
        MT_FACE_2D_BACKGROUND
    }

    /**
     * 创建 native 对象
     *
     * @param pContext 上下文环境
     *
     * @return 返回 native 对象 的指针
     */
    private native long nativeCreate(Context pContext);

    /**
     * 释放native 内存
     *
     * @param instance native 对象 的指针
     */
    private native void nativeRelease(final long instance);

    /**
     * 获取标准顶点数据
     *
     * @param pInstance Pointer to native object
     */
    private native long nativeGetStandVerts(final long pInstance);

    /**
     * 获取2D重建模型顶点数据
     *
     * @param pInstance            MTFace2DInterface native class 指针
     * @param pMaterial            素材指针
     * @param pFrameID             帧ID
     * @param pFaceCount           人脸数量
     * @param pOffSetY             人眼位置方向的缩放尺寸
     * @param pReconstruct2DModeId 2D 重建模式，@see {@link Reconstruct2DMode#ordinal()}
     * @param pOutMesh             MTFace2DMesh 对象，不能为空
     */
    private native void nativeGetFace2DMesh(final long pInstance, final long pMaterial, int pFrameID, int pFaceCount, final float pOffSetY, final int pReconstruct2DModeId, final MTFace2DMesh pOutMesh);

}
