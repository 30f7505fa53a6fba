/*
 * A contouring editor that runs face-based processing through a ContouringController, which is
 * created once by createController and reused. In the usual mode the halation slider drives the
 * strength. When the image manager's hot area is enabled, the screen switches to a cheekbone mode
 * with an auto slider and a Lottie finger guide. Default processing runs only once, after both
 * onViewCreated and onFirstShow have run. Later slider or face changes go through processAsync,
 * which cancels pending work and queues an intensity task. Apply and cancel first copy the gesture
 * view's projection matrix into the image manager, then queue a task; the base-class steps are
 * reached afterwards through superPrepareApply and refreshEditState.
 */
package com.drarerix.came.beautymain.fragment;

import android.graphics.PointF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieListener;
import com.airbnb.lottie.LottieTask;
import com.elrovio.camera.mvp.widget.ToastAnimationView;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.device.DeviceUtils;
import com.drarerix.came.beautymain.data.BeautyModuleConfig;
import com.drarerix.came.beautymain.nativecontroller.BeautyImageManager;
import com.drarerix.came.beautymain.nativecontroller.ContouringController;
import com.drarerix.came.beautymain.nativecontroller.BeautyStepController;
import com.drarerix.came.beautymain.utils.BeautyViewUtils;
import com.drarerix.came.beautymain.widget.BeautyAutoSeekBar;
import com.drarerix.came.beautymain.widget.MirrorSeekBar;
import com.drarerix.came.beautymain.widget.gesturewidget.FaceHotAreaView;
import com.drarerix.came.beautymain.widget.gesturewidget.GestureImageView;
import com.drarerix.came.util.LayoutUtil;
import com.drarerix.came.util.TaskRunner;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.setting.abtest.ABTestDataEnum;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.AbTestUtils;

import app.beauty.pref.BeautyPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 *  轮廓编辑页面
 */
public class CountouringFragment extends BaseNativeMultiFaceFragment {

    private View operatorContainer;
    private SeekBar halationSeekBar;
    private ToastAnimationView toastView;

    private SeekBar.OnSeekBarChangeListener halationListener = new ContouringSeekListener(this);
    private MirrorSeekBar.OnMirrorSeekBarTouchListener autoListener = new MirrorSeekListener(this);
    /**
     * viewReady, resumed and processedDefault together gate processDefault so it fires exactly
     * once, after both lifecycle points.
     */
    private boolean viewReady;
    private boolean resumed;
    private boolean processedDefault;
    /**
     * Cleared in onCreateView when the controller reports no face. From then on processAsync and
     * onFirstShow skip all processing.
     */
    private boolean processEnabled = true;
    /**
     * Filled in onViewCreated and reused as the label for showAdjustValue.
     */
    String title = "";

    protected float scaleValue;
    private View bottomMenu;

    boolean autoMode = false;

    /**
     * 记录轮廓功能是否在deeplink中唤起
     */
    boolean deeplinkMode = false;

    FaceHotAreaView hotAreaView;

    ContouringController contouringController;

    /**
     * 处理点击放大和移动操作
     */
    GestureImageView processView;

    /**
     * 颧骨自动模式的progress bar
     */
    BeautyAutoSeekBar autoSeekBar;
    private View bottomBarNew;
    private View bottomBar;

    /**
     * 颧骨智能模式引导金手指动画
     */
    LottieAnimationView fingerAnimation;

    private boolean isActivityGone() {
        return activity == null || activity.isFinishing();
    }

    /**
     * True only when the hot area and the feature flag are both on. onViewCreated uses it to
     * choose between the help tip and cheekbone mode.
     */
    private boolean isDeeplinkFace() {
        return BeautyImageManager.getInstance().isHotAreaEnabled() && AbTestUtils.isFeatureEnabled();
    }

