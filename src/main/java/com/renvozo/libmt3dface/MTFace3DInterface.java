package com.renvozo.libmt3dface;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import com.getkeepsafe.relinker.ReLinker;
import com.renvozo.core.MteApplication;
import com.renvozo.libmt3dface.data.MTFace3DFitParam;
import com.renvozo.libmt3dface.data.MTFace3DLandmarkInfo;
import com.renvozo.libmt3dface.data.MTFace3DMesh;
import com.renvozo.libmt3dface.data.MTFace3DPosture;
import com.renvozo.libmt3dface.data.MTFace3DReconstructData;
import com.renvozo.libmt3dface.data.MTFaceInfo;
import com.renvozo.libmt3dface.utils.MTFace3DUtils;

import java.io.IOException;
import java.io.InputStream;

/**
 * 3DReconstruct 接口
 */
public class MTFace3DInterface {
    private static final String TAG = "MTFace3DInterface";  // Debug
    /**
     * Zero means no native object. It is reset to zero after release, so later calls pass zero to
     * native code.
     */
    private long nativeInstance = 0L;   // Pointer to native object of MTFace3DInterface

    static {
        try {
            // A load failure is only logged, so the class still initialises and the first native
            // call will fail instead.
            ReLinker.recursively().loadLibrary(MteApplication.getInstance().getContext(), "MT3DFaceJNI");
        } catch (Throwable e) {
            Log.w(TAG, "Load error : " + e);
        }
    }

    /**
     * MTFace3DInterface 构造函数
     *
     * @param pContext 上下文环境
     */
    public MTFace3DInterface(Context pContext) {
        nativeInstance = nativeCreate(pContext);
    }

    /**
     * The zero check lets both this method and finalize() call it without freeing the native
     * object twice.
     */
    public void release() {
        if (nativeInstance != 0) {
            nativeRelease(nativeInstance);
            nativeInstance = 0;
        }
    }

    /**
     * 装载模型数据
     *
     * @param pCoreModelPath       模型核心数据路径
     * @param pContourVertexPath   轮廓点数据路径
     * @param pLandmarkPath        Landmark 数据路径
     * @param pUVmapPath           UVmap 模型路径
     * @param pExpressMat_InitPath 表情基础路径
     *
     * @return 成功返回true，失败返回false
     */
    public boolean LoadModelFromFile(String pCoreModelPath, final String pContourVertexPath, final String pLandmarkPath, final String pUVmapPath, final String pExpressMat_InitPath) {
        return nativeLoadModelFromFile(nativeInstance, pCoreModelPath, pContourVertexPath, pLandmarkPath, pUVmapPath, pExpressMat_InitPath);
    }

    /**
     * 从数据字节数组加载模型
     *
     * @param pCoreModelArray      模型核心数据
     * @param pContourVertexArray  轮廓点数据
     * @param pLandmarkArray       Landmark 数据
     * @param pUVmapArray          UVmap 模型
     * @param pExpressMat_InitPath 表情基础
     *
     * @return 成功返回true，失败返回false
     */
    public boolean LoadModelFromBytes(final byte[] pCoreModelArray, final byte[] pContourVertexArray, final byte[] pLandmarkArray, final byte[] pUVmapArray, final byte[] pExpressMat_InitPath) {
        return nativeLoadModelFromBytes(nativeInstance, pCoreModelArray, pContourVertexArray, pLandmarkArray, pUVmapArray, pExpressMat_InitPath);
    }

    /**
     * Assets 模型文件路径
     */
    private static final String MODELCORE_PATH = "models/mt3dface/ModelCore.bin";
    private static final String CONTOURVERTEX_PATH = "models/mt3dface/ContourVertex.bin";
    private static final String LANMARK_PATH = "models/mt3dface/Lanmark.bin";
    private static final String UVMAP_3DOBJ_PATH = "models/mt3dface/UVmap_3DObj.bin";
    private static final String EXPRESSMAT_INITPARAM_PATH = "models/mt3dface/ExpressMat_InitParam.bin";

    /**
     * 使用默认的 Assets 模型文件路径加载模型
     */
    public boolean loadModelFromAssetsWithMavenAuto(AssetManager manager) {
        // Loads the five model files from the fixed asset paths defined above.
        return loadModelFromAssets(manager, MODELCORE_PATH, CONTOURVERTEX_PATH, LANMARK_PATH, UVMAP_3DOBJ_PATH, EXPRESSMAT_INITPARAM_PATH);
    }

