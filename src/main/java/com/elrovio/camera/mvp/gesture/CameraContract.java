/*
 * Groups the camera screen's contracts as nested interfaces: a view callback driven by the
 * presenter, a presenter for the GIF delete target, a camera controller that extends
 * ActivityLifecycle together with its listener callbacks, and a model access type. Callbacks in
 * this package implement several of the controller's listeners and react by calling back into the
 * view, for example onCameraReady after a failed capture or showBitmap for a blurred preview.
 * FilterContract extends both the view interface and the model interface.
 */
package com.elrovio.camera.mvp.gesture;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.MotionEvent;

import com.elrovio.camera.ArRecordManager;
import com.elrovio.camera.CameraAnnotations;
import com.elrovio.camera.CameraStateHelper;
import com.elrovio.camera.datas.BeautyDefaultConfigVaule;
import com.elrovio.camera.facerecognition.FrEntity;
import com.elrovio.camera.mvp.ActivityCallbacks;
import com.elrovio.camera.mvp.CameraConstants;
import com.elrovio.camera.mvp.CameraParamsModel;
import com.elrovio.camera.mvp.FilterMakeupMapper;
import com.elrovio.camera.mvp.ar.TimingHint;
import com.elrovio.camera.param.MakeupParam;
import com.elrovio.camera.render.BaseRender;
import com.google.ar.core.TrackingState;
import com.renvozo.core.types.FaceData;
import com.renvozo.template.bean.FilterGroup;

import java.util.HashMap;
import java.util.List;

/**
 * Holder class only; nested interfaces are implicitly static, so they are referenced as
 * CameraContract.X without any instance.
 */
public class CameraContract {

    /**
     * Calls made on the camera screen; callbacks here use onCameraReady after an open or a failed
     * capture, showBitmap for the blurred preview, and refreshView around AR export.
     */
    public interface CameraViewCallback {
        void updateFilterList();

        void showProgress();

        void hideBottomBar();

        void hideMenu();

        void resetBeauty();

        void setFilterType(@BaseRender.FilterType int childFilterType);

        void showExperimentDialog(int type);

        void setSeekBarDrawables(int thBgIconId, int prBgIconId);

        void showGuide();

        void hideGuide();

        void showPermissionStateDialog(@CameraConstants.CaptureModeDef int mode);

        /**
         * ZoomCallback.onZoomStart forwards its value to this method unchanged.
         */
        void showDebugInfo(int fps);

        void resumeCamera();

        void refreshView();

        void releaseCamera();

        /**
         * SelfieSaveCallback and SelfieSaveCallbackAlt call this right after onCameraReady when
         * the save flow reports failure.
         */
        void onCaptureStart();

        void onCaptureDone();

        void onPreviewStart();

        void onCameraStateChanged(boolean needHideFaceChange);

        /**
         * ZoomCallback.onZoomEnd forwards its value here unchanged.
         */
        void setZoomLevel(int level);

        void clearView();

        void startTiming(int timeSeconds, TimingHint.TimingCallback listener);

        void showBitmap(Bitmap bitmap);

        void updateSeekBar(boolean show, int progress, int max, boolean grayMode);

        void showCapturedBitmap(Bitmap bitmap);

        void showToast(String message);

        void showMessage(String message);

        void onCameraReady();

        void isSelfieMode();

        void onPreviewTouch(MotionEvent event);

        /**
         * PictureTakenCallback passes a SelfieSaveCallback here, whose onFinish(success) either
         * saves the held photo or restarts the preview.
         */
        void showFilterGroup(FilterGroup group, CameraStateHelper.CameraStateListener callback, String action, boolean canDownload);

        void hideLoadingIndicator();

        void showSubscribe();
    }

    /**
     * The camera screen side that the GIF delete target's touch handler drives.
     */
    public interface CameraPresenter {
        void setGifDeleteVisible(boolean visible);

        boolean isGifDeleteTouching();

        void onGifDeleted();

        void setPinchZoom(boolean enabled);

        Rect getDeleteRect();

        void updateDeleteRect(Rect rect);

        boolean onTouchEvent(MotionEvent event);
    }

    /**
     * Drives the camera device, preview, capture and recording, and because it extends
     * ActivityLifecycle it must also handle the host activity's lifecycle calls. Capture results
     * come back through the nested listener interfaces instead of return values.
     */
    public interface CameraController extends ActivityLifecycle {

        void focusCenter();

        long getRecordDuration();

        int getZoomMax();

        /**
         * CameraOpenCallback and the selfie save callbacks call this after setting camera state 1.
         */
        void startPreview();

        void stopPreview();

        void openCamera();

        void closeCamera();

        void applyPictureRatio(int ratio);

        List<String> getSupportedFlashModes();

        boolean isFlashModeSupported(String flashMode);

        void stopRecording();

        void startRecording();

        /**
         * The result arrives in PictureTakenListener.onPictureTaken; PictureTakenCallback treats
         * null bytes as a failed capture and restores camera state 1.
         */
        void takePicture(boolean blur, boolean effect, boolean useMask, boolean withFace, PictureTakenListener listener);

        /**
         * The result arrives in BitmapResultListener; ArThumbnailCallback uses only originPreview
         * and the orientation.
         */
        void takeBitmap(boolean blur, boolean effect, boolean mask, boolean flag, BitmapResultListener listener);

        void startVideo(String outputPath, boolean mute, boolean useFilter, VideoRecordListener listener);

        void startVideoRecord(int width, int height, int orientation, String outputPath, boolean mute, boolean useFilter, VideoRecordListener listener);

        void cancelRecording();

        boolean isVideoRecording();

        boolean isRecording();

        boolean isTorchOn();

        boolean isFlashSupported();

