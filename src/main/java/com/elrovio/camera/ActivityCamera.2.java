package com.elrovio.camera;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.elrovio.camera.makeup.MakeupFragment;
import com.elrovio.camera.montage.MontageAdjustFragment;
import com.elrovio.camera.montage.MontageConfig;
import com.elrovio.camera.montage.MontageMaterialFragment;
import com.elrovio.camera.montage.MtCommonDialog;
import com.elrovio.camera.movingaverage.MovingAverageFeature;
import com.elrovio.camera.mvp.BaseActivityCamera;
import com.elrovio.camera.mvp.CameraConstants;
import com.elrovio.camera.mvp.CameraParamsModel;
import com.elrovio.camera.mvp.FilterParamsModel;
import com.elrovio.camera.mvp.gesture.FilterContract;
import com.elrovio.camera.mvp.gesture.CameraPresenter;
import com.elrovio.camera.mvp.ar.ArFilterHelper;
import com.elrovio.camera.mvp.ar.TimingHint;
import com.elrovio.camera.mvp.ar.FadeTextTip;
import com.elrovio.camera.mvp.ar.FilterInfoPanel;
import com.elrovio.camera.mvp.ar.ArIconController;
import com.elrovio.camera.mvp.ar.ArHelpPanel;
import com.elrovio.camera.mvp.ar.ViewStubUtils;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.template.bean.ArMaterial;
import com.renvozo.template.bean.ArMaterialPaidInfo;
import com.drarerix.came.billing.activity.SubscribeActivity;
import com.drarerix.came.materialmanager.DownloadListener;
import com.drarerix.came.materialmanager.MaterialDownloadHelper;
import com.drarerix.came.materialmanager.MaterialManager3;
import com.drarerix.came.materialmanager.MaterialUnlockManager;
import com.drarerix.came.util.LayoutUtil;
import com.drarerix.came.util.TaskRunner;
import com.drarerix.came.util.common.ToastUtils;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.armaterial.ArGiphyMaterialFragment;
import com.drarerix.cameraselfie.sweetface.beauty.plus.armaterial.ArSearchMaterialFragment;
import com.drarerix.cameraselfie.sweetface.beauty.plus.armaterial.group.BaseArGroupFragment;
import com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.CameraFragmentBaseBinding;
import com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.MovieGuideLayoutBinding;
import com.drarerix.cameraselfie.sweetface.beauty.plus.fragment.BeautyFaceFragment;
import com.drarerix.cameraselfie.sweetface.beauty.plus.setting.abtest.ABTestDataEnum;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.AbTestUtils;

import app.beauty.pref.ActivityTracker;
import app.beauty.pref.ArMaterialConfig;
import app.beauty.pref.CameraPreferences;
import app.beauty.pref.SubscribePrefs;

public class ActivityCamera extends BaseActivityCamera implements FilterContract.FilterViewCallback, View.OnLayoutChangeListener, View.OnClickListener, DownloadListener {

    CameraPresenter cameraPresenter;
    CameraViewModel cameraViewModel;
    CameraFragmentBaseBinding binding;
    private com.elrovio.camera.ui.CameraSettingPopup filterPopup;
    private TimingHint arBottomHelper;
    private FilterInfoPanel filterEffectController;
    MaterialManager3 materialManager;
    ArFilterHelper arFilterHelper;
    private ArIconController arStatusHelper;
    private ArHelpPanel arStateHelper;

    private boolean isDiyMode = false;
    private BeautyFaceFragment beautyFaceFragment;
    private BaseArGroupFragment arGroupFragment;
    private MakeupFragment makeupFragment;
    private ArGiphyMaterialFragment giphyMaterialFragment;
    private ArSearchMaterialFragment arSearchFragment;
    private MontageMaterialFragment montageMaterialFragment;
    private MontageAdjustFragment montageAdjustFragment;
    private MtCommonDialog montageCommonDialog;
    boolean albumOpenAllowed = false;
    //是否已初始化相册
    boolean imageBucketsLoaded = false;

    FadeTextTip tipView;
    FadeTextTip bubbleView;
    private ArSearchListener arMaterialListener;
    Handler mHandler = new Handler(Looper.getMainLooper());
    RelativeLayout animatedLayout;
    HideAnimationRunnable hideAnimationRunnable;
    // 为true时跳过下一次gif cam提示的隐藏动画
    private boolean skipNextHide = false;

