package com.elrovio.camera;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import com.elrovio.camera.dialog.BaseArInAppDialog;
import com.elrovio.camera.effect.FilterGroupHelper;
import com.elrovio.camera.makeup.MakeupFragment;
import com.elrovio.camera.montage.MontageDressUpViewModel;
import com.elrovio.camera.montage.MontageTipHelper;
import com.elrovio.camera.mvp.BaseActivityCamera;
import com.elrovio.camera.mvp.CameraConstants;
import com.elrovio.camera.mvp.FilterParamsModel;
import com.elrovio.camera.mvp.ar.ArHelpPanel;
import com.elrovio.camera.mvp.ar.ArIconController;
import com.elrovio.camera.mvp.helper.ArPanelHelper;
import com.elrovio.camera.mvp.ar.FadeTextTip;
import com.elrovio.camera.mvp.ar.TimingHint;
import com.elrovio.camera.mvp.helper.ViewAnimUtils;
import com.elrovio.camera.mvp.gesture.CameraPresenter;
import com.elrovio.camera.mvp.gesture.FilterContract;
import com.elrovio.camera.ui.CameraSettingPopup;
import com.giphy.sdk.core.models.Media;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.template.bean.Filter;
import com.drarerix.came.materialmanager.DownloadListener;
import com.drarerix.came.statistics.AnalyticsAgent;
import com.drarerix.came.statistics.FilterStatistics;
import com.drarerix.came.statistics.FilterUsageRecorder;
import com.drarerix.came.util.DialogHelper;
import com.drarerix.came.util.ThreadExecutor;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.armaterial.ArSearchCallback;
import com.drarerix.cameraselfie.sweetface.beauty.plus.armaterial.GiphySearchCallback;
import com.drarerix.cameraselfie.sweetface.beauty.plus.armaterial.group.ArMaterialGroupFragment;
import com.drarerix.cameraselfie.sweetface.beauty.plus.armaterial.group.BaseArGroupFragment;
import com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.CameraFragmentBaseBinding;
import com.drarerix.cameraselfie.sweetface.beauty.plus.fragment.BeautyFilterEffectNewFragment;
import com.drarerix.cameraselfie.sweetface.beauty.plus.fragment.MovieEffectFragment;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.AppVersionUtils;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.ArMaterialUtils;
import app.beauty.pref.ArMaterialConfig;
import app.beauty.pref.CameraPreferences;