        boolean isCameraOpen();

        boolean isSupportAr();

        boolean isPreviewing();


        void setFlashAuto(boolean enable);

        void setFlashEnabled(boolean enable);

        void switchCamera();

        boolean isFrontCamera();

        void setZoomLevel(int level);

        void setTargetPath(String targetPath);

        /**
         * ExportValueTask calls this only when the presenter can export and is in video or image
         * mode.
         */
        void setExportValue(float value);

        void onTrackingChanged(@Nullable TrackingState previous, TrackingState current);

        void setFaceTrack(boolean enable);

        void setFaceDetect(boolean enable);

        void setFaceData(FrEntity data);

        void setRatio(int previewWidth, int previewHeight);

        void setDelay(long delay);

        void setFilterIntensity(float intensity);

        void setBeautyIntensity(float intensity);

        void setGridEnabled(boolean enabled);

        void setMeteringRect(Rect meteringRect);

        void setFilterPath(String filterPath);

        void setFilterList(List<String> filterPathList);

        void resetFilter();

        boolean isFilterAvailable(String filterPath);

        void releaseResources();

        boolean isModeSupported(int mode);

        void lockExposure();

        void unlockExposure();

        void setAutoFocus(boolean enable);

        void applyMode(@CameraAnnotations.ModeDef int mode, int type, boolean updateEffect);

        void setMirror(boolean value);

        void resetView();

        void setCaptureMode(boolean frontCamera, int ratio);

        void setHdrEnabled(boolean enabled);

        void setFocusArea(Point point, Rect focusRect);

        void applyBeautyDefault(BeautyDefaultConfigVaule value);

        void setOption(int option, boolean value);

        void applyMakeup(FilterMakeupMapper.MakeupConfig config, boolean startThread, boolean save);

        void applyMakeupParams(MakeupParam makeupParam1, MakeupParam makeupParam2, MakeupParam makeupParam3, MakeupParam makeupParam4, String folderPath, boolean isFront, ModeListener modeListener);

        Rect getFocusRect();

        void setPipWindow(com.elrovio.camera.movingaverage.PipWindowController movingController);

        void setBeautyEnabled(boolean enabled);

        void setRotation(int value);

        void setStickerPath(String path, String key);

        boolean onTouchEvent(MotionEvent event);

        /**
         * Redeclared from ActivityLifecycle with the same signature, so one implementation
         * satisfies both interfaces.
         */
        @Override
        void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);

        void applyMakeupMap(HashMap<Integer, MakeupParam> makeupParamHashMap, BaseRender.RenderCallback callback);

        /**
         * Annotated for 0 to 100 inclusive; lint flags constants outside that range, but the
         * annotation performs no runtime check.
         */
        void setProgress(@IntRange(from = 0, to = 100) int progress);

        boolean isModeLockedType();

        void setRecordListener(RecordListener listener);

        List<String> getFilterPaths();

        void setPreviewActive(boolean active, boolean capturing);

        int getCaptureMode();

        void enterBackground();

        void setMaterialPath(String basePath, String resourcePath);

        void setShutterSound(boolean enable);

        void setPreviewPaused(boolean paused);

        int getCaptureState();

        /**
         * ZoomCallback hands the start value to the view's output frame-rate readout and the end
         * value to its input frame-rate readout.
         */

        interface ZoomListener {
            void onZoomStart(int level);

            /**
             * ZoomCallback treats this argument as a zoom value and passes it to the view's
             * setZoomLevel.
             */
            void onZoomEnd(int flashMode);
        }

        interface FaceListener {
            void onFaceDetected(boolean detect);
        }

        /**
         * ModeCallback turns onModeSwitched into a panel tab selection, and turns onModeReset into
         * marking the mode ready and running any pending action.
         */
        interface ModeListener {
            void onModeSwitched(int cameraMode);

            void onModeReset();
        }

        interface BitmapResultListener {
            /**
             * ArThumbnailCallback subtracts 90 from orientation, and when originPreview is not a
             * valid bitmap it applies the material without a thumbnail.
             */
            void onBitmapResult(Bitmap bitmap, Bitmap originPreview, int orientation, boolean frontCamera, FaceData data);
        }


        interface PictureTakenListener {
            /**
             * PictureTakenCallback names the last argument textureWidth and passes it to
             * SelfiePhotoData.createSelfieData; a null byte array means no picture was captured.
             */
            void onPictureTaken(byte[] bytes, int width, int height, RectF screenRatio, Bitmap glBitmap, int orientation);
        }


        interface VideoRecordListener {
            void onVideoStart();

            void onVideoProgress(long durationMs);

            void onVideoStop();
        }

        interface RecordListener {
            void onRecordComplete(int ratioMode, int cameraMode, long duration, String resultPath);
        }
    }


    /**
     * Model-side reads and writes of camera state, built on ActivityCallbacks;
     * FilterContract.FilterModelAccess adds filter and AR material operations on top of it.
     */
    public interface CameraModelAccess extends ActivityCallbacks {
        boolean hasFace();

        void setRatioMode(int ratioMode);

        void setFaceRects(List<RectF> faceRects, RectF flattenRect);

        CameraParamsModel getCameraParams();

        boolean isModeSupported(int currentModeValue);

        boolean isSupported();

        void clearFaceData();

        int getCameraMode();

        List<ArRecordManager.RecordItem> getArItems();

        boolean isReady();

        boolean isCapturing();

        String getSavedPath();

        void onSaveInstanceState(Bundle outState);

        /**
         * Passed to FilterModelAccess.requestArItems, which delivers the AR record items to
         * onResultReady.
         */
        interface ResultListener {
            void onResultReady(List<ArRecordManager.RecordItem> arItems);
        }

    }
}
