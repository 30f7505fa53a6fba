/*
 * Holds the camera screen's LiveData channels and a few plain flags, so the activity, its
 * fragments and observers such as the beauty saved and readjust observers can exchange events
 * through one AndroidViewModel. Most channels are created when the view model is built and are
 * exposed directly as MutableLiveData. The title and subtitle channels are created on first
 * request. loadLastAlbum checks read-storage permission and then starts a background
 * LatestImageLoadTask that is given this view model.
 */
package com.elrovio.camera;

import android.Manifest;
import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.MutableLiveData;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;

import com.drarerix.came.util.PermissionChecker;
import com.drarerix.came.util.TaskRunner;
import com.drarerix.cameraselfie.sweetface.beauty.plus.data.BeautyEvent;
import com.drarerix.cameraselfie.sweetface.beauty.plus.data.FilterData;
import com.drarerix.cameraselfie.sweetface.beauty.plus.data.FilterListData;
import com.drarerix.cameraselfie.sweetface.beauty.plus.data.TextStyle;

/**
 * <p>
 * Camera相关的 ViewModel
 */

public class CameraViewModel extends AndroidViewModel implements LifecycleObserver {
    /**
     * effectLiveData and effectListLiveData both carry TextStyle but are separate instances, so a
     * value set on one never reaches observers of the other.
     */
    private final MutableLiveData<TextStyle> effectLiveData = new MutableLiveData<>();

    public MutableLiveData<TextStyle> getEffectListLiveData() {
        return effectListLiveData;
    }

    private final MutableLiveData<TextStyle> effectListLiveData = new MutableLiveData<>();

    public MutableLiveData<Integer> getIntStateLiveData() {
        return intStateLiveData;
    }

    /**
     * The Integer channels for state, event, value, ratio change, video mode and comic mode are
     * all separate, so each observer must subscribe to the exact getter its sender uses.
     */
    private MutableLiveData<Integer> intStateLiveData = new MutableLiveData<>();

    private final MutableLiveData<Integer> videoModeLiveData = new MutableLiveData<>();
    private final MutableLiveData<Integer> comicModeLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> showStickerLiveData = new MutableLiveData<>();
    private final MutableLiveData<FilterData> filterLiveData = new MutableLiveData<>();
    private MutableLiveData<FilterListData> filterListLiveData = new MutableLiveData<>();
    private MutableLiveData<Boolean> comicLoadingStartLiveData = new MutableLiveData<>();
    private MutableLiveData<Boolean> comicLoadingEndLiveData = new MutableLiveData<>();
    private MutableLiveData<Integer> intEventLiveData = new MutableLiveData<>();

    public MutableLiveData<Boolean> getCameraBackgroundLiveData() {
        return cameraBackgroundLiveData;
    }

    private MutableLiveData<Boolean> cameraBackgroundLiveData = new MutableLiveData<>();

    /**
     * 美颜效果保存
     */
    private MutableLiveData<Boolean> beautySavedLiveData = new MutableLiveData<>();
    private MutableLiveData<Integer> ratioChangeLiveData = new MutableLiveData<>();

    public MutableLiveData<Boolean> getBeautyReadjustLiveData() {
        return beautyReadjustLiveData;
    }

    /**
     * 美颜效果重新调整
     */
    private MutableLiveData<Boolean> beautyReadjustLiveData = new MutableLiveData<>();

    public MutableLiveData<String> getTextLiveData() {
        return textLiveData;
    }

    private MutableLiveData<String> textLiveData = new MutableLiveData<>();

    public MutableLiveData<Integer> getIntValueLiveData() {
        return intValueLiveData;
    }

    private MutableLiveData<Integer> intValueLiveData = new MutableLiveData<>();
    /**
     * Stays null until getCameraTitleLiveData first runs, so read it only through that getter. The
     * subtitle field works the same way.
     */
    private MutableLiveData<String> cameraTitleLiveData;
    private MutableLiveData<String> cameraSubtitleLiveData;

    public MutableLiveData<Boolean> getMakeupSwitchLiveData() {
        return makeupSwitchLiveData;
    }

    private MutableLiveData<Boolean> makeupSwitchLiveData = new MutableLiveData<>();

    /**
     * The Application goes to AndroidViewModel, which lets loadLastAlbum use getApplication() for
     * the permission check and keeps the view model free of an Activity reference.
     */
    public CameraViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Changed only through setLoadingFlag and read through isLoading. Nothing inside the view
     * model sets it.
     */
    private boolean loadingFlag = false;

    public void setLoadingFlag(boolean loadingFlag) {
        this.loadingFlag = loadingFlag;
    }