    /**
     * 从Assets加载模型
     * 从Assets加载模型数据文件到字节数组，并将字节数组传递给加载接口处理
     *
     * @param manager              Assets资源管理器
     * @param pCoreModelPath       模型核心数据路径
     * @param pContourVertexPath   轮廓点数据路径
     * @param pLandmarkPath        Landmark数据路径
     * @param pUVmapPath           UVmap模型路径
     * @param pExpressMat_InitPath 表情基础路径
     * @return 成功返回true
     */
    public boolean loadModelFromAssets(AssetManager manager, String pCoreModelPath, final String pContourVertexPath, final String pLandmarkPath, final String pUVmapPath, final String pExpressMat_InitPath) {
        // Streams start as null so the finally block closes only those that were actually opened.
        // If the third open fails, only the first two are closed.
        InputStream coreModelStream = null;
        InputStream contourVertexStream = null;
        InputStream landmarkStream = null;
        InputStream uvmapStream = null;
        InputStream expressMatCoreStream = null;
        try {
            // All five files must open; any IOException skips the native load and the method
            // returns false.
            coreModelStream = manager.open(pCoreModelPath);
            contourVertexStream = manager.open(pContourVertexPath);
            landmarkStream = manager.open(pLandmarkPath);
            uvmapStream = manager.open(pUVmapPath);
            expressMatCoreStream = manager.open(pExpressMat_InitPath);
            byte[] buffer;

            // Each file is read fully into memory before the native call, so peak memory is at
            // least the total size of the five files.
            buffer = MTFace3DUtils.toByteArray(coreModelStream);
            byte[] buffer1 = MTFace3DUtils.toByteArray(contourVertexStream);
            byte[] buffer2 = MTFace3DUtils.toByteArray(landmarkStream);
            byte[] buffer3 = MTFace3DUtils.toByteArray(uvmapStream);
            byte[] buffer4 = MTFace3DUtils.toByteArray(expressMatCoreStream);
            Log.d(TAG, "Model : ModelCore Size : " + buffer.length);
            Log.d(TAG, "Model : ContourVertex Size : " + buffer1.length);
            Log.d(TAG, "Model : Lanmark Size : " + buffer2.length);
            Log.d(TAG, "Model : UVmap_3DObj Size : " + buffer3.length);
            Log.d(TAG, "Model : ExpressMat_InitParam Size : " + buffer4.length);

            // On success the native result is returned, but the finally block below still closes
            // every opened stream first.
            return LoadModelFromBytes(buffer, buffer1, buffer2, buffer3, buffer4);
        } catch (IOException e) {
            Log.w(TAG, e);
        } finally {
            // Each close is in its own try block so that one failing close neither hides an
            // earlier result nor leaves the remaining streams open.
            if (contourVertexStream != null) {
                try {
                    contourVertexStream.close();
                } catch (IOException e) {
                    Log.w(TAG, e);
                }
            }
            if (expressMatCoreStream != null) {
                try {
                    expressMatCoreStream.close();
                } catch (IOException e) {
                    Log.w(TAG, e);
                }
            }
            if (landmarkStream != null) {
                try {
                    landmarkStream.close();
                } catch (IOException e) {
                    Log.w(TAG, e);
                }
            }
            if (coreModelStream != null) {
                try {
                    coreModelStream.close();
                } catch (IOException e) {
                    Log.w(TAG, e);
                }
            }
            if (uvmapStream != null) {
                try {
                    uvmapStream.close();
                } catch (IOException e) {
                    Log.w(TAG, e);
                }
            }
        }
        // Reached only after an IOException was caught and logged.
        return false;
    }

    /**
     * 填充重建所需的图像和人脸点数据
     *
     * @param pFaceInfo     序列人脸数据
     * @param pFaceCount    脸部数量
     * @param pFrameID      帧ID
     * @param pIsCalibOnOff 训练模式下为false
     *
     * @return true 填充成功 false 填充失败
     */
    public boolean FillFADataByFrame(final MTFaceInfo[] pFaceInfo, int pFaceCount, int pFrameID, boolean pIsCalibOnOff) {
        return nativeFillFADataByFrame(nativeInstance, pFaceInfo, pFaceCount, pFrameID, pIsCalibOnOff);
    }

    /**
     * 获取赋值的指针
     *
     * @return long 新的 后一个指针的地址
     */
    public long GetMeanFace() {
        return nativeGetMeanFace(nativeInstance);
    }

    /**
     * 获取赋新值的指针
     *
     * @param pFaceID 脸部id
     *
     * @return long 新的 后一个指针的地址
     */
    public long GetNeuFace(int pFaceID) {
        return nativeGetNeuFace(nativeInstance, pFaceID);
    }

    /**
     * 获取 Moudle View Parjesion 矩阵
     *
     * @param pFrameID     帧ID
     * @param pOffset      偏移量
     * @param pIsPortrait  相机类型，前置为1 后置为0
     *
     * @return long 新的 后一个指针的地址
     */
    public long GetPerspectMVP(int pFrameID, float pOffset, int pIsPortrait) {
        return nativeGetPerspectMVP(nativeInstance, pFrameID, pOffset, pIsPortrait);
    }

