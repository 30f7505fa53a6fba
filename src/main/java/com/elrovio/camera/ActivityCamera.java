package com.elrovio.camera;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import com.elrovio.camera.dialog.BaseArInAppDialog;
import com.elrovio.camera.dialog.MontageDialog;
import com.elrovio.camera.facerecognition.FaceRecognitionSwitch;
import com.elrovio.camera.face.FilterUtils;
import com.elrovio.camera.makeup.MakeupFragment;
import com.elrovio.camera.montage.MontageAdjustFragment;
import com.elrovio.camera.montage.MontageController;
import com.elrovio.camera.montage.MontageDressUpViewModel;
import com.elrovio.camera.montage.MontageMaterialFragment;
import com.elrovio.camera.montage.MontageMaterialViewModel;
import com.elrovio.camera.montage.MtCommonDialog;
import com.elrovio.camera.movingaverage.MovingAverageFeature;
import com.elrovio.camera.movingaverage.NewMovingAverageFragment;
import com.elrovio.camera.mvp.BaseActivityCamera;
import com.elrovio.camera.mvp.CameraConstants;
import com.elrovio.camera.mvp.CameraParamsModel;
import com.elrovio.camera.mvp.FilterParamsModel;
import com.elrovio.camera.mvp.gesture.FilterContract;
import com.elrovio.camera.mvp.gesture.CameraPresenter;
import com.elrovio.camera.mvp.ar.ArFilterController;
import com.elrovio.camera.mvp.ar.TimingHint;
import com.elrovio.camera.mvp.ar.FadeTextTip;
import com.elrovio.camera.mvp.ar.BounceFadeAnimator;
import com.elrovio.camera.mvp.ar.FilterInfoPanel;
import com.elrovio.camera.mvp.ar.ArIconController;
import com.elrovio.camera.mvp.ar.ArHelpPanel;
import com.elrovio.camera.mvp.ar.ViewStubUtils;
import com.elrovio.camera.mvp.wheel.WheelOffsetController;
import com.elrovio.camera.ui.CameraSettingPopup;
import com.elrovio.camera.widget.IndicatorBar;
import com.giphy.sdk.core.models.Media;
import com.renvozo.library.util.context.ContextChecker;
import com.renvozo.room.database.ArDatabaseFactory;
import com.renvozo.template.bean.ArMaterial;
import com.drarerix.came.beautymain.widget.gesturewidget.GestureHelper;
import com.drarerix.came.comic.widget.LoadingDialog;
import com.drarerix.came.materialmanager.ArMaterialManager;
import com.drarerix.came.materialmanager.DownloadListener;
import com.drarerix.came.materialmanager.EffectManager;
import com.drarerix.came.materialmanager.MaterialDownloadHelper;
import com.drarerix.came.mypage.MyPageActivityAlbum;
import com.drarerix.came.util.DebugSwitch;
import com.drarerix.came.util.TaskRunner;
import com.drarerix.came.util.common.CommonHelper;
import com.drarerix.came.widget.TaskQueue;
import com.drarerix.cameraselfie.sweetface.beauty.plus.LogUtils;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.armaterial.ArGiphyMaterialFragment;
import com.drarerix.cameraselfie.sweetface.beauty.plus.armaterial.ArMaterialActionListener;
import com.drarerix.cameraselfie.sweetface.beauty.plus.armaterial.ArPanelListener;
import com.drarerix.cameraselfie.sweetface.beauty.plus.armaterial.ArSearchMaterialFragment;
import com.drarerix.cameraselfie.sweetface.beauty.plus.armaterial.group.ArDiyGroupFragment;
import com.drarerix.cameraselfie.sweetface.beauty.plus.armaterial.group.ArMaterialGroupFragment;
import com.drarerix.cameraselfie.sweetface.beauty.plus.armaterial.group.BaseArGroupFragment;
import com.drarerix.cameraselfie.sweetface.beauty.plus.data.BeautyData;
import com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.CameraFragmentBaseBinding;
import com.drarerix.cameraselfie.sweetface.beauty.plus.fragment.BeautyFaceFragment;
import com.drarerix.cameraselfie.sweetface.beauty.plus.fragment.BeautyFilterEffectNewFragment;
import com.drarerix.cameraselfie.sweetface.beauty.plus.fragment.BeautyFilterViewModel;
import com.drarerix.cameraselfie.sweetface.beauty.plus.fragment.MovieEffectFragment;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.DeviceUtils;
import app.beauty.pref.ActivityTracker;
import app.beauty.pref.ArMaterialConfig;
import app.beauty.pref.CameraPreferences;
import app.beauty.pref.SubscribePrefs;