public class ActivityCamera extends BaseActivityCamera implements FilterContract.FilterViewCallback,
        View.OnLayoutChangeListener, View.OnClickListener, DownloadListener {
    private BaseArGroupFragment arGroupFragment;
    HideAnimationRunnable hideAnimationRunnable;
    ArPanelHelper arFilterHelper;
    private CameraSettingPopup filterPopup;
    private TimingHint arBottomHelper;
    private MontageDressUpViewModel dressUpViewModel;
    private ArDeleteDialog loadingDialog2;
    private BaseArInAppDialog materialDialog;
    private ArIconController arStatusHelper;
    private boolean pausedWhileBusy;
    private ArGroupListener arGroupListener;
    CameraViewModel cameraViewModel;
    private int currentMode;
    FadeTextTip tipView;
    FadeTextTip hintView;
    FadeTextTip bubbleView;
    private MakeupFragment makeupFragment;
    CameraFragmentBaseBinding binding;
    CameraPresenter cameraPresenter;
    BeautyFilterEffectNewFragment beautyFilterFragment;
    private ArHelpPanel arStateHelper;
    private ArMaterialGroupFragment arMaterialGroupFragment;
    Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean autoHideEnabled = false;
    private boolean arSearchDefaultLayout = true;
    private boolean arSearchVisible = false;
    private boolean isGiphyShown = false;
    private int countdownSeconds = 15;
    boolean albumOpenAllowed = false;
    private boolean pendingRefresh = false;

    private class ArSearchListener implements ArSearchCallback {

        @Override
        public void onSearchReset() {
            resetArState(true);
        }

        @Override
        public void onSearchClose() {
            updateArSearch(false, "");
        }

        @Override
        public int getSearchHeightState() {
            return cameraPresenter.getCameraParams().getArSearchHeightState();
        }

        @Override
        public void onLayoutRestored() {
            arSearchBackDefault = false;
        }

        @Override
        public void onHidden() {
            // Opening type 3 is set before selecting the current AR material and refreshing, so
            // the list is rebuilt with that selection.
            if (arMaterialGroupFragment != null) {
                arMaterialGroupFragment.setOpenType(3);
                arMaterialGroupFragment.selectMaterial(cameraPresenter.getFilterParams().getArMaterialId());
                arMaterialGroupFragment.refreshList();
            }
        }

        @Override
        public void onHeightChanged(int height) {
            // The new height is applied before the picture ratio is passed on, so the search
            // fragment lays out at the updated height.
            setArSearchHeight(height);
            arSearchFragment.updatePictureRatio(cameraPresenter.getCameraParams().getPictureRatio());
        }

        @Override
        public void onSearchShown() {
        }

    }

    class HideAnimationRunnable implements Runnable {
        @Override
        public void run() {
            // A set skipNextHide consumes exactly one scheduled hide and clears itself, so the
            // next run animates normally.
            if (skipNextHide) {
                skipNextHide = false;
                return;
            }
            // Scales and fades the layout to zero over 200 ms; the listener is handed this
            // runnable so the view can be restored afterwards.
            animatedLayout.animate()
                .scaleX(0)
                .scaleY(0)
                .alpha(0f)
                .setListener(new ResetViewAnimListener(this))
                .setDuration(200)
                .start();
        }
    }

    class ResumeCameraTask implements Runnable {
        @Override
        public void run() {
            resetArState(true);
        }
    }

    private class CameraModeListener implements CameraPreviewContract {

        @Override
        public boolean canSwitchMode() {
            // A mode switch is refused while the preview is busy.
            return !cameraPresenter.isPreviewBusy();
        }

        /**
         * The first argument holds the mode being left and the second the mode being entered;
         * every comparison below relies on that order, so swapping them would end and start the
         * wrong analytics pages.
         */
        @Override
        public void onModeChanged(@CameraConstants.RatioModeDef int pictureRatio, @CameraConstants.RatioModeDef int mode, boolean from) {
            binding.modeAnimationIcon.setImageResource(mode == 2 ? R.drawable.video_animation_icon : R.drawable.camera_animation_icon);
            currentMode = pictureRatio;
            if (mode == 0 && cameraPresenter.getFilterParams() != null) {
                FilterGroupHelper.onFilterGroupSelected(ActivityCamera.this, cameraPresenter.getFilterParams().getFilterGroupNumber());
            }
            // Mode 2 locks the effect button as selected, half transparent and disabled; mode 0
            // without album access keeps it dimmed but clickable; any other case restores it
            // fully.
            if (mode == 2) {
                ViewAnimUtils.hide(binding.videoTipView);
                binding.bottomBar.effectButton.setSelected(true);
                binding.bottomBar.effectButton.setAlpha(0.5f);
                binding.bottomBar.effectButton.setEnabled(false);
                if (beautyFilterFragment != null) {
                    beautyFilterFragment.setVideoLocked(true);
                }
            } else if (mode == 0 && !albumOpenAllowed) {
                binding.bottomBar.effectButton.setSelected(true);
                binding.bottomBar.effectButton.setAlpha(0.5f);
                binding.bottomBar.effectButton.setEnabled(true);
                if (beautyFilterFragment != null) {
                    beautyFilterFragment.setVideoLocked(false);
                }
            } else {
                binding.bottomBar.effectButton.setSelected(false);
                binding.bottomBar.effectButton.setAlpha(1f);
                binding.bottomBar.effectButton.setEnabled(true);
                if (beautyFilterFragment != null) {
                    beautyFilterFragment.setVideoLocked(false);
                }
            }
            arFilterHelper.onModeChanged(pictureRatio, mode, isMaterialPanelShown());
            if (beautyFilterFragment != null) {
                beautyFilterFragment.setCameraMode(mode);
            }
            cameraViewModel.getIntegerLiveDataD().postValue(mode);

            cameraPresenter.onCameraModeSwitch(pictureRatio, mode);
            // Flash state is resynced only after the presenter has switched modes.
            if (shouldSyncFlash()) {
                cameraPresenter.syncFlashState();
            }

            if (mode == 3) {
                arFilterHelper.setVisible(false);
                hideTipIfShown();
            }
            if (mode != 0) {
                updateLightHint(false);
            } else {
                updateLightHint(true);
            }

            // Page timing is closed for the mode being left before the new one is opened, so each
            // page start is paired with one end; unknown values end or start nothing.
            if (pictureRatio == 2) {
                AnalyticsAgent.trackPageEnd("selfiepage_video");
            } else if (pictureRatio == 0) {
                AnalyticsAgent.trackPageEnd("selfiepage_normal");
            } else if (pictureRatio == 3) {
                AnalyticsAgent.trackPageEnd("selfiepage_movie");
            } else if (pictureRatio == 1) {
                AnalyticsAgent.trackPageEnd("selfiepage_anime");
            }

            if (mode == 2) {
                AnalyticsAgent.trackPageStart("selfiepage_video");
            } else if (mode == 0) {
                AnalyticsAgent.trackPageStart("selfiepage_normal");
            } else if (mode == 3) {
                AnalyticsAgent.trackPageStart("selfiepage_movie");
            } else if (mode == 1) {
                AnalyticsAgent.trackPageStart("selfiepage_anime");
            }

            if (mode == 2) {
                AnalyticsAgent.logEvent("selfie_video");
            }

            // Modes 3 and 1 hide the fast capture and timer tips; other modes show them from the
            // presenter's current settings, with timer mode 0 meaning no timer tip.
            if (mode == 3 || mode == 1) {
                ViewAnimUtils.hide(binding.fastCaptureTip);
                ViewAnimUtils.hide(binding.timerTip);
            } else {
                boolean fastCapture = cameraPresenter.isFastCapture();
                if (fastCapture) {
                    ViewAnimUtils.showAnimated(binding.fastCaptureTip);
                } else {
                    ViewAnimUtils.hide(binding.fastCaptureTip);
                }

                //倒计时tip处理
                int mState = cameraPresenter.getTimerMode();
                if (mState == 0) {
                    ViewAnimUtils.hide(binding.timerTip);
                } else {
                    setPressTipVisible(mState);
                }
            }

            if (mode == 2) {
                showGifCameraTip();
                // The hide runnable is removed before being posted so repeated mode changes leave
                // a single pending hide, 3000 ms after the latest switch.
                if (pictureRatio == 0 && hideAnimationRunnable != null) {
                    mHandler.removeCallbacks(hideAnimationRunnable);
                    mHandler.postDelayed(hideAnimationRunnable, 3000);
                }
            }
            // The dress-up button and its new tip are shown only for montage materials when
            // dress-up is available and not restricted; every other path hides both.
            if (ArMaterialUtils.isMontageMaterial(cameraPresenter.getFilterParams().getArMaterialEntity())) {
                if (isMontageDressUpAvailable() && ArMaterialConfig.isNotRestricted()) {
                    // The LiveData value may be null before anything is posted, which is treated
                    // as not visible.
                    Boolean visible = (Boolean) dressUpViewModel.getVisibleLiveData().getValue();
                    boolean isVisible = visible != null && visible;
                    binding.montageDressUpButton.setVisibility(isVisible && isMontageDressUpAvailable() ? View.VISIBLE : View.GONE);
                    if (isVisible && MontageTipHelper.shouldShowTip(BaseApplication.getApplication())) {
                        binding.montageNewTip.setVisibility(View.VISIBLE);
                    } else {
                        binding.montageNewTip.setVisibility(View.GONE);
                    }
                } else {
                    binding.montageDressUpButton.setVisibility(View.GONE);
                    binding.montageNewTip.setVisibility(View.GONE);
                }
            } else {
                binding.montageDressUpButton.setVisibility(View.GONE);
                binding.montageNewTip.setVisibility(View.GONE);
            }
            // Switching between picture and video mode stops here.
            if ((pictureRatio == 2 && mode == 0) || (pictureRatio == 0 && mode == 2)) {
                return;
            }
            if (mode == 0 || mode == 2) {
                FilterParamsModel af = cameraPresenter.getFilterParams();
                if (af != null) {
                    Filter filter = af.getFilter();
                    // The saved filter is re-applied only when the last pick was not an AR
                    // material, so an AR choice is not overwritten by the plain filter.
                    if (!af.isLastClickAr()) {
                        if (filter != null) {
                            applyFilter(filter, true);
                            logCameraMode(FilterStatistics.getFilterLabel(filter));
                        }
                    }
                }

                if (AppVersionUtils.isAppUpdated() && !CameraPreferences.isFirstLaunch(ActivityCamera.this)
                        && CameraPreferences.shouldShowPermissionTip(ActivityCamera.this)) {
                    DialogHelper.showTipDialog(
                        ActivityCamera.this,
                        null,
                        getString(androidxs.appcompat.R.style.Theme_AppCompat_DayNight_Dialog_Alert),
                        getString(R.string.permission_btn_text),
                        null,
                        null,
                        null,
                        null
                    );
                    // The permission tip is cleared right after showing, so it appears at most
                    // once while the preference stays false.
                    CameraPreferences.setShowPermissionTip(ActivityCamera.this, false);
                }
                if (arGroupFragment != null && !arGroupFragment.isHidden()) {
                    arGroupFragment.refreshSelection();
                }
            } else {
                // Outside modes 0 and 2, the movie appearance event is logged only when capture
                // mode is 3 and the search layout is not the default.
                if (binding.cameraButton.getCaptureMode() == 3 && !arSearchDefaultLayout) {
                    AnalyticsAgent.logEvent("movie_appr");
                }
            }
            handleBackPressed();
            // Modes 1 and 3 hide the AR entry; all others show it.
            if (mode == 1 || mode == 3) {
                ViewAnimUtils.hide(binding.arEntryLayout);
            } else {
                ViewAnimUtils.show(binding.arEntryLayout);
            }
            // Only runs when leaving mode 3; the stored picture ratio is rewritten only when it
            // differs from the live camera params.
            if (pictureRatio == 3) {
                onCameraReady();
                int r = CameraPreferences.getPictureRatio(ActivityCamera.this);
                if (r != cameraPresenter.getCameraParams().getPictureRatio()) {
                    CameraPreferences.setPictureRatio(ActivityCamera.this, cameraPresenter.getCameraParams().getPictureRatio(), 1);
                }

                if (cameraPresenter.getCameraParams().isShowGiphyBeforeSwitchMode()) {
                    cameraPresenter.getCameraParams().setShowGiphyBeforeSwitchMode(false);
                    cameraPresenter.getCameraParams().setShowArGiphy(true);

                    cameraPresenter.setGiphyVisible(true);
                    // Face detection is turned off only when camera id 0 is in use while the giphy
                    // is restored.
                    if (cameraPresenter.getCameraParams().getCameraId() == 0) {
                        cameraPresenter.setFaceDetection(false);
                    }
                }
                if (getDiyListener().getMaterial() != null) {
                    arStateHelper.show(getDiyListener().getMaterial(), cameraPresenter.getCameraParams().getPictureRatio());
                }

                arFilterHelper.applyCameraParams(cameraPresenter.getCameraParams());
                updateBeautyButtonPosition();
                cameraViewModel.setLoadingFlag(isGiphyShown);
                // Face detection stays off while either a giphy load or an AR giphy is showing.
                cameraPresenter.setFaceDetection(!isGiphyShown && !cameraPresenter.getCameraParams().isShowArGiphy());
                if (arStatusHelper != null) {
                    arStatusHelper.show(ActivityCamera.this, cameraPresenter.getCameraParams());
                }
                if (mode == 2) {
                    binding.arGiphyButton.setVisibility(View.GONE);
                }
            }
            // Entering mode 3 hides any shown giphy and sets the "show before switch" flag, which
            // the branch above reads when leaving mode 3 to show it again; the two branches must
            // stay symmetric or the giphy is lost or shown twice.
            if (mode == 3) {
                if (cameraPresenter.getCameraParams().isShowArGiphy()) {
                    cameraPresenter.setGiphyVisible(false);

                    cameraPresenter.getCameraParams().setShowArGiphy(false);
                    cameraPresenter.getCameraParams().setShowGiphyBeforeSwitchMode(true);
                }
                // The loading flag is saved into isGiphyShown before being cleared, and is written
                // back when leaving mode 3 so the loading state survives the trip.
                isGiphyShown = cameraViewModel.isLoading();
                cameraViewModel.setLoadingFlag(false);
                cameraPresenter.setFaceDetection(true);
                resetTransientState();
                applyFilter(cameraPresenter.getFilterParams().getMovieFilter(), true);
                showFilterEffectDialog();
            }
        }

    }

    private class BeautyFilterListener implements BeautyFilterEffectNewFragment.FilterEffectListener {
        @Override
        public void onPanelShown() {
        }

        @Override
        public void onFilterClick(Filter filter, boolean fromSavedTemplateData, boolean fromSameTemplate, boolean fromSameOnlineFilterTemplate, boolean like) {
            if (filter == null) {
                return;
            }
            // Re-clicking the current filter from the same online template is ignored only when
            // both the user-AR and last-click-AR flags are set.
            if (fromSameOnlineFilterTemplate) {
                Filter mCurrentFilter = cameraPresenter.getFilterParams().getFilter();
                if (filter.equals(mCurrentFilter)) {
                    boolean mLastClickAr = cameraPresenter.getFilterParams().isUserAr();
                    boolean mLastClickAr2 = cameraPresenter.getFilterParams().isLastClickAr();
                    if (mLastClickAr && mLastClickAr2) {
                        return;
                    }
                }
            }
            // Usage is recorded for every non-null click that gets past the early return, before
            // checking whether the filter changed.
            FilterUsageRecorder.getInstance().record("8" + filter.getFilterId());
            FilterParamsModel mModel = cameraPresenter.getFilterParams();
            int mCurrentFilterId = filter.getFilterId();
            int init_mCurrentFilterId = mModel.getmFilterId();
            int filterGroupNumber = filter.getGroupNumber();
            int init_mFilterGroupNumber = mModel.getFilterGroupNumber();
            boolean mLastClickAr = mModel.isLastClickAr();
            // The filter is switched when the last pick was AR, or when either the filter id or
            // the group number differs; otherwise only a same-template click re-applies it.
            if (mLastClickAr || init_mCurrentFilterId != mCurrentFilterId || filterGroupNumber != init_mFilterGroupNumber) {
                cameraPresenter.setCurrentFilter(filter);
                if (filterPopup != null && filterPopup.isShowing()) {
                    filterPopup.dismiss();
                }
                applyFilter(filter, like);
                // Saved-template clicks are logged as video events in mode 2 and as usage reports
                // in mode 0, and not at all in other modes.
                if (fromSavedTemplateData && cameraPresenter.getCameraParams().getCameraMode() == 2) {
                    AnalyticsAgent.logKeyValueEvent("selfievideo_filter_click", "\u7279\u6548ID", String.valueOf(mCurrentFilterId));
                }
                if (fromSavedTemplateData && cameraPresenter.getCameraParams().getCameraMode() == 0) {
                    reportFilterUsage(filter, mCurrentFilterId, fromSameOnlineFilterTemplate);
                }
            } else if (fromSameTemplate) {
                applyFilter(filter, like);
            }
            // Choosing an AR-linked filter clears the AR material selection so both are not shown
            // as selected.
            boolean cFilter = FilterGroupHelper.isArLinkedFilter(filter);
            if (cFilter && arMaterialGroupFragment != null) {
                arMaterialGroupFragment.clearArSelection();
            }
        }

        @Override
        public void onDarkModeChanged(boolean mode) {
            cameraPresenter.setDarkMode(mode);
            int mPadding = com.renvozo.library.h.c.b_2.j() / 2;
            com.renvozo.library.h.c.b_2.b(80f);
            if (mode) {
                tipView.show(getString(com.google.android.material.R.style.Widget_MaterialComponents_Button_UnelevatedButton_Icon), 500, 1000, 300);
            } else {
                tipView.show(getString(com.google.android.material.R.style.Widget_MaterialComponents_Button_UnelevatedButton), 500, 1000, 300);
            }
        }

        @Override
        public void onLightModeChanged(boolean mode) {
            cameraPresenter.setLightMode(mode);
            int mPadding = com.renvozo.library.h.c.b_2.j() / 2;
            com.renvozo.library.h.c.b_2.b(80f);
            if (mode) {
                tipView.show(getString(R.string.beauty_submodule_dark_open), 500, 1000, 300);
            } else {
                tipView.show(getString(com.google.android.material.R.style.Widget_MaterialComponents_Chip_Choice), 500, 1000, 300);
            }
        }

        @Override
        public void onPanelHidden() {
        }

        @Override
        public void onArEntryClick() {
            arFilterHelper.showArPanel(cameraPresenter.getCameraParams().getPictureRatio(), getSupportFragmentManager());
            ViewAnimUtils.show(binding.arEntryLayout);
            cameraPresenter.setPanelVisible(false);
        }

        @Override
        public void onEffectReset() {
        }

        @Override
        public void onEffectConfirmed() {
        }

        @Override
        public void onBeautyLevelChanged(int level) {
            cameraPresenter.setBeautyLevel(level);
        }

        @Override
        public void onMakingTypeChanged(int mkingType) {
            // The presenter is only told when the making type actually changes, so repeated
            // callbacks with the same value do nothing.
            if (cameraPresenter.getFilterParams().getMkingType() != mkingType) {
                cameraPresenter.setMakingType(mkingType);
            }
        }
    }


    class BrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {
        private static final int BRIGHTNESS_MIDDLE = 50;
        private static final int MAX_ADJUST_VALUE = 3;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only user drags are applied; programmatic setProgress calls, including the snap
            // below, do not re-enter the presenter.
            if (fromUser) {
                int midProgress = BRIGHTNESS_MIDDLE;
                // A drag that lands within MAX_ADJUST_VALUE of the middle snaps to it, so values
                // 47 to 53 all become 50 and the seek bar thumb is moved to match; the presenter
                // only ever sees the snapped value.
                if (Math.abs(progress - midProgress) <= MAX_ADJUST_VALUE) {
                    binding.brightnessSeekBar.setProgress(midProgress);
                    progress = midProgress;
                }
                cameraPresenter.setBrightness(progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            int progress = seekBar.getProgress();
            AnalyticsAgent.logKeyValueEvent("selfie_brightness_clk", "\u4eae\u5ea6\u6ed1\u7aff\u503c", "" + progress);
        }
    }

    class GiphySearchListener implements GiphySearchCallback {

        private GiphySearchListener() {
        }

        @Override
        public void onPanelStateChanged(int mode) {
            updateLightHint(mode == 1);
            toggleArGiphy(mode, false, null);
        }

        @Override
        public void onPanelClosed(int mode) {
            binding.giphyLayout.setVisibility(View.VISIBLE);
            toggleArGiphy(mode, false, null);
        }

        @Override
        public void onGifSelected(Media item) {
            // The GIF is loaded off the main thread, and the panel state is moved to 1 right away
            // without waiting for the load.
            ThreadExecutor.execute(new GiphyGifTask(this, "ArGiphyLoader", item));
            onPanelStateChanged(1);
            reportGiphySearch("gif_search", "giphy_search", item.getId());
            // The hot-click report is sent only when the last selection came from a hot-list
            // click, as set by onHotClickChanged.
            if (giphyHotClick) {
                reportGiphyHotClick("giphy_hotclick", item.getId());
            }
        }

        @Override
        public void onSearchKeyChanged(String key) {
            cameraPresenter.getCameraParams().setArGiphySearchKey(key);
        }

        @Override
        public void onHotClickChanged(boolean fromClick) {
            giphyHotClick = fromClick;
        }
    }

    class MovieFilterListener implements MovieEffectFragment.MovieEffectListener {

        @Override
        public void onFilterSelected(Filter filter) {
            if (filter == null) {
                return;
            }
            FilterParamsModel af = cameraPresenter.getFilterParams();
            int mCurrentFilterId = filter.getFilterId();
            int movie_filter_id = af.getMovieFilterId();
            int filterGroupNumberAr = filter.getGroupNumber();
            int filterGroupNumberAr1 = af.getFilterGroupNumber();
            boolean lastClickAr = af.isLastClickAr();
            // Same change test as the beauty panel, but compared against the movie filter id, so a
            // movie filter already in place is not applied again unless the last pick was AR or
            // its group differs.
            if (lastClickAr || movie_filter_id != mCurrentFilterId || filterGroupNumberAr != filterGroupNumberAr1) {
                cameraPresenter.setFilter(filter);
                applyFilter(filter, true);
            }
        }

        @Override
        public void onEffectPanelClosed() {

        }
    }

}
