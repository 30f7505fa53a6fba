package com.elrovio.camera;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;
import com.elrovio.camera.beauty.ArAnalyAgent;
import com.elrovio.camera.makeup.MakeupFragment;
import com.elrovio.camera.montage.MontageAdjustFragment;
import com.elrovio.camera.montage.MontageConfig;
import com.elrovio.camera.montage.MontageDressUpViewModel;
import com.elrovio.camera.montage.MontageMaterialFragment;
import com.elrovio.camera.montage.MontageMaterialViewModel;
import com.elrovio.camera.montage.bean.MontageSessionManager;
import com.elrovio.camera.movingaverage.MovingAverageFeature;
import com.elrovio.camera.movingaverage.NewMovingAverageFragment;
import com.elrovio.camera.mvp.BaseActivityCamera;
import com.elrovio.camera.mvp.CameraParamsModel;
import com.elrovio.camera.mvp.CameraStatus;
import com.elrovio.camera.mvp.FilterParamsModel;
import com.elrovio.camera.mvp.ar.ArFilterHelper;
import com.elrovio.camera.mvp.ar.ArPanelHelper;
import com.elrovio.camera.mvp.ar.ArStateHelper;
import com.elrovio.camera.mvp.ar.FadeTextTip;
import com.elrovio.camera.mvp.gesture.CameraPresenter;
import com.elrovio.camera.mvp.gesture.FilterContract;
import com.elrovio.camera.widget.IndicatorBar;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.library.util.context.ContextChecker;
import com.renvozo.template.bean.Filter;
import com.drarerix.came.beautymain.widget.gesturewidget.GestureHelper;
import com.drarerix.came.materialmanager.DownloadListener;
import com.drarerix.came.materialmanager.EffectManager;
import com.drarerix.came.mtmvcore.DeviceCompat;
import com.drarerix.came.mypage.MyPageActivityAlbum;
import com.drarerix.came.statistics.AnalyticsAgent;
import com.drarerix.came.util.ImageLoader;
import com.drarerix.came.util.LayoutUtil;
import com.drarerix.came.util.TaskRunner;
import com.drarerix.came.util.common.ClickUtils;
import com.drarerix.cameraselfie.sweetface.beauty.plus.armaterial.group.BaseArGroupFragment;
import com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.CameraFragmentBaseBinding;
import com.drarerix.cameraselfie.sweetface.beauty.plus.fragment.BeautyFilterEffectNewFragment;
import com.drarerix.cameraselfie.sweetface.beauty.plus.fragment.BeautyFilterViewModel;
import com.drarerix.cameraselfie.sweetface.beauty.plus.fragment.MovieEffectFragment;
import com.drarerix.cameraselfie.sweetface.beauty.plus.setting.abtest.ABTestDataEnum;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.AbTestUtils;
import com.drarerix.cameraselfie.sweetface.beauty.plus.web.WebEntity;

import app.beauty.pref.ActivityTracker;
import app.beauty.pref.ArMaterialConfig;
import app.beauty.pref.BeautyPreferences;
import app.beauty.pref.CameraPreferences;
import app.beauty.pref.SubscribePrefs;

import java.util.ArrayList;
import java.util.List;

/**
 * Camera screen that wires the presenter, the view models and the panel fragments to the preview
 * UI. Most handlers reach through cameraPresenter and binding, so both must be set before
 * initViews and initViewModels run.
 */
