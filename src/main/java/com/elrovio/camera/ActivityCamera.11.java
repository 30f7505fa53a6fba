package com.elrovio.camera;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import com.elrovio.camera.makeup.MakeupFragment;
import com.elrovio.camera.mvp.BaseActivityCamera;
import com.elrovio.camera.mvp.CameraConstants;
import com.elrovio.camera.mvp.FilterParamsModel;
import com.elrovio.camera.mvp.ar.ArFilterHelper;
import com.elrovio.camera.mvp.ar.ArHelpPanel;
import com.elrovio.camera.mvp.ar.BounceFadeAnimator;
import com.elrovio.camera.mvp.ar.FadeTextTip;
import com.elrovio.camera.mvp.ar.TimingHint;
import com.elrovio.camera.mvp.ar.ViewStubUtils;
import com.elrovio.camera.mvp.gesture.CameraPresenter;
import com.elrovio.camera.mvp.gesture.FilterContract;
import com.elrovio.camera.mvp.material.ArMaterialHelper;
import com.elrovio.camera.ui.CameraSettingPopup;
import com.elrovio.camera.widget.IndicatorBar;
import com.giphy.sdk.core.models.Media;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.template.bean.ArMaterial;
import com.renvozo.template.bean.Filter;
import com.drarerix.came.materialmanager.DownloadListener;
import com.drarerix.came.materialmanager.MaterialManager3;
import com.drarerix.came.statistics.AnalyticsAgent;
import com.drarerix.came.statistics.FirebaseAgent;
import com.drarerix.came.statistics.PageDurationManager;
import com.drarerix.came.statistics.SelfieAnalytics;
import com.drarerix.came.util.ActivityTransitions;
import com.drarerix.came.util.DebugSwitch;
import com.drarerix.came.util.DialogUtils;
import com.drarerix.came.util.LanguageUtil;
import com.drarerix.came.util.TaskRunner;
import com.drarerix.came.util.common.ToastUtils;
import com.drarerix.came.widget.ArCoreUtils;
import com.drarerix.came.widget.TaskChain;
import com.drarerix.cameraselfie.sweetface.beauty.plus.PerfTracer;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.armaterial.ArMaterialActionListener;
import com.drarerix.cameraselfie.sweetface.beauty.plus.armaterial.ArMaterialPanel;
import com.drarerix.cameraselfie.sweetface.beauty.plus.armaterial.ArSearchMaterialFragment;
import com.drarerix.cameraselfie.sweetface.beauty.plus.armaterial.group.ArDiyGroupFragment;
import com.drarerix.cameraselfie.sweetface.beauty.plus.armaterial.group.ArMaterialGroupFragment;
import com.drarerix.cameraselfie.sweetface.beauty.plus.armaterial.group.BaseArGroupFragment;
import com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.CameraFragmentBaseBinding;
import com.drarerix.cameraselfie.sweetface.beauty.plus.fragment.BeautyFilterEffectNewFragment;
import com.drarerix.cameraselfie.sweetface.beauty.plus.fragment.BeautyFilterViewModel;
import com.drarerix.cameraselfie.sweetface.beauty.plus.fragment.MovieEffectFragment;
import com.drarerix.cameraselfie.sweetface.beauty.plus.setting.abtest.ABTestDataEnum;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.AbTestUtils;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.ArMaterialUtils;
import com.drarerix.cameraselfie.sweetface.beauty.plus.web.WebActivity;

import app.beauty.pref.ActivityTracker;
import app.beauty.pref.ArMaterialConfig;
import app.beauty.pref.CameraPreferences;
import java.util.HashMap;
import java.util.Map;

/**
 * Camera screen activity. Wires the preview presenter, the beauty/filter/movie panels and the AR
 * material, Giphy and search panels to the shutter button and the camera settings popup. All
 * handlers below run on the main thread.
 */