public class ActivityCamera extends BaseActivityCamera implements FilterContract.FilterViewCallback,
        View.OnLayoutChangeListener,
        View.OnClickListener, DownloadListener {

    private class ArSearchListener implements ArPanelListener {

        @Override
        public void onShow() {
            // Opening search resets the AR state with argument true. resetCameraState passes false
            // instead.
            resetArState(true);
        }

        @Override
        public void onClose() {
            updateArSearch(false, "");
        }

        @Override
        public int getCurrentTab() {
            return cameraPresenter.getCameraParamsModel().getArSearchHeightState();
        }

        @Override
        public void clear() {
            arSearchBackDefault = false;
        }

        @Override
        public void onHidden() {
            if (arMaterialGroupFragment != null) {
                // On hide, the group panel is set to state 3 and the current material is selected
                // again, so the group list matches the active material.
                arMaterialGroupFragment.setPanelState(3);
                arMaterialGroupFragment.selectMaterial(cameraPresenter.getFilterParamsModel().getArMaterialId());
                arMaterialGroupFragment.refreshMaterials();
            }
        }

        @Override
        public void selectTab(int state) {
            setArSearchHeight(state);
            arSearchFragment.setPictureRatio(cameraPresenter.getCameraParamsModel().getPictureRatio());
        }

        @Override
        public void refresh() {
        }
    }

    class HideAnimationRunnable implements Runnable {

        @Override
        public void run() {
            // skipNextHide cancels exactly one run of the hide animation and then resets itself.
            // Later runs animate as usual.
            if (skipNextHide) {
                skipNextHide = false;
                return;
            }
            // Shrinks and fades the layout over 200 ms. ResetViewAnimListener is given this
            // runnable as its argument.
            animatedLayout.animate()
                    .scaleX(0.0F)
                    .scaleY(0.0F)
                    .alpha(0.0F)
                    .setListener(new ResetViewAnimListener(this))
                    .setDuration(200L)
                    .start();
        }
    }

    class GiphySearchListener implements ArMaterialActionListener {

        private GiphySearchListener() {
        }

        @Override
        public void onMediaSelected(Media media) {
            // The GIF is loaded off the main thread. onProgress(1) marks the loading state at
            // once, before the task finishes.
            TaskRunner.execute(new GiphyGifTask(this, "ArGiphyLoader", media));
            onProgress(1);
            reportGiphySearch("gif_search", "giphy_search", media.getId());
            // A hot-click event is reported only while the hot list was visible, as tracked by
            // onVisibilityChanged.
            if (giphyHotClick) {
                reportGiphyEvent("giphy_hotclick", media.getId());
            }
        }

        @Override
        public void onProgress(int position) {
            // The light hint is shown only for progress position 1.
            updateLightHint(position == 1);
            toggleArGiphy(position, false, null);
        }

        @Override
        public void onPositionChanged(int position) {
            binding.giphyResultLayout.setVisibility(View.VISIBLE);
            toggleArGiphy(position, false, null);
        }

        @Override
        public void onKeywordSelected(String keyword) {
            cameraPresenter.getCameraParamsModel().setArGiphySearchKey(keyword);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            giphyHotClick = visible;
        }
    }

    public static final String TAG = "ActivityCamera";
    private static final int STATE_AR_PANEL = 1;
    public static final int STATE_AR_SEARCH = 2;
    public static final int STATE_AR_SEARCH_EXPANDED = 3;
    public static final String MONTAGE_LOADING_DIALOG = "MONTAGE_LOADING_DIALOG";
    /** 闪光灯和计时器文案索引对应 **/
    private static final int[] timerLabels = {R.string.if_timer_off, R.string.if_timer_3_sec,
            R.string.if_timer_6_sec};
    private static final int[] flashLabels = {R.string.if_flash_close, R.string.if_flash_open};

    private ArDiyGroupFragment arDiyGroupFragment;
    RelativeLayout animatedLayout;
    private BaseArGroupFragment arGroupFragment;
    HideAnimationRunnable pendingHide;
    private MovieEffectFragment movieEffectFragment;
    private ArGiphyMaterialFragment giphyMaterialFragment;
    private ArSearchMaterialFragment arSearchFragment;
    WheelOffsetController arMaterialHelper;
    ArFilterController arFilterHelper;
    private CameraSettingPopup filterPopup;
    private NewMovingAverageFragment movingAverageFragment;
    private TimingHint arBottomHelper;
    private String filterCategory;
    private FilterInfoPanel filterEffectController;
    private MontageDressUpViewModel dressUpViewModel;
    private CommonHelper commonHelper;
    private MontageMaterialViewModel materialViewModel;
    private BounceFadeAnimator beautyController;
    private MontageMaterialFragment montageMaterialFragment;
    private CameraDelegate cameraDelegate;
    private MontageAdjustFragment montageAdjustFragment;
    private BaseArInAppDialog materialDialog;
    private MontageController montageController;
    private ArIconController arStatusHelper;
    private boolean pausedWhileBusy;
    private GestureHelper gestureWidget;
    ArMaterialManager materialManager;
    private ArGroupListener arGroupListener;
    boolean movingAverageVisible;
    ArMaterial selectedArMaterial;
    int selectedMaterialIndex;
    private int selectedTab;
    int materialGroupIndex;
    private boolean isReady;
    private boolean hasPendingAction;
    private ArMaterial pendingArMaterial;
    private MontageDialog montageDialog;
    private GiphySearchListener giphySearchListener;
    private MtCommonDialog montageCommonDialog;
    private ArSearchListener arSearchListener;
    private EffectCallback effectCallback;
    private View dialogAnchorView;
    private CameraResultHandler activityResultHandler;
    LoadingDialog comicWidget;
    CameraViewModel cameraViewModel;
    private int currentMode;
    private BeautyFilterViewModel beautyFilterViewModel;
    ArTextEditFragment textEditFragment;
    private IndicatorBar indicatorBar;
    FadeTextTip tipView;
    FadeTextTip hintView;
    private BeautyFaceFragment beautyFaceFragment;
    FadeTextTip bubbleView;
    private MakeupFragment makeupFragment;
    private TaskQueue.Task captureFinishedCallback;
    private boolean arMaterialSelected;
    private boolean filterApplied;
    private BeautyData beautyData;
    CameraFragmentBaseBinding binding;
    CameraPresenter cameraPresenter;
    private boolean giphyHotClick;
    BeautyFilterEffectNewFragment beautyFilterFragment;
    private ArHelpPanel arStateHelper;
    private ArMaterialGroupFragment arMaterialGroupFragment;
    Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean groupLoading = false;
    private boolean autoHideEnabled = false;
    private boolean arSearchDefaultLayout = true;
    private boolean arSearchVisible = false;
    private float scrollOffset = 0.0F;
    private boolean slideActive = false;
    private boolean isDiyMode = false;
    private boolean isGiphyShown = false;
    private boolean arSearchSelected = false;
    private boolean filterPanelHidden = true;
    private int countdownSeconds = 15;
    private boolean arLayerShown = false;
    boolean albumOpenAllowed = false;
    boolean imageBucketsLoaded = false;
    private int countdownCameraMode = -1;
    // 用于控制隐藏动画跳过监听
    private boolean skipNextHide = false;
    private boolean guideSkipped = false;
    private boolean arSearchBackDefault = true;
    private boolean faceDetectEnabled = false;
    private int pictureRatio = 1;
    private int cameraOrientation = 0;
    private int flashIndex = 0;
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CameraCheckedChangeListener(this);

    /**
     * Runs the post-shrink steps one after another through a TaskQueue, so each step starts only
     * after the previous one calls queue.next(). The order is: optional permission dialog, pending
     * dialog, guide, then the capture-finished callback if one was set.
     */
    private void onShrinkAnimationFinished() {
        LogUtils.d("\u76f8\u673a\u6536\u7f29\u52a8\u753b\u5b8c\u6210");
        TaskQueue taskQueue = new TaskQueue();
        updateCameraUi();
        // The permission dialog is queued only in capture mode 0, on Marshmallow or above, when
        // permission is not yet granted and the preference still asks for the dialog.
        if (binding.cameraModeView.getCaptureMode() == 0 && DeviceUtils.isMarshmallowOrAbove()
                && !CameraPreferences.hasGrantedPermission(this) && CameraPreferences.needShowPermissionDialog(this)) {
            // Both the button handler and the dismiss handler call queue.next(). Without either of
            // them, the queue would stall and the later steps would never run.
            taskQueue.add(queue -> DebugSwitch.showDialog(this, null,
                    getString(androidxs.appcompat.R.style.Theme_AppCompat_DayNight_Dialog_Alert),
                    getString(R.string.permission_btn_text),
                    (dialog, which) -> queue.next(), null, null, dialog -> queue.next()));
            // The flag is cleared when the dialog is queued, not when it is shown, so the dialog
            // is offered once even if the user leaves before it appears.
            CameraPreferences.setNeedShowPermissionDialog(this, false);
        }
        taskQueue.add(queue -> {
            checkPendingDialog();
            queue.next();
        });
        taskQueue.add(queue -> {
            if (!guideSkipped) {
                showGuide();
            }
            queue.next();
        });
        // The callback is read into a local before the null check so that the task added to the
        // queue is the one that was checked.
        TaskQueue.Task callback = this.captureFinishedCallback;
        if (callback != null) {
            taskQueue.add(callback);
        }
        // Nothing runs until start() is called. Every add() above only queues work.
        taskQueue.start();
    }

    private void checkPendingPermission() {
        if (CameraPreferences.needCheckPermission(this)) {
            CameraAnnotations.checkPermission(this);
        }
    }

    /**
     * The group panel is hidden only when capture mode is not 1, and, in mode 3, only while the
     * search uses its default layout.
     */
    private void hideArGroupPanel() {
        if (binding.cameraModeView.getCaptureMode() != 1
                && (binding.cameraModeView.getCaptureMode() != 3 || arSearchDefaultLayout)) {
            if (arGroupFragment != null && !arGroupFragment.isHidden()) {
                arGroupFragment.hideGroupPanel();
            }
        }
    }

    private void showArCountHint() {
        // The icon group number is stored only when the AR id is positive and the selected group
        // is that same id.
        if (arStatusHelper.getArId() > 0 && arGroupFragment.getSelectedGroupNumber() == arStatusHelper.getArId()) {
            ArMaterialConfig.setArIconGroupNumber(this, arStatusHelper.getArId());
        }
    }

    private void ensureCaptureMode() {
        if (binding.cameraModeView.getCaptureMode() == 2 || binding.cameraModeView.getCaptureMode() == 1
                || binding.cameraModeView.getCaptureMode() == 3 || binding.cameraModeView.getCaptureMode() == 0) {
        }
    }

    private void dismissPopupWindow() {
        if (filterPopup != null && filterPopup.isShowing()) {
            filterPopup.dismiss();
        }
    }

    final void readCameraMode() {
        cameraPresenter.getCameraParamsModel().getCameraMode();
    }

    private void hideArSearchFragment() {
        if (arSearchFragment != null && arSearchFragment.isAdded()) {
            arSearchFragment.hideSearch();
        }
    }

    private boolean isMontageDressUpAvailable() {
        // Dress-up counts as available in camera mode 0, or in mode 2 when no recording is
        // running, and only while its view model is showing.
        if (cameraPresenter.getCameraParamsModel().getCameraMode() == 0
                || (cameraPresenter.getCameraParamsModel().getCameraMode() == 2 && !binding.captureButton.isRecording())) {
            if (dressUpViewModel != null && dressUpViewModel.isShowing()) {
                return true;
            }
        }
        return false;
    }

    private void updateAdjustViewVisibility() {
        // The operation view is changed only when the AR filter panel is not GONE. It is then
        // shown only if AR is on, capture mode is not 1 and the filter is visible.
        boolean shouldShow = isArEnabled() && binding.cameraModeView.getCaptureMode() != 1
                && arFilterHelper.getFilterVisibility() == View.VISIBLE;
        if (arFilterHelper.getPanelVisibility() != View.GONE) {
            binding.itemOperaView.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
        }
    }

    private void muteBgmIfSilent() {
        AudioManager am = (AudioManager) getSystemService(AUDIO_SERVICE);
        // With music volume at zero, an enabled AR background track is switched off in the UI.
        if (am.getStreamVolume(AudioManager.STREAM_MUSIC) == 0
                && cameraPresenter.getFilterParamsModel().isArBgmOpen()) {
            binding.bgmSwitch.setChecked(false);
        }
    }

    final void applyArMaterialBeauty() {
        ArMaterial arMaterial = cameraPresenter.getFilterParamsModel().getArMaterialEntity();
        if (arMaterial == null) {
            return;
        }
        // The beauty helper is reset only for materials that need it. Levels from the material are
        // then always applied.
        if (ArMaterialManager.getInstance().needsBeautyReset(arMaterial)) {
            arMaterialHelper.reset();
        }
        applyBeautyLevels(arMaterial.getMakeLevel(), arMaterial.getBeautyLevel());
    }

    private void resetCameraState() {
        // Does nothing during recording, so a reset cannot change the material or mode
        // mid-capture.
        if (binding.captureButton.isRecording()) {
            return;
        }
        CameraConstants.isFullRatioEnabled = true;
        cameraPresenter.resetMaterial();
        resetArState(false);
        cameraPresenter.setArEnabled(false);
        applyCameraMode(1);
        arFilterHelper.reset();
        updateLightHint(false);
        // Falls back to the default effect after the AR and mode reset.
        cameraPresenter.applyEffect(EffectManager.getInstance(this).getDefaultEffect(this));
        if (filterEffectController != null && filterEffectController.isPinned()) {
            filterEffectController.hideView();
        }
        ViewStubUtils.hide(binding.lightHintStub);
    }

    private void updateGridVisibility() {
        if (binding.bottomControlLayout.getVisibility() == View.VISIBLE && CameraPreferences.isGridEnabled()) {
            binding.gridTipView.setVisibility(View.VISIBLE);
        } else {
            binding.gridTipView.setVisibility(View.GONE);
        }
    }

    private boolean isCaptureInProgress() {
        cameraPresenter.getFilterParamsModel();
        // True while full-ratio mode is on or ID-photo mode is active.
        return CameraConstants.isFullRatioEnabled || ActivityTracker.isIdPhotoMode();
    }

    private void initCameraControls() {
        // All setup below applies only in ID-photo mode.
        if (!ActivityTracker.isIdPhotoMode()) {
            return;
        }
        binding.idPhotoFrame.setVisibility(View.VISIBLE);
        // pictureRatio 1 pairs with the id_photo_43 frame, and any other value pairs with
        // id_photo_11. The ratio button below keeps the same pairing.
        if (pictureRatio == 1) {
            binding.idPhotoFrame.setBackgroundResource(R.drawable.id_photo_43);
        } else {
            binding.idPhotoFrame.setBackgroundResource(R.drawable.id_photo_11);
        }
        // Whenever the mode view is laid out while visible, the normal camera controls are hidden
        // again. Without this, a later layout pass could bring them back over the ID-photo bar.
        binding.cameraModeView.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            if (binding.cameraModeView.getVisibility() == View.VISIBLE) {
                binding.topBar.setVisibility(View.GONE);
                binding.cameraModeView.setVisibility(View.GONE);
                binding.itemOperaView.setVisibility(View.GONE);
                binding.bottomControlLayout.setVisibility(View.GONE);
                binding.captureButton.setSupportVideo(false);
            }
        });
        applyScreenRatio(pictureRatio == 1);
        binding.idPhotoBar.settingBar.setVisibility(View.GONE);
        binding.idPhotoBar.idPhotoTitleBar.setVisibility(View.VISIBLE);
        // The same hiding is repeated in a post, so it also applies after the first layout. In
        // that post, filterEffectController is used without a null check.
        binding.cameraModeView.post(() -> {
            binding.topBar.setVisibility(View.GONE);
            binding.cameraModeView.setVisibility(View.GONE);
            binding.itemOperaView.setVisibility(View.GONE);
            binding.bottomControlLayout.setVisibility(View.GONE);
            binding.captureButton.setSupportVideo(false);
            filterEffectController.hideView();
            hideTipIfShown();
        });
        binding.idPhotoBar.closeButton.setOnClickListener(v -> {
            ActivityTracker.setIdPhotoMode(false);
            finish();
        });
        binding.idPhotoBar.albumButton.setOnClickListener(v -> {
            Intent intent = new Intent(this, MyPageActivityAlbum.class);
            intent.putExtra("EXTRA_CAMERA_PARAMS_MODEL", cameraPresenter.getCameraParamsModel());
            intent.putExtra("EXTRA_FILTER_PARAMS_MODEL", cameraPresenter.getFilterParamsModel());
            // Request code 200 identifies the album result when it comes back.
            startActivityForResult(intent, 200);
        });
        // Toggles between ratio 1 and 2. The presenter and the params model are both updated so
        // that they hold the same ratio.
        binding.idPhotoBar.ratioButton.setOnClickListener(v -> {
            if (pictureRatio == 1) {
                pictureRatio = 2;
                binding.idPhotoFrame.setBackgroundResource(R.drawable.id_photo_11);
            } else {
                pictureRatio = 1;
                binding.idPhotoFrame.setBackgroundResource(R.drawable.id_photo_43);
            }
            cameraPresenter.setPictureRatio(pictureRatio);
            cameraPresenter.getCameraParamsModel().setPictureRatio(pictureRatio);
            applyScreenRatio(pictureRatio == 1);
        });
        binding.idPhotoBar.flashButton.setOnClickListener(v -> {
            // Camera id 1 toggles screen fill light instead of flash. flashIndex is then set from
            // isAddLighten.
            if (cameraPresenter.getCameraParamsModel().getCameraId() == 1) {
                cameraPresenter.toggleScreenLight();
                if (cameraPresenter.getCameraParamsModel().isAddLighten()) {
                    flashIndex = 1;
                    tipView.show(getString(R.string.camera_screen_fillin_light_on), 0, 0, 1500);
                } else {
                    flashIndex = 0;
                    tipView.show(getString(R.string.camera_screen_fillin_light_off), 0, 0, 1500);
                }
            } else {
                cameraPresenter.toggleFlash();
                String flashMode = cameraPresenter.getCameraParamsModel().getFlashMode();
                // A null or empty flash mode counts as off, just like "off". flashIndex stays an
                // index into flashLabels (0 or 1).
                if ("off".equals(flashMode) || TextUtils.isEmpty(flashMode)) {
                    flashIndex = 0;
                    tipView.show(getString(R.string.camera_flash_off), 0, 0, 1500);
                } else {
                    flashIndex = 1;
                    tipView.show(getString(R.string.camera_flash_on), 0, 0, 1500);
                }
            }
            updateFlashLabel(pictureRatio == 1);
        });
        //计时器:关-3s-6s
        binding.idPhotoBar.timerButton.setOnClickListener(v -> {
            if (cameraOrientation == 0) {
                cameraOrientation = 1;
                tipView.show(getString(R.string.camera_popup_setting_timming_3), 0, 0, 1500);
            } else if (cameraOrientation == 1) {
                cameraOrientation = 2;
                tipView.show(getString(R.string.camera_popup_setting_timming_6), 0, 0, 1500);
            } else {
                cameraOrientation = 0;
                tipView.show(getString(R.string.camera_popup_setting_timing_normal), 0, 0, 1500);
            }
            updateTimerLabel(pictureRatio == 1);
        });
        // After a switch, flashIndex is recomputed for the new camera, so the label shows that
        // camera's own light or flash state.
        binding.idPhotoBar.switchCameraButton.setOnClickListener(v -> {
            cameraPresenter.switchCamera();
            // The new camera id is stored so the next launch can start on the same camera.
            CameraPreferences.setLastCameraId(cameraPresenter.getCameraParamsModel().getCameraId());
            int cameraId = cameraPresenter.getCameraParamsModel().getCameraId();
            if (cameraId == 1) {
                flashIndex = cameraPresenter.getCameraParamsModel().isAddLighten() ? 1 : 0;
            } else {
                String flashMode = cameraPresenter.getCameraParamsModel().getFlashMode();
                if (!"off".equals(flashMode) && !TextUtils.isEmpty(flashMode)) {
                    flashIndex = 1;
                } else {
                    flashIndex = 0;
                }
            }
            updateFlashLabel(pictureRatio == 1);
        });
    }

    private boolean handleBackPressed() {
        // Returns true only when it consumed the back press by closing the filter popup.
        if (isFinishing()) {
            return false;
        }
        if (filterPopup != null && filterPopup.isShowing()) {
            filterPopup.dismiss();
            // After the popup closes, the filter hint comes back only when shouldShowFilterHint
            // allows it.
            if (shouldShowFilterHint()) {
                if (filterEffectController != null) {
                    filterEffectController.showView();
                }
            }
            return true;
        }
        return false;
    }

    private void initMovingAverageView() {
        // Face recognition is turned off first and turned back on only when the moving-average
        // feature is enabled.
        FaceRecognitionSwitch.setEnabled(false);
        if (MovingAverageFeature.isEnabled()) {
            movingAverageVisible = true;
            FaceRecognitionSwitch.setEnabled(true);
            binding.arEntranceLayout.setVisibility(View.GONE);
            binding.idPhotoBar.settingBar.setVisibility(View.GONE);
            binding.topBar.setVisibility(View.GONE);
            showMovingAverageFragment();
        }
    }

    private void showFilterEffectDialog() {
        if (MaterialDownloadHelper.isSupported()) {
            showDownloadDialog(this, (filter, isDownloaded) -> {
                // If nothing was downloaded while in camera mode 3, the mode view and capture
                // button go back to currentMode 0, 1 or 2. In every other case, the web entity is
                // opened if one is present.
                if (!isDownloaded) {
                    if (cameraPresenter.getCameraParamsModel().getCameraMode() == 3) {
                        if (currentMode == 1) {
                            binding.cameraModeView.setCameraMode(1);
                            binding.captureButton.switchMode(0, 1);
                        } else if (currentMode == 0) {
                            binding.cameraModeView.setCameraMode(0);
                            binding.captureButton.switchMode(0, 0);
                        } else if (currentMode == 2) {
                            binding.cameraModeView.setCameraMode(2);
                            binding.captureButton.switchMode(0, 2);
                        }
                    } else {
                        if (cameraPresenter.getCameraParamsModel().getWebEntity() != null) {
                            openWebEntity(cameraPresenter.getCameraParamsModel().getWebEntity());
                        }
                    }
                } else {
                    if (cameraPresenter.getCameraParamsModel().getWebEntity() != null) {
                        openWebEntity(cameraPresenter.getCameraParamsModel().getWebEntity());
                    }
                }
            }, TAG, cameraPresenter.getCameraParamsModel().getCameraMode());
        }
    }

    private boolean isFirstLaunchDataMissing() {
        // True only when fewer than one material is downloaded and the context check fails.
        return ArDatabaseFactory.getInstance(this).getDownloadedCount() < 1
                && !ContextChecker.isAvailable((Context) this);
    }

    /**
     * This listener and the listeners below are created lazily once and then reused.
     */
    private GiphySearchListener getGiphySearchListener() {
        if (giphySearchListener == null) {
            giphySearchListener = new GiphySearchListener();
        }
        return giphySearchListener;
    }

    private boolean shouldShowFilterHint() {
        FilterParamsModel filterParams = cameraPresenter.getFilterParamsModel();
        CameraParamsModel cameraParams = cameraPresenter.getCameraParamsModel();
        // The hint is shown outside camera modes 1 and 3, when the last click was not AR, when the
        // filter tip applies to the group, and when no subscription is active.
        return cameraParams.getCameraMode() != 3 && cameraParams.getCameraMode() != 1 && !filterParams.isLastClickAr()
                && FilterUtils.shouldShowFilterTip(this, filterParams.getFilterGroupNumber())
                && !SubscribePrefs.isNotExpired();
    }

    private ArGroupListener getArGroupListener() {
        if (arGroupListener == null) {
            arGroupListener = new ArGroupListener();
        }
        return arGroupListener;
    }

    private void showEffectBetterTip() {
        // Shown after a 500 ms delay for 600 ms.
        tipView.show(getString(R.string.effect_after_better), 0, 500, 600);
    }

    private ArSearchListener getArSearchListener() {
        if (arSearchListener == null) {
            arSearchListener = new ArSearchListener();
        }
        return arSearchListener;
    }

    private void applyCurrentFilter() {
        FilterParamsModel filterParams = cameraPresenter.getFilterParamsModel();
        if (filterParams.getFilter() != null) {
            applyFilter(filterParams.getFilter(), true);
        }
    }

    private EffectCallback getEffectCallback() {
        if (effectCallback == null) {
            effectCallback = new EffectCallback();
        }
        return effectCallback;
    }

    private void refreshCameraUi() {
        updateCameraUi();
    }

    private boolean checkPendingDialog() {
        return showPendingDialog();
    }

    private void showMovingAverageFragment() {
        // This is posted so it runs after layout. Before that, getLocationOnScreen and the width
        // and height of the bottom bar would not yet hold real values.
        binding.bottomControlLayout.post(() -> {
            int[] location = new int[2];
            binding.bottomControlLayout.getLocationOnScreen(location);
            // 锚点区域：left, top, right, bottom
            int[] anchorRect = {location[0], location[1], location[0] + binding.bottomControlLayout.getWidth(),
                    location[1] + binding.bottomControlLayout.getHeight()};
            // An existing fragment is looked up by tag first, so a fragment restored by the
            // FragmentManager is reused instead of added a second time.
            movingAverageFragment = (NewMovingAverageFragment) getSupportFragmentManager()
                    .findFragmentByTag(NewMovingAverageFragment.FRAGMENT_TAG);
            if (movingAverageFragment == null) {
                movingAverageFragment = NewMovingAverageFragment.newInstance(anchorRect);
            }
            if (!movingAverageFragment.isAdded()) {
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.mv_fragment, movingAverageFragment, NewMovingAverageFragment.FRAGMENT_TAG)
                        .show(movingAverageFragment)
                        .commitAllowingStateLoss();
            }
        });
    }
}