    private boolean faceDetectEnabled = false;
    private boolean arSearchShowing = false;

    class HideAnimationRunnable implements Runnable {

        @Override
        public void run() {
            if (skipNextHide) {
                skipNextHide = false;
                return;
            }
            // Runs on the main-looper handler after the 3000 ms delay. When hideTipIfShown has
            // already hidden the tip, skipNextHide is true and this run only clears the flag, so
            // the shrink animation is not replayed on a view that is already gone.
            animatedLayout.animate().scaleX(0).scaleY(0).alpha(0).setListener(new ResetViewAnimListener(this)).setDuration(200).start();
        }
    }

    // 显示GIF提示
    private void showGifCameraTip() {
        // Mode 3 never shows the GIF tip. Modes 2 and 0 show it at most once each, and the flags
        // are persisted. Any other mode falls through to the remaining checks without a once-only
        // guard.
        if (cameraPresenter.getCameraParamsModel().getCameraMode() == 3) {
            return;
        }
        //Video模式下，已经显示过提示，则不需要显示
        if (cameraPresenter.getCameraParamsModel().getCameraMode() == 2) {
            if (CameraPreferences.isVideoGifTipShown(BaseApplication.getApplication())) {
                return;
            }
        }
        //selfie的模式下已经显示过提示，则不需要显示
        else if (cameraPresenter.getCameraParamsModel().getCameraMode() == 0) {
            if (CameraPreferences.isSelfieGifTipShown(BaseApplication.getApplication())) {
                return;
            }
        }
        if (ActivityTracker.isLaunchedFromOutside()) {
            return;
        }

        if (MovingAverageFeature.isEnabled()) {
            return;
        }

        // Precedence makes this (fragment exists and is added) OR search showing. Either case
        // suppresses the tip.
        if (arSearchFragment != null && arSearchFragment.isAdded() || arSearchShowing) {
            return;
        }
        ViewStubUtils.show(binding.gifCamTipStub);
        final TextView tv =  binding.gifCamTipStub.getRoot().findViewById(R.id.arvideo_2_gif_tv);
        if (cameraPresenter.getCameraParamsModel().getCameraMode() == 2) {
            // The once-only flag is written when the tip is shown, not when it hides, so the tip
            // is treated as seen even if it is dismissed early.
            CameraPreferences.setVideoGifTipShown(BaseApplication.getApplication(), true);
            tv.setText(com.renvozo.library.h.a.b_2.h(R.string.gif_camera_tip_video_content));
        } else {
            CameraPreferences.setSelfieGifTipShown(BaseApplication.getApplication(), true);
            tv.setText(com.renvozo.library.h.a.b_2.h(R.string.gif_camera_tip_selfie_content));
        }
        RelativeLayout.LayoutParams beautyLayoutParams = (RelativeLayout.LayoutParams) binding.beautyLayout.getLayoutParams();
        RelativeLayout.LayoutParams tabMenuLayoutParams = (RelativeLayout.LayoutParams) binding.captureBar.getLayoutParams();
        animatedLayout = (RelativeLayout)binding.gifCamTipStub.getRoot();
        // The tip's bottom margin is the sum of three halves: half the beauty layout height, half
        // the capture bar height and half the value from b_2.g(this). For example, heights of 200
        // and 300 with g = 100 give 100 + 150 + 50 = 300 px. Integer division rounds each half
        // down on its own, so the total can be up to 2 px below the exact half-sum.
        int centerH = beautyLayoutParams.height / 2 + tabMenuLayoutParams.height / 2 + com.renvozo.library.h.c.b_2.g(this) / 2;
        LayoutUtil.setBottomMargin(animatedLayout, centerH);
        // The runnable is created once and reused, so skipNextHide and the posted callback always
        // refer to the same instance.
        if (hideAnimationRunnable == null) {
            hideAnimationRunnable = new HideAnimationRunnable();
        }
        faceDetectEnabled = false;
        // 3秒后隐藏提示
        mHandler.postDelayed(hideAnimationRunnable, 3000);
    }