public class ActivityCamera extends BaseActivityCamera
        implements FilterContract.FilterViewCallback,
        View.OnLayoutChangeListener, View.OnClickListener, DownloadListener {
    CameraPresenter cameraPresenter;
    CameraViewModel cameraViewModel;
    CameraFragmentBaseBinding binding;

    private CameraDisplayHelper zoomBtnHelper;

    private GestureHelper gestureWidget;

    private IndicatorBar indicatorBar;

    private ArMeHelperRunner arRunner;

    private CompoundButton.OnCheckedChangeListener checkedListener = new DiyCheckListener(this);

    private boolean isDiyMode = false;
    private boolean arLayerShown = false;
    boolean albumOpenAllowed = false;
    private boolean arSearchShowing = false;
    private BaseArGroupFragment arGroupFragment;
    int filterIntensity;
    int makeupIntensity;
    private boolean isReady;
    private boolean dressUpReady;

    private MontageDressUpViewModel dressUpViewModel;
    private BeautyFilterViewModel beautyFilterViewModel;
    BeautyFilterEffectNewFragment beautyFilterFragment;
    private MovieEffectFragment movieEffectFragment;
    private NewMovingAverageFragment movingAverageFragment;
    private MontageMaterialViewModel materialViewModel;
    private MontageMaterialFragment montageMaterialFragment;
    private MontageAdjustFragment montageAdjustFragment;
    FadeTextTip tipView;

    ArFilterHelper arFilterHelper;
    private ArStateHelper arStateHelper;
    private ArPanelHelper arPanelHelper;
    FadeTextTip hintView;

    private MakeupFragment makeupFragment;

    /**
     * Brightness slider handler. Only changes made by the user reach the presenter; calls to
     * setProgress from code are ignored here.
     */
    class BrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) {
                // snap to the middle value when close to it
                if (Math.abs(progress - 50) <= 3) {
                    // This setProgress call fires onProgressChanged again with fromUser false, so
                    // it does not loop back into this branch.
                    binding.brightnessSeekBar.setProgress(50);
                    progress = 50;
                }
                cameraPresenter.setBrightness(progress);
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Logged once per drag, on release, with the final bar value sent as a string.
            AnalyticsAgent.logKeyValueEvent("selfie_brightness_clk", "亮度滑竿值",
                    seekBar.getProgress() + "");
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }
    }

    class MovieFilterListener implements MovieEffectFragment.OnFilterSelectListener {

        /**
         * Reapplies the filter only when the choice would change something. That means the last
         * click was AR, or the movie filter id differs, or the group differs. Tapping the current
         * filter again is a no-op.
         */
        @Override
        public void onMovieFilterSelected(Filter filter) {
            // A null filter is ignored rather than clearing the current one.
            if (filter == null) {
                return;
            }
            FilterParamsModel model = cameraPresenter.getFilterParams();
            int filterId = filter.getFilterId();
            int filtersId = model.getMovieFilterId();
            int filterCategoryId = filter.getGroupNumber();
            int filterCategoryList = model.getFilterGroupNumber();
            if (model.isLastClickAr() || filtersId != filterId ||
                    filterCategoryId != filterCategoryList) {
                cameraPresenter.applyFilter(filter);
                applyFilterSelection(filter, true);
            }
        }

        @Override
        public void onMovieFilterCleared() {
        }
    }

    /**
     * Guarded by isReady so the observers are attached only once. A second call would register
     * duplicate observers and apply every effect change twice.
     */
    private void observeViewModels() {
        if (isReady) {
            return;
        }
        cameraViewModel.getEffectLiveData().observe(this, state -> {
            if (state != null) {
                int defaultProgress = state.getDefaultProgress();
                // align to the default value when the progress is close to it
                if (Math.abs(state.getProgress() - defaultProgress) <= 2) {
                    state.setProgress(defaultProgress);
                }
                int type = state.getType();
                int shownValue;
                int paramValue;
                // Types 1, 10 and 11 show a value signed around 50, so progress 70 shows "+ 20".
                // Other types show the raw progress.
                if (type != 1 && type != 10 && type != 11) {
                    // Type 12 first resets any non-default filter (id not 0) to the default one,
                    // then maps progress to a range doubled around 50. For example, progress 30
                    // shows "- 20" and sends -40.
                    if (type == 12) {
                        if (cameraPresenter.getFilterParams().getFilter().getFilterId().intValue() != 0) {
                            cameraPresenter.resetFilter(EffectManager.getInstance(this).getDefaultFilter(this));
                        }
                        shownValue = state.getProgress() - 50;
                        paramValue = shownValue * 2;
                    } else {
                        shownValue = state.getProgress();
                        paramValue = 0;
                    }
                } else {
                    shownValue = state.getProgress() - 50;
                    paramValue = 0;
                }
                // Tip text is the name, then a newline, then a sign and the magnitude. Zero gets
                // no sign, so progress 50 on type 1 shows just "0".
                String text = new StringBuilder()
                        .append(state.getName())
                        .append("\n")
                        .append(shownValue > 0 ? "+ " : shownValue < 0 ? "- " : "")
                        .append(Math.abs(shownValue))
                        .toString();
                // The tip stays up for Integer.MAX_VALUE, so it remains until another show call
                // replaces it.
                tipView.show(text, 0, Integer.MAX_VALUE, 0);
                // Only type 12 sends the doubled, centred value. Every other type sends the
                // snapped raw progress, not the value displayed.
                if (type == 12) {
                    cameraPresenter.setEffectParam(type, paramValue);
                } else {
                    cameraPresenter.setEffectParam(type, state.getProgress());
                }
            }
        });
        cameraViewModel.getCameraSubtitleLiveData().observe(this, title -> tipView.show(title, 500, 1000, 300));
        cameraViewModel.getFilterLiveData().observe(this, event -> {
            if (event == null) {
                return;
            }
            switch (event.getEventType()) {
                case 3:
                    // Event 3 calls show with null text and a 600 fade, which clears the tip.
                    tipView.show(null, 0, 0, 600);
                    break;
                case 4:
                    // For events 4 and 6, state 2 means enabled. Any other state disables skin or
                    // beauty.
                    cameraPresenter.enableSkinFunction(event.getState() == 2);
                    break;
                case 5:
                    cameraPresenter.onFilterApplied();
                    break;
                case 6:
                    cameraPresenter.setBeautyEnabled(event.getState() == 2);
                    break;
                default:
                    break;
            }
        });
        cameraViewModel.getEffectListLiveData().observe(this, state -> {
            // Selecting effect type 12 forces the default filter when another filter is active.
            // The UI selection is updated without the extra flag used elsewhere.
            if (state != null && state.getType() == 12
                    && this.cameraPresenter.getFilterParams().getFilter().getFilterId().intValue() != 0) {
                Filter filter = EffectManager.getInstance(this).getDefaultFilter(this);
                this.cameraPresenter.resetFilter(filter);
                applyFilterSelection(filter, false);
            }

            CameraPresenter listener = this.cameraPresenter;
            if (listener != null && state != null) {
                listener.updateEffectType(state.getType());
            }
        });
        // Set last, after every observer is attached.
        isReady = true;
    }

    /**
     * A no-op if the beauty filter fragment has not been created yet.
     */
    private void refreshBeautyFilterFragment() {
        BeautyFilterEffectNewFragment fragment = this.beautyFilterFragment;
        if (fragment != null) {
            fragment.refresh();
        }
    }

    /**
     * Does nothing once the fragment field is set. A fragment restored by the fragment manager
     * that is already attached is removed synchronously and replaced, so the listeners below are
     * always set on the instance that gets used.
     */
    private void showBeautyFilterFragment() {

        if (beautyFilterFragment != null) {
            return;
        }
        beautyFilterFragment = (BeautyFilterEffectNewFragment) getSupportFragmentManager()
                .findFragmentByTag("BeautyFilterEffectNewFragment");
        //未添加
        if (beautyFilterFragment == null) {
            beautyFilterFragment = BeautyFilterEffectNewFragment.newInstance(1);
        } else if (beautyFilterFragment.isAdded()) {
            //已添加
            getSupportFragmentManager()
                    .beginTransaction()
                    .remove(beautyFilterFragment)
                    .commitNowAllowingStateLoss();
            beautyFilterFragment = BeautyFilterEffectNewFragment.newInstance(1);
        }

        // Listeners are set on every path because a restored instance would not carry them over.
        beautyFilterFragment.setListener(new BeautyFilterListener());
        beautyFilterFragment.setSeekBarListener(new EffectSeekListener());
        beautyFilterFragment.setCategory(1);
        // Category 1 is chosen both on the fragment and on the presenter so the two agree.
        cameraPresenter.setSelectedCategory(1);
    }

    /**
     * Opens the dress-up panels. Fragments restored by tag are reused, so the two are never added
     * twice. If neither is attached, both are added with the adjust panel hidden.
     */
    private void showMontageFragments() {
        binding.dressUpTipView.setVisibility(View.GONE);
        updateLightHint(false);
        montageMaterialFragment =
                (MontageMaterialFragment) getSupportFragmentManager()
                        .findFragmentByTag(MontageMaterialFragment.class.getName());
        montageAdjustFragment =
                (MontageAdjustFragment) getSupportFragmentManager()
                        .findFragmentByTag(MontageAdjustFragment.class.getName());

        if (montageMaterialFragment == null) {
            montageMaterialFragment = new MontageMaterialFragment();
        }
        if (montageAdjustFragment == null) {
            montageAdjustFragment = new MontageAdjustFragment();
        }

        binding.montageContainer.setVisibility(View.VISIBLE);
        // commitNow adds both fragments synchronously, so they are attached before the code below
        // relies on them.
        if (!montageMaterialFragment.isAdded() && !montageAdjustFragment.isAdded()) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.montageFragmentContainer,
                            montageMaterialFragment,
                            MontageMaterialFragment.class.getName())
                    .add(com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.montageFragmentContainer,
                            montageAdjustFragment,
                            MontageAdjustFragment.class.getName())
                    .show(montageMaterialFragment)
                    .hide(montageAdjustFragment)
                    .commitNow();
        } else if (!montageMaterialFragment.isVisible()) {
            montageMaterialFragment.markNeedsRefresh();
            switchMontageFragment(true);
        }

        binding.montageConfirmView.setVisibility(View.VISIBLE);
        binding.montageCloseView.setVisibility(View.VISIBLE);
        binding.dressUpButton.setVisibility(View.GONE);

        binding.topBar.toolsLayout.setVisibility(View.GONE);

        // Remembers whether panel type 1 was open before the dress-up panels covered it.
        CameraStatus.filterPanelBeforeMontage = arFilterHelper.getPanelType() == 1;

        arFilterHelper.updatePanels(cameraPresenter.getCameraParams().getPictureRatio(),
                getSupportFragmentManager());
        materialViewModel.loadMaterials();

        // Called after the panels are shown so that back handling sees the new state.
        handleBackPressed();
    }

    /**
     * Reuses a fragment restored by tag, hiding it if it is attached. A fresh instance is created
     * only when none exists.
     */
    private void showMovieEffectFragment() {
        movieEffectFragment =
                (MovieEffectFragment) getSupportFragmentManager().
                        findFragmentByTag("MovieEffectFragment");
        if (movieEffectFragment == null) {
            movieEffectFragment = MovieEffectFragment.newInstance();
        } else if (movieEffectFragment.isAdded()) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .hide(movieEffectFragment)
                    .commitNowAllowingStateLoss();
        }

        // Filters and listeners are set on every call, so a restored instance gets current data.
        movieEffectFragment.setFilters(cameraPresenter.getFilterModel().getMovieFilters());
        movieEffectFragment.setListener(new MovieFilterListener());
        movieEffectFragment.setSeekBarListener(new EffectSeekListener());
    }

    private void observeMovingAverage() {
        binding.gridButton.setVisibilityChangedListener(
                visibility -> updateGridVisibility());
        // Both branches record the A/B test group, but the reference group is recorded only when
        // the SDK is not ready.
        if (MovingAverageFeature.isEnabled3()) {
            ActivityTracker.trackAbTest("selfie_appr",
                    ABTestDataEnum.MOVING_AVERAGE_20_TEST_A,
                    ABTestDataEnum.MOVING_AVERAGE_20_TEST_B);
        } else if (!MovingAverageFeature.isSdkReady()) {
            ActivityTracker.trackAbTest("selfie_appr",
                    ABTestDataEnum.MOVING_AVERAGE_20_TEST_REF);
        }

        // These observers exist only while the feature is enabled. If it is off, later value
        // changes are never applied.
        if (MovingAverageFeature.isEnabled3()) {
            cameraViewModel.getPipWindowLiveData().observe(this,
                    ready -> {
                        cameraPresenter.setPipWindow(movingAverageFragment.getPipWindow());
                        // Playback starts only after dress-up is ready. The pip window is handed
                        // over on every event.
                        if (dressUpReady) {
                            movingAverageFragment.startOrResume();
                        }
                    });
            cameraViewModel.getDistortionIntensityLiveData().observe(this,
                    params -> {
                        if (params != null) {
                            filterIntensity = params;
                            // The distortion intensity is sent as effect type 12. Makeup intensity
                            // below is sent as type 4.
                            cameraPresenter.setEffectParam(12, filterIntensity);
                        }
                    });
            cameraViewModel.getMakeupIntensityLiveData().observe(this,
                    params -> {
                        if (params != null) {
                            makeupIntensity = params;
                            cameraPresenter.setEffectParam(4, makeupIntensity);
                        }
                    });
            cameraViewModel.getBeautySavedLiveData().observe(this,
                    new BeautySavedObserver(this));
            cameraViewModel.getBeautyReadjustLiveData().observe(this,
                    new BeautyReadjustObserver(this));
        }
    }

    /**
     * The tab ids are 1, 2 and 4. The click handler routes tabs by these ids.
     */
    private void setupIndicatorBar() {
        indicatorBar = new IndicatorBar(this);
        List<IndicatorBar.Tab> tabs = new ArrayList<>();
        tabs.add(new IndicatorBar.Tab(getString(com.drarerix.cameraselfie.sweetface.beauty.plus.R.string.filter), 1));
        tabs.add(new IndicatorBar.Tab(getString(androidxs.appcompat.R.style.ThemeOverlay_AppCompat_DayNight_ActionBar),
                2));
        tabs.add(new IndicatorBar.Tab(getString(com.drarerix.cameraselfie.sweetface.beauty.plus.R.string.make_up), 4));
        indicatorBar.setOnTabClickListener(new IndicatorListener(this));
        indicatorBar.setTabs(binding.indicatorContainer, tabs);
    }

    private void initViews() {
        // DIY mode is decided only when there is a web entry and the DIY switch is on. "ar" forces
        // it off, and "arDIY" turns it on unless the user is in the DIY removal test group.
        if (cameraPresenter.getCameraParams().getWebEntity() != null && ArMaterialConfig.isArDiySwitch(this)) {
            if ("ar".equalsIgnoreCase(cameraPresenter.getCameraParams().getWebEntity().getMode())) {
                isDiyMode = false;
            } else if ("arDIY".equalsIgnoreCase(cameraPresenter.getCameraParams().getWebEntity().getMode())) {
                if (!AbTestUtils.isInTestGroup(this, ABTestDataEnum.DIY_REMOVE_TEST.getCode())) {
                    isDiyMode = true;
                }
            }
        }

        binding.previewLayout.addOnLayoutChangeListener(this);

        binding.topBar.settingButton.setOnClickListener(this);
        binding.topBar.ratioButton.setOnClickListener(this);
        binding.topBar.timerButton.setOnClickListener(this);
        binding.topBar.albumButton.setOnClickListener(this);
        binding.topBar.flashButton.setOnClickListener(this);
        binding.topBar.shareButton.setOnClickListener(this);
        binding.deleteButton.setVisibility(View.GONE);
        binding.fullScreenButton.setOnClickListener(this);
        binding.gridButton.setOnClickListener(this);

        binding.arEntryButton.setOnClickListener(this);
        // setChecked runs before the listener is attached, so the first value does not fire the
        // DIY listener.
        binding.diySwitch.setChecked(isDiyMode);
        binding.diySwitch.setOnCheckedChangeListener(checkedListener);

        binding.makeupSeekBar.setOnSeekBarChangeListener(new MakeupSeekBarListener(this));

        binding.cameraButton.setCallback(new MeGraphCallback());
        // Video is offered only on supported devices and never in capture mode.
        binding.cameraButton.setSupportVideo(
                DeviceCompat.isSupportedDevice() && !cameraPresenter.getCameraParams().isCapture());
        if (cameraPresenter.getCameraParams().isCapture()) {
            binding.cameraModeBar.collapse();
            WebEntity entity = cameraPresenter.getCameraParams().getWebEntity();
            if (entity != null && "ar".equalsIgnoreCase(entity.getMode())) {
                LayoutUtil.adjustForCapture(binding.cameraModeBar);
            }
        }
        // The panel fragments are created before the saved filter selection is applied below.
        createArGroupFragment();
        showBeautyFilterFragment();
        showMovieEffectFragment();
        showArGiphyFragment();
        if (BeautyPreferences.isArSearchTestEnabled(this)) {
            showArSearchFragment();
        }

        applyFilterSelection(CameraPreferences.getSelectedFilter(), true);
        binding.bgmSwitch.setChecked(cameraPresenter.getFilterParams().isArBgmOpen());
        binding.bgmSwitch.setOnCheckedChangeListener(
                (buttonView, isChecked) -> cameraPresenter.setArBgmOpen(isChecked));
        arFilterHelper.applyCameraParams(cameraPresenter.getCameraParams());
        binding.cameraModeBar.setOnCameraModeSwitchListener(new CameraModeListener());
        if (cameraPresenter.getCameraParams().isComicProtocol()) {
            // Comic protocol selects mode 1, movie selects 3 and video selects 2. The movie branch
            // applies the camera params to arFilterHelper a second time after the mode is set.
            binding.cameraButton.switchMode(0, 1);
            binding.cameraModeBar.setCameraMode(1);
        } else if (cameraPresenter.getCameraParams().isMovieProtocol()) {
            binding.cameraModeBar.setCameraMode(3);
            arFilterHelper.applyCameraParams(cameraPresenter.getCameraParams());
        } else if (cameraPresenter.getCameraParams().isVideoProtocol()) {
            binding.cameraButton.switchMode(0, 2);
            binding.cameraModeBar.setCameraMode(2);
        }
        binding.faceView.setShouldShowFaceRect(false);
        binding.faceView.setCallback(new FaceDetectListener());
        binding.deleteButton.setOnClickListener(view -> cameraPresenter.clearArMaterial());
        binding.toolButton.setOnClickListener(view -> {
            // Clicks within 200 ms of the previous one are dropped.
            if (ClickUtils.isFastClick(200L)) {
                return;
            }
            onToolButtonClick();
        });
        gestureWidget = new GestureHelper(this, new GestureListener());
        gestureWidget.setEnabled(!CameraPreferences.isGestureDisabled(this));
        // Every touch on the touch layer goes to the gesture helper, and its return value decides
        // whether the event is consumed.
        binding.touchLayer.setOnTouchListener((view, event) -> gestureWidget.onTouchEvent(event));
        TaskRunner.execute(new CameraTask(this, "LoadArMaterialGroupsTask"));

        binding.focusView.setOnFocusListener(manualFocused -> {
            // Manual focus is ignored while the view model is loading.
            if (cameraViewModel.isLoading()) {
                return;
            }
            cameraPresenter.onManualFocus();
            if (cameraPresenter.getCameraParams().getCameraMode() == 0 && manualFocused) {
            }
        });

        binding.brightnessSeekBar.setOnSeekBarChangeListener(new BrightnessSeekListener());
        // Touches in the enlarged area are forwarded to the camera button first, then the press
        // look is set. Returning true keeps the rest of the gesture. ACTION_CANCEL is not handled,
        // so the pressed look can remain after a cancel.
        binding.shutterTouchArea.setOnTouchListener((v, event) -> {
            binding.cameraButton.handleTouch(event);
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    binding.shutterTouchArea.setAlpha(0.7f);
                    binding.shutterIcon.setPressed(true);
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    binding.shutterTouchArea.setAlpha(1.0f);
                    binding.shutterIcon.setPressed(false);
                    break;
                }
            }
            return true;
        });

        setupIndicatorBar();
        // The operation image appears only when both the URL and the link are set, the context is
        // available and no scheme is pending.
        if (!TextUtils.isEmpty(CameraPreferences.getOperationImageUrl(this))
                && !TextUtils.isEmpty(CameraPreferences.getOperationLink(this))
                && ContextChecker.isAvailable((Context) this) && CameraPreferences.getPendingScheme() == null) {
            ImageLoader.getInstance().loadActivityImageSimple(this,
                    binding.operationImage, CameraPreferences.getOperationImageUrl(this));
            binding.operationImage.setVisibility(View.VISIBLE);
            binding.operationImage.setOnClickListener(this);
            arLayerShown = true;
        }

        binding.lightHintView.setOnClickListener(v -> {
            v.setVisibility(View.GONE);
            arFilterHelper.onLightHintClicked();
            updateLightHint(true);
        });

        //相机按钮在屏幕上的位置
        binding.cameraButton.post(() -> {
            int[] location = new int[2];
            binding.cameraButton.getLocationOnScreen(location);
            cameraPresenter.getCameraParams().setCameraButtonLocation(location[1]);
            updateBeautyButtonPosition();
        });
        // The null checks here make this block tolerate a missing presenter. Ratio 3 selects the
        // alternate full-screen icon.
        if (cameraPresenter != null && cameraPresenter.getCameraParams() != null
                && cameraPresenter.getCameraParams().getPictureRatio() == 3) {
            binding.fullScreenButton.setImageResource(
                    com.drarerix.cameraselfie.sweetface.beauty.plus.R.drawable.camera_ar_full_iv_ic_in_b_sel);
        }
        binding.maxLevelButton.setOnClickListener(v -> updateLevelSlider(true, true));
        binding.minLevelButton.setOnClickListener(v -> updateLevelSlider(false, true));
    }

    /**
     * The view models are scoped to this activity, so fragments that ask for the same class share
     * the same instances. cameraViewModel also observes the activity lifecycle.
     */
    private void initViewModels() {
        Lifecycle lifecycle = this.getLifecycle();
        cameraViewModel = ViewModelProviders.of(this)
                .get(CameraViewModel.class);
        lifecycle.addObserver(cameraViewModel);
        //创建滤镜的viewModel
        beautyFilterViewModel = ViewModelProviders.of(this)
                .get(BeautyFilterViewModel.class);

        cameraViewModel.getCameraTitleLiveData().observe(this, title -> {
            // Album access is allowed only after the first title event arrives.
            albumOpenAllowed = true;
            binding.topBar.albumButton.setSelected(false);
            binding.topBar.albumButton.setAlpha(1f);
        });
        cameraViewModel.getRefreshLiveData().observe(this,
                new CameraRefreshObserver(this));

        dressUpViewModel = ViewModelProviders.of(this)
                .get(MontageDressUpViewModel.class);
        materialViewModel = ViewModelProviders.of(this)
                .get(MontageMaterialViewModel.class);
        dressUpViewModel.getVisibleLiveData()
                .observe(this, visible -> {
                    // The dress-up button shows only in mode 0, or in mode 2 while not recording.
                    // Any other state hides both the button and its tip.
                    if (visible != null && visible && (
                            cameraPresenter.getCameraParams().getCameraMode() == 0
                                    || (cameraPresenter.getCameraParams().getCameraMode() == 2
                                    && !binding.cameraButton.isRecording()))) {
                        binding.dressUpButton.setVisibility(View.VISIBLE);
                        if (MontageConfig.isDressUpTipShown(this)) {
                            binding.dressUpTipView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        binding.dressUpButton.setVisibility(View.GONE);
                        binding.dressUpTipView.setVisibility(View.GONE);
                    }
                });

        dressUpViewModel.getRequestLiveData()
                .observe(this, request -> {
                    if (request != null && request) {
                        Intent intent = new Intent(this, MyPageActivityAlbum.class);
                        intent.putExtra("IS_CROP_EVENT", true);
                        // Opens the album in crop mode with request code 3.
                        startActivityForResult(intent, 3);
                    }
                });

        binding.dressUpButton.setOnClickListener(v -> {
            binding.dressUpLoadingView.setVisibility(View.GONE);
            dressUpViewModel.requestMaterialsIfNeeded();
            arFilterHelper.setExpanded(false);
            MontageConfig.setDressUpTipShown(this, false);
        });
        dressUpViewModel.getSuccessLiveData()
                .observe(this, success -> {
                    if (success != null && success) {
                        showMontageFragments();
                    }
                });
        dressUpViewModel.getLoadingLiveData()
                .observe(this, loading -> {
                    if (loading != null && loading) {
                        binding.dressUpLoadingView.setVisibility(View.VISIBLE);
                    } else {
                        binding.dressUpLoadingView.setVisibility(View.GONE);
                    }
                });
        ActivityCamera camera = this;
        // The cast unboxes the value, so a null emission would throw here.
        dressUpViewModel.getInitLiveData()
                .observe(this, show -> camera.switchMontageFragment((boolean) show));
        dressUpViewModel.getCategoryIdsLiveData()
                .observe(this, ids -> {
                    Debug.d("xjm", "====================");
                    for (String id : ids) {
                        Debug.d("xjm", "-----直接处理event--->" + id);
                    }
                    Debug.d("xjm", "====================");
                    // Montage events are applied only once dress-up is ready. Events that arrive
                    // earlier are logged and dropped.
                    if (dressUpReady) {
                        cameraPresenter.applyMontageEvents(ids);
                    }
                });
        dressUpViewModel.getTitleLiveData()
                .observe(this, title -> tipView.show(title, 200, 3000, 300));
        binding.montageConfirmView.setOnClickListener(v -> {
            MontageSessionManager session = MontageSessionManager.getInstance();
            // The subscription prompt replaces applying the material only when a subscription is
            // active but expired and the session needs VIP.
            if (SubscribePrefs.isSubscribeActive()
                    && !SubscribePrefs.isNotExpired()
                    && session.requiresVip()) {
                showSubscribePrompt();
            } else {
                cameraPresenter.applyMontageMaterial(dressUpViewModel.getSelectedMaterial());
                session.startMontage(this, dressUpViewModel.getSelectedMaterial());
            }
        });
        binding.montageCloseView.setOnClickListener(v -> confirmDiscardMontage());
        observeMovingAverage();
    }

    /**
     * Panel type 3 is treated as the special mode.
     */
    private boolean isSpecialMode() {
        return arFilterHelper.getPanelType() == 3;
    }

    /**
     * True if either montage fragment is currently visible.
     */
    private boolean isMontageFragmentVisible() {
        Fragment adjustFragment = montageAdjustFragment;
        if (adjustFragment == null || !adjustFragment.isVisible()) {
            Fragment materialFragment = montageMaterialFragment;
            if (materialFragment == null || !materialFragment.isVisible()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Whether the flash should be used for the back camera; on other cameras the flash mode is
     * reset to "off" instead.
     */
    private boolean shouldUseFlash() {
        FilterParamsModel filterParams = cameraPresenter.getFilterParams();
        CameraParamsModel cameraParams = cameraPresenter.getCameraParams();
        // Precedence: (mode not 2 and no AR material, id -1) OR the flash is off OR the flash is
        // torch. Any of these skips the flash without changing the mode.
        boolean skipFlash = cameraParams.getCameraMode() != 2 && filterParams.getArMaterialId() == -1
                || "off".equals(cameraParams.getFlashMode())
                || "torch".equals(cameraParams.getFlashMode());
        if (!skipFlash) {
            if (cameraParams.getCameraId() == 0) {
                return true;
            }
            // A front or other camera (id not 0) has its flash mode set to "off" as a side effect
            // and returns false.
            cameraParams.setFlashMode("off");
        }
        return false;
    }

    /**
     * True only for a selected material in group 6 while the confirm button is visible.
     */
    private boolean isMontageConfirmShowing() {
        MontageDressUpViewModel model = dressUpViewModel;
        if (model != null && model.getSelectedMaterial() != null
                && dressUpViewModel.getSelectedMaterial().getGroupNumber() == 6) {
            TextView confirmView = binding.montageConfirmView;
            if (confirmView != null && confirmView.getVisibility() == View.VISIBLE) {
                return true;
            }
        }
        return false;
    }

    /**
     * ARCore never counts in mode 3, whatever the filter params say.
     */
    private boolean isArCoreInUse() {
        return cameraPresenter.getCameraParams().getCameraMode() != 3
                && cameraPresenter.getFilterParams().isUseArCore();
    }

    private void enableArAnalytics() {
        // AR analytics are turned on in every mode except 2. They are never turned off here.
        if (cameraPresenter.getCameraParams().getCameraMode() != 2) {
            ArAnalyAgent.setEnabled(true);
        }
    }
}
