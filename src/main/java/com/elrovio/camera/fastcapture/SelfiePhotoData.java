/*
 * Holds one photo and what the confirm and save steps need to know about it. Two factories build
 * it. The album factory reads only the image size from the file. The camera factory decodes and
 * crops the JPEG and uses that one bitmap as the working, screenshot and original image. Both
 * factories copy the camera and filter state through applyParams, so a null model leaves those
 * fields at their defaults. Later steps fill in save paths, face data and the watermark through
 * the setters, and the getters return the stored objects themselves.
 */
package com.elrovio.camera.fastcapture;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;

import com.drarerix.came.comic.entity.WaterEntity;
import com.drarerix.came.statistics.SelfieStatisticBean;
import com.drarerix.cameraselfie.sweetface.beauty.plus.web.WebEntity;
import com.elrovio.camera.mvp.CameraParamsModel;
import com.elrovio.camera.mvp.FilterParamsModel;
import com.elrovio.camera.param.MakeupParam;
import com.renvozo.core.types.FaceData;
import com.renvozo.template.bean.Filter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One photo on its way from the camera (or the album) to the confirm screens: the picture itself,
 * the camera and filter state it was taken with, and where it is saved.
 */
public class SelfiePhotoData {

    /** Longest side, in pixels, of the image that the confirm screens process. */
    private static final int IMAGE_MAX_SIZE = 1920;

    /**
     * The camera's JPEG bytes; album photos leave this null.
     */
    private byte[] data;
    /**
     * The album file's decoded bounds, or the cropped bitmap's size, or the size the camera
     * reported when decoding fails.
     */
    private int width;
    private int height;
    /**
     * For a photo just taken, this, screenShotBitmap and glOriBitmap are the same Bitmap object,
     * so recycling any one of them recycles all three.
     */
    private Bitmap bitmap;
    private Bitmap glEffectBitmap;
    private Bitmap glOriBitmap;
    private Bitmap screenShotBitmap;
    private boolean screenShot;
    private int screenOrientation;
    private int screenShotOrientation;

    /**
     * Set only by the album factory or the setter; the image at this path is not decoded here.
     */
    private String mAlbumPhotoPath;
    private boolean mFromAlbum;
    private boolean mCapture;
    private String mSavePath;
    private String mSaveOriginalPath;
    private String backUpPath;
    /**
     * Read from the camera preferences when a photo is taken; album photos keep false.
     */
    private boolean mNeedSaveOriginal;
    private WebEntity mWebEntity;
    /**
     * True when the cropped picture is at least as tall as 16:9; see the check in the camera
     * factory.
     */
    private boolean mIsFullScreen;
    /**
     * Public, and written by applyParams from the camera model's picture ratio.
     */
    public int mTakePictureRatio;
    /**
     * True when the camera id equals CAMERA_FACING_FRONT, which is 1.
     */
    private boolean front;

    private Filter filter;
    private int filterId;
    private int filterGroup;
    private Filter mMovieFilter;
    /**
     * True when either the AR or the DIY AR effect was in use.
     */
    private boolean mIsAr;
    private boolean mIsBlur;
    private boolean mIsDark;
    private boolean lastClickAr;
    private int mBeautyLevel;
    private int mArMaterialId;
    private int arMaterialGroup;
    private int[] mkingAlpha;
    private int clarityAlpha;
    private HashMap<Integer, MakeupParam> makeupParamMap;
    private boolean needBodyLiftEffect;

    private FaceData faceData;
    private int faceCount;
    private ArrayList<RectF> faceRect;
    private WaterEntity waterEntity;
    /**
     * Created with the object, so getStatisticBean never returns null.
     */
    private SelfieStatisticBean statisticBean = new SelfieStatisticBean();

    /**
     * A photo picked from the album; the image is loaded from its path when it is processed.
     */
    public static SelfiePhotoData createSelfieData(String albumPhotoPath, CameraParamsModel cameraModel,
                                                   FilterParamsModel filterModel, boolean fromAlbum) {
        SelfiePhotoData photoData = new SelfiePhotoData();
        photoData.mAlbumPhotoPath = albumPhotoPath;
        photoData.mFromAlbum = fromAlbum;
        photoData.applyParams(cameraModel, filterModel);
        // With a null path no bounds are read, and width and height stay 0.
        if (albumPhotoPath != null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // inJustDecodeBounds reads only the header and allocates no pixels. decodeFile then
            // returns null and only fills outWidth and outHeight, which are -1 when the file
            // cannot be decoded.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(albumPhotoPath, options);
            photoData.width = options.outWidth;
            photoData.height = options.outHeight;
        }
        return photoData;
    }