    final boolean closeTipOnBack() {

        if (isFirstLaunchDataMissing()) {
            ToastUtils.show(this, androidxs.appcompat.R.style.TextAppearance_AppCompat_Widget_TextView_SpinnerItem);
            binding.arDiyToggle.setChecked(false);
            return true;
        }
        return false;
    }

    private boolean handleWebEntity() {
        CameraParamsModel curModel = cameraPresenter.getCameraParamsModel();

        if (curModel.getWebEntity() != null) {
            // A "datoutie" host is consumed immediately, before any mode is checked.
            if ("datoutie".equalsIgnoreCase(curModel.getWebEntity().getHost())) {
                return true;
            }
            // An "ar" mode with AR disabled does not return here. It falls through the chain, and
            // the later else-ifs test other values, so it can reach the final ActivityTracker
            // check.
            if ("ar".equalsIgnoreCase(curModel.getWebEntity().getMode()) && isArEnabled()) {
                if ("arsearch".equalsIgnoreCase(curModel.getWebEntity().getTheme())) {
                    // 模拟搜索
                    showKeywordEntity(curModel.getWebEntity());
                } else {
                    handleMaterialEntity(curModel.getWebEntity());
                }
                return true;
            } else if ("filter".equalsIgnoreCase(curModel.getWebEntity().getMode())) {

                handleFilterEntity(curModel.getWebEntity());
                return true;
            } else if ("movie".equalsIgnoreCase(curModel.getWebEntity().getHost())) {
                if (!MaterialDownloadHelper.isSupported()) {
                    openMovieEntity(curModel.getWebEntity());
                }
            } else if ("arDIY".equalsIgnoreCase(curModel.getWebEntity().getMode())) {
                handleArDiyEntity(curModel.getWebEntity());
                return true;
            } else if ("argiphy".equalsIgnoreCase(curModel.getWebEntity().getMode())) {
                openGiphyEntity(curModel.getWebEntity());
                return true;
            } else if (ActivityTracker.isLaunchedFromOutside()) {
                return true;
            }

            // Any entity that reached here without returning reapplies the saved filter, unless
            // the host is movie or the last click was AR. With no entity at all, only the filter
            // dialog is shown. Both paths return false.
            if (!"movie".equalsIgnoreCase(curModel.getWebEntity().getHost())) {
                FilterParamsModel filterModel = cameraPresenter.getFilterParamsModel();
                if (filterModel.getFilter() != null && !filterModel.isLastClickAr()) {
                    selectFilter(filterModel.getFilter(), true);
                }
            }
        } else {
            showFilterEffectDialog();
        }
        return false;

    }

    /**
     * 更新美拍相机按钮的显示
     */
    private void updateMontageButtonVisibility() {
        if (arSearchShowing) {
            return;
        }
        ArMaterial netMaterial = cameraPresenter.getFilterParamsModel().getArMaterialEntity();
        boolean visible = false;
        if (netMaterial != null && netMaterial.isMontageAr()
                && isMontageDressUpAvailable() && !isMontageShowing()) {
            visible = true;
        }
        binding.montageButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        // The tip is only ever made visible here, never hidden, so it stays visible until some
        // other code hides it.
        if (MontageConfig.isDressUpTipShown(this) && visible) {
            binding.montageTipView.setVisibility(View.VISIBLE);
        }
    }

    private void hideMontageFragments() {
        // The montage button visibility depends only on availability here, not on the current
        // material as in updateMontageButtonVisibility.
        binding.montageButton.setVisibility(isMontageDressUpAvailable() ? View.VISIBLE : View.GONE);
        binding.montageAdjustLayout.setVisibility(View.GONE);
        binding.montageMaterialLayout.setVisibility(View.GONE);
        binding.montageTitleLayout.setVisibility(View.GONE);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (montageAdjustFragment != null) {
            ft.hide(montageAdjustFragment);
        }
        if (montageMaterialFragment != null) {
            ft.hide(montageMaterialFragment);
        }
        // A synchronous commit that tolerates saved state. The fragments are hidden before the
        // debug-state reset and before the operation layout is restored.
        ft.commitNowAllowingStateLoss();
        // The debug flag is consumed once. The montage state is reset and the static flag is
        // cleared so later hides skip this step.
        if (CameraConstants.isDebugModeEnabled) {
            updateMontageState(false, false);
            CameraConstants.isDebugModeEnabled = false;
        }
        binding.bottomControls.operationLayout.setVisibility(View.VISIBLE);
    }