    /**
     * 获取 完成三维人脸重建后的具体内容
     *
     * @param pFrameID        帧id
     * @param pWidth          图像宽
     * @param pHeight         图像高
     * @param pPerspectiveMat 透视矩阵
     * @param pIsPortrait     是否为竖屏
     * @param pUseTong3DMat   丢失
     *
     * @return 重建数据
     */
    public MTFace3DReconstructData Get3DRecontrctData(int pFrameID, int pWidth, int pHeight, final long pPerspectiveMat, boolean pIsPortrait, boolean pUseTong3DMat) {
        // Every sub-object is allocated before the native call, so native code fills existing
        // objects instead of creating them. A caller can rely on these fields being non-null even
        // if native code fills nothing.
        MTFace3DReconstructData pReconObj = new MTFace3DReconstructData();
        pReconObj.Mesh3D = new MTFace3DMesh();
        pReconObj.Posture = new MTFace3DPosture();
        pReconObj.FitParam = new MTFace3DFitParam();
        pReconObj.LandMarkInfo = new MTFace3DLandmarkInfo();
        nativeGet3DRecontrctData(nativeInstance, pFrameID, pWidth, pHeight, pPerspectiveMat, pIsPortrait, pUseTong3DMat, pReconObj);

        return pReconObj;
    }

    @Override
    protected void finalize() throws Throwable {
        // release() runs after super.finalize(). Any exception from it is logged and swallowed so
        // finalization completes.
        super.finalize();

        try {
            release();
        } catch (Throwable e) {
            Log.e(TAG, e.getMessage());
        }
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
     * 加载模型文件
     *
     * @param pim                  MTFace3DInterface native class 指针
     * @param pCoreModelPath       模型核心数据路径
     * @param pContourVertexPath   轮廓点数据路径
     * @param pLandmarkPath        Landmark 数据路径
     * @param pUVmapPath           UVmap 模型路径
     * @param pExpressMat_InitPath 表情基础路径
     *
     * @return 成功返回true，失败返回false
     */
    private native boolean nativeLoadModelFromFile(final long pim, String pCoreModelPath, final String pContourVertexPath, final String pLandmarkPath, final String pUVmapPath, final String pExpressMat_InitPath);

    /**
     * 从数据字节数组加载模型
     *
     * @param pim                  MTFace3DInterface native class 指针
     * @param pCoreModelArray      模型核心数据
     * @param pContourVertexArray  轮廓点数据
     * @param pLandmarkArray       Landmark 数据
     * @param pUVmapArray          UVmap 模型
     * @param pExpressMat_InitPath 表情基础
     *
     * @return 成功返回true，失败返回false
     */
    private native boolean nativeLoadModelFromBytes(final long pim, final byte[] pCoreModelArray, final byte[] pContourVertexArray, final byte[] pLandmarkArray, final byte[] pUVmapArray, final byte[] pExpressMat_InitPath);

    /**
     * 填充重建所需的图像和人脸点数据
     *
     * @param instance      MTFace3DInterface native class 指针
     * @param pFaceInfo     序列人脸数据
     * @param num_faces     脸部数量
     * @param frame_no      帧ID
     * @param pIsCalibOnOff 训练模式下为false
     *
     * @return true 填充成功 false 填充失败
     */
    private native boolean nativeFillFADataByFrame(final long instance, final MTFaceInfo[] pFaceInfo, int num_faces, int frame_no, boolean pIsCalibOnOff);

    /**
     * 获取赋值的指针
     *
     * @return long 新的 后一个指针的地址
     */
    private native long nativeGetMeanFace(final long instance);

    /**
     * 获取赋值的指针
     *
     * @return long 新的 后一个指针的地址
     */
    private native long nativeGetNeuFace(final long instance, int faceNum);

    /**
     * 获取 Moudle View Parjesion 矩阵
     *
     * @param frame_no     帧ID
     * @param pOffset      偏移量
     * @param pIsPortrait  相机类型，前置为1 后置为0
     *
     * @return long 新的 后一个指针的地址
     */
    private native long nativeGetPerspectMVP(final long instance, int frame_no, float pOffset, int pIsPortrait);

    /**
     * 获取 完成三维人脸重建后的具体内容
     *
     * @param instance        MTFace3DInterface native class 指针
     * @param pFrameID        帧id
     * @param mWidth          图像宽
     * @param mHeight         图像高
     * @param pPerspectiveMat 透视矩阵
     * @param pIsPortrait     是否为竖屏
     * @param pUseTong3DMat   丢失
     * @param pReconObj       输出的重建数据
     */
    private native void nativeGet3DRecontrctData(final long instance, int pFrameID, int mWidth, int mHeight, final long pPerspectiveMat, boolean pIsPortrait, boolean pUseTong3DMat, MTFace3DReconstructData pReconObj);
}