    /**
     * A photo just taken: the JPEG data of the camera, cut to the part of the frame that the screen
     * showed (screenRatio, in fractions of the frame).
     */
    public static SelfiePhotoData createSelfieData(byte[] data, int imageWidth, int imageHeight,
                                                   CameraParamsModel cameraModel, FilterParamsModel filterModel,
                                                   RectF screenRatio, int textureWidth) {
        SelfiePhotoData photoData = new SelfiePhotoData();
        photoData.data = data;
        photoData.width = imageWidth;
        photoData.height = imageHeight;
        // False when there is no camera model.
        photoData.mCapture = cameraModel != null && cameraModel.isCapture();
        photoData.applyParams(cameraModel, filterModel);
        // A null result for unreadable data skips the crop. Width and height then stay as the
        // camera reported them, and all three bitmaps are null.
        Bitmap decoded = BitmapFactory.decodeByteArray(data, 0, data.length);
        // A null or empty screenRatio keeps the whole frame.
        if (decoded != null && screenRatio != null && !screenRatio.isEmpty()) {
            // The fractions are scaled to pixels and truncated. For example, screenRatio (0,
            // 0.125, 1, 0.875) on a 1000x2000 picture gives left 0, top 250, w 1000 and h
            // min(1750, 1500) = 1500.
            int left = (int) (screenRatio.left * decoded.getWidth());
            int top = (int) (screenRatio.top * decoded.getHeight());
            // The min keeps the crop inside the bitmap, and the max of 1 keeps createBitmap from
            // getting a zero size, which it rejects.
            int w = Math.max(1, Math.min(decoded.getWidth() - left, (int) (screenRatio.width() * decoded.getWidth())));
            int h = Math.max(1, Math.min(decoded.getHeight() - top, (int) (screenRatio.height() * decoded.getHeight())));
            decoded = Bitmap.createBitmap(decoded, left, top, w, h);
        }
        if (decoded != null) {
            photoData.width = decoded.getWidth();
            photoData.height = decoded.getHeight();
            // Tests width/height <= 9/16 in integers with a slack of 1. A 1080x1920 photo gives
            // 17280 <= 17281, true; a 1080x1440 photo gives 17280 <= 12961, false.
            photoData.mIsFullScreen = decoded.getWidth() * 16 <= decoded.getHeight() * 9 + 1;
        }
        photoData.bitmap = decoded;
        // the picture as taken is the original that the confirm screens show and save
        photoData.screenShotBitmap = decoded;
        photoData.glOriBitmap = decoded;
        // The preference is read once, here, so a later change of the setting does not affect this
        // photo.
        photoData.mNeedSaveOriginal = app.beauty.pref.CameraPreferences.isSaveOriginal(
                com.renvozo.library.application.BaseApplication.getApplication());
        return photoData;
    }

    /**
     * Takes the models' values once; later changes to the models' int and boolean settings do not
     * reach this photo.
     */
    private void applyParams(CameraParamsModel cameraModel, FilterParamsModel filterModel) {
        if (cameraModel != null) {
            mWebEntity = cameraModel.getWebEntity();
            mTakePictureRatio = cameraModel.getPictureRatio();
            screenOrientation = cameraModel.getPictureAngle();
            front = cameraModel.getCameraId() == android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT;
            faceCount = cameraModel.getFaceCount();
            faceRect = cameraModel.getFaceRect();
        }
        if (filterModel != null) {
            filter = filterModel.getFilter();
            filterId = filterModel.getmFilterId();
            filterGroup = filterModel.getFilterGroupNumber();
            mMovieFilter = filterModel.getMovieFilter();
            mIsAr = filterModel.isUserAr() || filterModel.isUserDiyAr();
            mIsBlur = filterModel.isFilterBlur();
            mIsDark = filterModel.isFilterDark();
            lastClickAr = filterModel.isLastClickAr();
            mBeautyLevel = filterModel.getBeautyLevel();
            mArMaterialId = filterModel.getArMaterialId();
            arMaterialGroup = filterModel.getArMaterialGroup();
            mkingAlpha = filterModel.getMkingAlpha();
            clarityAlpha = filterModel.getClarityAlpha();
            makeupParamMap = filterModel.getMakeupParamMap();
        }
    }