    private void showSubscribePrompt() {
        if (isFinishing()) {
            return;
        }
        montageCommonDialog =
                (MtCommonDialog) getSupportFragmentManager().findFragmentByTag("SUBCRIBE-PROMPT");
        if (montageCommonDialog == null) {
            montageCommonDialog = new MtCommonDialog.Builder()
                    .setLayout(R.layout.dialog_to_subcribre)
                    .setStyle(1)
                    .build();
            montageCommonDialog.setOnConfirmListener(() -> {
                montageCommonDialog.dismissAllowingStateLoss();
                // Opens the subscribe screen with request code 56. The matching result handler
                // must use the same code.
                SubscribeActivity.startForResultWithCode(this, 56, "Montage");
            });
        }
        // showNow throws after state save, and a second add would duplicate the dialog, so both
        // are guarded.
        if (!montageCommonDialog.isAdded() && !montageCommonDialog.isStateSaved()) {
            montageCommonDialog.showNow(getSupportFragmentManager(), "SUBCRIBE-PROMPT");
        }
    }

    private void hideBeautyAndMakeupFragments() {
        beautyFaceFragment = (BeautyFaceFragment) getSupportFragmentManager().findFragmentByTag(BeautyFaceFragment.TAG);
        if (beautyFaceFragment != null && beautyFaceFragment.isAdded() && !beautyFaceFragment.isHidden()) {
            getSupportFragmentManager().beginTransaction().hide(beautyFaceFragment).commitNowAllowingStateLoss();
        }

        makeupFragment = (MakeupFragment) getSupportFragmentManager().findFragmentByTag("MakeupFragment");
        if (makeupFragment != null && makeupFragment.isAdded() && !makeupFragment.isHidden()) {
            getSupportFragmentManager().beginTransaction().hide(makeupFragment).commitNowAllowingStateLoss();
        }
    }

    // 动画
    private void startGradientAnimation() {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1f);
        valueAnimator.setDuration(4000);
        // 动画view
        ViewStubUtils.show(binding.movieGuideStub);

        MovieGuideLayoutBinding layout = (MovieGuideLayoutBinding)binding.movieGuideStub.getBinding();
        layout.gradientLayout.setBitmaps(BitmapFactory.decodeResource(getResources(), R.drawable.icon_color_plus, null), BitmapFactory.decodeResource(getResources(), R.drawable.icon_back, null));

