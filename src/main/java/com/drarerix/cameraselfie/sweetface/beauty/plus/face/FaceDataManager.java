/*
 * Wraps a lazily built face detector and a set of age, gender and race attribute detectors behind
 * one process-wide instance. Each public method turns a NativeBitmap (RGBA pixels with a row
 * stride of width times 4) or an Android Bitmap into an MTImage and runs the shared detector.
 * Depending on the method, it returns the raw MTFaceFeature list, an MTFaceData, or a FaceData
 * filled by FaceAttributeHelper.fillFaceData. Every public method and both init helpers are
 * synchronized on the instance, so detections run one at a time and the temporary face-limit
 * changes cannot interleave. The attribute detectors are built only when a method that runs them
 * first gets a non-empty feature list.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.face;

import android.content.ContextWrapper;
import android.graphics.Rect;

import com.renvozo.core.types.FaceData;
import com.renvozo.core.types.NativeBitmap;
import com.renvozo.face.bean.MTFaceFeature;
import com.renvozo.face.bean.MTImage;
import com.renvozo.face.bean.MTModels;
import com.renvozo.face.detect.MTFaceDetector;
import com.renvozo.face.detect.feature.MTAttributeDetector;
import com.renvozo.face.ext.MTFaceData;
import com.renvozo.library.application.BaseApplication;
import com.drarerix.came.util.DebugSwitch;

import java.util.ArrayList;

public class FaceDataManager {

    private static final String FACE_MANAGER_CLASS = "com.renvozo.image_process.FaceManager";
    private static final String FACE_DETECT_FUNCTION = "faceDetect_NativeBitmap";

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile FaceDataManager instance;
    /**
     * Created in the constructor through initDetector; later calls to initDetector return this
     * same object.
     */
    private MTFaceDetector detector = null;
    /**
     * Null until attachAttributes first needs it; after that it holds the age, gender and race
     * detectors in that order.
     */
    private ArrayList<MTAttributeDetector> attributeDetectors;

    private FaceDataManager() {
        initDetector();
    }

    /**
     * The outer check skips locking once the instance exists. The inner check, under the class
     * lock, stops two threads that both saw null from each building a detector and loading models.
     */
    public static FaceDataManager getInstance() {
        if (instance == null) {
            synchronized (FaceDataManager.class) {
                if (instance == null) {
                    instance = new FaceDataManager();
                }
            }
        }
        return instance;
    }

    /**
     * Builds the detector once, with a limit of 5 faces, a smoothing threshold of 0.8 and mode
     * MTFACE_MODE_IMAGE_FD_FA_EARS. It loads the face-detector model from the application's
     * assets. Later calls return the existing detector unchanged.
     */
    private synchronized MTFaceDetector initDetector() {
        if (detector == null) {
            final ContextWrapper application = BaseApplication.getApplication();
            detector = new MTFaceDetector(application);
            detector.setFaceLimit(5);
            detector.setSmoothThreshold(0.8f);
            int flag = MTFaceDetector.MTFaceDetectMode.MTFACE_MODE_IMAGE_FD_FA_EARS;
            MTModels models = new MTModels();
            models.addModel(application.getAssets(), MTModels.MTFaceModelType.TYPE_MTFACE_MODEL_FACE_DETECTOR);
            detector.loadModelsWithMode(models, flag);
            detector.setDetectMode(flag);
            // Read once at creation, so later changes to DebugSwitch do not reach this detector.
            detector.setEnableDetectUseTimePrint(DebugSwitch.isEnabled());
        }
        return detector;
    }

    /**
     * Loads one detector per attribute, each with its own model from assets; the list order (age,
     * gender, race) is the order attachAttributes runs them in.
     */
    private synchronized ArrayList<MTAttributeDetector> initAttributeDetectors() {
        if (attributeDetectors == null) {
            final ContextWrapper application = BaseApplication.getApplication();
            attributeDetectors = new ArrayList<>();
            MTAttributeDetector ageDetector = new MTAttributeDetector(application,
                    MTAttributeDetector.MTAttributeType.AGE);
            MTModels ageModels = new MTModels();
            ageModels.addModel(application.getAssets(), MTModels.MTFaceModelType.TYPE_MTFACE_MODEL_AGE);
            ageDetector.loadModels(ageModels);
            attributeDetectors.add(ageDetector);
            MTAttributeDetector genderDetector = new MTAttributeDetector(application,
                    MTAttributeDetector.MTAttributeType.GENDER);
            MTModels genderModels = new MTModels();
            genderModels.addModel(application.getAssets(), MTModels.MTFaceModelType.TYPE_MTFACE_MODEL_GENDER);
            genderDetector.loadModels(genderModels);
            attributeDetectors.add(genderDetector);

            MTAttributeDetector raceDetector = new MTAttributeDetector(application,
                    MTAttributeDetector.MTAttributeType.RACE);
            MTModels raceModels = new MTModels();
            raceModels.addModel(application.getAssets(), MTModels.MTFaceModelType.TYPE_MTFACE_MODEL_RACE);
            raceDetector.loadModels(raceModels);
            attributeDetectors.add(raceDetector);

        }


        return attributeDetectors;
    }

    /**
     * Unlike the other NativeBitmap methods, returns an empty list rather than null for a null or
     * recycled bitmap. No attribute detection runs here.
     */
    public synchronized ArrayList<MTFaceFeature> detectFaces(NativeBitmap nativeBitmap) {

        if (nativeBitmap == null || nativeBitmap.isRecycled()) {
            return new ArrayList<>();
        }
        // The stride is width times 4 because RGBA takes 4 bytes per pixel; a bitmap 720 pixels
        // wide has 2880-byte rows.
        final MTImage image = MTImage.createImageFromFormatBytePointer(nativeBitmap.getWidth(), nativeBitmap.getHeight(), nativeBitmap.getPixelsPointer(), MTImage.PixelFormat.RGBA, 0, nativeBitmap.getWidth() * 4);
        return initDetector().detect(image, null);
    }


    /**
     * Raises the face limit to 6 for this call and runs attribute detection on the faces found. It
     * wraps image and features in an MTFaceData that records the bitmap's width and height, then
     * sets the limit back to 5. It uses the detector field directly and relies on the constructor
     * having created it.
     */
    public synchronized MTFaceData detectMTFaceData(NativeBitmap nativeBitmap) {
        if (nativeBitmap == null || nativeBitmap.isRecycled()) {
            return null;
        }

        // Passes 1 where the other NativeBitmap methods pass 0.
        MTImage image = MTImage.createImageFromFormatBytePointer(nativeBitmap.getWidth(), nativeBitmap.getHeight(), nativeBitmap.getPixelsPointer(), MTImage.PixelFormat.RGBA, 1, nativeBitmap.getWidth() * 4);
        detector.setFaceLimit(6);
        ArrayList<MTFaceFeature> features = detector.detect(image, null);

        attachAttributes(image,
                features);

        MTFaceData mtFaceData = new MTFaceData(image, features);
        mtFaceData.setDetectHeight(nativeBitmap.getHeight());
        mtFaceData.setDetectWidth(nativeBitmap.getWidth());
        // 5 matches the limit initDetector sets, so later calls by other methods see the usual
        // limit.
        detector.setFaceLimit(5);
        return mtFaceData;
    }

    /**
     * Detects over the whole image, with no attribute detection, and converts the features into a
     * new FaceData through fillFaceData with the image size and true.
     */
    public synchronized FaceData detectFaceDataInRects(NativeBitmap nativeBitmap, ArrayList<Rect> rects) {
        if (nativeBitmap == null || nativeBitmap.isRecycled()) {
            return null;
        }


        MTImage image = MTImage.createImageFromFormatBytePointer(nativeBitmap.getWidth(), nativeBitmap.getHeight(), nativeBitmap.getPixelsPointer(), MTImage.PixelFormat.RGBA, 0, nativeBitmap.getWidth() * 4);
        ArrayList<MTFaceFeature> features = initDetector().detect(image, null);

        FaceData faceData = new FaceData();

        FaceAttributeHelper.fillFaceData(
                features,
                faceData,
                image.getWidth(),
                image.getHeight(),
                true);

        return faceData;

    }


    /**
     * Returns the detector's own feature list after every attribute detector has run over it; a
     * null or recycled bitmap gives null.
     */
    public synchronized ArrayList<MTFaceFeature> detectFaceFeatures(NativeBitmap nativeBitmap) {
        if (nativeBitmap == null || nativeBitmap.isRecycled()) {
            return null;
        }
        MTImage image = MTImage.createImageFromFormatBytePointer(nativeBitmap.getWidth(), nativeBitmap.getHeight(), nativeBitmap.getPixelsPointer(), MTImage.PixelFormat.RGBA, 0, nativeBitmap.getWidth() * 4);
        ArrayList<MTFaceFeature> features = initDetector().detect(image, null);
        attachAttributes(image,
                features);


        return features;

    }

    /**
     * Builds the MTImage straight from an Android Bitmap through createImageFromBitmap instead of
     * a pixel pointer, then fills a new FaceData without attribute detection.
     */
    public synchronized FaceData detectFaceDataFromBitmap(android.graphics.Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }


        MTImage image = MTImage.createImageFromBitmap(bitmap);
        ArrayList<MTFaceFeature> features = initDetector().detect(image, null);

        FaceData faceData = new FaceData();

        FaceAttributeHelper.fillFaceData(
                features,
                faceData,
                image.getWidth(),
                image.getHeight(),
                true);

        return faceData;

    }

    /**
     * Never returns null: a null, recycled or zero-sized bitmap gives an empty FaceData, so
     * callers need no null check.
     */
    public synchronized FaceData detectFaceDataSafe(NativeBitmap nativeBitmap) {
        if (nativeBitmap == null ) {
            return new FaceData();
        }
        if(nativeBitmap.isRecycled()){
            return new FaceData();
        }
        // A width of 0 would give a row stride of 0, so the check returns before any image is
        // built.
        if (nativeBitmap.getWidth()<1||nativeBitmap.getHeight()<1) {
            return new FaceData();
        }

        MTImage image = MTImage.createImageFromFormatBytePointer(nativeBitmap.getWidth(), nativeBitmap.getHeight(), nativeBitmap.getPixelsPointer(), MTImage.PixelFormat.RGBA, 0, nativeBitmap.getWidth() * 4);
        ArrayList<MTFaceFeature> features = initDetector().detect(image, null);


        FaceData faceData = new FaceData();

        FaceAttributeHelper.fillFaceData(
                features,
                faceData,
                image.getWidth(),
                image.getHeight(),
                true);

        return faceData;

    }

    /**
     * Uses the caller's face limit for this one detection, then restores 5, the limit initDetector
     * sets. For example, detectFaceDataWithLimit(bitmap, 1) detects with a limit of 1, and the
     * next call by another method again runs with 5.
     */
    public synchronized FaceData detectFaceDataWithLimit(android.graphics.Bitmap bitmap, int faceLimit) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }

        initDetector().setFaceLimit(faceLimit);
        MTImage image = MTImage.createImageFromBitmap(bitmap);
        ArrayList<MTFaceFeature> features = initDetector().detect(image, null);

        FaceData faceData = new FaceData();

        FaceAttributeHelper.fillFaceData(
                features,
                faceData,
                image.getWidth(),
                image.getHeight(),
                true);

        initDetector().setFaceLimit(5);
        return faceData;
    }


    /**
     * Same steps as detectFaceDataFromBitmap: whole-bitmap detection, no attribute detection, and
     * a new FaceData filled from the features.
     */
    public synchronized FaceData detectFaceDataInRegions(android.graphics.Bitmap bitmap, ArrayList<Rect> rects) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        MTImage image = MTImage.createImageFromBitmap(bitmap);

        ArrayList<MTFaceFeature> features = initDetector().detect(image, null);
        FaceData faceData = new FaceData();
        FaceAttributeHelper.fillFaceData(
                features,
                faceData,
                image.getWidth(),
                image.getHeight(),
                true);
        return faceData;
    }


    /**
     * Runs whole-image detection on the native pixels and returns a new FaceData from
     * fillFaceData, without attribute detection.
     */
    public synchronized FaceData detectFaceDataWithPoints(NativeBitmap nativeBitmap, ArrayList<android.graphics.PointF> detectPoints, ArrayList<android.graphics.PointF> points, ArrayList<android.graphics.PointF> outLinePoints) {
        if (nativeBitmap == null || nativeBitmap.isRecycled()) {
            return null;
        }

        MTImage image = MTImage.createImageFromFormatBytePointer(nativeBitmap.getWidth(), nativeBitmap.getHeight(), nativeBitmap.getPixelsPointer(), MTImage.PixelFormat.RGBA, 0, nativeBitmap.getWidth() * 4);
        ArrayList<MTFaceFeature> features = initDetector().detect(image, null);
        FaceData faceData = new FaceData();
        FaceAttributeHelper.fillFaceData(
                features,
                faceData,
                image.getWidth(),
                image.getHeight(),
                true);

        return faceData;
    }


    /**
     * The only FaceData method that runs attribute detection, so the features reach fillFaceData
     * after the age, gender and race detectors have processed them.
     */
    public synchronized FaceData detectFaceDataFromNative(NativeBitmap nativeBitmap) {
        if (nativeBitmap == null || nativeBitmap.isRecycled()) {
            return null;
        }

        MTImage image = MTImage.createImageFromFormatBytePointer(nativeBitmap.getWidth(), nativeBitmap.getHeight(), nativeBitmap.getPixelsPointer(), MTImage.PixelFormat.RGBA, 0, nativeBitmap.getWidth() * 4);
        ArrayList<MTFaceFeature> features = initDetector().detect(image, null);
        attachAttributes(image,
                features);
        FaceData faceData = new FaceData();
        FaceAttributeHelper.fillFaceData(
                features,
                faceData,
                image.getWidth(),
                image.getHeight(),
                true);
        return faceData;
    }

    /**
     * attach mt attributes
     */
    private ArrayList<MTFaceFeature> attachAttributes(MTImage image, ArrayList<MTFaceFeature> features) {
        // Returns the list it was given in every case. A null image, or a null or empty feature
        // list, skips attribute detection, so the attribute models are not loaded until some image
        // has at least one face.
        if (image == null || features == null || features.isEmpty()) {
            return features;
        }

        ArrayList<MTAttributeDetector> attributeDetectors = initAttributeDetectors();
        if (attributeDetectors != null && !attributeDetectors.isEmpty()) {
            // Runs each detector over the full feature list in list order, passing the same image
            // each time.
            for (int i = 0; i < attributeDetectors.size(); i++) {
                attributeDetectors.get(i).detect(image,
                        features);
            }

        }

        return features;
    }


}
