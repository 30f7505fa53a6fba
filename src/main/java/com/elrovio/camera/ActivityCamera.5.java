package com.elrovio.camera;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;
import com.elrovio.camera.beauty.BeautyRenderer;
import com.elrovio.camera.dialog.BaseArInAppDialog;
import com.elrovio.camera.facerecognition.FaceRecognitionManager;
import com.elrovio.camera.makeup.MakeupFragment;
import com.elrovio.camera.montage.MontageAdjustFragment;
import com.elrovio.camera.montage.MontageDressUpViewModel;
import com.elrovio.camera.montage.MontageMaterialFragment;
import com.elrovio.camera.movingaverage.NewMovingAverageFragment;
import com.elrovio.camera.movingaverage.MovingAverageFeature;
import com.elrovio.camera.mvp.BaseActivityCamera;
import com.elrovio.camera.mvp.CameraConstants;
import com.elrovio.camera.mvp.CameraParamsModel;
import com.elrovio.camera.mvp.FilterParamsModel;
import com.elrovio.camera.mvp.FilterMakeupMapper;
import com.elrovio.camera.mvp.ar.ArFilterHelper;
import com.elrovio.camera.mvp.ar.ArHelpPanel;
import com.elrovio.camera.mvp.ar.ArIconController;
import com.elrovio.camera.mvp.ar.FadeTextTip;
import com.elrovio.camera.mvp.ar.FilterInfoPanel;
import com.elrovio.camera.mvp.ar.TimingHint;
import com.elrovio.camera.mvp.ar.ViewStubUtils;
import com.elrovio.camera.mvp.wheel.WheelOffsetController;
import com.elrovio.camera.mvp.gesture.CameraPresenter;
import com.elrovio.camera.mvp.gesture.FilterContract;
import com.elrovio.camera.param.MakeupManager;
import com.elrovio.camera.ui.CameraSettingPopup;
import com.giphy.sdk.core.models.Media;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.template.bean.ArMaterial;
import com.renvozo.template.bean.Filter;
import com.drarerix.came.materialmanager.MaterialManager3;
import com.drarerix.came.materialmanager.DownloadListener;
import com.drarerix.came.mtmvcore.DeviceCompat;
import com.drarerix.came.mypage.MyPageActivityAlbum;
import com.drarerix.came.util.TaskRunner;
import com.drarerix.came.util.common.ToastUtils;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.armaterial.ArSearchMaterialFragment;
import com.drarerix.cameraselfie.sweetface.beauty.plus.armaterial.group.ArDiyGroupFragment;
import com.drarerix.cameraselfie.sweetface.beauty.plus.armaterial.group.ArMaterialGroupFragment;
import com.drarerix.cameraselfie.sweetface.beauty.plus.armaterial.group.BaseArGroupFragment;
import com.drarerix.cameraselfie.sweetface.beauty.plus.armaterial.ArMaterialActionListener;
import com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.CameraFragmentBaseBinding;
import com.drarerix.cameraselfie.sweetface.beauty.plus.fragment.BeautyFaceFragment;
import com.drarerix.cameraselfie.sweetface.beauty.plus.fragment.MovieEffectFragment;
import com.drarerix.cameraselfie.sweetface.beauty.plus.setting.abtest.ABTestDataEnum;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.CameraSupport;
import com.drarerix.cameraselfie.sweetface.beauty.plus.web.WebEntity;

import app.beauty.pref.ActivityTracker;
import app.beauty.pref.CameraPreferences;
import app.beauty.pref.FilterConfig;
import app.beauty.pref.SubscribePrefs;
import org.greenrobot.eventbus.EventBus;
import java.util.List;