public class ActivityCamera extends BaseActivityCamera implements FilterContract.FilterViewCallback, View.OnLayoutChangeListener,
        View.OnClickListener, DownloadListener {

    private ArDiyGroupFragment arDiyGroupFragment;
    private BaseArGroupFragment arGroupFragment;
    private ArSearchMaterialFragment arSearchFragment;
    ArMaterialHelper arMaterialHelper;
    ArFilterHelper arFilterHelper;
    private CameraSettingPopup filterPopup;
    private BounceFadeAnimator beautyController;
    private ArHelpPanel arStateHelper;
    private ArDeleteDialog loadingDialog2;
    MaterialManager3 materialManager;
    private ArGroupListener arGroupListener;
    CameraViewModel cameraViewModel;
    private BeautyFilterViewModel beautyFilterViewModel;
    private IndicatorBar indicatorBar;
    FadeTextTip tipView;
    FadeTextTip hintView;
    FadeTextTip bubbleView;
    private MakeupFragment makeupFragment;
    CameraFragmentBaseBinding binding;
    CameraPresenter cameraPresenter;
    private boolean giphyHotClick;
    BeautyFilterEffectNewFragment beautyFilterFragment;
    private TimingHint arBottomHelper;
    private ArMaterialGroupFragment arMaterialGroupFragment;

    /**
     * Bound to the main looper, so delayed steps such as the shutter fade step run on the UI
     * thread whatever thread posts them.
     */
    Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean autoHideEnabled = false;
    private boolean arSearchDefaultLayout = true;
    private boolean arSearchVisible = false;
    private boolean arSearchSelected = false;
    /**
     * Starts at 15 and is not changed by the code here.
     */
    private int countdownSeconds = 15;
    private boolean faceDetectEnabled = false;
    private boolean arSearchBackDefault = true;
    private boolean arSearchShowing = false;
    private int cameraOrientation = 0;

    /**
     * 隐藏按钮的动画Runnable
     */
    class HideAnimationRunnable implements Runnable {

        @Override
        public void run() {
            // One-shot skip flag. A single pending hide is cancelled and the flag is cleared, so
            // only the next run is skipped.
            if (skipNextHide) {
                skipNextHide = false;
                return;
            }

            // Shrinks and fades the layout to zero over 200 ms. ResetViewAnimListener gets this
            // runnable when the animation ends.
            animatedLayout.animate().scaleX(0f).scaleY(0f).alpha(0f)
                    .setListener(new ResetViewAnimListener(this))
                    .setDuration(200).start();
        }
    }

    /**
     * 设置亮度的监听
     */
    class BrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            // Only user drags are handled. The setProgress(50) call below fires this callback
            // again with fromUser false, so it does not loop.
            if (fromUser) {
                // 靠近中间值时吸附到50
                if (Math.abs(progress - 50) <= 3) {
                    binding.brightnessSeekBar.setProgress(50);
                    progress = 50;
                }
                cameraPresenter.setBrightness(progress);
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Logs once per drag on release, not on every progress step.
            AnalyticsAgent.logEventWithValue("selfie_brightness_clk", "亮度滑竿值", "" + seekBar.getProgress());
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }
    }

    /**
     * 电影效果Fragment选中的监听
     */
    class MovieFilterListener implements MovieEffectFragment.MovieEffectListener {

        @Override
        public void onEffectSelected(Filter filter) {
            // A null filter is ignored and the current filter stays.
            if (filter == null) {
                return;
            }
            FilterParamsModel model = cameraPresenter.getFilterParams();
            int filterId = filter.getFilterId();
            int oldFilterId = model.getMovieFilterId();
            int groupNumber = filter.getGroupNumber();
            int oldGroupNumber = model.getFilterGroupNumber();
            // 上一次选中的是AR，或者选中的滤镜有变化时，重新应用滤镜
            if (model.isLastClickAr() || oldFilterId != filterId || groupNumber != oldGroupNumber) {
                cameraPresenter.setFilter(filter);
                applyFilterEffect(filter, true);
            }
        }

        @Override
        public void onEffectCleared() {

        }
    }

    /**
     * 相机设置弹窗的回调
     */
    private class SettingPopupListener implements CameraSettingPopup.Callback {

        @Override
        public void onClose() {
            hideSettingPopup();
        }

        @Override
        public void onCheckedChanged(boolean checked) {
            cameraPresenter.setSettingEnabled(checked);
        }

        @Override
        public void onSwitch() {
            cameraPresenter.switchSetting();
            // Refreshes the popup from the config after the switch so the popup shows the new
            // state.
            filterPopup.updateState(cameraPresenter.getCameraConfig(), true);
        }
    }

    /**
     * 拍照监听
     */
    class ShutterListener implements CameraButton.ShutterCallback {

        @Override
        public void onTakePicture(@SelfieAnalytics.ShutterType int shutterType) {
            // In full-ratio mode a shot needs exactly one face. With zero faces or more than one,
            // a toast is shown and no picture is taken. The multi-face case is also logged with
            // the face count.
            if (CameraConstants.isFullRatioEnabled) {
                int faceCount = cameraPresenter.getCameraConfig().getFaceCount();
                if (faceCount < 1) {
                    ToastUtils.show(ActivityCamera.this, getString(R.string.montage_take_face_failed_tip));
                    return;
                }
                if (faceCount > 1) {
                    AnalyticsAgent.logEventWithValue("montage_moreface", "人脸数", "" + faceCount);
                    ToastUtils.show(ActivityCamera.this, getString(R.string.montage_multi_face_try_again));
                    return;
                }
            }

            // Closes every open panel without animation before capturing, so the panels are
            // dismissed before the shot.
            if (beautyFilterFragment != null && beautyFilterFragment.isAdded()) {
                beautyFilterFragment.closePanel(false);
            }
            if (arDiyGroupFragment != null && arDiyGroupFragment.isAdded()) {
                arDiyGroupFragment.close(false);
            }
            if (arSearchFragment != null && arSearchFragment.isVisible()) {
                arSearchFragment.close(false);
            }
            if (arMaterialGroupFragment != null && arMaterialGroupFragment.isAdded()) {
                arMaterialGroupFragment.close(false);
            }

            // Pauses page timing before the capture flow starts.
            PageDurationManager.getInstance().pause();//暂停页面计时
            reportArMaterial();

            startShutterFlash();
            handleBackPressed();

            // Runs its steps in order. Each step calls done.next() to go on, so the capture step
            // waits for the optional fade step.
            final TaskChain asyncCall = new TaskChain();
            SelfieAnalytics.getInstance().setShutterType(shutterType);
            // Applies only for shutter type 2 while an AR type is active. Hides the quiz layout
            // and waits 250 ms for the fade before capturing.
            if (shutterType == 2 && arFilterHelper.getArType() != 0) {
                asyncCall.add(done -> {
                    if (arFilterHelper.hasBottomPanel()) {
                        updateLightHint(true);
                    }

                    ViewStubUtils.fadeOut(binding.quizLayout);
                    mHandler.postDelayed(() -> done.next(), 250);
                });
            }
            asyncCall.add(done -> {
                // With the orientation lock on, the stored cameraOrientation is used. Otherwise
                // the orientation saved in preferences is used.
                if (cameraPresenter.takePicture(ActivityTracker.isOrientationLocked() ? cameraOrientation
                        : CameraPreferences.getOrientation(ActivityCamera.this))) {
                    PerfTracer.trace("点击拍照");
                } else {
                    // A failed capture resets the shutter button so it can be pressed again.
                    binding.cameraButton.resetState();
                }
            });
            asyncCall.start();
        }

        public void startShutterFlash() {
            // A 100 ms animator that only drives ShutterFlashListener. Its 0..1 values are not
            // read here.
            final ValueAnimator flashAnimator = ValueAnimator.ofFloat(0, 1);
            flashAnimator.setDuration(100);
            flashAnimator.addListener(new ShutterFlashListener(this));
            flashAnimator.start();
        }

        @Override
        public boolean isLongPressEnabled() {
            return cameraPresenter.supportsLongPress();
        }

        @Override
        public void onLongPressStart() {
            refreshTimeline();
        }

        @Override
        public boolean onSwitchCamera(boolean front, boolean init) {
            // Switching is refused while the camera state is 2. A false return tells the button
            // the switch did not happen.
            if (cameraPresenter.getCameraConfig().getCameraState() == 2) {
                return false;
            }

            if (cameraPresenter.isFrontCamera()) {
                ViewStubUtils.show(binding.cameraSwitchTip);
            } else {
                ViewStubUtils.hide(binding.cameraSwitchTip);
            }

            int state = cameraPresenter.getPressTipState();
            if (state == 0) {
                ViewStubUtils.hide(binding.pressTipLayout);
            } else {
                setPressTipVisible(state);
            }

            if (init) {
                // With init set, the UI update waits for the switch callback. Otherwise the
                // preview is reset right away without switching.
                cameraPresenter.switchCamera((width, height, size, tag) -> {
                    // Camera mode 0 hides the face frame and resets its progress to 0. The AR
                    // panel is restored only for the rear camera in other modes.
                    if (front || cameraPresenter.getCameraConfig().getCameraMode() == 0) {
                        cameraPresenter.resetPreview();
                        binding.faceFrameView.setVisibility(cameraPresenter.getCameraConfig().getCameraMode() == 0 ? View.INVISIBLE : View.VISIBLE);
                        if (cameraPresenter.getCameraConfig().getCameraMode() == 0) {
                            binding.faceFrameView.setProgressValue(0f);
                        }
                        updateLightHint(false);

                    } else {
                        arFilterHelper.restorePanel();
                        updateLightHint(true);
                    }
                    hideBottomBar();
                });
            } else {
                cameraPresenter.resetPreview();
                updateLightHint(true);
                hideBottomBar();
            }

            return true;
        }

        @Override
        public boolean canSwitchCamera() {
            final int cameraState = cameraPresenter.getCameraConfig().getCameraState();
            // Switching is blocked in camera states 1 and 5 unless autoHideEnabled is set.
            return !(cameraState == 1 || cameraState == 5) || autoHideEnabled;
        }
    }

    class ResetArStateRunnable implements Runnable {
        @Override
        public void run() {
            resetArState(true);
        }
    }

    /**
     * Giphy搜索素材的监听
     */
    class GiphySearchListener2 implements ArMaterialActionListener {
        /**
         * Set by onKeywordSelected and sent as the search term when a media item is picked. It is
         * null until a keyword is selected.
         */
        private String keyword;//搜索内容

        private GiphySearchListener2() {
        }

        @Override
        public void onMediaSelected(Media media) {
            TaskRunner.execute(new GiphyLastGifTask(this, "ArGiphyLoader", media));

            // Passes an empty keyword, so the stored Giphy search key is cleared.
            applyGiphySearch(arSearchFragment.isFromDeeplink(), "");

            // The map is sized for the four event parameters added below.
            Map<String, String> args = new HashMap<>(4);
            args.put("搜索内容", keyword);
            args.put("进入", "ar_search");
            args.put("来源", arSearchFragment.isFromDeeplink() ? "deeplink" : "正常进入");
            args.put("gif_id", media.getId());
            AnalyticsAgent.logEvent("giphy_search", args);
        }

        @Override
        public void onProgress(int state) {
            // 是否显示quiz图标
            updateLightHint(state == 1);
            updateArSearch(false, "");
        }

        private void applyGiphySearch(boolean start, String keyword) {
            cameraPresenter.getCameraConfig().setArGiphySearchKey(keyword);
            // The key is stored before this check, so it is kept even when the panel cannot be
            // shown.
            if (!canShowArSearch()) {
                return;
            }
            // Creates the fragment on first use. The lines below rely on arSearchFragment being
            // non-null after this.
            if (arSearchFragment == null) {
                showArSearchFragment();
            }
            arSearchFragment.search(start, keyword);
            // Layout state 9 means the search panel is closed: the container is hidden and the
            // group panel is shown again. Any other state opens the search panel and turns off the
            // group search entry so it cannot be opened twice.
            if (cameraPresenter.getCameraConfig().getArSearchLayoutState() != 9) {
                setArSearchHeight(arSearchFragment.isAdded() && !arSearchBackDefault ? 1 : 0);
                updateLightHint(false);
                arSearchShowing = true;

                arFilterHelper.showSearchPanel(cameraPresenter.getCameraConfig().getPictureRatio(), arSearchFragment, getSupportFragmentManager());
                if (arMaterialGroupFragment != null) {
                    arMaterialGroupFragment.setSearchEntryEnabled(false);
                }
            } else {
                if (arMaterialGroupFragment != null) {
                    arMaterialGroupFragment.setSearchEntryEnabled(true);
                }
                // 关闭ar search面板
                binding.arSearchContainer.setVisibility(View.GONE);
                arSearchShowing = false;
                arFilterHelper.showGroupPanel(cameraPresenter.getCameraConfig().getPictureRatio(), arGroupFragment, cameraPresenter.getFilterParams(), getSupportFragmentManager(), false);
                updateLightHint(true);
            }

            arSearchFragment.updateRatio(cameraPresenter.getCameraConfig().getPictureRatio());
            // Records whether the display state is 9 after the panel change above.
            cameraPresenter.getCameraConfig().setSelectArSearchMaterial(getDisplayState() == 9);
        }

        @Override
        public void onPositionChanged(int position) {
            binding.arSearchContainer.setVisibility(View.VISIBLE);
            updateArSearch(false, "");
        }

        @Override
        public void onKeywordSelected(String keyword) {
            this.keyword = keyword;
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            giphyHotClick = visible;
        }
    }

    /**
     * Giphy素材的监听
     */
    class GiphySearchListener implements ArMaterialActionListener {
        private GiphySearchListener() {
        }

        @Override
        public void onMediaSelected(Media media) {
            TaskRunner.execute(new GiphyGifTask(this, "ArGiphyLoader", media));
            // Applies the selection at once, the same as a finished progress of state 1.
            onProgress(1);//选中后直接应用
            reportGiphySearch("gif_search", "giphy_search", media.getId());
            // hotword埋点
            if (giphyHotClick) {
                reportGiphyHotClick("giphy_hotclick", media.getId());
            }
        }

        @Override
        public void onProgress(int state) {
            // 是否显示quiz图标
            updateLightHint(state == 1);
            toggleArGiphy(state, false, null);
        }

        @Override
        public void onPositionChanged(int position) {
            binding.arSearchContainer.setVisibility(View.VISIBLE);
            toggleArGiphy(position, false, null);
        }

        @Override
        public void onKeywordSelected(String keyword) {
            cameraPresenter.getCameraConfig().setArGiphySearchKey(keyword);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            giphyHotClick = visible;
        }
    }

    /**
     * AR素材面板的回调
     */
    private class ArGroupListener implements ArMaterialPanel {

        private void updateDiyButtonState(boolean selected) {
            // The DIY button is shown only when the user is outside the DIY-removal A/B test and
            // the DIY switch is on. The DIY panel is hidden in every case.
            if (!selected) {
                binding.arDiyButton.setVisibility(!AbTestUtils.isHit(ActivityCamera.this, ABTestDataEnum.DIY_REMOVE_TEST.getCode())
                        && ArMaterialConfig.isArDiySwitch(ActivityCamera.this) ? View.VISIBLE : View.GONE);
            }
            arFilterHelper.setDiyPanelVisible(false);
        }

        private void trackSelfiePageImpression() {
            FirebaseAgent.logEvent(ActivityCamera.this, "selfie_page_impression");
            if (ActivityTracker.isNewUser(ActivityCamera.this)) {
                FirebaseAgent.logEvent(ActivityCamera.this, "new_user_selfie_page_impression");
            }
        }

        /**
         * 已使用过的旅行AR素材id，拼成url参数
         */
        private String buildUsedArIds() {
            boolean hasUsedArId = false;
            // Checks ids 800001 through 800006; the upper bound is exclusive. This first pass only
            // decides whether any id is used, so no empty list is built.
            for (int i = 800001; i < 800007; i++) {
                if (ArMaterialConfig.isTravelArUsed(ActivityCamera.this, i)) {
                    hasUsedArId = true;
                    break;
                }
            }
            if (!hasUsedArId) {
                return "";
            }
            StringBuilder usedBuilder = new StringBuilder();
            usedBuilder.append("&used=[");
            for (int j = 800001; j < 800007; j++) {
                if (ArMaterialConfig.isTravelArUsed(ActivityCamera.this, j)) {
                    usedBuilder.append(j + ",");
                }
            }
            // Drops the trailing comma. The first pass guarantees at least one id was added, so
            // this never removes the opening bracket. For example, with 800001 and 800003 used,
            // the result is "&used=[800001,800003]".
            usedBuilder.deleteCharAt(usedBuilder.length() - 1);
            return usedBuilder.append("]").toString();
        }

        private void initMaterialDialog() {
            // Created once and reused. The dismiss listener is attached only at creation.
            if (loadingDialog2 == null) {
                loadingDialog2 = new ArDeleteDialog(ActivityCamera.this);
                loadingDialog2.setOnDismissListener(dialogInterface -> {
                    trackSelfiePageImpression();

                    ArMaterial newMaterial = materialManager.findMaterial(arGroupFragment.getSelectedMaterialId());
                    // Material that is missing or not downloaded (flag not 1) resets the AR state
                    // through hideKeyboard instead of being applied.
                    if (newMaterial == null || newMaterial.getIsDownload() != 1) { // 未下载数据
                        hideKeyboard();
                    } else {
                        if (!isArCoreUsed()) {
                            cameraPresenter.applyArMaterial(newMaterial);
                            cameraPresenter.refreshArEffect();
                            cameraPresenter.refreshArFilter();
                            // Reapplies the plain filter on top of the AR material unless AR was
                            // the last thing clicked.
                            if (!cameraPresenter.getFilterParams().isLastClickAr()) {
                                cameraPresenter.applyFilter(cameraPresenter.getFilterParams().getFilter());
                            }
                        }
                    }
                    refreshPicturePanel();
                    if (arGroupFragment != null && !arGroupFragment.isHidden()) {
                        arGroupFragment.refreshItems();
                    }
                });
            }
        }

        @Override
        public boolean isSelected(ArMaterial material) {
            // Selection is rejected until the camera is ready.
            if (!cameraPresenter.isCameraReady()) {
                return false;
            }
            // While recording, a switch between ARCore and non-ARCore material is refused.
            // Material that does not support the current ratio is also refused.
            if (binding.cameraButton.isRecording()) {
                ArMaterial currentMaterial = cameraPresenter.getFilterParams().getArMaterialEntity();
                if (ArMaterialUtils.isArCoreMaterial(material) != ArMaterialUtils.isArCoreMaterial(currentMaterial)) {
                    tipView.show(getString(R.string.no_support_swicth_ar), 500, 1000, 300);
                    return false;
                }

                if (!cameraPresenter.isRatioSupported(material)) {
                    String msg = getResources().getString(com.google.android.material.R.style.TextAppearance_MaterialComponents_Button);
                    int ratio = CameraPreferences.getPictureRatio(BaseApplication.getApplication());
                    // Preference 1 shows "3:4" and 2 shows "1:1". Any other value shows "16:9".
                    msg = (ratio == 1 ?
                            String.format(msg, "3:4") :
                            (ratio == 2 ? String.format(msg, "1:1") : String.format(msg, "16:9")));
                    tipView.show(msg, 500, 1000, 300);
                    return false;
                }
            }

            if (ArMaterialUtils.isArCoreMaterial(material)) {
                if (ArCoreUtils.isSupported()) {
                    // ARCore material is rejected only on supported devices where the availability
                    // check returns nonzero. On unsupported devices this check is skipped and the
                    // call returns true.
                    if (ArCoreUtils.checkAvailability(ActivityCamera.this, true) != 0) {
                        return false;
                    }
                }
            }
            return true;
        }

        @Override
        public void scrollToTop() {
            cameraPresenter.setShowArGiphy(false);
        }

        @Override
        public void reload() {
            AnalyticsAgent.logEvent("ARlist_clk_activity");

            Intent intent = new Intent();
            intent.setClass(ActivityCamera.this, WebActivity.class);
            String url = getString(R.string.travel_ar_h5_introduction);
            if (DebugSwitch.isTestEnvironment()) {
                // 测试环境使用测试地址
                url = getString(R.string.travel_ar_h5_introduction_test);
            }
            // The query starts with "?" here, so buildUsedArIds and the shared flag must start
            // with "&".
            url = url + "?lang=" + LanguageUtil.resolveLanguageCode(ActivityCamera.this);

            url += buildUsedArIds();
            // 是否已经分享过
            url += "&shared=" + (ArMaterialConfig.isTravelArShare(ActivityCamera.this) ? "1" : "0");
            intent.putExtra("url", url);
            intent.putExtra("PARAMETER_FROM_AR_H5", true);
            startActivity(intent);
            ActivityTransitions.applyOpenTransition(ActivityCamera.this);
        }

        @Override
        public void showEmpty() {
            binding.arSearchContainer.setVisibility(View.VISIBLE);
            updateArSearch(false, "");
            AnalyticsAgent.logEvent("ar_search_clk");
        }

        @Override
        public void showError() {
            if (arGroupFragment != null) {
                arGroupFragment.setSelectedPosition(-1);
            }
            // Clears the applied material and helper state. The tip is hidden only if it is
            // visible.
            cameraPresenter.applyArMaterial(null);
            if (arMaterialHelper != null) {
                arMaterialHelper.reset();
            }
            if (binding.arMaterialTip != null && binding.arMaterialTip.getVisibility() == View.VISIBLE) {
                binding.arMaterialTip.setVisibility(View.GONE);
            }
        }

        @Override
        public void hideKeyboard() {
            arFilterHelper.setDiyPanelVisible(false);
            binding.arOffsetPanel.setVisibility(View.GONE);
            binding.arBottomMask.setVisibility(View.GONE);

            if (cameraPresenter.getCameraConfig().isShowArGiphy()) {
                cameraPresenter.setShowArGiphy(false);
            }
            // The full AR reset below runs only while an AR or DIY AR material is in use.
            if (!cameraPresenter.getFilterParams().isUserAr() && !cameraPresenter.getFilterParams().isUserDiyAr()) {
                return;
            }
            resetArState(true);

            arMaterialHelper.reset();
            arFilterHelper.setDiyPanelVisible(false);
            // Hidden under the DIY-removal test, with the switch off, or when the AR type is not
            // 1.
            binding.arDiyButton.setVisibility((AbTestUtils.isHit(ActivityCamera.this, ABTestDataEnum.DIY_REMOVE_TEST.getCode())
                    || !ArMaterialConfig.isArDiySwitch(ActivityCamera.this)
                    || arFilterHelper.getArType() != 1) ? View.GONE : View.VISIBLE);
        }

        @Override
        public boolean isDownloading() {
            // Returns true unless the DIY fragment is added and not hidden.
            return arDiyGroupFragment == null || !arDiyGroupFragment.isAdded() || arDiyGroupFragment.isHidden();
        }

        @Override
        public void clearSelection() {
            if (!isFinishing()) {
                // Camera mode 2 gets a toast; the other modes get the network dialog. Nothing is
                // shown once the activity is finishing.
                if (cameraPresenter.getCameraConfig() != null && cameraPresenter.getCameraConfig().getCameraMode() == 2) {
                    ToastUtils.show(ActivityCamera.this, getString(R.string.error_network));
                } else {
                    DialogUtils.showNetworkDialog(ActivityCamera.this);
                }
            }
        }
    }
}
