/*
 * Holds one captured selfie, runs optional style filtering and blemish cleanup on its screenshot
 * bitmap in a task, and saves it with a watermark. process picks the task and sets processing. The
 * task later calls the ResultListener on the UI thread and clears the flag, while
 * setResultListener answers at once when no work is pending. The static instance is a one-shot
 * hand-off: createInstance replaces it, and takeInstance returns it and clears it. save records
 * the watermark it used, so hasSelectedWater can tell whether the current choice is already saved.
 */
package com.elrovio.camera.beauty;

import android.graphics.Bitmap;
import android.graphics.PointF;

import com.elrovio.camera.face.FilterUtils;
import com.elrovio.camera.fastcapture.SelfiePhotoData;
import com.elrovio.camera.fastcapture.filter.StyleFilterProcessor;
import com.renvozo.core.face.InterPoint;
import com.renvozo.core.photosegment.MTPhotoSegment;
import com.renvozo.core.types.FaceData;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.utils.bitmap.BitmapUtils;
import com.renvozo.mtlab.beautyplus.imageproc.MeituFleckCleaner;
import com.drarerix.came.comic.entity.WaterEntity;
import com.drarerix.came.materialmanager.MaterialManager;
import com.drarerix.came.statistics.FaceStatistics;
import com.drarerix.came.util.TaskRunner;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.AppPaths;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.ImageFileUtils;

import app.beauty.pref.CameraPreferences;

import java.util.ArrayList;

public class BeautyPhotoManager implements PhotoSaveHandler {

    public interface ResultListener{
        void onResult(Bitmap bitmap);
    }

    private SelfiePhotoData photoData;
    private StyleFilterProcessor filterProcessor;
    private ResultListener resultListener;
    private String backUpPath;
    private WaterEntity waterEntity;

    /**
     * Cleared from the task paths and read in setResultListener to decide whether to deliver at
     * once.
     */
    volatile boolean processing = false;
    private boolean hasSaved = false;
    private static BeautyPhotoManager instance;

    public static BeautyPhotoManager createInstance(){
        if(instance!=null){
            instance = null;
        }
        instance = new BeautyPhotoManager();
        return instance;
    }

    /**
     * A second call returns null until createInstance runs again.
     */
    public static BeautyPhotoManager takeInstance(){
        BeautyPhotoManager manager = instance;
        instance = null;
        return manager;
    }

    /**
     * True when a photo is set and its filter ID is a style code; this sends process down the
     * filter-task path.
     */
    private boolean hasFilter(){
        return  photoData!=null&& FilterUtils.isStyleCode(photoData.getFilterId());
    }


    /**
     * Segments the screenshot into a mask, flattens 310 landmark points per face, and passes both
     * to the cleaner together with the screenshot. Returns without cleaning when face data is
     * missing, the bitmap is invalid, or any face has no landmarks.
     */
    final void cleanFlecks(SelfiePhotoData photoData) {
        if (photoData == null || photoData.getFaceData() == null) {
            return;
        }
        if(!BitmapUtils.isValid(photoData.getScreenShotBitmap())) {
            return;
        }
        MTPhotoSegment segmentor = MaterialManager.createPhotoSegment();
        Bitmap mask = segmentor.Run(photoData.getScreenShotBitmap(),  MTPhotoSegment.ResultType.CommonResult, true);
        // Released right after Run, since only the mask is needed.
        segmentor.release();
        FaceData mFaceData = photoData.getFaceData();
        if (mFaceData == null) {
            return;
        }
        int faceNum = mFaceData.getFaceCount();
        // Two floats per point, laid out face by face. For face 1, point 5, x goes to 1*620+10 =
        // 630 and y goes to 631.
        float mFacePoints[] = new float[faceNum * 310 * 2];
        InterPoint interPoint = BeautyImageUtils.getInterPoint(photoData.getScreenShotBitmap(), mFaceData);
        if (interPoint != null) {
            for (int i = 0; i < faceNum; ++i) {
                ArrayList<PointF> points = interPoint.getLandmarks(i, InterPoint.PointType.TYPE_310);
                if (points == null) {
                    return;
                }
                for (int j = 0; j < 310; ++j) {
                    mFacePoints[i * 310 * 2 + j * 2] = points.get(j).x;
                    mFacePoints[i * 310 * 2 + j * 2 + 1] = points.get(j).y;
                }
            }
        }
        MeituFleckCleaner.cleanFleck(photoData.getScreenShotBitmap(), mask, faceNum, mFacePoints);
    }


