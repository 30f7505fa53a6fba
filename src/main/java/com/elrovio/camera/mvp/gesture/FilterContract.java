/*
 * Extends the camera contracts with filter, beauty, AR material and montage operations.
 * FilterViewCallback adds view-side calls to CameraViewCallback, and FilterModelAccess adds
 * model-side state to CameraModelAccess. Because each extends its base, an implementation must
 * provide the inherited camera methods as well as these.
 */
package com.elrovio.camera.mvp.gesture;

import android.graphics.Bitmap;

import com.elrovio.camera.CameraAnnotations;
import com.elrovio.camera.mvp.CameraConstants;
import com.renvozo.template.bean.ArMaterial;
import com.renvozo.template.bean.Filter;

/**
 * Holder only; both nested interfaces are implicitly static.
 */
public class FilterContract {

    public interface FilterViewCallback extends CameraContract.CameraViewCallback {

        void dismissMontageDialog();

        void setCaptureEnabled(boolean isShow, boolean isUsable);

        void showLoadingIndicator();

        /**
         * ArThumbnailCallback posts this to the UI thread both after saving a new thumbnail and
         * when the preview frame was invalid.
         */
        void applyArMaterial(ArMaterial material);

        void onFilterPanelVisibility(boolean show);

        void clearCameraViewModel();

        void onFilterPositionChanged(int panelMode, int position);

        void showIntensityTip(String changeName, int priorityRule, boolean isButtonTip);

        /**
         * CameraCloseCallback calls this whenever a close finishes, whatever the success flag.
         */
        void refreshPicturePanel();

        void updateCameraViewModel();

        void syncTabWithSelection();

        void onBeautyTabChanged(@CameraAnnotations.BeautyTab int tabType, int[] tabIds, boolean retouchMode);

        void updateBottomTabVisibility(boolean visible);

        void updateDeleteState(boolean hover, boolean ready);

        /**
         * ModeCallback.onModeSwitched passes the camera mode straight through as the type.
         */
        void onPanelTabSelected(int type);

        void publishFilterId();

        void onPanelDismissed(int tab);

        boolean consumeBack(boolean consume);

        void onStateChanged();

        void onFilterSelected(Filter filter, boolean exists);

        void onFilterOptionsChanged(Filter filter, boolean isBlur, boolean isDark);

        void showArGuide(int id, int priorityRule, String arGuideDetailUrl);

        void showFastBackTips();

        void refreshLighten();

        void onFlagChanged(boolean flag);

        void setPendingAction(boolean pending);

        void setEffectEnabled(boolean enabled);

        int getDisplayState();

        boolean canHandle(boolean consume);

        void setCountdownSeconds(int countDown);

        void onFilterAlphaChanged(int filterId, int alpha);

        void onMovieFilterChanged(Filter filter);

        void setAaVisible(boolean visible);

        void showMontageLoading(String filterName, Bitmap orgMaterial);

        boolean isCameraSupported();

        void onResumed();

        void onMaterialChanged(Object material, int localGroupNumber);

        void onMaterialDialogResult(Object material, int result, String action);

    }

    /**
     * Adds filter, ratio, AR material, selection and loading state to the camera model access.
     */
    public interface FilterModelAccess extends CameraContract.CameraModelAccess {
        int getFilterValue(int entry);

        /**
         * Single-argument form; CameraController.applyMode also takes a type and an updateEffect
         * flag.
         */
        void applyMode(@CameraAnnotations.ModeDef int mCurrentModeValue);

        void setFilter(Filter filter);

        void setFilterPath(String filterPath);

        void setMaterialIndex(int index);

        boolean isFilterLoaded();

        void setShowSubscribe(boolean show);

        /**
         * Takes a CameraModelAccess.ResultListener, whose onResultReady receives the AR record
         * items.
         */
        boolean requestArItems(CameraContract.CameraModelAccess.ResultListener listener);

        /**
         * mode carries the same CameraAnnotations.ModeDef annotation as applyMode.
         */
        void setModeValue(@CameraAnnotations.ModeDef int mode, int intensity);

        void setPendingFilter(Filter currentFilter);

        void setSceneMode(int sceneMode);

        void setLightVisible(boolean visible);

        void setBeautyVisible(boolean visible);

        void setCaptureRatio(int ratioMode, int captureMode);

        void setArMaterial(ArMaterial persistMaterial, int groupIndex);

        void setPreviewRatio(@CameraConstants.PreviewRatioDef int previewWidth, @CameraConstants.PreviewRatioDef int previewHeight);

        void setMirror(boolean frontCamera);

        /**
         * Takes the same RecordListener type as CameraController.setRecordListener.
         */
        void setRecordListener(CameraContract.CameraController.RecordListener listener);

        void setZoomRange(int minZoom, int maxZoom);

        void setCameraReady(boolean cameraSetup);

        void setSelected(boolean selected);

        void setFilterIndex(int index);

        boolean isCameraReady();

        void syncState();

        void loadFilters();

        void releaseFilters();

        void resetState();

        void setSavedFilter(int filterIndex);

        void setLoading(boolean loading);

        boolean isFilterEmpty();

        boolean isLoading();

        void setColorIndex(int filterIndex);

        void resetCamera();

    }
}