        // These getter results are discarded and have no effect.
        layout.gradientLayout.getWidth();
        layout.gradientLayout.getHeight();
        valueAnimator.addUpdateListener(animation -> {
            float value = (Float) animation.getAnimatedValue();
            // 绘制渐变
            layout.gradientLayout.setLinearGradient((int) (value * 2000));
        });
        valueAnimator.addListener(new CameraLayoutAnimListener(this, layout));
        layout.closeButton.setOnClickListener(this);
        valueAnimator.start();
    }

    private void hideCameraTip() {
        if (cameraPresenter.getCameraParamsModel().getCameraMode() != 3 && !binding.captureBar.isRecordMode()) {
            ViewStubUtils.showIfInflated(binding.cameraTipStub);
        }
    }

    private void playLockAnimation() {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(binding.bottomControls.albumButton, "scaleX", 0, 1);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(binding.bottomControls.albumButton, "scaleY", 0, 1);
        animatorSet.playTogether(animatorX.setDuration(600), animatorY.setDuration(600));
        animatorSet.start();
        // The album is unlocked when the scale-in animation starts, not when it ends.
        albumOpenAllowed = true;
        binding.bottomControls.albumButton.setSelected(false);
        binding.bottomControls.albumButton.setAlpha(1.0f);
    }

    // 更新AR DIY按钮的显示
    private void updateArDiyButton() {
        ViewStubUtils.hide(binding.cancelArTipStub);
        // The DIY toggle needs three things: the user is not in the removal test group, the DIY
        // switch is on, and the AR state is 1. It is also hidden for montage materials even when
        // these hold.
        boolean show = !AbTestUtils.isInTestGroup(this, ABTestDataEnum.DIY_REMOVE_TEST.getCode())
                && ArMaterialConfig.isArDiySwitch(this)
                && arFilterHelper.getArState() == 1;
        ArMaterial netMaterial = cameraPresenter.getFilterParamsModel().getArMaterialEntity();
        boolean isMontage = netMaterial != null && netMaterial.isMontageAr();

        binding.arDiyToggle.setVisibility((show && !isMontage)
                ? View.VISIBLE : View.GONE);
    }

    /**
     * 更新摄像头镜头方向
     */
    private void switchCameraId() {
        if (cameraPresenter.isRecording()) {
            // Switching lenses while recording is refused. The arguments follow that tip's show
            // signature.
            tipView.show(getString(R.string.switching_camera_lenses_is_not_supported), 500, 1000, 300);
            return;
        }
        cameraPresenter.switchCamera();
        // Camera id 0 is treated as not front, as the posted value below shows. The hint is shown
        // only in record mode on that camera.
        if (binding.captureBar.isRecordMode() && cameraPresenter.getCameraParamsModel().getCameraId() == 0) {
            binding.bottomControls.cameraHintView.setVisibility(View.VISIBLE);
        } else {
            binding.bottomControls.cameraHintView.setVisibility(View.GONE);
        }
        if (cameraViewModel != null) {
            // postValue is used so observers get the value on the main thread whatever thread
            // calls this.
            cameraViewModel.getIsFrontCamera().postValue(cameraPresenter.getCameraParamsModel().getCameraId() != 0);
        }
    }

    private boolean closeMontageFragments() {
        // Precedence makes this adjust visible OR material visible. A true return means the back
        // action was consumed by the discard confirmation.
        if (montageAdjustFragment != null && montageAdjustFragment.isVisible() || montageMaterialFragment != null && montageMaterialFragment.isVisible()) {
            confirmDiscardMontage();
            return true;
        } else {
            return false;
        }
    }

    /**
     * 更新闪光灯状态
     */
    private void updateFlashState() {
        // An empty or null mode string from switchFlashMode means the switch failed.
        if (TextUtils.isEmpty(cameraPresenter.switchFlashMode())) {
            showTip(getString(R.string.set_flash_failed));
        } else if (filterPopup != null) {
            filterPopup.update(cameraPresenter.getCameraParamsModel(), true);
        }
    }

    private void hideTipIfShown() {
        if (!ViewStubUtils.isShown(binding.gifCamTipStub)) {
            return;
        }
        // The flag must be set before the stub is hidden so that a still-pending
        // HideAnimationRunnable sees it and returns without animating. The flag is one-shot and
        // the runnable resets it.
        skipNextHide = true;
        ViewStubUtils.hide(binding.gifCamTipStub);
    }

    private void onPictureRatioChanged() {
        // Camera state 3 ignores ratio changes entirely, with no tip.
        if (cameraPresenter.getCameraParamsModel().getCameraState() == 3) {
            return;
        }
        if (cameraPresenter.isRecording()) {
            tipView.show(getString(R.string.changing_ratios_is_not_supported), 500, 1000, 300);
            return;
        }
        // 切换比例，执行切换逻辑
        cameraPresenter.switchPictureRatio();
        arFilterHelper.updateLayout(cameraPresenter.getCameraParamsModel());
        if (arStatusHelper != null) {
            arStatusHelper.show(this, cameraPresenter.getCameraParamsModel());
        }
        if (cameraPresenter.getCameraParamsModel().isShowArGiphy()) {
            layoutPreviewRect(true);
            cameraPresenter.updateTouchArea(cameraPresenter.getCameraParamsModel().getScreenSizePoint(), cameraPresenter.getCameraParamsModel().getValidTouchRect());
        }
        arStateHelper.updateLayout(cameraPresenter.getCameraParamsModel().getPictureRatio());

        filterEffectController.setMode(cameraPresenter.getCameraParamsModel().getPictureRatio(), binding.previewContainer.getMarginTopOfDisplayArea());

        updateBeautyButtonPosition();
    }

    /**
     * 权限授予后更新相册按钮状态，并加载相册
     */
    private void onPermissionGranted() {
        // Permission state 1 is the only state handled. In mode 3 the album button looks enabled,
        // and in other modes it is dimmed until playLockAnimation.
        if (cameraPresenter.getCameraParamsModel() != null && cameraPresenter.getCameraParamsModel().getPermissionState() == 1) {
            albumOpenAllowed = false;
            if (cameraPresenter.getCameraParamsModel().getCameraMode() == 3) {
                binding.bottomControls.albumButton.setSelected(false);
                binding.bottomControls.albumButton.setAlpha(1.0f);
            } else {
                binding.bottomControls.albumButton.setSelected(true);
                binding.bottomControls.albumButton.setAlpha(0.5f);
            }
            // 只执行一次 获取相册
            if (!imageBucketsLoaded) {
                // The flag is set before the task starts, so a repeat grant cannot queue a second
                // bucket scan.
                imageBucketsLoaded = true;
                TaskRunner.execute(new AlbumCheckTask(this, "GetImageBucketsTask"));
            }
        }
    }

    /**
     * 判断删除icon状态
     */
    private void updateDeleteIcon() {
        if (binding.captureBar.isIdle()) {
            arFilterHelper.updateEffect(cameraPresenter.getCurrentEffect());
            updateMontageButtonVisibility();
            if (arGroupFragment != null) {
                arGroupFragment.refreshState();
            }
        } else {
            if (cameraPresenter.getCameraParamsModel().getPictureRatio() == 3) {
                binding.deleteVideoButton.setImageResource(R.drawable.camera_delete_video_full_highlight_normal_in_b);
            } else {
                binding.deleteVideoButton.setImageResource(R.drawable.camera_delete_video_highlight_normal_in_b);
            }
        }
    }

    /**
     * 创建Giphy素材界面
     */
    private void showArGiphyFragment() {
        if (!isArEnabled()) {
            return;
        }
        // An existing instance is kept as it is. Listeners are only attached when a new fragment
        // is obtained.
        if (giphyMaterialFragment != null) {
            // Giphy素材界面已存在, 不切换
            return;
        }
        giphyMaterialFragment = (ArGiphyMaterialFragment) getSupportFragmentManager().findFragmentByTag("ArGiphyMaterialFragment");
        if (giphyMaterialFragment == null) {
            giphyMaterialFragment = ArGiphyMaterialFragment.newInstance();
        } else {
            // A restored fragment that is still added is removed and replaced by a new instance.
            // One that is not added is reused.
            if (giphyMaterialFragment.isAdded()) {
                // 首先从fragmentManager将旧的界面移除
                getSupportFragmentManager().beginTransaction().remove(giphyMaterialFragment).commitAllowingStateLoss();
                // 然后重新创建Giphy界面
                giphyMaterialFragment = ArGiphyMaterialFragment.newInstance();
            }
        }
        giphyMaterialFragment.setGiphyListener(getGiphyListener());

    }

    /**
     * 刷新ar素材layout设置及狀態
     */
    private void refreshArMaterialState() {
        updateAdjustViewVisibility();
        if (isArEnabled()) {
            if (arStatusHelper == null ) {
                arStatusHelper = new ArIconController(binding.arIconLayout);
            }
            arStatusHelper.show(this, cameraPresenter.getCameraParamsModel());
        } else {
            if (arFilterHelper.getArState() == 1) {
                arFilterHelper.showArGroupPanel(cameraPresenter.getCameraParamsModel().getPictureRatio(),  getSupportFragmentManager());
            }
            if (arGroupFragment != null) {
                arGroupFragment.refreshMaterials();
            }
        }
        // 未订阅时，当前素材为未解锁的收费素材则刷新素材列表
        if (!SubscribePrefs.isNotExpired() && cameraPresenter != null && cameraPresenter.getFilterParamsModel() != null) {
            int materialId = cameraPresenter.getFilterParamsModel().getArMaterialId();
            if (materialId != 0) {
                ArMaterial netMaterials = materialManager.getMaterialById(materialId);
                if (netMaterials != null) {
                    int groupId = materialManager.getGroupId(netMaterials.getNumber());
                    ArMaterialPaidInfo paidInfo = materialManager.getPaidInfo(groupId);
                    if (paidInfo != null && paidInfo.getIsPaid() != 2 && !MaterialUnlockManager.getInstance().isUnlocked(groupId)) {
                        if (arGroupFragment != null) {
                            arGroupFragment.refreshMaterials();
                        }
                    }

                }
            }
        }
    }

    /**
     * 创建arFragment 用于后续尺寸变化
     */
    private void createArGroupFragment() {
        if (!isArEnabled()) {
            return;
        }
        // Old group fragments are removed first so only one, for DIY or for materials, is live.
        removeArGroupFragments();
        arGroupFragment = isDiyMode ? getDiyGroupFragment() : getMaterialGroupFragment();
        // An id of 0 or below means nothing is selected, and no selection is carried over.
        if (arStatusHelper != null && arStatusHelper.getArId() > 0) {
            arGroupFragment.setSelectedArId(arStatusHelper.getArId());
        }
        arGroupFragment.setPictureRatio(cameraPresenter.getCameraParamsModel().getPictureRatio());
        arGroupFragment.setMaterialListener(getArGroupListener());
    }

    private void setupArTipLayout() {
        LinearLayout root = (LinearLayout) ViewStubUtils.inflate(binding.cancelArTipStub);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) root.getLayoutParams();
        lp.leftMargin = com.renvozo.library.h.c.b_2.b(50);
        root.setLayoutParams(lp);
        ((TextView)root.findViewById(R.id.mTvCancelArTip)).setText(com.renvozo.library.h.a.b_2.h(androidxs.appcompat.R.style.Theme_AppCompat));

    }

    /**
     * 创建AR搜索页
     */
    private void showArSearchFragment() {
        if (!isArEnabled()) {
            return;
        }
        if (arSearchFragment != null) {
            // 搜索界面已存在, 不切换
            return;
        }
        arSearchFragment = (ArSearchMaterialFragment) getSupportFragmentManager().findFragmentByTag("ArSearchMaterialFragment");
        if (arSearchFragment == null) {
            arSearchFragment = ArSearchMaterialFragment.newInstance();
        } else {
            if (arSearchFragment.isAdded()) {
                // 首先从fragmentManager将旧的界面移除
                getSupportFragmentManager().beginTransaction().remove(arSearchFragment).commitAllowingStateLoss();
                // 然后重新创建搜索界面
                arSearchFragment = ArSearchMaterialFragment.newInstance();
            }
        }
        //分辨率适配
        arSearchFragment.setPictureRatio(cameraPresenter.getCameraParamsModel().getPictureRatio());
        arSearchFragment.setSearchListener(getArSearchListener());
        arSearchFragment.setMaterialListener(getArGroupListener());
        arSearchFragment.setGiphyShowListener(new GiphySearchListener2());
    }

    private void updateBeautyButtonPosition() {

        RelativeLayout.LayoutParams beautyLayoutParams = (RelativeLayout.LayoutParams) binding.beautyLayout.getLayoutParams();
        RelativeLayout.LayoutParams tabMenuLayoutParams = (RelativeLayout.LayoutParams) binding.captureBar.getLayoutParams();
        int beautyH = beautyLayoutParams.height / 2;
        int bottomH = tabMenuLayoutParams.height / 2;

        // For ratio 1 the margin is the full beauty height plus 10 units through b_2.b. Every
        // other ratio waits for layout so the capture button location is known.
        if (cameraPresenter.getCameraParamsModel().getPictureRatio() == 1) {

            int centerHeight = beautyH * 2 + com.renvozo.library.h.c.b_2.b(10);
            LayoutUtil.setBottomMargin(binding.beautyButton, centerHeight);

            return;
        }else {
            // 等布局完成后再根据拍照按钮位置计算
            binding.captureBar.post(() -> {
                int ivLeft = 0;

                ivLeft = com.renvozo.library.h.c.b_2.b(2) + com.renvozo.library.h.c.b_2.j() + com.renvozo.library.h.c.b_2.g(this) - cameraPresenter.getCameraParamsModel().getCameraButtonLocation();
                // Note the reversed contains: this matches when Build.MODEL is a substring of
                // "SM-G960U1", which includes an empty model.
                if("SM-G960U1".contains(Build.MODEL)){
                    ivLeft -= com.renvozo.library.h.c.b_2.b(12);
                }
                LayoutUtil.setBottomMargin(binding.beautyButton, (int) ivLeft);
            });
        }

    }

}
