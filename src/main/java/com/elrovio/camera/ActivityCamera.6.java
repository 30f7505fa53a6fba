package com.elrovio.camera;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import com.elrovio.camera.beauty.MovieFilterManager;
import com.elrovio.camera.dialog.BaseArInAppDialog;
import com.elrovio.camera.dialog.MontageDialog;
import com.elrovio.camera.face.FilterUtils;
import com.elrovio.camera.makeup.MakeupFragment;
import com.elrovio.camera.montage.DressUpTipHelper;
import com.elrovio.camera.montage.MontageDressUpViewModel;
import com.elrovio.camera.mvp.BaseActivityCamera;
import com.elrovio.camera.mvp.CameraConstants;
import com.elrovio.camera.mvp.CameraParamsModel;
import com.elrovio.camera.mvp.FilterParamsModel;
import com.elrovio.camera.mvp.ar.ArFilterHelper;
import com.elrovio.camera.mvp.ar.ArIconController;
import com.elrovio.camera.mvp.ar.ArStateHelper;
import com.elrovio.camera.mvp.ar.BounceFadeAnimator;
import com.elrovio.camera.mvp.ar.FadeTextTip;
import com.elrovio.camera.mvp.ar.FilterInfoPanel;
import com.elrovio.camera.mvp.ar.TimingHint;
import com.elrovio.camera.mvp.ar.ViewStubUtils;
import com.elrovio.camera.mvp.gesture.CameraPresenter;
import com.elrovio.camera.mvp.gesture.FilterContract;
import com.elrovio.camera.mvp.wheel.WheelOffsetController;
import com.elrovio.camera.param.MakeupManager;
import com.elrovio.camera.ui.CameraSettingPopup;
import com.elrovio.camera.widget.IndicatorBar;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.device.DeviceUtils;
import com.renvozo.room.database.ArDatabaseFactory;
import com.renvozo.template.bean.ArMaterial;
import com.renvozo.template.bean.ArMaterialPaidInfo;
import com.renvozo.template.bean.Filter;
import com.renvozo.template.bean.FilterGroup;
import com.drarerix.came.materialmanager.DownloadListener;
import com.drarerix.came.materialmanager.FilterGroupManager;
import com.drarerix.came.materialmanager.MaterialManager3;
import com.drarerix.came.materialmanager.PaidStateManager;
import com.drarerix.came.statistics.AnalyticsAgent;
import com.drarerix.came.util.ActivityTransitions;
import com.drarerix.came.util.DebugSwitch;
import com.drarerix.came.util.DialogUtils;
import com.drarerix.came.util.LayoutUtil;
import com.drarerix.came.util.ThreadUtils;
import com.drarerix.cameraselfie.sweetface.beauty.plus.ActivityHome;
import com.drarerix.cameraselfie.sweetface.beauty.plus.CameraStatistics;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.armaterial.ArSearchMaterialFragment;
import com.drarerix.cameraselfie.sweetface.beauty.plus.data.BeautyData;
import com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.CameraFragmentBaseBinding;
import com.drarerix.cameraselfie.sweetface.beauty.plus.fragment.BeautyFaceFragment;
import com.drarerix.cameraselfie.sweetface.beauty.plus.fragment.BeautyFilterEffectNewFragment;
import com.drarerix.cameraselfie.sweetface.beauty.plus.fragment.BeautyFilterViewModel;
import com.drarerix.cameraselfie.sweetface.beauty.plus.fragment.MovieEffectFragment;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.PurchaseUtils;

import app.beauty.pref.CameraPreferences;
import app.beauty.pref.SubscribePrefs;
import java.util.HashMap;
import java.util.Map;