    @Override
    public boolean hasSelectedWater() {
        // True only after a successful save whose watermark matches the one now set on the photo.
        return hasSaved && WaterEntity.isSame(photoData.getWaterEntity(),waterEntity);
    }


    public SelfiePhotoData getPhotoData() {
        return photoData;
    }

    /**
     * Creates the processor lazily. The style check reads the stored photo rather than the
     * argument, and the filter is skipped when the last click was on AR.
     */
    final void applyFilter(SelfiePhotoData photoData){
        if(filterProcessor==null){
            filterProcessor = new StyleFilterProcessor();
        }
        if (this.photoData != null && FilterUtils.isStyleCode(this.photoData.getFilterId()) && !this.photoData.isLastClickAr()) {
            filterProcessor.apply(photoData.getScreenShotBitmap(),
                    FilterUtils.getStyleTypeForCode(this.photoData.getFilterId()));
        }
    }

    /**
     * The style filter takes priority over acne removal. Acne removal also needs the preference on
     * and an AR group other than 6; otherwise processing is false and setResultListener delivers
     * the screenshot directly.
     */
    public void process(SelfiePhotoData photoData){
        this.photoData = photoData;
        if(hasFilter()){
            processing = true;
            TaskRunner.execute(new FoodFilterTask(this,"ProcessFoodFilterTask",photoData));
        }else if(CameraPreferences.isAcneRemovalEnabled(BaseApplication.getApplication()) && this.photoData.getArMaterialGroup() != 6){
            processing = true;
            TaskRunner.execute(new BeverageAcneTask(this,"processRemoveBeverageAcne",photoData));
        }else {
            processing = false;
        }
    }

    public void applyWaterEntity(WaterEntity waterEntity) {
        photoData.setWaterEntity(waterEntity);
    }

    void notifyResult(Bitmap bitmap){
        if(this.resultListener!=null){
            this.resultListener.onResult(bitmap);
        }
    }

    @Override
    public boolean shouldShowResult() {
        return true;
    }

    @Override
    public boolean needsProcessing() {
        return false;
    }


    /**
     * The watermarked copy goes to the album and also to a backup path. The backup path is stored
     * only if that write succeeds, and only the album result is returned and decides hasSaved.
     */
    @Override
    public boolean save() {
        Bitmap shareBitmap =  WaterMarkUtils.createWaterMarkBitmap(photoData.getScreenShotBitmap(), photoData.getWaterEntity());
        AlbumPhotoSaver save=new AlbumPhotoSaver();
        boolean outcome=save.savePhoto(photoData,shareBitmap);
        backUpPath= AppPaths.getBackupImagePath();
        boolean backUpFlag= ImageFileUtils.saveBitmap(shareBitmap,backUpPath,false);
        if(backUpFlag){
            photoData.setBackUpPath(backUpPath);
        }
        if(outcome){
            hasSaved = true;
            waterEntity = photoData.getWaterEntity();
            FaceStatistics.reportFromBitmap(shareBitmap);
        }
        return outcome;
    }

    @Override
    public void onCancel() {

    }

    /**
     * Delivers at once when no task is running and a photo is set; otherwise the task's callback
     * calls the listener later. With no photo set, nothing is delivered here.
     */
    public void setResultListener(ResultListener resultListener){
        this.resultListener = resultListener;
        if(!processing&&photoData!=null){
            resultListener.onResult(photoData.getScreenShotBitmap());
        }
    }


}