    public byte[] getData() {
        return data;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Always returns the constant 1920, whatever the photo's own size.
     */
    public int getmImageMaxSize() {
        return IMAGE_MAX_SIZE;
    }

    public Bitmap getGlEffectBitmap() {
        return glEffectBitmap;
    }

    public void setGlEffectBitmap(Bitmap glEffectBitmap) {
        this.glEffectBitmap = glEffectBitmap;
    }

    public Bitmap getGlOriBitmap() {
        return glOriBitmap;
    }

    public Bitmap getScreenShotBitmap() {
        return screenShotBitmap;
    }

    public boolean isScreenShot() {
        return screenShot;
    }

    public int getScreenOrientation() {
        return screenOrientation;
    }

    public int getScreenShotOrientation() {
        return screenShotOrientation;
    }

    public String getmAlbumPhotoPath() {
        return mAlbumPhotoPath;
    }

    public void setmAlbumPhotoPath(String mAlbumPhotoPath) {
        this.mAlbumPhotoPath = mAlbumPhotoPath;
    }

    public boolean ismFromAlbum() {
        return mFromAlbum;
    }

    public boolean ismCapture() {
        return mCapture;
    }

    public String getmSavePath() {
        return mSavePath;
    }

    public void setmSavePath(String mSavePath) {
        this.mSavePath = mSavePath;
    }

    public String getmSaveOriginalPath() {
        return mSaveOriginalPath;
    }

    public void setmSaveOriginalPath(String mSaveOriginalPath) {
        this.mSaveOriginalPath = mSaveOriginalPath;
    }

    public String getBackUpPath() {
        return backUpPath;
    }

    public void setBackUpPath(String backUpPath) {
        this.backUpPath = backUpPath;
    }

    public boolean ismNeedSaveOriginal() {
        return mNeedSaveOriginal;
    }

    public WebEntity getmWebEntity() {
        return mWebEntity;
    }

    public boolean ismIsFullScreen() {
        return mIsFullScreen;
    }

    public boolean isFront() {
        return front;
    }

    public Filter getFilter() {
        return filter;
    }

    public int getFilterId() {
        return filterId;
    }

    public int getFilterGroup() {
        return filterGroup;
    }

    public Filter getMovieFilter() {
        return mMovieFilter;
    }

    /**
     * Returns the same field as getMovieFilter.
     */
    public Filter getmMovieFilter() {
        return mMovieFilter;
    }

    public boolean ismIsAr() {
        return mIsAr;
    }

    public boolean ismIsBlur() {
        return mIsBlur;
    }

    public boolean ismIsDark() {
        return mIsDark;
    }

    public boolean isLastClickAr() {
        return lastClickAr;
    }

    public int getmBeautyLevel() {
        return mBeautyLevel;
    }

    public int getmArMaterialId() {
        return mArMaterialId;
    }

    public int getArMaterialGroup() {
        return arMaterialGroup;
    }

    /**
     * Returns the same value as getArMaterialGroup.
     */
    public int getArEntityGroupNumber() {
        return arMaterialGroup;
    }

    public int[] getMkingAlpha() {
        return mkingAlpha;
    }

    public int getClarityAlpha() {
        return clarityAlpha;
    }

    public HashMap<Integer, MakeupParam> getMakeupParamMap() {
        return makeupParamMap;
    }

    public boolean isNeedBodyLiftEffect() {
        return needBodyLiftEffect;
    }

    public FaceData getFaceData() {
        return faceData;
    }

    public void setFaceData(FaceData faceData) {
        this.faceData = faceData;
    }

    public int getFaceCount() {
        return faceCount;
    }

    public void setFaceCount(int faceCount) {
        this.faceCount = faceCount;
    }

    public ArrayList<RectF> getFaceRect() {
        return faceRect;
    }

    public WaterEntity getWaterEntity() {
        return waterEntity;
    }

    public void setWaterEntity(WaterEntity waterEntity) {
        this.waterEntity = waterEntity;
    }

    public SelfieStatisticBean getStatisticBean() {
        return statisticBean;
    }
}