public class ActivityCamera extends BaseActivityCamera implements FilterContract.FilterViewCallback,
        View.OnLayoutChangeListener, View.OnClickListener, DownloadListener {

    CameraFragmentBaseBinding binding;
    CameraPresenter cameraPresenter;

    private MontageMaterialFragment montageMaterialFragment;
    private MontageAdjustFragment montageAdjustFragment;
    private ResultDialog activityResultHandler;
    private BaseArInAppDialog materialDialog;
    private ArDeleteDialog loadingDialog2;
    Handler mHandler = new Handler(Looper.getMainLooper());
    private static final int[] flashLabels = {
            R.string.if_flash_close, R.string.if_flash_open
    };

    private boolean groupLoading = false;

    private boolean arSearchVisible = false;
    private float scrollOffset = 0.0F;

    private MovieEffectFragment movieEffectFragment;
    private BaseArGroupFragment arGroupFragment;
    private ArDiyGroupFragment arDiyGroupFragment;
    private ArSearchMaterialFragment arSearchFragment;
    private BeautyFaceFragment beautyFaceFragment;
    private MakeupFragment makeupFragment;
    private NewMovingAverageFragment movingAverageFragment;
    boolean beautifyFragmentIsRunning = false;
    private boolean arSearchSelected = false;

    MaterialManager3 materialManager;
    private boolean arMaterialSelected;
    private int selectedMaterialIndex;
    ArMaterial selectedArMaterial;
    private boolean pausedWhileBusy;

    ArFilterHelper arFilterHelper;
    WheelOffsetController arMaterialHelper;
    private ArIconController arStatusHelper;
    private ArHelpPanel arStateHelper;
    private TimingHint arBottomHelper;
    FadeTextTip tipView;
    FadeTextTip hintView;
    FadeTextTip bubbleView;
    private FilterInfoPanel filterEffectController;
    private CameraSettingPopup filterPopup;

    private ArSearchListener arMaterialListener;
    private ArGroupListener arGroupListener;

    private MontageDressUpViewModel dressUpViewModel;
    CameraViewModel cameraViewModel;
    private boolean dressUpReady;

    private class SettingPopupCallback implements CameraSettingPopup.OnSettingChangeListener {
        @Override
        public void onDismiss() {
            ActivityCamera.this.onSettingPopupDismissed();
        }

        @Override
        public void onSettingToggled(boolean enabled) {
            ActivityCamera.this.cameraPresenter.toggleSetting(enabled);
        }

        @Override
        public void onSettingSwitched() {
            ActivityCamera.this.cameraPresenter.switchSetting();
            // After a switch, the popup is refreshed from the updated camera params so that it
            // shows the new setting.
            ActivityCamera.this.filterPopup.refresh(ActivityCamera.this.cameraPresenter.getCameraParams(), true);
        }
    }

    class GiphyListener implements ArMaterialActionListener {
        private GiphyListener() {}

        @Override
        public void onGifSelected(Media media) {
            TaskRunner.execute(new GiphyLoadTask(this, "ArGiphyLoader", media));
            // Choosing a GIF hides the panel in state 1, which also turns on the light hint.
            onPanelHidden(1);
            ActivityCamera.this.logStatistic("gif_search", "giphy_search", media.getId());
            if (ActivityCamera.this.giphyHotMode) {
                ActivityCamera.this.logClick("giphy_hotclick", media.getId());
            }
        }

        @Override
        public void onPanelHidden(int state) {
            ActivityCamera.this.updateLightHint(state == 1);
            ActivityCamera.this.switchArPanel(state, false, null);
        }

        @Override
        public void onPanelShown(int state) {
            ActivityCamera.this.binding.giphyPanel.setVisibility(View.VISIBLE);
            ActivityCamera.this.switchArPanel(state, false, null);
        }

        @Override
        public void onSearchKeyChanged(String key) {
            ActivityCamera.this.cameraPresenter.getCameraParams().setArGiphySearchKey(key);
        }

        @Override
        public void onHotModeChanged(boolean hot) {
            ActivityCamera.this.giphyHotMode = hot;
        }
    }

    class MovieFilterListener implements MovieEffectFragment.OnFilterSelectedListener {
        @Override
        public void onFilterSelected(Filter filter) {
            // A null filter from the panel is ignored.
            if (filter == null) {
                return;
            }
            FilterParamsModel model = ActivityCamera.this.cameraPresenter.getFilterParams();
            int filterId = filter.getFilterId();
            int movieFilterId = model.getMovieFilterId();
            int groupNumber = filter.getGroupNumber();
            int filterGroupNumber = model.getFilterGroupNumber();
            // The filter is applied again if the last click was on AR, even when the same movie
            // filter and group are chosen. Otherwise picking the current filter again does
            // nothing.
            if (model.isLastClickAr() || movieFilterId != filterId || groupNumber != filterGroupNumber) {
                ActivityCamera.this.cameraPresenter.applyMovieFilter(filter);
                ActivityCamera.this.applyFilter(filter, true);
            }
        }

        @Override
        public void onPanelClosed() {}
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setupWindow();
        if (com.renvozo.library.h.c.b_2.n()) {
            super.applyStatusBarStyle();
        }
        ActivityTracker.registerAbTest("selfie_appr", ABTestDataEnum.REMOVE_FR_REF
                , ABTestDataEnum.REMOVE_FR_TEST, ABTestDataEnum.DIY_REMOVE_TEST);

        ActivityTracker.registerAbTest("selfie_appr", ABTestDataEnum.BG_ENHANCE_REF
                , ABTestDataEnum.BG_ENHANCE_REF_TEST_A, ABTestDataEnum.BG_ENHANCE_REF_TEST_B
                , ABTestDataEnum.BG_ENHANCE_REF_TEST_C);
        // The open count goes up on every onCreate, and that includes recreation after rotation.
        // The beauty and filter tips are switched on only when the count reaches exactly 2.
        int newOpenTimes = CameraPreferences.getOpenTimes() + 1;
        if (newOpenTimes == 2) {
            CameraPreferences.setShowBeautyTip(this, true);
            CameraPreferences.setShowFilterTip(this, true);
        }
        CameraPreferences.setOpenTimes(newOpenTimes);
        // The launch state is set only on a fresh start, not on a restore from saved state.
        if (savedInstanceState == null) {
            CameraPreferences.setLaunchState(1);
        }
        checkPendingPermission();
        materialManager = MaterialManager3.getInstance(getApplication());
        materialManager.loadLocal();
        // The listener added here is removed in onDestroy, so the manager does not keep this
        // activity after it is gone.
        materialManager.addDownloadListener(this);

        MakeupManager.getInstance().clearAll();

        DeviceCompat.initAnalytics();

        materialManager.startUpdate(this);
        ActivityTracker.setEnterType(0);
        // The content view has to be bound before any helper below can take views from the
        // binding.
        binding = (CameraFragmentBaseBinding) DataBindingUtil.setContentView(this, R.layout.camera_mvp_activity);
        arMaterialHelper = new WheelOffsetController(binding.offsetWheel);
        arStateHelper = new ArHelpPanel(binding.arHelpView);
        tipView = new FadeTextTip(binding.tipText, arStateHelper);
        bubbleView = new FadeTextTip(binding.bubbleText, arStateHelper);
        hintView = new FadeTextTip(binding.hintText, arStateHelper);
        filterEffectController = new FilterInfoPanel(this, binding.filterInfoView);
        binding.filterInfoView.setOnClickListener(this);
        binding.bottomBar.primaryButton.setOnClickListener(this);
        binding.bottomBar.secondaryButton.setOnClickListener(this);
        binding.moreButton.setOnClickListener(this);
        FrameLayout surfaceContainer = (FrameLayout) binding.cameraLayout.findViewById(R.id.surfaceContainer);
        cameraPresenter = new CameraPresenter(this, this,
                R.id.mMTCameraLayout, R.id.mFocusView, R.id.mFaceView, binding.previewContainer,
                surfaceContainer, this.getDiyListener(), arStateHelper, tipView);
        arFilterHelper = new ArFilterHelper(this, binding, cameraPresenter.getCameraParams(),
                cameraPresenter.getFilterParams(), tipView);
        arStatusHelper = new ArIconController(binding.arIconView);
        // The presenter is handed to the base class before super.onCreate, which is why it has to
        // be built above.
        super.setPresenter(cameraPresenter);
        super.onCreate(savedInstanceState);
        initViewModels();
        initViews();

        EventBus.getDefault().register(this);
        BeautyRenderer.getInstance().getMakeupSaveResult().observe(this, isSuccess -> {
            // isSuccess is acted on only while the save flag is set, and the flag is cleared
            // first, so a stale or repeated LiveData value does not trigger the lock animation or
            // the toast again.
            if (BeautyRenderer.getInstance().isMakeupSaving() && isSuccess != null) {
                BeautyRenderer.getInstance().setMakeupSaving(false);
                if (isSuccess) {
                    // The lock animation is posted on lockView, so it runs half a second later on
                    // that view's thread.
                    binding.bottomBar.lockView.postDelayed(() -> ActivityCamera.this.playLockAnimation(), 500L);
                } else {
                    Toast.makeText(ActivityCamera.this, getString(R.string.save_fail_on_exception), Toast.LENGTH_SHORT).show();
                }
            }
        });

        BeautyRenderer.getInstance().getBeautySaveResult().observe(this, isSuccess -> {
            if (BeautyRenderer.getInstance().isBeautySaving() && isSuccess != null) {
                BeautyRenderer.getInstance().setBeautySaving(false);
                if (isSuccess) {
                    binding.bottomBar.lockView.postDelayed(() -> ActivityCamera.this.playLockAnimation(), 500L);
                } else {
                    Toast.makeText(ActivityCamera.this, getString(R.string.save_fail_on_exception), Toast.LENGTH_SHORT).show();
                }
            }
        });

        FaceRecognitionManager.preload();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        materialManager.removeDownloadListener(this);
        if (arStatusHelper != null) {
            arStatusHelper.cancelPending();
        }
        FilterParamsModel.setIsUseArOrArDiy(false);
        ActivityTracker.setArUsed(false);
        ActivityTracker.setFilterUsed(false);
        ActivityTracker.setEnterType(0);
        ActivityTracker.setEnterSource((String) null);
        // A null token removes every callback and message posted to mHandler, so nothing it queued
        // runs after destroy.
        mHandler.removeCallbacksAndMessages(null);
        if (loadingDialog2 != null) {
            loadingDialog2.unregisterListener();

        }
        if (materialDialog != null) {
            materialDialog.release();

        }
        if (activityResultHandler != null && activityResultHandler.isShowing()) {
            activityResultHandler.dismiss();

        }
        materialManager.cancelAll();
        dismissPopupWindow();
        filterPopup = null;
        // This matches the register call in onCreate.
        EventBus.getDefault().unregister(this);

        CameraPreferences.setCount(8, 0);
        CameraPreferences.setCount(9, 0);

        // The observers added in onCreate are removed from the shared BeautyRenderer singleton
        // here, since it would otherwise keep hold of this activity.
        BeautyRenderer.getInstance().removeObservers(this);
        if (cameraPresenter.getCameraParams().isShowArGiphy()) {
            cameraPresenter.releaseGiphy(true);
        }
        // Full ratio is static state, so it is reset here so that it does not carry over into the
        // next camera activity.
        CameraConstants.isFullRatioEnabled = false;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        View previewFrame = binding.previewFrame;
        int height = previewFrame.getHeight();
        // The preview helper is only told when the preview frame's size differs from the old
        // bounds of the view that changed.
        if (oldBottom - oldTop != height ||
                oldRight - oldLeft != previewFrame.getWidth()) {
            arFilterHelper.onPreviewSizeChanged(binding.bottomPanel, previewFrame.getHeight());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // A new intent sets groupLoading, and onCameraReady then handles the web entity or
        // protocol carried by that intent.
        groupLoading = true;
        if (intent.getBooleanExtra("CONTINUE_TAKE_VIDEO", false)) {
            // When video capture goes on, the stored video parts are cleared before recording
            // resumes.
            arFilterHelper.setVideoParts((List) null);
            cameraPresenter.resumeVideoCapture();

        }
        CameraParamsModel paramsModel = cameraPresenter.getCameraParams();
        if (paramsModel != null) {
            paramsModel.setOtherPageJump(intent.getStringExtra("OTHER_PAGE_JUMP"));
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Dress-up readiness is dropped on every pause; pausedWhileBusy records that the dress-up
        // tip was showing when the pause happened.
        dressUpReady = false;
        if (isDressUpTipVisible()) {
            pausedWhileBusy = true;
        }
        if (arBottomHelper != null) {
            arBottomHelper.stop();
        }
        binding.recordView.stopAnimation();
        if (loadingDialog2 == null || !loadingDialog2.isShowing()) {
            if (materialDialog == null || !materialDialog.isShowing()) {
                if (activityResultHandler != null && activityResultHandler.isShowing()
                        || binding.captureView.getCaptureMode() == 2
                        || binding.captureView.getCaptureMode() == 1
                        || binding.captureView.getCaptureMode() == 0
                        || binding.captureView.getCaptureMode() == 3) {
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult
            (int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Request code 2 means the AR material choice was waiting for a permission: after the
        // result, the saved material is used again through the same path that asked for it.
        if (requestCode == 2) {
            if (arMaterialSelected) {
                // This branch runs whatever the result is: grantResults is not checked.
                useArMaterial(selectedArMaterial, selectedMaterialIndex);
            } else if (arGroupListener != null && selectedArMaterial != null) {
                arGroupListener.applyMaterial(false, selectedArMaterial, selectedMaterialIndex);
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // A visible beauty face panel is reported to the view model again after a restart.
        if (beautyFaceFragment != null && !beautyFaceFragment.isHidden()) {
            cameraViewModel.getBooleanLiveDataF().postValue(true);
        }
        showCameraView();
    }

    @Override
    protected void onResume() {

        Debug.b("MTCameraImpl", "onResume");
        super.onResume();
        // AR material state is refreshed only when full ratio is off.
        if (!CameraConstants.isFullRatioEnabled) {
            refreshArMaterialState();
        }

        if (filterPopup != null) {
            filterPopup.syncFastCaptureSwitch();
        }

        if (!isMontageShowing())
            arFilterHelper.refreshFlashIcon();
        if (!SubscribePrefs.isNotExpired()) {
            getString(androidxs.appcompat.R.style.RtlOverlay_Widget_AppCompat_PopupMenuItem_InternalGroup);
        }

        if (loadingDialog2 == null || !loadingDialog2.isShowing()) {

            if (ActivityTracker.isArFeatureNew(this)) {
            }

            ensureCaptureMode();
            hideArGroupPanel();
        }
        dismissBeautyFilter();
        arSearchVisible = false;
        scrollOffset = 0.0F;
        discardIntentSaveState();
        // The light hint is on only for camera mode 0 with display state 0.
        boolean highExposure = cameraPresenter.getCameraParams().getCameraMode() == 0 && getDisplayState() == 0;
        updateLightHint(highExposure);
        Debug.b("MTCameraImpl", "onResume end");
        initCameraControls();

        initMovingAverageView();

        if (materialDialog != null && materialDialog.isShowing()) {
            materialDialog.refreshState();
        }
        updateMontageButtonVisibility();
        if (binding.movingAverageIcon != null && binding.movingAverageIcon.getVisibility() == View.VISIBLE
                && !MovingAverageFeature.isEnabled3()) {
        }

        if (arSearchFragment != null) {
            arSearchFragment.onHostResume();
        }

        updateGridVisibility();

    }

    @Override
    protected void onStart() {
        Debug.b("MTCameraImpl", "onStart");
        super.onStart();
        // This flag is set on every start, before the camera view is shown.
        arSearchSelected = true;
        showCameraView();
        // The GIF instance saved in onStop is restored here, but only while the Giphy panel is
        // showing.
        if (cameraPresenter.getCameraParams().isShowArGiphy()) {
            cameraPresenter.restoreNativeGif(cameraPresenter.getNativeGifInstance());
        }
        Debug.b("MTCameraImpl", "onStart end");
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (cameraPresenter.getCameraParams().isShowArGiphy()) {
            // The native GIF instance is kept in the params model while stopped, so onStart can
            // restore it.
            cameraPresenter.getCameraParams().setNativeGifInstance(cameraPresenter.getNativeGifInstance());
        }
        if (binding.breathePoint != null) {
            binding.breathePoint.stop();
        }

    }

    @Override
    public void onCameraReady() {
        // onCameraReady can be called from another thread, so all view work is posted to the UI
        // thread.
        runOnUiThread(() -> {
            ViewStubUtils.hide(binding.loadingStub);
            binding.loadingCover.setVisibility(View.GONE);
            Debug.b("dev log", "needHandProtocol:" + groupLoading);
            if (groupLoading) {
                WebEntity webEntity = (WebEntity) getIntent().getSerializableExtra("KEY_WEB_ENTITY");
                // A "movie" host opens the movie entity. Any other entity, or none, goes to filter
                // handling, but only if the protocol has not been handled yet.
                if (webEntity != null && "movie".equalsIgnoreCase(webEntity.getHost())) {
                    openMovieEntity(webEntity);
                } else if (!ActivityTracker.isProtocolHandled()) {
                    handleFilterEntity(webEntity);
                }
            }

            refreshPicturePanel();
        });
    }

    @Override
    public boolean isCameraSupported() {
        return CameraSupport.isAvailable();
    }

    public void startRecord() {
        // Recording is not started while the presenter is busy; the record view is reset so that
        // it does not stay in the pressed state.
        if (cameraPresenter.isBusy()) {
            binding.recordView.resetState();
            return;
        }
        reportArMaterial();
        ViewStubUtils.hide(binding.guideStub);
        ViewStubUtils.hide(binding.tipStub);
        updateLightHint(false);
        // The callback gets the recorded parts; the record time is worked out from those parts and
        // the camera mode for both the progress view and the breathe point.
        if (cameraPresenter.startRecording(list -> {
            binding.recordView.updateProgress(list);
            Debug.b("dev", "update time=" + RecordTimeUtils.getRecordTime(list, cameraPresenter.getCameraParams().getCameraMode()));
            binding.breathePoint.setRecordTime(RecordTimeUtils.getRecordTime(list, cameraPresenter.getCameraParams().getCameraMode()));
        })) {
            handleBackPressed();
            hideTipIfShown();
            arFilterHelper.onRecordStarted();
            ViewStubUtils.hide(binding.effectStub);
            binding.topPanel.setVisibility(View.GONE);
            binding.sidePanel.setVisibility(View.GONE);
        } else {
            // If recording fails to start, the record button is reset, and the panels that the
            // success path hides stay visible.
            binding.recordView.resetState();
        }
        if (cameraPresenter.getCameraParams().getCameraMode() == 2) {
        }
    }

    public void finishMontage() {
        hideMontageFragments();
        // The material cache is reset before the selected material is read, and the material left
        // selected is then applied to the camera.
        dressUpViewModel.resetMaterialCache();
        ArMaterial m = dressUpViewModel.getSelectedMaterial();
        if (m != null) {
            cameraPresenter.applyArMaterial(m, m.getGroupNumber());
        }
    }

    public void openAlbum() {
        Intent intent = new Intent(this, MyPageActivityAlbum.class);
        intent.putExtra("EXTRA_FROM", 3);
        // Request code 2 here is for the activity result, not the permission request that also
        // uses 2.
        startActivityForResult(intent, 2);
    }

    void checkArMaterialLevels() {
        ArMaterial am = cameraPresenter.getFilterParams().getArMaterialEntity();
        if (am != null && arFilterHelper.getCurrentMode() == 9) {
            if (am.isBgm()) {
                binding.musicIcon.setVisibility(View.VISIBLE);
            }
            // Beauty levels come from the material only when it is installed; the wheel offset is
            // reset first.
            if (MaterialManager3.getDefault().isInstalled(am)) {
                arMaterialHelper.reset();
                applyBeautyLevels(am.getMakeLevel(), am.getBeautyLevel());
            }
        }
    }

    public void toggleMovieEffect() {
        CameraParamsModel model = cameraPresenter.getCameraParams();
        // Mode 4 is taken as the movie effect being open, so this method toggles it: it opens when
        // in any other mode and closes when in mode 4.
        if (arFilterHelper.getCurrentMode() != 4) {
            if (movieEffectFragment == null) {
                showMovieEffectFragment();
            }

            FilterMakeupMapper filterMakeupMapper = cameraPresenter.getFilterMapper();
            // If filters are not loaded yet, loading is tried once. If they are still missing, a
            // toast is shown and the panel stays closed, and even after a good load this call
            // returns without opening the panel.
            if (filterMakeupMapper.getFilters() == null) {
                filterMakeupMapper.loadFilters(this);
                if (filterMakeupMapper.getFilters() == null) {
                    ToastUtils.show(this, R.string.does_unzip);
                    return;
                }
                if (FilterConfig.isProcessInternal(this)) {
                    cameraPresenter.getFilterMapper().loadFilters(this);
                    movieEffectFragment.setFilters(filterMakeupMapper.getFilters());
                }
                return;
            }
            FilterParamsModel filterParamsModel = cameraPresenter.getFilterParams();
            // Filters are set before showMovieEffect and selectFilter, so the chosen filter is
            // among the list when it is selected.
            movieEffectFragment.setFilters(filterMakeupMapper.getFilters());
            ViewStubUtils.hide(binding.effectStub);

            arFilterHelper.showMovieEffect(model.getPictureRatio(), filterParamsModel, movieEffectFragment, getSupportFragmentManager());
            movieEffectFragment.selectFilter(filterParamsModel.getMovieFilter());

            cameraPresenter.setMovieEffectShowing(true);

        } else {
            ViewStubUtils.hide(binding.effectStub);
            arFilterHelper.hideMovieEffect(getSupportFragmentManager());
            cameraPresenter.setMovieEffectShowing(false);
        }
    }

    public void showCameraView() {
        binding.cameraView.setVisibility(View.VISIBLE);
    }

    public void removeMovingAverageFragment() {
        // Removing uses state loss allowed, so it can be called after onSaveInstanceState without
        // throwing.
        if (movingAverageFragment != null && movingAverageFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().remove(movingAverageFragment).commitAllowingStateLoss();
            binding.movingAverageContainer.setVisibility(View.GONE);
        }
    }

    // Shows the DIY or the material AR group panel, only when it is not already the current one.
    final void switchArGroupFragment(boolean arDiy) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(androidxs.appcompat.R.anim.btn_radio_to_off_mtrl_ring_outer_animation,
                androidxs.appcompat.R.anim.btn_radio_to_off_mtrl_ring_outer_path_animation);
        // The group panel is only rebuilt when the requested kind differs from the current
        // fragment's type. A null arGroupFragment matches neither instanceof test, so no panel is
        // shown, but the empty transaction is still committed.
        if (arDiy && arGroupFragment instanceof ArMaterialGroupFragment
                || !arDiy && arGroupFragment instanceof ArDiyGroupFragment) {
            addArGroupFragments(transaction);
            // Ratio and listener are set again on every switch, so the fragment being shown gets
            // the current settings even if it was made earlier.
            arGroupFragment = arDiy ? getDiyGroupFragment() : getMaterialGroupFragment();
            arGroupFragment.setPictureRatio(cameraPresenter.getCameraParams().getPictureRatio());
            arGroupFragment.setGroupListener(getArGroupListener());
            if (arDiy) {
                transaction.show(getDiyGroupFragment());
                transaction.hide(getMaterialGroupFragment());
            } else {
                // runPendingMontage is called only on the way back to the material panel, before
                // it is shown.
                runPendingMontage();
                transaction.show(getMaterialGroupFragment());
                transaction.hide(getDiyGroupFragment());
            }
            arFilterHelper.setArGroupFragment(arGroupFragment);
        }
        // commitNow runs the change at once, so callers see the new panel on return; the
        // allowing-state-loss variant does not throw if the activity state is already saved.
        transaction.commitNowAllowingStateLoss();
    }

    private void switchMontagePanel(boolean middle) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (middle) {
            // Only one of the two montage fragments is visible at a time; both must already have
            // been added.
            transaction.show(montageMaterialFragment).hide(montageAdjustFragment).commitNow();
        } else {
            transaction.show(montageAdjustFragment).hide(montageMaterialFragment).commitNow();
        }
    }

    /**
     * Recomputes the touchable preview area for the current picture ratio.
     *
     * @param animate 是否需要以动画形式切换
     */
    final void updateTouchRect(boolean animate) {
        Point screenSize = cameraPresenter.getCameraParams().getScreenSizePoint();
        Rect previewRect = cameraPresenter.getCameraParams().getValidTouchRect();
        // Without a stored size, a Point with x = 0 is created, so the ratio branches below get 0
        // from screenSize.x / 3 * 4 and from screenSize.x.
        if (screenSize == null) {
            screenSize = new Point(0, CameraConstants.getSavedMode());
            cameraPresenter.getCameraParams().setScreenSizePoint(screenSize);
            cameraPresenter.getCameraParams().setScreenWidth(screenSize.x);
            cameraPresenter.getCameraParams().setScreenHeight(screenSize.y);
        }
        int newHeight = CameraConstants.getSavedMode();
        // A fresh rect is stored in the params model before the switch, so the switch always
        // writes into the model's own instance.
        if (previewRect == null) {
            previewRect = new Rect(0, 0, 0, 0);
            cameraPresenter.getCameraParams().setValidTouchRect(previewRect);
        }
        // A ratio other than 1, 2 or 3 leaves the rect and the screen size as they are and does
        // not call updateGifDeleteRect.
        switch (cameraPresenter.getCameraParams().getPictureRatio()) {
            case 1: {
                previewRect.left = previewRect.right = previewRect.top = 0;
                // Ratio 1 keeps a 4:3 preview: height is width/3*4 using integer division, so a
                // width of 1080 gives 1440 and a width of 1081 also gives 1440; the touch rect's
                // bottom takes whatever height is left below it.
                previewRect.bottom = newHeight - (screenSize.x / 3) * 4;
                // screenSize is the same Point object stored in the params model, so writing y
                // here changes the stored screen size in place, not a local copy.
                screenSize.y = (screenSize.x / 3) * 4;
                updateGifDeleteRect(animate, 1);
                break;
            }
            case 2: {
                previewRect.top = CameraConstants.getPictureRatio();
                // Ratio 2 is a square preview placed top pixels down; the bottom value is what is
                // left once that offset and the square are taken from the full height. With a
                // height of 2000, a top of 200 and a width of 1080, bottom is 720.
                previewRect.bottom = newHeight - previewRect.top - screenSize.x;
                previewRect.left = previewRect.right = 0;
                screenSize.y = screenSize.x;
                updateGifDeleteRect(animate, 2);
                break;
            }
            case 3: {
                // Ratio 3 uses the full height, so the touch rect is all zeros and screenSize.y is
                // the whole saved height.
                previewRect.set(0, 0, 0, 0);
                screenSize.y = newHeight;
                updateGifDeleteRect(animate, 3);
                break;
            }
        }
    }


    private void onSettingClick(View view) {
        CameraParamsModel cameraParamsModel = cameraPresenter.getCameraParams();
        // The settings popup is not opened when the camera mode is 1.
        if (cameraParamsModel.getCameraMode() != 1) {
            togglePopup(view, cameraParamsModel);
        }
    }


}
