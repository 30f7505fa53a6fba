/*
 * Owns a native container of face models: the constructor creates it, addModel calls load model
 * files through the AssetManager into it by type, and finalize() releases it when the object is
 * collected. Each MTFaceModelType pairs a default asset path with the type name passed to native
 * code. getNativeInstance() exposes the handle so other native calls can use the loaded models.
 */
package com.renvozo.face.bean;

import android.content.res.AssetManager;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;

/**
 * 人脸模型：人脸检测，属性检测，年龄性别识别等模型
 */
@Keep
public class MTModels {

    private static native boolean nativeAddModel(AssetManager assetManager, long modelsInstance, String modelPath, String modelType);

    private static native long nativeCreate();

    private static native void nativeRelease(long modelsInstance);

    /**
     * MTFace模型类型
     */
    public enum MTFaceModelType {
        /**
         * This constant resolves to modelPath models/mtface/MTFaceDetector_model.bin and native
         * type MTFACE_MODEL_FACE_DETECTOR.
         */
        TYPE_MTFACE_MODEL_FACE_DETECTOR("MTFaceDetector_model.bin", "MTFACE_MODEL_FACE_DETECTOR"),
        TYPE_MTFACE_MODEL_FR("MTFR_model.bin", "MTFACE_MODEL_FR"),
        TYPE_MTFACE_MODEL_AGE("MTAge_model.bin", "MTFACE_MODEL_AGE"),
        TYPE_MTFACE_MODEL_GENDER("MTGender_model.bin", "MTFACE_MODEL_GENDER"),
        TYPE_MTFACE_MODEL_RACE("MTRace_model.bin", "MTFACE_MODEL_RACE"),
        TYPE_MTFACE_MODEL_JAWSHAPE("MTJaw_model.bin", "MTFACE_MODEL_JAWSHAPE"),
        TYPE_MTFACE_MODEL_CHEEKSHAPE("MTCheek_model.bin", "MTFACE_MODEL_CHEEKSHAPE"),
        TYPE_MTFACE_MODEL_BEAUTY("MTBeauty_model.bin", "MTFACE_MODEL_BEAUTY"),
        TYPE_MTFACE_MODEL_EMOTION("MTEmotion_model.bin", "MTFACE_MODEL_EMOTION"),
        TYPE_MTFACE_MODEL_EYELID("MTEyelid_model.bin", "MTFACE_MODEL_EYELID"),
        TYPE_MTFACE_MODEL_GLASSES("MTGlasses_model.bin", "MTFACE_MODEL_GLASSES"),
        TYPE_MTFACE_MODEL_MUSTACHE("MTMustache_model.bin", "MTFACE_MODEL_MUSTACHE");

        /**
         * Every constant gets the same asset directory, so only the file name differs between
         * default paths.
         */
        MTFaceModelType(String fileName, String type) {
            //所有的人脸检测模型都放在assets下的models/mtface文件夹里了
            this.assetModelDir = "models/mtface";
            this.modelPath = this.assetModelDir + "/" + fileName;
            this.nativeModelType = type;
        }

        private final String assetModelDir;
        protected final String modelPath;
        protected final String nativeModelType;
    }

    /**
     * Handle from nativeCreate(), fixed for the life of this object and released only in
     * finalize().
     */
    protected final long nativeModels;

    public MTModels() {
        nativeModels = nativeCreate();
    }


    /**
     * 添加模型
     */
    public boolean addModel(@NonNull AssetManager assetManager, MTFaceModelType type) {
        // Loads from the constant's default path; the returned boolean comes straight from native
        // code.
        return nativeAddModel(assetManager, nativeModels, type.modelPath, type.nativeModelType);
    }

    /**
     * 添加模型
     */
    public boolean addModel(AssetManager assetManager, String modelPath, MTFaceModelType type) {
        // Uses a caller-given asset path, taking only the type name from the constant.
        return nativeAddModel(assetManager, nativeModels, modelPath, type.nativeModelType);
    }


    /**
     * 添加一组模型
     */
    public void addModels(AssetManager assetManager, String[] modelPath, MTFaceModelType[] typeArray) {
        // Paths and types are paired by index; a null or empty path array adds nothing, typeArray
        // must be at least as long as modelPath, and each load's result is discarded.
        if (modelPath != null && modelPath.length > 0) {
            for (int i = 0; i < modelPath.length; i++) {
                addModel(assetManager, modelPath[i], typeArray[i]);
            }
        }
    }

    /**
     * 包装后的人脸模型C++对象
     */
    public long getNativeInstance() {
        return nativeModels;
    }

    @Override
    protected void finalize() throws Throwable {
        // Errors from the native release are swallowed so finalization continues.
        super.finalize();
        try {
            nativeRelease(nativeModels);
        } catch (Throwable ee) {
            //nothing
        }
    }
}
