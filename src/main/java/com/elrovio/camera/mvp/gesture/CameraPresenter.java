/*
 * Holds the camera screen's state in two models: cameraModel for camera settings and capture
 * state, and arController for filter, beauty, makeup and AR material. Most settings are stored
 * there and passed on to cameraController, which is checked for null first. takePicture marks the
 * camera state 2 and hands the shot either to a bitmap save task (face shot) or to
 * PictureTakenCallback. saveSelfiePhoto takes a finished selfie, sets the state back to 1, and
 * sends it to the caller's output address, the background fast-capture save, or the selfie confirm
 * screen. Recording collects each finished part in recordParts and arSession before ArExportTask
 * runs, and life-cycle calls are forwarded to the controller.
 */
package com.elrovio.camera.mvp.gesture;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.text.TextUtils;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.FrameLayout;

import com.drarerix.came.album.ActivityAlbum;
import com.drarerix.came.materialmanager.FilterGroupManager;
import com.drarerix.came.mypage.MyPageActivityAlbum;
import com.drarerix.came.util.TaskRunner;
import com.drarerix.cameraselfie.sweetface.beauty.plus.advert.ArBusinessManager;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.ArMaterialUtils;
import com.elrovio.camera.ActivityCamera;
import com.elrovio.camera.ArRecordManager;
import com.elrovio.camera.ardata.ArDiyMaterial;
import com.elrovio.camera.ardata.ArWeatherTask;
import com.elrovio.camera.beauty.ArAnalyAgent;
import com.elrovio.camera.beauty.SelfieConfirmActivity;
import com.elrovio.camera.datas.BeautyDefaultConfigVaule;
import com.elrovio.camera.facerecognition.FrEntity;
import com.elrovio.camera.fastcapture.SelfiePhotoData;
import com.elrovio.camera.movingaverage.PipWindowController;
import com.elrovio.camera.mvp.CameraActivityPresenter;
import com.elrovio.camera.mvp.CameraParamsModel;
import com.elrovio.camera.mvp.FilterMakeupMapper;
import com.elrovio.camera.mvp.FilterParamsModel;
import com.elrovio.camera.mvp.ar.ArHelpPanel;
import com.elrovio.camera.mvp.ar.CaptureStateController;
import com.elrovio.camera.mvp.ar.FadeTextTip;
import com.elrovio.camera.mvp.control.CameraCaptureHelper;
import com.elrovio.camera.mvp.control.PermissionController;
import com.elrovio.camera.param.MakeupParam;
import com.renvozo.countrylocation.LocationBean;
import com.renvozo.library.camera.component.fdmanager.FaceDetectionComponent;
import com.renvozo.template.bean.ArLocation;
import com.renvozo.template.bean.ArMaterial;
import com.renvozo.template.bean.ArWeather;
import com.renvozo.template.bean.Filter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import app.beauty.pref.ActivityTracker;
import app.common.location.LocationFetcher;
import app.beauty.pref.SubscribePrefs;

/**
 * Presenter of the camera screen: keeps the camera and filter state, hands user actions on to the
 * camera controller, and moves the taken photo or video on to its confirm screen.
 */
public class CameraPresenter implements CameraActivityPresenter {

    final ActivityCamera activity;
    final FilterContract.FilterViewCallback view;
    /**
     * Camera settings and capture state, shared with the permission and capture helpers built in
     * the constructor. Its camera state is 2 while a photo is being taken and 1 once the picture
     * is back. It also travels to the album screen as an intent extra.
     */
    final CameraParamsModel cameraModel = new CameraParamsModel();
    /**
     * Filter-side state: current filter, beauty level, makeup map, blur and dark flags, and the AR
     * material with its id and group. Like cameraModel, it is sent to the album screen as an
     * extra.
     */
    final FilterParamsModel arController = new FilterParamsModel();
    /**
     * Recorded clips, each with its path, size, duration and picture angle, added as each part
     * finishes; reset and saveArVideo empty it.
     */
    final ArRecordManager arSession = new ArRecordManager();
    final FilterMakeupMapper filterMapper = new FilterMakeupMapper();
    final FilterGroupManager filterManager = FilterGroupManager.getInstance();
    final FeatureHelper featureHelper = new FeatureHelper();
    final ArTextConfig arTextConfig = new ArTextConfig();
    /**
     * Holds this presenter for the exposure task it starts on each brightness change.
     */
    final ExportController exportController = new ExportController(this);
    /** Fast capture: while it is on, a taken photo is saved in the background and the top bar's progress turns. */
    final CaptureStateController captureState = new CaptureStateController(new CaptureStateController.EmptyCaptureCallback() {
        @Override
        public void onCaptureStarted() {
            view.showLoadingIndicator();
        }

        @Override
        public void onCaptureFinished() {
            view.hideLoadingIndicator();
            // the album button shows the photo just saved
            view.clearCameraViewModel();
        }

        @Override
        public void onError() {
            // A failed background save only stops the spinner; unlike a finished save, the album
            // button is not refreshed.
            view.hideLoadingIndicator();
        }
    });
    final ArHelpPanel arStateHelper;
    final FadeTextTip tipView;
    final View previewContainer;
    final FrameLayout surfaceContainer;
    /**
     * Assigned once in the constructor; the methods below still check it for null before
     * forwarding to it.
     */
    CameraContract.CameraController cameraController;
    PermissionController permissionController;
    CameraCaptureHelper captureHelper;
    FilterMakeupMapper.MakeupConfig pendingMakeup;
    /**
     * Weather result kept for the AR weather material; weatherState turns 1 when a weather request
     * is sent from requestLocation.
     */
    ArWeather arWeather;
    int weatherState;
    boolean modeReady;
    boolean canRunPending = true;
    Runnable pendingAction;
    /**
     * While true, takePicture refuses to shoot and isBusy reports busy; reset clears it.
     */
    public boolean captureLocked;
    /**
     * Written by setMakeupVisible, setFilterPanelShowing and setMovieEffectShowing: true when the
     * makeup or movie-effect panel is shown, or when the filter panel is not.
     */
    public boolean filterBarHidden;