public class ActivityCamera extends BaseActivityCamera implements FilterContract.FilterViewCallback,
        View.OnLayoutChangeListener, View.OnClickListener, DownloadListener {

    CameraFragmentBaseBinding binding;

    CameraViewModel cameraViewModel;

    private ArIconController arStatusHelper;

    CameraPresenter cameraPresenter;

    ArFilterHelper arFilterHelper;
    WheelOffsetController arMaterialHelper;

    BeautyFilterEffectNewFragment beautyFilterFragment;

    private BeautyData beautyData;

    MaterialManager3 materialManager;

    private boolean hasPendingAction;
    private boolean arSearchVisible = false;
    private boolean isGiphyShown = false;
    private boolean arSearchSelected = false;
    private boolean filterPanelHidden = true;
    FadeTextTip tipView;
    private ArSearchMaterialFragment arSearchFragment;
    private BeautyFaceFragment beautyFaceFragment;
    private BeautyFilterViewModel beautyFilterViewModel;
    private ArDeleteDialog loadingDialog2;
    private BaseArInAppDialog materialDialog;
    private GiphySearchListener giphyListener;
    ArMaterial selectedArMaterial;

    private int selectedMaterialIndex;
    private MakeupFragment makeupFragment;

    private CameraSettingPopup filterPopup;

    private TimingHint arBottomHelper;

    // The top panel to show the current filter selection.
    private FilterInfoPanel filterEffectController;

    private ArSearchListener arMaterialListener;
    private MontageDressUpViewModel dressUpViewModel;
    private MontageDialog montageDialog;

    private BounceFadeAnimator beautyController;
    private boolean autoHideEnabled = false;
    private boolean arLayerShown = false;
    private IndicatorBar indicatorBar;
    private ArStateHelper arStateHelper;
    private boolean initialized;
    private int defaultLevel = 15;

    private void reportAlbumEntry(int source) {
        Map<String, String> eventMap = new HashMap<>(4);
        switch (source) {
            case 1:
                eventMap.put("进入形式", "上方icon");
                break;
            case 2:
                eventMap.put("进入形式", "下方album点击");
                break;
            case 3:
                eventMap.put("进入形式", "右上相册点击");
                break;
            case 4:
                eventMap.put("进入形式", "上划");
                break;
            default:
                break;
        }
        if (cameraPresenter.getCameraParams().getCameraMode() == 0) {
        }
        if (binding.captureModeLayout.getCaptureMode() == 3) {
        }
        CameraStatistics.logEvent("取景页点击相册");
        cameraPresenter.setAlbumEntry(source);
    }

    private void selectTab(int index) {
        applyTabState(index);
    }

    private void applyCaptureMode(boolean animate) {
        if (binding.captureModeLayout.getCaptureMode() == 0 && animate) {
        }
    }

    private void applyCameraMode(int mode) {
        cameraPresenter.setCameraMode(mode);
        arFilterHelper.applyCameraParams(cameraPresenter.getCameraParams());
        if (arStatusHelper != null) {
            arStatusHelper.show(this, cameraPresenter.getCameraParams());
        }
        // When the AR Giphy layer is showing, the preview rect is laid out again and the touch
        // area is recomputed from the new camera params.
        if (cameraPresenter.getCameraParams().isShowArGiphy()) {
            layoutPreviewRect(true);
            cameraPresenter.setTouchArea(
                    cameraPresenter.getCameraParams().getScreenSizePoint(),
                    cameraPresenter.getCameraParams().getValidTouchRect());
        }
        // The ratio-dependent views are updated after setCameraMode, because they read the picture
        // ratio that call may have changed.
        arStateHelper.updateRatio(cameraPresenter.getCameraParams().getPictureRatio());
        filterEffectController.setLayout(cameraPresenter.getCameraParams().getPictureRatio(), binding.cameraDisplayView.getMarginTopOfDisplayArea());
        updateBeautyButtonPosition();
    }

    private void setArSearchHeight(int newState) {
        View container = findViewById(R.id.rl_ar_search_fragment_container);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) container.getLayoutParams();

        ArMaterial data = cameraPresenter.getFilterParams().getArMaterialEntity();

        // State 2 shrinks the container to the AR container height and restores the montage entry
        // for group-6 materials. States 0 and 1 expand it to 490dp and hide the montage controls.
        // State 0 also closes the search panel first and then falls through to state 1.
        switch (newState) {
            case 2:
                applyMaterialLevels();
                if (data != null && data.getGroupNumber() == 6) {
                    arFilterHelper.setMontageVisible(true);
                    binding.montageEntry.setVisibility(View.VISIBLE);
                    if (DressUpTipHelper.isDressUpTipShown(this)) {
                        binding.montageTip.setVisibility(View.VISIBLE);
                    }
                }

                arSearchFragment.hideSearchPanel();
                params.height = cameraPresenter.getCameraParams().getArContainerHeight();
                break;
            case 0:
                arSearchFragment.hideSearchPanel();
                // fall through
            case 1:
                params.height = DeviceUtils.dpToPxInt(490f);
                arMaterialHelper.reset();
                binding.arGuideLayout.setVisibility(View.GONE);

                if (data != null && data.getGroupNumber() == 6) {
                    arFilterHelper.setMontageVisible(false);
                    binding.montageEntry.setVisibility(View.GONE);
                    binding.montageTip.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }

        // The new params must be set again for the height change to lay out. The state is stored
        // only after the container has been resized.
        container.setLayoutParams(params);
        cameraPresenter.getCameraParams().setArSearchHeightState(newState);
    }

    // Clears the AR material and resets the related panels.
    private void resetArState(boolean refreshPanel) {
        refreshDiyGroup();
        updateArDiyButton();
        binding.arGuideLayout.setVisibility(View.GONE);
        arMaterialHelper.reset();
        ViewStubUtils.hide(binding.arMaterialStub);
        ViewStubUtils.hide(binding.arGroupStub);

        // Makeup and filter state are cleared before the material is set to null with index −1, so
        // listeners see a fully reset presenter.
        MakeupManager.getInstance().clearAll();
        cameraPresenter.resetFilterState();
        cameraPresenter.resetMakeupState();

        dressUpViewModel.setSelectedMaterial(null);
        cameraPresenter.setArMaterial(null, -1);
        if (refreshPanel) {
            refreshPicturePanel();
        }

        refreshMaterialGroup();
        refreshSearchMaterial();
        // If a material load was in progress, the loading flag is dropped and the makeup panel is
        // made visible again.
        if (cameraViewModel.isLoading()) {
            cameraViewModel.setLoadingFlag(false);
            cameraPresenter.setMakeupVisible(true);
        }
        getDiyListener().onMaterialChanged(null);
    }

    @Override
    public void dismissMontageDialog() {
        if (montageDialog != null) {
            montageDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public void showProgress() {
        runOnUiThread(() -> binding.previewMask.setVisibility(View.GONE));
    }

    @Override
    public void hideMenu() {
        runOnUiThread(() -> ViewStubUtils.hide(binding.menuStub));
    }

    @Override
    public void hideBottomBar() {
        // Clears the current AR material when it is still locked.
        if (cameraPresenter.getFilterParams() != null && cameraPresenter.getFilterParams().getArMaterialEntity() != null) {
            ArMaterial arMaterial = cameraPresenter.getFilterParams().getArMaterialEntity();
            // Before the lock check, the material is recorded through PaidStateManager, either by
            // material number for IP groups or by paid-info number for the rest.
            if (ArGroupHelper.getIpGroup(arMaterial.getGroupNumber())) {
                PaidStateManager.getInstance().markUnlockedMaterial(arMaterial.getNumber());
            } else {
                PaidStateManager.getInstance().markUnlockedPaidInfo(arMaterial.getArMaterialPaidInfoNumber());
            }
            int index = materialManager.findMaterialIndex(arMaterial.getNumber());
            ArMaterialPaidInfo paidInfo = materialManager.findPaidInfo(index);
            // The material counts as locked in two cases. One is an IP-group item whose paid info
            // is not state 2 and whose index is not unlocked. The other is a subscription item
            // that needs purchase, while the subscription has expired and its paid-info number is
            // not unlocked.
            boolean lockState = (ArGroupHelper.getIpGroup(arMaterial.getGroupNumber()) && paidInfo != null
                    && paidInfo.getIsPaid() != 2 && !PaidStateManager.getInstance().isUnlocked(index))
                    || (PurchaseUtils.needsPurchase(BaseApplication.getApplication(), arMaterial)
                    && !SubscribePrefs.isNotExpired()
                    && PurchaseUtils.isSubscriptionMaterial(arMaterial)
                    && !PaidStateManager.getInstance().isUnlocked(arMaterial.getArMaterialPaidInfoNumber()));
            if (lockState) {
                // A locked material is dropped without refreshing the picture panel, and any AR
                // Giphy layer is hidden with it.
                resetArState(false);
                if (cameraPresenter.getCameraParams().isShowArGiphy()) {
                    cameraPresenter.setArGiphyVisible(false);
                }
                arMaterialHelper.reset();
            }
        }
    }

    @Override
    public void refreshPicturePanel() {
        FilterParamsModel filterParams = cameraPresenter.getFilterParams();
        CameraParamsModel cameraParams = cameraPresenter.getCameraParams();

        if (shouldShowFilterHint()) {
            if (cameraParams.getCameraMode() == 2) {
                ViewStubUtils.hide(binding.filterHintStub);
            }
            if (filterEffectController != null && !filterEffectController.isShowing()) {
                // The panel is not shown while the settings popup is open, so the two do not
                // overlap.
                if (filterPopup == null || !filterPopup.isShowing()) {
                    filterEffectController.setLayout(cameraPresenter.getCameraParams().getPictureRatio(), binding.cameraDisplayView.getMarginTopOfDisplayArea());
                    FilterGroup group = ArDatabaseFactory.create(
                            ActivityCamera.this,
                            FilterGroup.class,
                            cameraPresenter.getFilterParams().getFilterGroupNumber());

                    // Shows the info panel for the selected filter.
                    if (filterParams.getFilter() != null && filterParams.getFilter().getFilterId() != 0) {
                        filterEffectController.showFilter(
                                cameraPresenter.getFilterParams().getFilter(),
                                group,
                                shouldShowFilterHint(),
                                true);
                    }
                }
            }
        } else {
            if (filterEffectController != null && filterEffectController.isPinned()) {
                filterEffectController.hideView();
            }

            ViewStubUtils.hide(binding.filterHintStub);
        }
    }

    @Override
    public void updateFilterList() {
        // The splash mask fades out over 250ms only if it is still visible. The fade is posted to
        // the main handler because this callback may arrive off the UI thread.
        if (binding.splashMask.getVisibility() == View.VISIBLE) {
            ThreadUtils.getMainHandler().post(() -> {
                ObjectAnimator animator = ObjectAnimator.ofFloat(binding.splashMask, "alpha", 1f, 0f);
                animator.setDuration(250);
                animator.addListener(new FadeOutListener(this));
                animator.start();
            });
        }
    }

    @Override
    public void hideLoadingIndicator() {
        binding.topBar.loadingView.setVisibility(View.GONE);
        binding.topBar.loadingView.stopLoading();
    }

    @Override
    public void syncTabWithSelection() {
        // Tab ids used here are 1 for filter, 2 for beauty face and 4 for makeup. Any other value
        // maps to no fragment and is ignored.
        int previousTab =
                CameraPreferences.getCurrentTab();
        Fragment fragment;
        if (previousTab == 2) {
            fragment = beautyFaceFragment;
        } else if (previousTab == 4) {
            fragment = makeupFragment;
        } else if (previousTab == 1) {
            fragment = beautyFilterFragment;
        } else {
            fragment = null;
        }
        // The stored tab is reapplied only while the filter panel is open and that tab's fragment
        // is currently shown.
        if (!filterPanelHidden && fragment != null && !fragment.isHidden()) {
            indicatorBar.setTabSelected(previousTab);
            applyTabState(previousTab);
        }
    }

    @Override
    public void showLoadingIndicator() {
        binding.topBar.loadingView.setVisibility(View.VISIBLE);
        binding.topBar.loadingView.startLoading();
    }

    @Override
    public void resetBeauty() {
        if (!CameraConstants.isFullRatioEnabled) {
            runOnUiThread(new PreviewStartRunnable(this));
        }
    }

    @Override
    public void showGuide() {
        runOnUiThread(() -> binding.captureCover.setVisibility(View.GONE));
    }

    @Override
    public void updateCameraViewModel() {
        // A single BeautyData is reused and refilled on each call before it is pushed to the
        // LiveData.
        if (beautyData == null) {
            beautyData = new BeautyData();
        }

        beautyData.setPendingAction(hasPendingAction);
        beautyData.setUserAr(cameraPresenter.getFilterParams().isUserAr());
        beautyData.setUserDiyAr(cameraPresenter.getFilterParams().isUserDiyAr());
        beautyData.setBeautyMode(cameraPresenter.isBeautyMode());
        // The makeup flag is read only when a real filter (non-zero id) is set, and defaults to
        // false otherwise.
        beautyData.setHasFilter(cameraPresenter.getFilterParams().getFilter() != null && cameraPresenter.getFilterParams().getFilter().getFilterId() != 0);

        if (beautyData.hasFilter()) {
            beautyData.setMakeupFilter(cameraPresenter.getFilterParams().getFilter().isMakeupFilter());
        } else {
            beautyData.setMakeupFilter(false);
        }

        beautyData.setSpecialFilter(FilterUtils.isSpecialFilter(cameraPresenter.getFilterParams().getFilter()));
        beautyData.setHasMakeup(MakeupManager.getInstance().hasAnyMakeup());
        cameraViewModel.getFilterListLiveData().setValue(beautyData);
    }

    @Override
    public void onCaptureStart() {
        runOnUiThread(() -> binding.shutterView.playCaptureAnimation());
    }

    @Override
    public void hideGuide() {
        runOnUiThread(() -> arFilterHelper.refreshFilterPanel());
    }

    @Override
    public void publishFilterId() {
        if (cameraPresenter.getFilterParams().getFilter() != null) {
            cameraViewModel.getIntegerLiveDataT().setValue(cameraPresenter.getFilterParams().getFilter().getFilterId());
        }
    }

    @Override
    public void showFastBackTips() {
        DialogUtils.showViewDialog(
                this,
                DialogUtils.createMessageView(
                        this, getString(R.string.selfie_fast_picture_back_tips), Color.BLACK, 15),
                getString(R.string.dialog_i_konw),
                null,
                new ActivityMenuCallback(this), true, true);
    }

    @Override
    public void resumeCamera() {
        runOnUiThread(() -> ViewStubUtils.show(binding.menuStub));
    }

    @Override
    public int getDisplayState() {
        return arFilterHelper.getLayoutState();
    }

    @Override
    public void clearCameraViewModel() {
        cameraViewModel.loadLastAlbum();
    }

    @Override
    public void isSelfieMode() {
        runOnUiThread(() -> {
            binding.captureCover.setVisibility(View.GONE);
            finishCaptureAnimation();
        });
    }

    public void updateLightHint(boolean animate) {
        // The light hint is shown only for an animated request in mode 0 while the layer is shown,
        // the display state is 0, there is no pending URI, full ratio is off and capture is
        // unlocked. Every other case hides it.
        if (animate && arLayerShown && cameraPresenter.getCameraParams().getCameraMode() == 0 &&
                getDisplayState() == 0 && CameraPreferences.getPendingUri() == null &&
                !CameraConstants.isFullRatioEnabled && !cameraPresenter.captureLocked) {
            binding.lightHint.setVisibility(View.VISIBLE);
        } else {
            binding.lightHint.setVisibility(View.GONE);
        }
    }

    @Override
    public void clearView() {
        binding.brightnessSeekBar.setVisibility(View.GONE);
    }

    @Override
    public void releaseCamera() {
        runOnUiThread(() -> binding.captureCover.setVisibility(View.VISIBLE));
    }

    private void applyScreenRatio(boolean isRatio34) {
        applyRatioToPanels(isRatio34);
        applyRatioToPreview(isRatio34);

        // White text is used only when the 3:4 preview sits under the top bar, which is not the
        // case on very long screens. Every other layout keeps the text black.
        boolean isFourToThree = isRatio34 && !DeviceUtils.isVeryLongScreen();
        binding.topBar.flashText.setTextColor(isFourToThree ? Color.WHITE : Color.BLACK);

        if (isRatio34) {
            binding.topBar.ratioText.setText(R.string.if_screen_3_4);
            binding.topBar.ratioText.setTextColor(isFourToThree ? Color.WHITE : Color.BLACK);
        } else {
            binding.topBar.ratioText.setText(R.string.if_screen_1_1);
            binding.topBar.ratioText.setTextColor(Color.BLACK);
        }
        binding.topBar.timerText.setTextColor(isFourToThree ? Color.WHITE : Color.BLACK);
        binding.topBar.settingText.setTextColor(isFourToThree ? Color.WHITE : Color.BLACK);
        if (isRatio34) {
            // With the 3:4 ratio the bottom bar gets whatever height is left under a preview of
            // short side × 4/3, but never less than 110dp. For example, a 2160px root with a
            // 1080px short side leaves 2160 − 1440 = 720px.
            int height = (int) Math.max(binding.rootLayout.getHeight() - DeviceUtils.getScreenShortSide() * 4 / 3.0F,
                    DeviceUtils.dpToPxInt(110f));
            LayoutUtil.setHeight(binding.bottomLayout, height);
            int layoutMarginTop = DeviceUtils.isVeryLongScreen() ? CameraConstants.getPreviewRatio() : 0;
            LayoutUtil.setMarginTop(binding.bottomLayout, layoutMarginTop);
        } else {
            int layoutHeight = CameraConstants.getPictureRatio();
            // With the 1:1 ratio the preview is a square of the screen's short side, pushed down
            // by the picture-ratio offset, and the bottom bar takes the height that remains below
            // it. This value is not clamped, so a short root layout can give a small or negative
            // height.
            int height = binding.rootLayout.getHeight() - DeviceUtils.getScreenShortSide() - layoutHeight;
            LayoutUtil.setHeight(binding.bottomLayout, height);
            LayoutUtil.setMarginTop(binding.bottomLayout, layoutHeight);
        }
    }

    final void exitToHome(boolean animated) {
        if (cameraPresenter.getCameraParams().getCameraMode() == 0) {
        }
        // The home screen is started only when the camera was not opened for a capture request. In
        // that case filter groups and unlocked movie filters are released. The activity finishes
        // either way.
        if (!cameraPresenter.getCameraParams().isCapture()) {
            Intent intent = new Intent();
            intent.setClass(this, ActivityHome.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);

            FilterGroupManager.getInstance().release(this);
            MovieFilterManager.getSharedInstance().clearUnlocked();
        }
        finish();
        ActivityTransitions.slideDownIn(this);
    }

    @Override
    public void setFilterType(int filterType) {
        // The tip fades in from alpha 0 over 200ms. Any running fade is cancelled first, so
        // overlapping calls restart cleanly.
        binding.arCoreTipLayout.setAlpha(0);
        ViewPropertyAnimator dismissAnimator = binding.arCoreTipLayout.animate();
        dismissAnimator.cancel();
        dismissAnimator.alpha(1).setDuration(200).start();
        // The text tip is hidden for every type except 0. Type 0 hides the AR core tip layout, and
        // types 1, 3, 4 and 6 play a matching animation. Type 5 shows only text. Other values
        // leave the layout as it was, after its fade-in.
        tipView.setHidden(filterType != 0);
        if (filterType == 0) {
            binding.arCoreTipLayout.setVisibility(View.GONE);
        } else if (filterType == 1) {
            binding.arCoreAnimView.clearAnimation();
            binding.arCoreAnimView.setAnimation("lottie/ar_core_looking_space.json");
            binding.arCoreAnimView.g();
            binding.arCoreAnimView.setVisibility(View.VISIBLE);
            binding.arCoreTipText.setText(R.string.move_your_phone_left_and_right_to_enter_facial_recognition_mode);
            binding.arCoreTipLayout.setVisibility(View.VISIBLE);
        } else if (filterType == 4) {
            binding.arCoreAnimView.clearAnimation();
            binding.arCoreAnimView.setAnimation("lottie/ar_core_tap_screen.json");
            binding.arCoreAnimView.g();
            binding.arCoreAnimView.setVisibility(View.VISIBLE);
            binding.arCoreTipText.setText(R.string.press_and_hold_your_finger_on_the_screen_to_freeze);
            binding.arCoreTipLayout.setVisibility(View.VISIBLE);
        } else if (filterType == 6) {
            binding.arCoreAnimView.clearAnimation();
            binding.arCoreAnimView.setAnimation("lottie/ar_core_display_model.json");
            binding.arCoreAnimView.g();
            binding.arCoreAnimView.setVisibility(View.VISIBLE);
            binding.arCoreTipText.setText(R.string.press_and_hold_the_device);
            binding.arCoreTipLayout.setVisibility(View.VISIBLE);
        } else if (filterType == 3) {
            binding.arCoreAnimView.clearAnimation();
            binding.arCoreAnimView.setAnimation("lottie/ar_core_tap_screen_and_move.json");
            binding.arCoreAnimView.g();
            binding.arCoreAnimView.setVisibility(View.VISIBLE);
            binding.arCoreTipText.setText(R.string.hold_the_screen_while_moving_the_phone);
            binding.arCoreTipLayout.setVisibility(View.VISIBLE);
        } else if (filterType == 5) {
            binding.arCoreAnimView.clearAnimation();
            binding.arCoreAnimView.setVisibility(View.GONE);
            binding.arCoreTipText.setText(R.string.move_your_phone_around_to_view_your_surroundings);
            binding.arCoreTipLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPreviewStart() {
        runOnUiThread(() -> binding.previewMask.setVisibility(View.VISIBLE));
    }

    private void applyTabState(int index) {
        // The tab is saved before the fragment switch, so syncTabWithSelection reads the new
        // index.
        CameraPreferences.setCurrentTab(index);
        if (index == 2) {
            beautyFaceFragment = (BeautyFaceFragment) createFragment(2, false);
            arFilterHelper.showFragment(
                    cameraPresenter.getCameraParams().getPictureRatio(),
                    getSupportFragmentManager(),
                    beautyFaceFragment);
            binding.bottomPanel.dismiss();
        } else if (index == 4) {
            makeupFragment = (MakeupFragment) createFragment(4, false);
            arFilterHelper.showFragment(
                    cameraPresenter.getCameraParams().getPictureRatio(),
                    getSupportFragmentManager(),
                    makeupFragment);
            CameraPreferences.applyTabState(this, false);
            binding.bottomPanel.dismiss();
        } else if (index == 1) {
            beautyFilterViewModel.setShareOptionsAndFilter(
                    cameraPresenter.getFilterParams().isFilterBlur(), cameraPresenter.getFilterParams().isFilterDark(), cameraPresenter.getFilterParams().getFilter(), false);
            arFilterHelper.showFragment(
                    cameraPresenter.getCameraParams().getPictureRatio(),
                    getSupportFragmentManager(),
                    beautyFilterFragment);
        }

        // The layout, ratio and view-model refresh run for every index, including ones that match
        // no tab.
        refreshPanelLayout();
        updatePictureRatio();
        updateCameraViewModel();
    }

    @Override
    public void setZoomLevel(int fps) {
        if (DebugSwitch.isEnabled()) {
            // The FPS readout appears only when the debug switch is on.
            if (binding.fpsText.getVisibility() != View.VISIBLE) {
                binding.fpsText.setVisibility(View.VISIBLE);
            }
            binding.fpsText.setText("Input FPS: " + fps + " CPU: " + DeviceUtils.getCpuMaxFreq());
        }
    }

    @Override
    public void refreshLighten() {
        runOnUiThread(() -> {
            // The animator is created lazily once and reused. It plays in the opposite direction
            // of the current lighten state.
            if (beautyController == null) {
                beautyController = new BounceFadeAnimator(this, binding.lightenTip, binding.topBar.lightenIcon);
            }
            beautyController.play(!cameraPresenter.getCameraParams().isAddLighten());
        });
    }

    public void setCaptureCoverHidden(boolean hidden) {
        if (hidden) {
            binding.captureCover.setVisibility(View.GONE);
        } else {
            binding.captureCover.setVisibility(View.VISIBLE);
        }
    }

    class BrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only user drags are forwarded. The setProgress(50) call below fires this listener
            // again with fromUser false, and this check stops that second call from applying
            // brightness twice.
            if (fromUser) {
                // Snaps to the middle when close to it.
                if (Math.abs(progress - 50) <= 3) {
                    binding.brightnessSeekBar.setProgress(50);
                    progress = 50;
                }
                cameraPresenter.setBrightness(progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            AnalyticsAgent.logKeyValueEvent("selfie_brightness_clk", "亮度滑竿值", "" + seekBar.getProgress());
        }
    }

    class MovieFilterListener implements MovieEffectFragment.MovieEffectListener {
        @Override
        public void onEffectSelected(Filter filter) {
            // A null selection is ignored and leaves the current filter unchanged.
            if (filter == null) {
                return;
            }

            FilterParamsModel model = cameraPresenter.getFilterParams();
            int newFilterId = filter.getFilterId();
            int oldFilterId = model.getMovieFilterId();
            int newFilterGroup = filter.getGroupNumber();
            int oldFilterGroup = model.getFilterGroupNumber();

            // The filter is reapplied when the id or group differs from the current one, or when
            // the last pick was an AR material. The AR case matters because the same movie filter
            // must be reapplied after AR replaced it.
            if (model.isLastClickAr() || oldFilterId != newFilterId || newFilterGroup != oldFilterGroup) {
                cameraPresenter.applyFilter(filter);
                applyFilterSelection(filter, true);
            }
        }

        @Override
        public void onEffectCleared() {
        }
    }
}