    @Override
    protected void hideFaceSelectViews() {
        super.hideFaceSelectViews();
        // When the video flag is set, the help tip is shown. Otherwise only the help button is
        // revealed, and only if it is currently hidden.
        if (BeautyPreferences.isFlagEnabledByDefault(BaseApplication.getApplication(),"SP_KEY_SHOW_COUNTOURING_VIDEO")){
            showHelpTip();
        }else {
            if (helpButton!=null&&helpButton.getVisibility()!=View.VISIBLE){
                helpButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected int computeSelectIndex() {
        return BeautyModuleConfig.getDefaultProgress();
    }


    @Override
    protected int getModuleType() {
        // Returns 1 when face data exists and 0 when it does not.
        if (BeautyImageManager.getInstance().hasFaceData()){
            return 1;
        }

        return 0;
    }

    @Override
    protected BeautyStepController createController() {
        // Creates the controller lazily, once, and reuses it. onCreateView dereferences it without
        // a null check, so this must run before the view is built.
        if (contouringController == null) {
            contouringController = new ContouringController();
        }
        return contouringController;
    }

    @Override
    protected void prepareApply() {
        // isActivityGone already checks for a null activity, so the extra check only repeats
        // it.
        if (activity != null && contouringController != null && !isActivityGone()) {
            if (fingerAnimation != null) {
                fingerAnimation.clearAnimation();
            }
            // Cancels queued intensity work before committing, so a stale task cannot run after
            // the apply task.
            cancelPendingTask();
            applyMatrix();
            TaskRunner.execute(new CountouringApplyTask(this, "Countouring Apply"));
        }
        // The same condition as isDeeplinkFace. When true, the auto slider's progress is reported
        // instead of the halation slider's.
        boolean autoOperate = AbTestUtils.isFeatureEnabled() &&  BeautyImageManager.getInstance().isHotAreaEnabled();
        if (contouringController != null && contouringController.isApplied() || autoOperate) {
            Map<String, String> param = new HashMap<>(4);
            param.put("滑竿值", "" + (autoOperate ? autoSeekBar.getProgress() : halationSeekBar.getProgress()));
            if (BeautyPreferences.isIntuitiveUi20Group()) {
                param.put("来源",
                        BeautyImageManager.getInstance().isHotAreaEnabled() ? "deeplink" : "常规");
            }
        }
    }

    @Override
    protected void prepareCancel() {
        if (contouringController != null && !isActivityGone() && activity != null) {
            if (fingerAnimation != null) {
                fingerAnimation.clearAnimation();
            }

            applyMatrix();
            // CountouringTask resets the edit; the base cancel step then runs through
            // refreshEditState.
            TaskRunner.execute(new CountouringTask(this, "Countouring Cancel"));
        }
    }

    private void applyMatrix() {
        // Copies the user's zoom and pan only when the hot area is on and the test reports
        // support. This mirrors onCreateView, which reads the temporary matrix in the unsupported
        // case.
        if (contouringController.getImageManager().isHotAreaEnabled() && !AbTestUtils.isUnsupported()) {
            contouringController.getImageManager().setProjectionMatrix(processView.getProjectMatrix());

        }
    }


    @Override
    protected void onFaceIndexChanged(int index) {
        // The face index is passed both as the displayed value and as the progress for
        // processAsync.
        showAdjustValue(title, index, true);
        processAsync(index);
    }

    @Override
    protected void onHelpClick() {
        // A visible tip is dismissed together with its animator and stub. notifyProgress(8) runs
        // whether or not a tip was shown.
        if (tipView != null && tipView.isShown()) {
            tipView = null;
            translationAnimator.cancel();
            helpStub.setVisibility(View.GONE);
            hideHelpTip();
        }
        notifyProgress(8);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.beauty_countouring_fragment_new, container, false);
        halationSeekBar = (SeekBar) view.findViewById(R.id.sb_beauty_halation_level);
        halationSeekBar.setOnSeekBarChangeListener(halationListener);
        toastView = (ToastAnimationView) view.findViewById(R.id.tav_no_face_countouring);
        // With no face, processing is disabled for the life of the view and the no-face toast is
        // held visible.
        if (contouringController != null && !contouringController.hasFace()) {
            processEnabled = false;
            toastView.holdVisible(2000);
        } else {
            // When the face is ready and the hot area is off, the slider starts at 0 while a face
            // is selected. Otherwise it starts at the configured default.
            pendingSelect = contouringController != null && contouringController.isFaceReady() && !contouringController.getImageManager().isHotAreaEnabled();
            halationSeekBar.setProgress(pendingSelect ? 0 : BeautyModuleConfig.getDefaultProgress());
        }
        fingerAnimation = view.findViewById(R.id.lav_finger);
        processView = view.findViewById(R.id.iv_beauty_process_show);
        if (BeautyImageManager.getInstance().isHotAreaEnabled()) {
            float[] matrix;
            // Unsupported devices take the temporary projection matrix instead of the committed
            // one.
            if (AbTestUtils.isUnsupported()) {
                matrix = contouringController.getImageManager().getTempProjectionMatrix();
            } else {
                matrix = contouringController.getImageManager().getProjectionMatrix();
            }
            processView.setProjectMatrix(matrix);
            deeplinkMode = true;
        }
        if (contouringController != null && contouringController.getShowBitmap() != null) {
            processView.setImageBitmap(contouringController.getShowBitmap().getImage());
        }
        operatorContainer = view.findViewById(R.id.ll_beauty_operator_container);
        BeautyViewUtils.applyOperatorLayout(activity, operatorContainer);
        bottomMenu = view.findViewById(R.id.beauty_bottom_menu);
        hotAreaView = contouringController.getImageManager().getHotAreaView();
        processView.setOnScaleChangedListener(new CountouringGestureListener(this));
        processView.setOnSingleClickListener(new CountouringTouchListener(this));

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the matrix listener installed by showFingerGuide, so the hot-area view stops
        // calling updateFingerPosition once this view is gone.
        if (BeautyImageManager.getInstance().getHotAreaView() != null) {
            BeautyImageManager.getInstance().getHotAreaView().setOnMatrixChangeListener(null);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        title = getString(R.string.beauty_main_countouring);
        titleView.setText(title);
        setContrastEnabled(true);
        // Marks the view half of processDefault's precondition; onFirstShow supplies the other
        // half.
        viewReady = true;

        if(!isDeeplinkFace() && BeautyPreferences.isFlagEnabledByDefault(BaseApplication.getApplication(), "SP_KEY_SHOW_COUNTOURING_VIDEO")){
            showHelpTip();
        }
        bottomBarNew = view.findViewById(R.id.rl_beauty_bottom_bar_new);
        bottomBar = view.findViewById(R.id.rl_beauty_bottom_bar);
        autoSeekBar = view.findViewById(R.id.sb_auto_bar);
        autoSeekBar.setProgressListener(autoListener);

        if (isDeeplinkFace()) {
            // The title view is swapped before showCheekboneMode writes the cheekbones title, so
            // the text lands on the new bar's title.
            titleView = view.findViewById(R.id.tv_beauty_title_new);
            BeautyViewUtils.applyAutoBarLayout(activity, autoSeekBar);
            showCheekboneMode();
        }


    }

    @Override
    protected void postSelectTask(NativeFaceSelectTask nativeFaceSelectTask) {
        // Posting waits for layout, so the real view size is available. A zero size falls back to
        // the screen's short side and to the long side minus the bottom menu.
        processView.post(() -> {
            // A zoom of more than 1% is reset, so face selection works on the unscaled image.
            if (Math.abs(processView.getCurrentScaleX() - 1) > 0.01f) {
                processView.resetScale();
            }
            nativeFaceSelectTask.cancel();
            int width = processView.getWidth();
            int height = processView.getHeight();
            nativeFaceSelectTask.setParams(width > 0 ? width : DeviceUtils.getScreenShortSide(), height > 0 ? height : DeviceUtils.getScreenLongSide() - bottomMenu.getHeight());
            if (nativeFaceSelectTask != null && nativeFaceSelectTask.isRunning()) {
                nativeFaceSelectTask.run();
            }
        });
    }

    /**
     * 更新颧骨引导动画的位置
     */
    private void updateFingerPosition() {
        PointF center = BeautyImageManager.getInstance().getHotAreaView().getBillingPointF();
        // Without a point the guide keeps its previous position.
        if (center == null) {
            return;
        }
        // Example: centre (300, 500) with 20dp equal to 60px places the guide at left 240 and top
        // 440, above and left of the point.
        int offsetPx = DeviceUtils.dpToPxInt(20.0F);
        float xCenter = center.x;
        int y = (int) (center.y - offsetPx);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) fingerAnimation.getLayoutParams();
        layoutParams.leftMargin = (int) (xCenter - offsetPx);
        layoutParams.topMargin = y;
        fingerAnimation.setLayoutParams(layoutParams);
    }

    /**
     * 展示颧骨金手指动画
     */
    final void showFingerGuide() {
        // With the intuitive-UI test active the guide is never shown and no matrix listener is
        // installed.
        if (AbTestUtils.isAbTestEnabled(activity, ABTestDataEnum.INTUITIVE_UI_20_TEST.getCode())) {
            return;
        }
        updateFingerPosition();
        fingerAnimation.setVisibility(View.VISIBLE);
        // The guide follows the hot-area point whenever its matrix changes.
        BeautyImageManager.getInstance().getHotAreaView().
                setOnMatrixChangeListener(this::updateFingerPosition);

        LottieTask lottieTask =
                LottieCompositionFactory.fromAsset(BaseApplication.getApplication(),
                        "lottie/dntn_biling/data.json");
        fingerAnimation.addAnimatorListener(new FingerAnimationListener(this));

        // The composition loads asynchronously and plays once when ready; a repeat count of 0
        // means no repeats.
        lottieTask.addListener((LottieListener<LottieComposition>) composition -> {
            fingerAnimation.setComposition(composition);
            fingerAnimation.playAnimation();
            fingerAnimation.setRepeatCount(0);
        });
    }


    /**
     *  显示颧骨管理模式
     */
    private void showCheekboneMode() {
        titleView.setText(R.string.cheekbones_area);
        // Replaces the regular operator area and bottom bar with the new bar and auto slider,
        // which starts at the default progress labelled "+ N".
        operatorContainer.setVisibility(View.GONE);
        bottomBarNew.setVisibility(View.VISIBLE);
        bottomBar.setVisibility(View.GONE);
        autoSeekBar.setVisibility(View.VISIBLE);
        autoSeekBar.setProgress(BeautyModuleConfig.getDefaultProgress());
        autoSeekBar.setFuncProgress("+ " + BeautyModuleConfig.getDefaultProgress());
        if (multiFaceButton != null) {
            multiFaceButton.setVisibility(View.GONE);
        }
        setContrastEnabled(false);
        LayoutUtil.setTopMargin(contrastButton, DeviceUtils.dpToPxInt(15.0F));
    }

    @Override
    protected void setFaceProgress(int progress) {
        if (halationSeekBar != null) {
            halationSeekBar.setProgress(progress);
        }

    }

    @Override
    protected void onCompareDown() {
        setBottomVisible(true, false);
    }

    @Override
    protected void onFirstShow() {
        resumed = true;
        // Without a face, first show sets resumed but processes nothing.
        if (processEnabled) {
            processDefault(halationSeekBar.getProgress());
        }

    }

    @Override
    protected void onCompareUp() {
        setBottomVisible(false, false);
    }

    final void processAsync(int progress) {
        // Cancels any queued task first, so only the latest progress is processed.
        if (processEnabled && contouringController != null && !isActivityGone()) {
            cancelPendingTask();
            TaskRunner.execute(new CountouringIntensityApplyTask(this, "CountouringProcess", progress));
        }
    }

    private void processDefault(int progress) {
        // Requires onViewCreated and onFirstShow to have both run. Because processedDefault
        // latches, later calls do nothing.
        if (viewReady && resumed && !processedDefault) {
            if (multiFaceButton != null && contouringController != null) {
                // The multi-face button shows only when several faces exist and the
                // feature-plus-hot-area mode is off.
                boolean show = contouringController.hasMultiFace() && (!AbTestUtils.isFeatureEnabled() || !contouringController.getImageManager().isHotAreaEnabled());

                multiFaceButton.setVisibility(show ? View.VISIBLE : View.GONE);
            }
            // The value label appears only when no face is ready yet and the hot area is off.
            if (contouringController != null && !contouringController.isFaceReady() && !BeautyImageManager.getInstance().isHotAreaEnabled()) {
                showAdjustValue(title, progress, true);
            }

            TaskRunner.execute(new CountouringIntensityTask(this, "CountouringDefaultProcessTask", progress));
            processedDefault = true;
        }
    }

    void setBottomVisible(boolean showBottom, boolean justText) {
        if (activity == null) {
            return;
        }
        // The refresh runs through runOnUiThread. Without an activity nothing happens.
        activity.runOnUiThread(new CountouringImageRefreshRunnable(this, showBottom, justText));
    }


    /**
     * 进入埋点
     */
    final void reportMode(String mode) {
        if (contouringController != null && contouringController.getImageManager().isHotAreaEnabled()) {
            Map<String, String> param = new HashMap<>(4);
            param.put("方式", mode);
            param.put("位置", "颧骨");
        }
    }

    /** Bridge for CountouringApplyRunnable: the base apply step, once the commit is done. */
    static void superPrepareApply(CountouringFragment fragment) {
        // Static entry point so runnable classes can reach the base apply step, which is otherwise
        // only callable from inside this class.
        fragment.superPrepareApply();
    }

    /** Runs the base cancel step once CountouringTask has reset the edit. */
    final void refreshEditState() {
        super.prepareCancel();
    }

    private void superPrepareApply() {
        super.prepareApply();
    }


}