    private Filter currentFilter;
    private Location location;
    /**
     * 0 no place, 1 lookup asked, 2 a place name is known; requestLocation, setLocationName,
     * onLocationChanged and resetArLocation move it between these.
     */
    private int locationState;
    private String locationName;
    private String arText;
    /**
     * The timer of the last accepted takePicture call, read back by getTimerMode.
     */
    private int timerMode;
    private int pressTipState;
    private int selectedCategory;
    private int filterTab;
    private boolean tipsEnabled = true;
    private boolean settingShown;
    private boolean montageEditMode;
    private boolean arPanelShown;
    private boolean gestureEnabled = true;
    private boolean faceDetection;
    private boolean recording;
    /**
     * Replaced by a copy in applyMontageEvents and emptied by exitMontage.
     */
    private List<String> montageEvents = new ArrayList<>();
    /**
     * Durations of finished parts in recording order. The list passed to RecordCallback is this
     * same object, so later parts and clears show up in the caller's reference.
     */
    private final List<Long> recordParts = new ArrayList<>();

    public CameraPresenter(ActivityCamera activity, FilterContract.FilterViewCallback view, int cameraLayoutId,
                           int focusViewId, int faceViewId, View previewContainer, FrameLayout surfaceContainer,
                           Object diyListener, ArHelpPanel arStateHelper, FadeTextTip tipView) {
        this.activity = activity;
        this.view = view;
        this.previewContainer = previewContainer;
        this.surfaceContainer = surfaceContainer;
        this.arStateHelper = arStateHelper;
        this.tipView = tipView;
        // The face detection component is keyed by faceViewId. The first-frame lambda reads
        // permissionController when it runs, not when it is made, so it calls the instance
        // assigned just below.
        this.cameraController = new CameraControllerImpl(activity, surfaceContainer, cameraModel,
                new FaceDetectionComponent.FaceDetectionComponentBuilder().setManagerId(faceViewId).build(),
                () -> permissionController.onFirstFrameRendered());
        // Both helpers get the same controller, view and model as the presenter, so settings they
        // change are the ones read here.
        permissionController = new PermissionController(activity, cameraController, view, cameraModel);
        captureHelper = new CameraCaptureHelper(activity, cameraController, view, cameraModel);
        // AR follows the camera settings' AR switch.
        arController.setArFilter(app.beauty.pref.CameraPreferences.isArEnabled(activity));
    }

    // ---- state accessors ----

    public CameraParamsModel getCameraParams() {
        return cameraModel;
    }

    public FilterParamsModel getFilterParams() {
        return arController;
    }

    public FilterMakeupMapper getFilterMapper() {
        return filterMapper;
    }

    public FilterGroupManager getFilterRepository() {
        return filterManager;
    }

    public FilterMakeupMapper getFilterModel() {
        return filterMapper;
    }

    public ArTextConfig getArTextConfig() {
        return arTextConfig;
    }

    public Filter getCurrentEffect() {
        return currentFilter;
    }

    public int getCameraState() {
        return cameraModel.getCameraState();
    }

    public long getNativeGifInstance() {
        return cameraModel.getNativeGifInstance();
    }

    public int getTimerMode() {
        return timerMode;
    }

    public int getPressTipState() {
        return pressTipState;
    }

    public Location getLocation() {
        return location;
    }

    public int getLocationState() {
        return locationState;
    }

    public boolean hasLocationResult() {
        return location != null;
    }

    public Filter getNextFilter() {
        return neighbourFilter(1);
    }

    public Filter getPreviousFilter() {
        return neighbourFilter(-1);
    }

    /**
     * Wraps around both ends of the mapper's filter list, and returns null when there is no list.
     * Adding size before the modulo keeps a step of -1 from index 0 non-negative. With five
     * filters: index 4 step 1 gives (5+5)%5 = 0, and index 0 step -1 gives (-1+5)%5 = 4. A current
     * filter not in the list (index -1) yields index 0 for either direction.
     */
    private Filter neighbourFilter(int step) {
        List<Filter> filters = filterMapper.getFilters();
        if (filters == null || filters.isEmpty()) {
            return null;
        }
        int index = filters.indexOf(currentFilter);
        return filters.get(((index < 0 ? 0 : index + step) + filters.size()) % filters.size());
    }

