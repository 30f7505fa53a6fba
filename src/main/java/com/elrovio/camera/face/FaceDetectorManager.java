/*
 * Holds one process-wide face detector set up for live camera frames, built when the singleton is
 * first created. getInstance uses double-checked locking on a volatile field, and the constructor
 * calls getFaceDetector. That method loads the detection model from app assets, tunes the detector
 * for the device class, and attaches age, gender and race detectors that run when a face ID
 * changes. resetFaceDetector and setFaceLimit act on that same shared detector.
 */
package com.elrovio.camera.face;

import android.content.Context;

import com.renvozo.face.bean.MTModels;
import com.renvozo.face.detect.MTFaceDetector;
import com.renvozo.face.detect.feature.MTAttributeDetector;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.Debug.Debug;
import com.drarerix.came.util.AppUtil;

import java.util.ArrayList;

public class FaceDetectorManager {

    private static volatile FaceDetectorManager instance;
    private MTFaceDetector faceDetector = null;
    /**
     * Reused by initAttributeDetectors; each call refills this same list object.
     */
    private ArrayList<MTAttributeDetector> attributeDetectors = null;
    public static final int MAX_FACE_LIMIT = 5;

    private FaceDetectorManager() {
        getFaceDetector();
    }

    public static FaceDetectorManager getInstance() {

        if (instance == null) {
            synchronized (FaceDetectorManager.class) {
                if (instance == null) {
                    instance = new FaceDetectorManager();
                }
            }
        }

        return instance;
    }

    /**
     * 获取人脸检测器单例
     */
    public MTFaceDetector getFaceDetector() {

        // Built only once. Later calls return the same instance, with whatever limit setFaceLimit
        // last applied.
        if (faceDetector == null) {
            Context context = BaseApplication.getApplication();
            //创建检测器
            faceDetector = new MTFaceDetector(context);
            MTModels detectorModels = new MTModels();
            detectorModels.addModel(context.getAssets(), MTModels.MTFaceModelType.TYPE_MTFACE_MODEL_FACE_DETECTOR);
            faceDetector.loadModels(detectorModels);
            // Caps detection at 5 faces; setFaceLimit can change it later on the shared detector.
            faceDetector.setFaceLimit(MAX_FACE_LIMIT);
            //设置检测模式为视频模式
            int mode = AppUtil.isLowEndDevice() ?
                    MTFaceDetector.MTFaceDetectMode.MTFACE_MODE_VIDEO_FD_FA_FAST : MTFaceDetector.MTFaceDetectMode.MTFACE_MODE_VIDEO_FD_FA_NORMAL;
            faceDetector.setDetectMode(mode);
            faceDetector.setScoreThreshold(0.8f);
            faceDetector.setPoseEstimationEnable(true);
            faceDetector.setVisibilityEnable(!AppUtil.isLowEndDevice());
            //加载属性识别模型
            ArrayList<MTAttributeDetector> tempArrayList = initAttributeDetectors(context);
            //设置属性识别方法
            faceDetector.setAttrDetectorsWorkWhenFaceIdChanged(tempArrayList);
            Debug.f("FaceTrackerHelper", " DetectMode=" + mode);
        }
        return faceDetector;
    }

    public void resetFaceDetector() {
        this.getFaceDetector().reset();
    }

    public void setFaceLimit(int limit) {
        this.getFaceDetector().setFaceLimit(limit);
    }

    /***
     * 初始化人脸属性检测器(性别、年龄、种族)
     */
    public ArrayList<MTAttributeDetector> initAttributeDetectors(Context context) {
        if (attributeDetectors == null) {
            attributeDetectors = new ArrayList<>();
        }
        // Cleared so repeated calls don't stack duplicates. The list always ends with three
        // detectors, in the order age, gender, race.
        attributeDetectors.clear();

        //加载年龄识别模型
        MTAttributeDetector ageAttrDetector = new MTAttributeDetector(context, MTAttributeDetector.MTAttributeType.AGE);
        MTModels ageModels = new MTModels();
        ageModels.addModel(context.getAssets(), MTModels.MTFaceModelType.TYPE_MTFACE_MODEL_AGE);
        ageAttrDetector.loadModels(ageModels);
        attributeDetectors.add(ageAttrDetector);

        //加载性别识别模型
        MTAttributeDetector genderAttrDetector = new MTAttributeDetector(context, MTAttributeDetector.MTAttributeType.GENDER);
        MTModels genderModels = new MTModels();
        genderModels.addModel(context.getAssets(), MTModels.MTFaceModelType.TYPE_MTFACE_MODEL_GENDER);
        genderAttrDetector.loadModels(genderModels);
        attributeDetectors.add(genderAttrDetector);

        //加载种族识别模型
        MTAttributeDetector raceAttrDetector = new MTAttributeDetector(context, MTAttributeDetector.MTAttributeType.RACE);
        MTModels raceModels = new MTModels();
        raceModels.addModel(context.getAssets(), MTModels.MTFaceModelType.TYPE_MTFACE_MODEL_RACE);
        raceAttrDetector.loadModels(raceModels);
        attributeDetectors.add(raceAttrDetector);

        // Returns the field itself, so every call hands back the same list object.
        return this.attributeDetectors;

    }

}