    public MutableLiveData<TextStyle> getEffectLiveData() {
        return effectLiveData;
    }

    public MutableLiveData<FilterData> getFilterLiveData() {
        return filterLiveData;
    }

    public MutableLiveData<FilterListData> getFilterListLiveData() {
        if (filterListLiveData == null) {
            filterListLiveData = new MutableLiveData<>();
        }
        return filterListLiveData;
    }

    public MutableLiveData<Integer> getRatioChangeLiveData() {
        return ratioChangeLiveData;
    }

    public MutableLiveData<Integer> getVideoModeLiveData() {
        return videoModeLiveData;
    }

    public MutableLiveData<Integer> getComicModeLiveData() {
        return comicModeLiveData;
    }

    public MutableLiveData<Integer> getIntEventLiveData() {
        return intEventLiveData;
    }

    public MutableLiveData<Boolean> getBeautySavedLiveData() {
        return beautySavedLiveData;
    }

    public MutableLiveData<Boolean> getShowStickerLiveData() {
        return showStickerLiveData;
    }

    public MutableLiveData<Boolean> getComicLoadingStartLiveData() {
        return comicLoadingStartLiveData;
    }

    public MutableLiveData<Boolean> getComicLoadingEndLiveData() {
        return comicLoadingEndLiveData;
    }

    public void loadLastAlbum() {
        // The checker's result is compared with PERMISSION_GRANTED. Without read-storage
        // permission the method returns before any task is started.
        boolean permission = PermissionChecker.checkPermission(getApplication(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        if (!permission) return;
        // The album lookup runs as a LatestImageLoadTask tagged "getLastAlbum" through TaskRunner.
        TaskRunner.execute(new LatestImageLoadTask(this, "getLastAlbum"));
    }

    public MutableLiveData<String> getCameraTitleLiveData() {
        if (cameraTitleLiveData == null) {
            // Created on first access, so every later caller gets the same instance and sees
            // values already posted to it.
            cameraTitleLiveData = new MutableLiveData<>();
        }
        return cameraTitleLiveData;
    }

    public MutableLiveData<String> getCameraSubtitleLiveData() {
        if (cameraSubtitleLiveData == null) {
            cameraSubtitleLiveData = new MutableLiveData<>();
        }
        return cameraSubtitleLiveData;
    }

    public boolean isLoading() {
        return loadingFlag;
    }

    /**
     * Beauty panel events (type, action, target, value) posted by the beauty face fragment.
     */
    private final MutableLiveData<BeautyEvent> eventLiveData = new MutableLiveData<>();
    /**
     * isFrontCamera and flagData are Boolean channels with getters only. Senders and observers
     * share them through those getters.
     */
    private final MutableLiveData<Boolean> isFrontCamera = new MutableLiveData<>();
    private final MutableLiveData<Boolean> flagData = new MutableLiveData<>();
    /**
     * Moving-average screen: the pip window is ready, and the distortion (effect 12) and makeup
     * (effect 4) intensities chosen there.
     */
    private final MutableLiveData<Boolean> pipWindowLiveData = new MutableLiveData<>();
    /**
     * The distortion and makeup channels carry Integer intensities. The pip window channel carries
     * only a Boolean readiness signal.
     */
    private final MutableLiveData<Integer> distortionIntensityLiveData = new MutableLiveData<>();
    private final MutableLiveData<Integer> makeupIntensityLiveData = new MutableLiveData<>();
    private boolean fullScreenMode;
    private boolean capturing;
    /**
     * The four flags are plain fields, not LiveData, so a change in them notifies no one. Only
     * arTouchEnabled has a setter in the view model.
     */
    private boolean arTouchEnabled;

    public MutableLiveData<BeautyEvent> getEventLiveData() {
        return eventLiveData;
    }

    public MutableLiveData<Boolean> getIsFrontCamera() {
        return isFrontCamera;
    }

    public MutableLiveData<Boolean> getFlagData() {
        return flagData;
    }

    public MutableLiveData<Boolean> getPipWindowLiveData() {
        return pipWindowLiveData;
    }

    public MutableLiveData<Integer> getDistortionIntensityLiveData() {
        return distortionIntensityLiveData;
    }

    public MutableLiveData<Integer> getMakeupIntensityLiveData() {
        return makeupIntensityLiveData;
    }

    public boolean isFullScreenMode() {
        return fullScreenMode;
    }

    public boolean isCapturing() {
        return capturing;
    }

    public boolean isArTouchEnabled() {
        return arTouchEnabled;
    }

    public void setArTouchEnabled(boolean arTouchEnabled) {
        this.arTouchEnabled = arTouchEnabled;
    }

}