    /**
     * With no controller, falls back to the camera id stored in the model.
     */
    public boolean isFrontCamera() {
        return cameraController != null ? cameraController.isFrontCamera()
                : cameraModel.getCameraId() == android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    /**
     * Mode 0 counts as selfie mode here and as beauty mode in isBeautyMode.
     */
    public boolean isSelfieMode() {
        return cameraModel.getCameraMode() == 0;
    }

    public boolean isBeautyMode() {
        return cameraModel.getCameraMode() == 0;
    }

    /**
     * Mode 2 is video; every other mode is treated as an image mode.
     */
    boolean isImageMode() {
        return cameraModel.getCameraMode() != 2;
    }

    boolean isVideoMode() {
        return cameraModel.getCameraMode() == 2;
    }

    boolean canExport() {
        return cameraController != null && cameraController.isPreviewing();
    }

    public boolean isRecording() {
        // The presenter's own flag is true from startRecording until the record listener fires;
        // the controller's state is asked too.
        return recording || (cameraController != null && cameraController.isRecording());
    }

    public boolean isBusy() {
        // Busy while locked, while recording, or while a photo is in flight (camera state 2).
        return captureLocked || isRecording() || cameraModel.getCameraState() == 2;
    }

    public boolean isPreviewBusy() {
        // Having no controller counts as busy, so callers hold back preview changes.
        return cameraController == null || cameraController.isModeLockedType();
    }

    public boolean isCameraReady() {
        return cameraController != null && cameraController.isCameraOpen();
    }

    public boolean isFastCapture() {
        return cameraModel.isFastCapture();
    }

    public boolean isPetDetected() {
        return arController.getArMaterialEntity() != null && arController.getArMaterialEntity().getIsPet() == 1;
    }

    /**
     * Long press is offered in every mode but 0, and only once a controller exists.
     */
    public boolean supportsLongPress() {
        return cameraController != null && cameraModel.getCameraMode() != 0;
    }

    /**
     * Returns true only when it closed the settings panel, telling the caller the back press was
     * used.
     */
    public boolean consumeBack() {
        if (settingShown) {
            toggleSetting(false);
            return true;
        }
        return false;
    }

    // ---- camera ----

    public void switchCamera() {
        if (cameraController != null) {
            cameraController.switchCamera();
        }
        // The model's switch flag is set even when there is no controller to switch.
        cameraModel.setSwitchCamera(true);
    }

    public void switchCamera(SwitchCallback callback) {
        switchCamera();
        if (callback != null) {
            // Size, ratio and facing are read from the model and controller right after the switch
            // is asked for.
            callback.onSwitched(cameraModel.getScreenWidth(), cameraModel.getScreenHeight(), cameraModel.getPictureRatio(), isFrontCamera());
        }
    }

    public void switchToFrontCamera() {
        // switchCamera toggles, so it is called only when the facing differs from the one wanted.
        if (!isFrontCamera()) {
            switchCamera();
        }
    }

    public void switchToBackCamera() {
        if (isFrontCamera()) {
            switchCamera();
        }
    }

    public void setCameraFacing(boolean front, boolean animate) {
        // Each branch switches only when the camera is not already facing that way.
        if (front) {
            switchToFrontCamera();
        } else {
            switchToBackCamera();
        }
    }

    /** Turns the flash on or off; the new mode, or an empty one when the camera has no flash. */
    public String switchFlashMode() {
        if (cameraController == null || !cameraController.isFlashSupported()) {
            // An empty string tells the caller there is no flash to show.
            return "";
        }
        toggleFlash();
        return cameraModel.getFlashMode();
    }

    /**
     * The new state comes from the controller's torch, not the model, so the two come back in
     * line. The model keeps "torch" or "off", which syncFlashState reads back.
     */
    public void toggleFlash() {
        if (cameraController != null && cameraController.isFlashSupported()) {
            boolean on = !cameraController.isTorchOn();
            cameraController.setFlashEnabled(on);
            cameraModel.setFlashMode(on ? "torch" : "off");
        }
    }

    /**
     * The model is set to "off" even with no controller, so a later syncFlashState keeps the flash
     * off.
     */
    public void closeFlash() {
        if (cameraController != null) {
            cameraController.setFlashEnabled(false);
        }
        cameraModel.setFlashMode("off");
    }

    /** After a mode switch the camera's flash follows the mode the model holds. */
    public void syncFlashState() {
        if (cameraController != null && cameraController.isFlashSupported()) {
            // Any stored mode other than "torch" turns the flash off.
            cameraController.setFlashEnabled("torch".equals(cameraModel.getFlashMode()));
        }
    }


    public void toggleScreenLight() {
        cameraModel.setAddLighten(!cameraModel.isAddLighten());
    }

    public void switchLighten() {
        toggleScreenLight();
    }

    public void setLightMode(boolean light) {
        cameraModel.setAddLighten(light);
    }

    /**
     * Only the filter model's dark flag changes; the controller is not told here.
     */
    public void setDarkMode(boolean dark) {
        arController.setFilterDark(dark);
    }

    /**
     * The capture helper steps the model's picture ratio to the next one.
     */
    public void switchPictureRatio() {
        captureHelper.cyclePictureRatio();
    }

    /**
     * Stored in the model first; the controller then resizes for the current facing.
     * isRatioSupported later compares this stored value with 3.
     */
    public void setPictureRatio(int ratio) {
        cameraModel.setPictureRatio(ratio);
        if (cameraController != null) {
            cameraController.setCaptureMode(isFrontCamera(), ratio);
        }
    }

    /**
     * Sizes the camera for a ratio mode (1 for the full-ratio face shot, else the picture ratio), as
     * the screen's applyCameraMode asks; the photo or video mode stays.
     */
    public void setCameraMode(int ratioMode) {
        if (cameraController != null) {
            cameraController.setCaptureMode(isFrontCamera(), ratioMode);
        }
    }

    /**
     * The model takes the new mode before the controller applies it, so anything the controller
     * reads from the model sees the new mode.
     */
    public void onCameraModeSwitch(int from, int to) {
        cameraModel.setCameraMode(to);
        if (cameraController != null) {
            cameraController.applyMode(to, from, true);
        }
    }

    /**
     * Stored in the model, then ExportController pushes it to the camera on a background task.
     */
    public void setBrightness(int value) {
        cameraModel.setCurrentExportValue(value);
        exportController.export();
    }

    /**
     * The flag is also passed to each takePicture and takeBitmap call, so it affects captures as
     * well as the preview.
     */
    public void setFaceDetection(boolean enabled) {
        faceDetection = enabled;
        if (cameraController != null) {
            cameraController.setFaceDetect(enabled);
        }
    }

    /**
     * Stored both in the model and in captureState; saveSelfiePhoto sends a photo down the
     * background path only when captureState reports ready.
     */
    public void setFastCapture(boolean fastCapture) {
        cameraModel.setFastCapture(fastCapture);
        captureState.setEnabled(fastCapture);
    }

    /**
     * Gestures here mean the model's pinch-zoom switch.
     */
    public void setGestureEnabled(boolean enabled) {
        gestureEnabled = enabled;
        cameraModel.setPinchZoomEnabled(enabled);
    }

    public void setGridVisible(boolean visible) {
        if (cameraController != null) {
            cameraController.setGridEnabled(visible);
        }
    }

    public void setGifDeleteRect(Rect rect) {
        cameraModel.setGifDeleteRect(rect);
    }

    public void setPipWindow(PipWindowController controller) {
        if (cameraController != null) {
            cameraController.setPipWindow(controller);
        }
    }

    /**
     * Only stored in the model; updateTouchArea also moves the camera's focus area.
     */
    public void setTouchArea(android.graphics.Point point, Rect rect) {
        cameraModel.setValidPoint(point);
        cameraModel.setValidTouchRect(rect);
    }

    public void updateTouchArea(android.graphics.Point point, Rect rect) {
        setTouchArea(point, rect);
        if (cameraController != null) {
            cameraController.setFocusArea(point, rect);
        }
    }

    /**
     * The alpha is a percentage scaled to 0..1 for the controller; for example 75 becomes 0.75.
     */
    public void setFilterAlpha(int alpha, int cameraMode) {
        arController.setFilterAlpha(alpha);
        if (cameraController != null) {
            cameraController.setFilterIntensity(alpha / 100f);
        }
    }

    /**
     * A manual focus tap stops autofocus so the chosen spot stays in focus.
     */
    public void onManualFocus() {
        if (cameraController != null) {
            cameraController.setAutoFocus(false);
        }
    }

    public void resetPreview() {
        if (cameraController != null) {
            cameraController.resetView();
        }
    }

    public void restorePreview() {
        if (cameraController != null) {
            cameraController.startPreview();
        }
    }

    public void resumeVideoCapture() {
        if (cameraController != null) {
            cameraController.setPreviewPaused(false);
        }
    }

    /** The phone's turn (0, 90, 180 or 270) as the orientation listener snaps it: the next shot is turned by it. */
    public void setDeviceOrientation(int orientation) {
        if (cameraController != null) {
            cameraController.setRotation(orientation);
        }
    }

    /**
     * Returns false without an open camera or while captureLocked is set. Mirror and timer are set
     * before the shot. The delay is timerMode × 3000 ms, so timerMode 2 waits 6000 ms.
     */
    public boolean takePicture(int timerMode) {
        if (cameraController == null || !cameraController.isCameraOpen() || captureLocked) {
            return false;
        }
        cameraController.setMirror(cameraModel.isTakePictureMirror());
        // the timer of the mode the camera is in: 0 off, 1 three seconds, 2 six seconds
        this.timerMode = timerMode;
        cameraController.setDelay(timerMode * 3000L);
        // State 2 makes isBusy report busy until the bitmap callback or saveSelfiePhoto sets it
        // back to 1.
        cameraModel.setCameraState(2);
        if (com.elrovio.camera.mvp.CameraConstants.isFullRatioEnabled) {
            // the dress-up face shot: the picture is the face photo that a new avatar is made from
            cameraController.takeBitmap(arController.isFilterBlur(), true, false, faceDetection, (bitmap, preview, dir, front, face) -> {
                // The state is set back to 1 and the preview restarted before the loading dialog
                // shows the taken face bitmap; the save runs off the main thread.
                cameraModel.setCameraState(1);
                cameraController.startPreview();
                view.showMontageLoading(null, bitmap);
                TaskRunner.execute(new BitmapSaveTask(this, "BitmapSaveTask", bitmap));
            });
            return true;
        }
        // The normal photo path: blur flag from the filter model and the face-detection flag are
        // passed, and the result goes to PictureTakenCallback with this presenter.
        cameraController.takePicture(arController.isFilterBlur(), true, false, faceDetection,
                new PictureTakenCallback(this));
        return true;
    }

    /**
     * Refuses when the camera is closed or a recording is running. The flag is set before the
     * controller starts, so isRecording is true at once. The listener is registered before
     * starting so it is in place when the part finishes.
     */
    public boolean startRecording(RecordCallback callback) {
        if (cameraController == null || !cameraController.isCameraOpen() || isRecording()) {
            return false;
        }
        recording = true;
        // Per finished part, in order: flag off, duration appended, size read from the file, clip
        // stored with the model's picture angle, the whole parts list handed to the callback, then
        // the export task started.
        cameraController.setRecordListener((ratioMode, cameraMode, duration, resultPath) -> {
            recording = false;
            recordParts.add(duration);
            int[] size = videoSize(resultPath);
            arSession.addRecord(new ArRecordManager.RecordItem(resultPath, size[0], size[1], duration, null, null,
                    cameraModel.getPictureAngle()));
            if (callback != null) {
                callback.onRecordUpdate(recordParts);
            }
            TaskRunner.execute(new ArExportTask(this, "ArExportTask"));
        });
        cameraController.startRecording();
        return true;
    }

    /** The upright width and height of a recorded video, as its file tells them (0 when unreadable). */
    static int[] videoSize(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            int width = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            int height = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            String rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            boolean turned = "90".equals(rotation) || "270".equals(rotation);
            return turned ? new int[]{height, width} : new int[]{width, height};
        } catch (RuntimeException e) {
            return new int[2];
        } finally {
            try {
                // release declares IOException on newer platform levels, so both kinds are caught.
                retriever.release();
            } catch (java.io.IOException | RuntimeException ignored) {
                // already released
            }
        }
    }

    /** Ends the recording; the finished part goes on to the confirm page. */
    public void stopRecording() {
        if (cameraController != null) {
            cameraController.stopRecording();
        }
    }

    public void updateCameraUi() {
        view.refreshView();
    }

    public void resetCameraUi() {
        view.onCameraReady();
    }

    /**
     * The request code comes back through onActivityPermissionsResult, which hands the result on
     * to the controller.
     */
    public void requestPermissions(List<String> permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions.toArray(new String[0]), requestCode);
    }

    /**
     * Finds where the device is (state 1 until then, 2 with a place); a weather material then asks
     * for the weather there.
     */
    public void requestLocation(boolean force, boolean showDialog) {
        // Set before the lookup starts, so the screen can show that a place is being looked up.
        locationState = 1;
        new LocationFetcher().locate(new LocationFetcher.LocationCallback() {
            @Override
            public void onLocationSuccess(LocationBean bean, String country, String city) {
                // The passive provider name only labels the Location; its coordinates come from
                // the lookup result.
                Location found = new Location(LocationManager.PASSIVE_PROVIDER);
                found.setLatitude(bean.getLatitude());
                found.setLongitude(bean.getLongitude());
                location = found;
                // City when present, else country; setLocationName also moves the state to 2.
                setLocationName(TextUtils.isEmpty(city) ? country : city, country, false);
                ArMaterial material = getFilterParams().getArMaterialEntity();
                // A material whose getLocations is 1 wants weather; weatherState 1 marks the
                // request as sent, and WeatherCallback gets this presenter for the answer.
                if (material != null && material.getLocations() == 1) {
                    weatherState = 1;
                    new ArWeatherTask(activity, new ArLocation(country, city, bean.getLongitude(), bean.getLatitude()),
                            new WeatherCallback(CameraPresenter.this)).execute();
                }
            }

            @Override
            public void onLocationFailed(int reason) {
                // The state stays 1: a tap on the location tip asks again.
            }
        });
    }

    public void onLocationChanged() {
        // 2 when a location is held, else 0.
        locationState = location != null ? 2 : 0;
    }

    public void setLocationName(String name, String address, boolean custom) {
        locationName = name;
        locationState = 2;
    }

    // ---- filters and beauty ----

    public void applyFilter(Filter filter) {
        setCurrentFilter(filter);
        if (cameraController != null && filter != null) {
            cameraController.setFilterPath(filter.getFilterPath());
            cameraController.setFilterIntensity(filter.getAlpha() / 100f);
        }
    }

    public void setFilter(Filter filter) {
        applyFilter(filter);
    }

    public void selectFilter(Filter filter) {
        // Also refreshes the picture panel so it shows the new filter.
        applyFilter(filter);
        onFilterApplied();
    }

    public void setCurrentFilter(Filter filter) {
        // Kept here for neighbourFilter lookups, and in the filter model for captures and for the
        // album extra.
        currentFilter = filter;
        arController.setFilter(filter);
    }

    public void resetFilter(Filter filter) {
        // The controller drops its filter first, then the state takes the new one; the controller
        // is not given the new filter's path here.
        if (cameraController != null) {
            cameraController.resetFilter();
        }
        setCurrentFilter(filter);
    }

    public void resetFilterState() {
        resetFilter(null);
    }

    public void onFilterApplied() {
        view.refreshPicturePanel();
    }

    /** The default effect after a reset; effects and filters share the camera's filter slot. */
    public void applyEffect(Filter effect) {
        applyFilter(effect);
    }

    /** The effects of a preset, applied in their order. */
    public void applyEffectList(List<Filter> effects) {
        // Each effect replaces the one before it in the camera's filter slot, so for [A, B] B ends
        // up current. An empty list changes nothing.
        for (Filter effect : effects) {
            applyEffect(effect);
        }
    }

    /** The kind of effect the user picked in the effect list. */
    public void updateEffectType(int type) {
        cameraModel.setCurrentSelectEffect(type);
    }

    public void applyMovieFilter(Filter filter) {
        arController.setMovieFilter(filter);
    }

    public void setEffectParam(int type, int value) {
        if (cameraController != null) {
            // Any value above 0 turns the option on; 0 or less turns it off.
            cameraController.setOption(type, value > 0);
        }
    }

    public void setBeautyLevel(int level) {
        // The level is a percentage: 60 is stored as 60 and sent to the controller as 0.6.
        arController.setBeautyLevel(level);
        if (cameraController != null) {
            cameraController.setBeautyIntensity(level / 100f);
        }
    }

    public void applyBeautyConfig(BeautyDefaultConfigVaule config) {
        if (cameraController != null) {
            cameraController.applyBeautyDefault(config);
        }
    }

    public void setBeautyEnabled(boolean enabled) {
        if (cameraController != null) {
            cameraController.setBeautyEnabled(enabled);
        }
    }

    /** Skin smoothing on or off; the camera keeps it as the option of the skin event (4). */
    public void enableSkinFunction(boolean enabled) {
        if (cameraController != null) {
            cameraController.setOption(4, enabled);
        }
    }

    public void refreshBeautyData() {
        if (cameraController != null) {
            // Turns beauty back on; the level is not changed here.
            cameraController.setBeautyEnabled(true);
        }
    }

    public void resetBeauty() {
        // Zero in both the model and the controller, so later captures and the preview agree.
        arController.setBeautyLevel(0);
        if (cameraController != null) {
            cameraController.setBeautyIntensity(0f);
        }
    }

    public void setMakeupLevel(int level) {
        // Unlike beauty, the makeup level is passed on as given, without scaling.
        if (cameraController != null) {
            cameraController.setProgress(level);
        }
    }

    /** The makeups chosen in the makeup panel, for the photo and for the camera's renderer. */
    public void applyMakeupMap(HashMap<Integer, MakeupParam> makeupParams) {
        arController.setMakeupParamMap(makeupParams);
        if (cameraController != null) {
            // The controller gets the map with a null second argument.
            cameraController.applyMakeupMap(makeupParams, null);
        }
    }

    public void setMakingType(int type) {
        arController.setMkingType(type);
    }

    public void setMakeupVisible(boolean visible) {
        filterBarHidden = visible;
    }

    public void resetMakeupState() {
        pendingMakeup = null;
    }

    public void applyBitmap(Bitmap bitmap, int type) {
        view.showBitmap(bitmap);
    }

    public void applyFrEntity(boolean enabled, FrEntity entity) {
        if (cameraController != null) {
            // A disabled state sends null, which clears the controller's face data.
            cameraController.setFaceData(enabled ? entity : null);
        }
    }

    public void setFilterPanelShowing(boolean showing) {
        filterBarHidden = !showing;
    }

    public void setFilterTab(int tab) {
        filterTab = tab;
    }

    public void setSelectedCategory(int category) {
        selectedCategory = category;
    }

    public void setMovieEffectShowing(boolean showing) {
        filterBarHidden = showing;
    }

    public void setPanelVisible(boolean visible) {
        cameraModel.setShowFragment(visible);
    }

    public void setTipsEnabled(boolean enabled) {
        tipsEnabled = enabled;
    }

    public void setSettingEnabled(boolean enabled) {
        // Can only close the panel: false closes it, and true keeps whatever it was.
        settingShown = enabled && settingShown;
    }

    public void switchSetting() {
        toggleSetting(!settingShown);
    }

    public void toggleSetting(boolean show) {
        settingShown = show;
    }

    /**
     * Opens the album from the camera with the camera's look: a movie-mode pick goes on to the
     * movie screen, any other to the selfie confirm screen.
     */
    public void setAlbumEntry(int entry) {
        Intent intent;
        // Mode 3 opens the album as a pick from another app; every other mode marks the tracker
        // active and opens MyPageActivityAlbum.
        if (cameraModel.getCameraMode() == 3) {
            intent = new Intent(activity, ActivityAlbum.class).putExtra(ActivityAlbum.EXTRA_FROM, ActivityAlbum.FROM_OTHER_APP);
        } else {
            ActivityTracker.setActive(true);
            intent = new Intent(activity, MyPageActivityAlbum.class);
        }
        // Both models ride along so the next screen starts with the camera's settings and look.
        intent.putExtra("EXTRA_CAMERA_PARAMS_MODEL", cameraModel);
        intent.putExtra("EXTRA_FILTER_PARAMS_MODEL", arController);
        activity.startActivity(intent);
    }

    public void onShowFaceRect() {
        view.refreshView();
    }

    public void onFilterExplainClick() {
        view.refreshPicturePanel();
    }

    public void onArCorePaint() {
        // ARCore painting needs the AR filter on.
        arController.setArFilter(true);
    }

    // ---- AR ----

    public void setArEnabled(boolean enabled) {
        arController.setArFilter(enabled);
    }

    public void setArMaterial(ArMaterial material, int position) {
        loadArMaterial(material);
    }

    public void applyArMaterial(ArMaterial material) {
        loadArMaterial(material);
    }

    /** Applies the material under a group of the panel; -1 keeps the material's own group. */
    public void applyArMaterial(ArMaterial material, int groupNumber) {
        loadArMaterial(material);
        if (groupNumber >= 0) {
            arController.setArMaterialGroup(groupNumber);
        }
    }

    public void setArBgmOpen(boolean open) {
        arController.setArBgmOpen(open);
    }

    /**
     * Whether the material can be shown at the current picture ratio: ARCore materials fill the
     * screen, so they need the full (16:9) ratio.
     */
    public boolean isRatioSupported(ArMaterial material) {
        return material == null || !ArMaterialUtils.isArCoreMaterial(material) || cameraModel.getPictureRatio() == 3;
    }

    /** The faces found in the preview, kept for the capture. */
    public void updateFaceRects(List<RectF> faceRects, RectF previewRect) {
        // A copy of the list is stored, so later changes to the caller's list don't reach the
        // model; null gives no rects and a count of 0.
        cameraModel.setFaceRect(faceRects == null ? null : new ArrayList<>(faceRects));
        cameraModel.setFaceCount(faceRects == null ? 0 : faceRects.size());
    }

    public void setArCoreMaterial(ArMaterial material) {
        loadArMaterial(material);
    }

    /**
     * The one path every material setter and refresh uses. Null clears everything: id and group 0,
     * user AR off, and null paths to the controller. A material gives its number, group and file
     * URL, the last as both controller arguments, and then loads its business content by number.
     */
    void loadArMaterial(ArMaterial material) {
        arController.setArMaterialEntity(material);
        arController.setArMaterialId(material == null ? 0 : material.getNumber());
        arController.setArMaterialGroup(material == null ? 0 : material.getGroupNumber());
        arController.setUserAr(material != null);
        if (cameraController != null) {
            if (material == null) {
                cameraController.setMaterialPath(null, null);
            } else {
                cameraController.setMaterialPath(material.getFileUrl(), material.getFileUrl());
            }
        }
        // the screen marks a material in its list; a cleared one leaves the list as it is
        if (material != null) {
            view.applyArMaterial(material);
            ArBusinessManager.getInstance().load(activity, material.getNumber());
        }
    }

    public void applyArDiyMaterial(ArDiyMaterial material) {
        // Only the model's flags change; the controller is not given a material here.
        arController.setArFilter(material != null);
        arController.setUserDiyAr(material != null);
    }

    public void clearArMaterial() {
        loadArMaterial(null);
    }

    public void resetMaterial() {
        clearArMaterial();
    }

    public void refreshArMaterial() {
        // Re-runs the load with the model's current material: it marks the list and loads again,
        // or clears everything when there is none.
        loadArMaterial(arController.getArMaterialEntity());
    }

    public void refreshArEffect() {
        refreshArMaterial();
    }

    public void refreshArFilter() {
        // Re-sends the current filter to the controller through applyFilter.
        applyFilter(currentFilter);
    }

    public void refreshMaterials() {
        refreshArMaterial();
    }

    public void reloadArMaterials() {
        refreshArMaterial();
    }

    public void setArPanelShown(boolean shown) {
        arPanelShown = shown;
    }

    public void moveArUp() {
        // AR mode 2 is up and 1 is down in the model.
        cameraModel.setCurrentArMode(2);
    }

    public void moveArDown() {
        cameraModel.setCurrentArMode(1);
    }

    public void setArText(String text) {
        arText = text;
        if (cameraController != null) {
            // Text goes in the second argument with no path; setGifPath uses the first. A null
            // text hides the sticker text.
            cameraController.setStickerPath(null, text);
        }
    }

    public void hideArText() {
        setArText(null);
    }

    public void resetArText() {
        // Clearing the start date turns the day-count mode off before the text is hidden.
        arTextConfig.setStartDate(null);
        hideArText();
    }

    public void setArLocation(boolean show, boolean request) {
        // Only a request starts a lookup, with show passed as its dialog flag; false leaves the
        // location as it is.
        if (request) {
            requestLocation(false, show);
        }
    }

    public void hideArLocation() {
        locationName = null;
    }

    public void resetArLocation() {
        // Back to state 0 with no location and no name.
        location = null;
        locationState = 0;
        hideArLocation();
    }

    public void setArGiphyVisible(boolean visible) {
        cameraModel.setShowArGiphy(visible);
    }

    public void setShowArGiphy(boolean show) {
        cameraModel.setShowArGiphy(show);
    }

    public void showArGiphy(boolean show) {
        cameraModel.setShowArGiphy(show);
    }

    public void setGiphyVisible(boolean visible) {
        cameraModel.setShowArGiphy(visible);
    }

    public void releaseGiphy(boolean release) {
        // Always hides the GIF layer; release also drops the native instance to 0.
        cameraModel.setShowArGiphy(false);
        if (release) {
            cameraModel.setNativeGifInstance(0);
        }
    }

    public void restoreNativeGif(long instance) {
        cameraModel.setNativeGifInstance(instance);
    }

    public void setGifInstance(long instance) {
        cameraModel.setNativeGifInstance(instance);
    }

    public void setGifTouchArea(android.graphics.Point point, Rect rect) {
        setTouchArea(point, rect);
    }

    /** Puts a downloaded GIF into the preview; each GIF counts until the user drags it to delete. */
    public void setGifPath(String path) {
        // The count goes up before the controller gets the path.
        cameraModel.setGifNumberInCamera(cameraModel.getGifNumberInCamera() + 1);
        cameraModel.setShowArGiphy(true);
        if (cameraController != null) {
            cameraController.setStickerPath(path, null);
        }
    }

    public void applyText(String text) {
        setArText(text);
    }

    // ---- avatar (montage) ----

    public void applyMontageEvents(List<String> ids) {
        // A copy, so changes to the caller's list don't reach the stored events.
        montageEvents = new ArrayList<>(ids);
    }

    public void restoreEvents(List<String> ids) {
        applyMontageEvents(ids);
    }

    public void finishMontageRequest() {
        // A shared static flag, cleared once the montage request is done.
        com.elrovio.camera.mvp.CameraGlobals.montageRequesting = false;
    }

    public void setMontageEditMode(boolean editMode) {
        montageEditMode = editMode;
    }

    /** The avatar material the user dressed up is put on the camera. */
    public void applyMontageMaterial(ArMaterial material) {
        loadArMaterial(material);
    }

    /** A newly made avatar material becomes the current AR material, and its loading dialog closes. */
    public void setMontageMaterial(ArMaterial material) {
        // Unlike loadArMaterial, only the entity is set; id, group and the controller's path stay
        // as they were.
        arController.setArMaterialEntity(material);
        view.dismissMontageDialog();
    }

    public void exitMontage() {

        montageEditMode = false;
        montageEvents.clear();
    }

    /** True while recorded parts wait to be exported or discarded. */
    public boolean hasRecordParts() {
        return !recordParts.isEmpty();
    }

    /**
     * Clears the recording and lock state here only; the controller is not touched.
     */
    public void reset() {
        arSession.clear();
        recordParts.clear();
        captureLocked = false;
        recording = false;
    }

    // ---- results ----

    /**
     * Opens the confirm screen of a saved selfie; a photo from the album goes on to the album flow.
     * With autoSave the rendered photo (and, with auto-save original on, the photo as taken) is
     * written to the album as soon as it is ready; a capture for another screen is written to its
     * output address and returned instead; with fast capture on, the photo is saved to the album in
     * the background and the camera stays.
     */
    static void saveSelfiePhoto(CameraPresenter presenter, SelfiePhotoData photoData, boolean autoSave) {
        // Set before the finishing check, so the camera is no longer seen as busy even when the
        // screen is closing.
        presenter.cameraModel.setCameraState(1);
        if (presenter.activity.isFinishing()) {
            return;
        }
        // Taken from EXTRA_OUTPUT in onNewIntent; null when the screen was not opened for a
        // capture.
        android.net.Uri output = presenter.cameraModel.getSaveUri();
        if (output != null) {
            // a capture for another screen: the picture goes to the address it gave, and back to it
            try (java.io.OutputStream out = presenter.activity.getContentResolver().openOutputStream(output)) {
                // JPEG at quality 100; RESULT_OK is set only when compression succeeds, otherwise
                // the result is left untouched.
                if (photoData.getBitmap().compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                    presenter.activity.setResult(android.app.Activity.RESULT_OK);
                }
            } catch (java.io.IOException | RuntimeException e) {
                // Write errors are logged, and the screen still finishes below.
                com.renvozo.library.util.Debug.Debug.c(e);
            }
            ActivityTracker.setIdPhotoMode(false); // the ID photo was the capture for this screen
            presenter.activity.finish();
            return;
        }
        if (presenter.captureState.isReady()) {
            // fast capture: the photo goes straight to the album and the camera previews again
            presenter.captureState.dispatchPhoto(photoData);
            presenter.cameraController.startPreview();
            return;
        }
        // Read each time, so a change in settings applies to the next photo.
        boolean original = app.beauty.pref.CameraPreferences.isAutoSaveOriginalOpened(presenter.activity);
        // With autoSave off no save runs after processing; with it on, the rendered bitmap, plus
        // the original when the setting is on, is saved to the album.
        com.elrovio.camera.beauty.SelfieEffectProcessor.create(true).processThen(photoData, !autoSave ? null
                : () -> new com.elrovio.camera.beauty.AlbumPhotoSaver().savePhoto(photoData, photoData.getGlEffectBitmap(), original));
        // Facing, the page to return to, and the web entity all come from the opening intent or
        // the camera.
        SelfieConfirmActivity.start(presenter.activity, presenter.isFrontCamera(),
                presenter.cameraModel.getOtherPageJump(), presenter.cameraModel.getWebEntity());
    }

    static void saveArVideo(CameraPresenter presenter, ArAnalyAgent.ArVideoInfo videoInfo, boolean autoSave) {
        // Ends the recording session: the flag goes off and both the stored clips and their
        // durations are dropped.
        presenter.recording = false;
        presenter.arSession.clear();
        presenter.recordParts.clear();
    }

    // ---- life cycle ----

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (cameraController != null) {
            cameraController.onCreate(savedInstanceState);
        }
    }

    /**
     * What the opening intent asks for: a link to follow, the page to go back to, and an outside
     * capture request with the place its picture goes.
     */
    @Override
    public void onNewIntent(Intent intent, Bundle savedInstanceState) {
        if (intent == null) {
            return;
        }
        // The web entity is read first, so the tracker learns whether the screen came from a web
        // link.
        cameraModel.setWebEntity((com.drarerix.cameraselfie.sweetface.beauty.plus.web.WebEntity) intent.getSerializableExtra("KEY_WEB_ENTITY"));
        ActivityTracker.setFromWeb(cameraModel.getWebEntity() != null);
        cameraModel.setOtherPageJump(intent.getStringExtra("OTHER_PAGE_JUMP"));
        android.net.Uri output = intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        // Capture mode is on when an output address is given or the in-app capture flag is true.
        cameraModel.setCapture(output != null || intent.getBooleanExtra(com.elrovio.camera.mvp.CameraConstants.IN_APP_CAPTURE, false));
        // Stored even when null, which sends saveSelfiePhoto down its normal path.
        cameraModel.setSaveUri(output);
    }

    @Override
    public void onStart() {

        if (cameraController != null) {
            cameraController.onStart();
        }
    }

    @Override
    public void onResume() {
        if (cameraController != null) {
            cameraController.onResume();
        }
        // The album button shows the newest photo, and opens once it is known.
        view.clearCameraViewModel();
    }

    @Override
    public void onPause() {
        if (cameraController != null) {
            cameraController.onPause();
        }
    }

    @Override
    public void onActivityStop() {
        if (cameraController != null) {
            cameraController.onStop();
        }
    }

    @Override
    public void onActivityDestroy() {
        // captureState stops listening before the controller is destroyed.
        captureState.unregister();
        if (cameraController != null) {
            cameraController.onDestroy();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onActivityPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission answers go to the controller, which owns the camera opening they gate.
        if (cameraController != null) {
            cameraController.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /** Told when the camera has switched, with the new preview size. */
    public interface SwitchCallback {
        void onSwitched(int width, int height, int ratio, boolean front);
    }

    /** Told about the recorded parts while a video records. */
    public interface RecordCallback {
        void onRecordUpdate(List<Long> parts);
    }

    /** Whether the paid features lead to the subscription page for this user. */
    static class FeatureHelper {
        boolean isEnabled() {
            // True unless SubscribePrefs reports the subscription as not expired.
            return !SubscribePrefs.isNotExpired();
        }
    }

    /** The text sticker's settings: a date, or a count of days since a start date. */
    public static class ArTextConfig {
        private Calendar startDate;
        private boolean dateMode;

        public boolean isDayCountMode() {
            // Day-count mode follows from a start date being set, independent of the dateMode
            // flag.
            return startDate != null;
        }

        public boolean isDateMode() {
            return dateMode;
        }

        public void setDateMode(boolean dateMode) {
            this.dateMode = dateMode;
        }

        public Calendar getStartDate() {
            return startDate;
        }

        public void setStartDate(Calendar startDate) {
            this.startDate = startDate;
        }
    }

    /**
     * Pushes the exposure value to the camera off the main thread, after a brightness change.
     */
    public static class ExportController {
        final CameraPresenter presenter;

        ExportController(CameraPresenter presenter) {
            this.presenter = presenter;
        }

        void export() {
            // Each call queues a new task holding this controller, and through it the presenter,
            // on TaskRunner's fast runner.
            com.drarerix.came.util.TaskRunner.executeFast(new ExportValueTask(this, "ExportValue"));
        }
    }
}
