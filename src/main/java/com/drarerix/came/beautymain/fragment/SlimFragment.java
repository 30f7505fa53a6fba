/*
 * Face slimming screen. SlimImageView shows the current picture of SlimFaceProcessor. The user
 * either sets a strength for the detected faces (auto mode) or strokes on the picture with a brush
 * sized by the thumb view (hand mode). Each edit, undo, apply, reset and face switch shows the
 * loading dialog and then hands a task class to TaskRunner, and those tasks reach the fragment
 * through its package fields and static bridges. When the hot-area mode and the AbTestUtils
 * feature check are both on, a cheeks-area layout with its own auto seek bar replaces the mode
 * bars.
 */
package com.drarerix.came.beautymain.fragment;

import android.graphics.PointF;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieTask;
import com.renvozo.library.application.BaseApplication;
import com.drarerix.came.beautymain.data.BeautyModuleConfig;
import com.drarerix.came.beautymain.nativecontroller.BeautyImageManager;
import com.drarerix.came.beautymain.nativecontroller.BeautyStepController;
import com.drarerix.came.beautymain.nativecontroller.SlimFaceProcessor;
import com.drarerix.came.beautymain.utils.BeautyViewUtils;
import com.drarerix.came.beautymain.widget.BeautyAutoSeekBar;
import com.drarerix.came.beautymain.widget.MirrorSeekBar;
import com.drarerix.came.beautymain.widget.gesturewidget.FaceHotAreaView;
import com.drarerix.came.beautymain.widget.gesturewidget.SlimImageView;
import com.drarerix.came.util.DeviceUtil;
import com.drarerix.came.util.LayoutUtil;
import com.drarerix.came.util.TaskRunner;
import com.drarerix.came.widget.ChooseThumbView;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.setting.abtest.ABTestDataEnum;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.AbTestUtils;
import app.beauty.pref.BeautyPreferences;

import java.util.HashMap;
import java.util.Map;

/***
 * 瘦脸Fragment
 */
public final class SlimFragment extends BaseMultiFaceFragment implements SeekBar.OnSeekBarChangeListener, SlimImageView.OnSlimListener {

    SlimImageView slimImageView;
    LottieAnimationView fingerAnimationView;
    private ChooseThumbView thumbView;
    /**
     * Created by createController and read by the task classes. Methods that start work return
     * early while it is null.
     */
    SlimFaceProcessor slimFaceProcessor;
    /**
     * Taken from the native controller in onCreateView. Its billing point places the finger
     * animation.
     */
    FaceHotAreaView faceHotAreaView;
    BeautyAutoSeekBar autoSeekBar;
    int currentProgress;
    private View operatorContainer;
    private View bottomBar;
    boolean hasPendingShow = false;
    /**
     * Set in onModeReset when the cheeks-area layout is shown.
     */
    boolean isSlimVideoShown = false;
    /**
     * Set once the switch task has re-read the faces of the slimmed picture (SlimFragmentTask), so
     * that work runs once per session; resetSlimState clears it.
     */
    boolean autoProcessed;
    /**
     * Touch listener for the cheeks-area auto bar, attached in onViewCreated.
     */
    private MirrorSeekBar.OnMirrorSeekBarTouchListener autoBarListener = new SlimMirrorSeekListener(this);

    /**
     * True when there is no host activity or it is finishing. The task-starting methods check it
     * before showing loading.
     */
    boolean isActivityGone() {
        return activity == null || activity.isFinishing();
    }

    /**
     * Puts auto mode back to its start. The slider returns to the default strength and is run
     * through onStrengthChanged so the picture matches it. The multi-face button shows only when
     * several faces exist. Undo and every hand-tool overlay are turned off.
     */
    private void resetSlimState() {
        autoProcessed = false;
        strengthSeekBar.setProgress(getDefaultStrength());
        if (!BeautyImageManager.getInstance().isHotAreaEnabled()) {
            // Outside hot-area mode, the value tip shows the reset strength.
            showAdjustValue(modeKey, strengthSeekBar.getProgress(), true);
        }
        onStrengthChanged(strengthSeekBar.getProgress());
        if (multiFaceButton != null && slimFaceProcessor != null) {
            multiFaceButton.setVisibility(slimFaceProcessor.hasMultiFace() ? View.VISIBLE : View.GONE);
        }
        setUndoEnabled(false);
        slimImageView.setSlimEnabled(false);
        slimImageView.setShowWindow(false);
        slimImageView.setShowSlimArea(false);
        slimImageView.setMoveSensitive(false);
    }
    /**
     * The cheeks-area layout is used only when both checks pass.
     */
    private boolean isSlimEffectActive() {
        return BeautyImageManager.getInstance().isHotAreaEnabled() && AbTestUtils.isFeatureEnabled();
    }



    /**
     * In hot-area mode, copies the view's projection matrix into the native controller before
     * apply or reset, unless AbTestUtils reports unsupported. onModeReset copies the matrix the
     * other way.
     */
    private void applyProjectMatrix() {
        if (slimFaceProcessor.getNativeController().isHotAreaEnabled()) {
            if (!AbTestUtils.isUnsupported()) {
                slimFaceProcessor.getNativeController().setProjectionMatrix(slimImageView.getProjectMatrix());
            }
        }
    }

    /**
     * Puts the finger over the hot area's billing point, 20dp left of it and 20dp above it, in
     * pixels. For example, if 20dp is 60px and the point is (300, 500), the margins become left
     * 240 and top 440. Nothing moves while no point is known.
     */
    private void updateFingerPosition() {
        PointF billingPointF = faceHotAreaView.getBillingPointF();
        if (billingPointF == null) return;
        int fingerSize = com.renvozo.library.device.DeviceUtils.dpToPxInt(20.0F);
        float x = billingPointF.x;
        float y = billingPointF.y - fingerSize;
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) fingerAnimationView.getLayoutParams();
        layoutParams.leftMargin = (int) (x - fingerSize);
        layoutParams.topMargin = (int) y;
        fingerAnimationView.setLayoutParams(layoutParams);
    }

    /**
     * Does nothing when INTUITIVE_UI_20_TEST is on for the activity. Otherwise it places and shows
     * the finger and re-places it on every hot-area matrix change. It then loads the Lottie asset
     * and plays it once the composition arrives.
     */
    void showFingerAnimation() {
        if (AbTestUtils.isAbTestEnabled(activity, ABTestDataEnum.INTUITIVE_UI_20_TEST.getCode())) return;
        updateFingerPosition();
        fingerAnimationView.setVisibility(View.VISIBLE);
        // onDestroyView removes this listener again.
        BeautyImageManager.getInstance().getHotAreaView().setOnMatrixChangeListener(() -> updateFingerPosition());
        LottieTask<LottieComposition> task = LottieCompositionFactory.fromAsset(BaseApplication.getApplication()
                , "lottie/dntn_biling/data.json");
        fingerAnimationView.addAnimatorListener(new FingerAnimationListener(this));
        task.addListener(composition -> {
            fingerAnimationView.setComposition(composition);
            fingerAnimationView.playAnimation();
            // A repeat count of 0 means the animation plays a single time.
            fingerAnimationView.setRepeatCount(0);
        });
    }
    /**
     * Switches to the cheeks-area layout. The title, bottom bar and auto seek bar (at default
     * strength) are shown. The operator container, both mode bars and the multi-face button are
     * hidden. The hand overlays and the processor's face selection are turned off. Nothing changes
     * while titleView is null.
     */
    private void showCheeksArea() {
        if (titleView == null) return;
        titleView.setText(R.string.cheeks_area);
        operatorContainer.setVisibility(View.GONE);
        bottomBar.setVisibility(View.VISIBLE);
        autoOperateBar.setVisibility(View.GONE);
        handOperateBar.setVisibility(View.GONE);
        autoSeekBar.setVisibility(View.VISIBLE);
        autoSeekBar.setProgress(getDefaultStrength());
        if (multiFaceButton != null) {
            multiFaceButton.setVisibility(View.GONE);
        }
        LayoutUtil.setBottomMargin(slimImageView, com.renvozo.library.device.DeviceUtils.dpToPxInt(15.0F));
        slimImageView.setSlimEnabled(false);
        slimImageView.setShowWindow(false);
        slimImageView.setShowSlimArea(false);
        slimImageView.setMoveSensitive(false);
        slimFaceProcessor.setFaceEnabled(false);
    }

    // Lets the separate task classes reach the super implementations.
    static void callSuperApply(SlimFragment fragment) {
        fragment.superApplyModuleDefault();
    }

    static void callSuperReset(SlimFragment fragment) {
        fragment.superResetModule();
    }

    /**
     * Apply: stops the finger animation, shows loading, pushes the projection matrix, then runs
     * SlimStackTask. The static callSuperApply gives tasks the base apply. Nothing happens when
     * the host is gone or there is no processor.
     */
    @Override
    protected void applyModuleDefault() {
        if (!isActivityGone() && slimFaceProcessor != null) {
            if (fingerAnimationView != null) {
                fingerAnimationView.clearAnimation();
            }
            showWaitingDialog();
            applyProjectMatrix();
            TaskRunner.execute(new SlimStackTask(this, "Slim Apply"));
        }
    }

    /**
     * Reset follows the same order as apply, but runs SlimResetTask. The static callSuperReset
     * gives tasks the base reset.
     */
    @Override
    protected void resetModule() {
        if (!isActivityGone() && slimFaceProcessor != null) {
            if (fingerAnimationView != null) {
                fingerAnimationView.clearAnimation();
            }
            showWaitingDialog();
            applyProjectMatrix();
            TaskRunner.execute(new SlimResetTask(this, "Slim Cancel"));
        }
    }

    /**
     * Default slider value, used by resetSlimState, showCheeksArea and onModeReset.
     */
    @Override
    protected int getDefaultStrength() {
        return BeautyModuleConfig.getSlimStrength();
    }

    /**
     * Acts only while the auto bar is hidden. With a face, pendingSelect records whether several
     * faces need choosing and the bars switch to auto. With no face, selectModeButton(false) is
     * applied and the no-face toast shows.
     */
    @Override
    protected void onAutoModeSelected() {
        if (!isAutoBarVisible()) {
            if (slimFaceProcessor != null && slimFaceProcessor.hasFace()) {
                pendingSelect = slimFaceProcessor.hasMultiFace();
                refreshHandMode(true);
                updateOperateBar(true, true);
            } else {
                selectModeButton(false);
                showNoFaceToast();
            }
        }
    }

    /**
     * Shows the help tip when its preference flag is on and shows tipView if present. It then
     * refreshes the picture through onReset before turning the hand tool on.
     */
    @Override
    protected void onHandModeSelected() {
        if (BeautyPreferences.isFlagEnabledByDefault(BaseApplication.getApplication(), "SP_KEY_SHOW_SLIM_VIDEO")) {
            showHelpTip();
        }
        if (tipView != null) {
            tipView.setVisibility(View.VISIBLE);
        }
        onReset();
        refreshHandMode(false);
    }

    /**
     * Acts only once the processor has a current picture. In hot-area mode the view first gets the
     * projection matrix back, taken from the temporary matrix when AbTestUtils reports
     * unsupported.
     */
    @Override
    protected void onModeReset() {
        if (slimFaceProcessor != null && slimFaceProcessor.getCurrentBitmap() != null) {
            if (slimFaceProcessor.getNativeController().isHotAreaEnabled()) {
                float[] matrix = AbTestUtils.isUnsupported() ? slimFaceProcessor.getNativeController().getTempProjectionMatrix() : slimFaceProcessor.getNativeController().getProjectionMatrix();
                slimImageView.setProjectMatrix(matrix);
            }
            slimImageView.setImageBitmap(slimFaceProcessor.getCurrentBitmap().getImage());
            // The picture is in place: the controls, disabled since onViewCreated, take input.
            setViewTreeEnabled(getView(), true);
            // There are three outcomes. An active effect gives the cheeks-area layout at default
            // strength. Auto mode with a face gives an auto reset. Anything else gives hand mode,
            // and the no-face toast shows only when auto was asked for.
            if (isSlimEffectActive()) {
                isSlimVideoShown = true;
                showCheeksArea();
                onStrengthChanged(getDefaultStrength());
            } else {
                if (isAutoMode && slimFaceProcessor.hasFace()) {
                    resetSlimState();
                } else {
                    selectModeButton(false);
                    autoOperateBar.setVisibility(View.GONE);
                    handOperateBar.setVisibility(View.VISIBLE);
                    slimImageView.setMoveSensitive(true);
                    refreshHandMode(false); // the hand tool on: the hand button is checked without its callback
                    if (isAutoMode) {
                        showNoFaceToast();
                    }
                }
            }
        }
    }

    /**
     * Undo runs SlimTask. Nothing happens when the host is gone or there is no processor.
     */
    @Override
    protected void onUndo() {
        if (isActivityGone() || slimFaceProcessor == null) {
            return;
        }
        // The current step is closed on the calling thread before the background undo, the same
        // order onSlimConfirm uses.
        slimFaceProcessor.commit();
        showWaitingDialog();
        TaskRunner.execute(new SlimTask(this, "Slim Undo"));
    }


    /**
     * Posts SlimRefreshTask to the UI thread, so callers on any thread can use it. It needs both a
     * host and a processor.
     */
    @Override
    protected void onReset() {
        if (activity != null && slimFaceProcessor != null) {
            activity.runOnUiThread(new SlimRefreshTask(this));
        }
    }

    /**
     * Every strength change (slider lift, face progress, reset, cheeks layout) becomes one
     * SlimIntensityTask at that strength, behind the loading dialog.
     */
    @Override
    protected void onStrengthChanged(int strength) {
        if (isActivityGone() || slimFaceProcessor == null) {
            return;
        }
        showWaitingDialog();
        TaskRunner.execute(new SlimIntensityTask(this, "Slim Process", strength));
    }

    /**
     * When isPreviewShown is true, the bars go back to auto. Otherwise the help tip (if its flag
     * is on) and tipView show, except in the cheeks-area layout.
     */
    @Override
    public void onResumed() {
        super.onResumed();
        if (isPreviewShown()) {
            updateOperateBar(true, true);
        } else {
            if (!isSlimEffectActive() && BeautyPreferences.isFlagEnabledByDefault(BaseApplication.getApplication(), "SP_KEY_SHOW_SLIM_VIDEO")) {
                showHelpTip();
            }
            if (!isSlimEffectActive() && tipView != null) {
                tipView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected BeautyStepController createController() {
        // Lazily created once and reused, so onCreateView can read slimFaceProcessor only after the base
        // class has called this.
        if (slimFaceProcessor == null) {
            slimFaceProcessor = new SlimFaceProcessor();
        }
        return slimFaceProcessor;
    }

    /**
     * If tipView is on screen, it is dropped, its animation is cancelled, and the stub and help
     * tip are hidden. notifyProgress(7) runs in either case.
     */
    @Override
    protected void onHelpClick() {
        if (tipView != null) {
            if (tipView.isShown()) {
                tipView = null;
                translationAnimator.cancel();
                helpStub.setVisibility(View.GONE);
                hideHelpTip();
            }
        }
        notifyProgress(7);
    }

    /**
     * Wires the slim view, the brush-size thumb and the strength bar. modeKey labels the value
     * tip: the compact or full slim string, with the full one forced by useSlimTitle. Auto mode
     * starts on only in hot-area mode.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.beauty_slim_fragment_new, container, false);
        slimImageView = (SlimImageView) view.findViewById(R.id.iv_beauty_slim_view);
        slimImageView.setOnSlimListener(this);
        fingerAnimationView = view.findViewById(R.id.lav_finger);

        thumbView = (ChooseThumbView) view.findViewById(R.id.ctv_beauty_aiming_size);
        thumbView.setOnCheckedPositionListener(new ThumbChangeListener());
        // Thumb position 2 maps to 2/4 = 0.5, the same radius that setSlimStrength receives next,
        // without animation.
        thumbView.setmPosition(2);
        setSlimStrength(0.5f, false);

        strengthSeekBar = (SeekBar) view.findViewById(R.id.sb_beauty_auto);
        strengthSeekBar.setOnSeekBarChangeListener(this);

        setUndoEnabled(false);
        modeKey = DeviceUtil.isCompactLayout(activity)
                ? getString(R.string.beauty_main_slim)
                : getString(R.string.slim);
        if (BeautyPreferences.useSlimTitle()) {
            modeKey = getString(R.string.slim);
        }
        isAutoMode = false;
        if (slimFaceProcessor.getNativeController().isHotAreaEnabled()) {
            isAutoMode = true;
        }
        faceHotAreaView = slimFaceProcessor.getNativeController().getHotAreaView();
        slimImageView.setOnScaleChangedListener(new SlimGestureListener(this));
        slimImageView.setOnSingleClickListener(new SlimTouchListener(this));
        return view;
    }

    /**
     * Removes the matrix listener that showFingerAnimation set, so the hot-area view no longer
     * repositions this fragment's finger.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (BeautyImageManager.getInstance().getHotAreaView() != null) {
            BeautyImageManager.getInstance().getHotAreaView().setOnMatrixChangeListener(null);
        }
    }

    /**
     * While dragging, only the tip value changes. The picture is processed once, on lift.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            showAdjustValue(modeKey, progress, false);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        int progress = seekBar.getProgress();
        showAdjustValue(modeKey, progress, false);
    }

    /**
     * On lift, the tip hides and the final value is applied a single time.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        hideSeekbarTips();
        onStrengthChanged(seekBar.getProgress());
    }

    /**
     * Finds the cheeks-area views and attaches the auto bar listener. With no real picture, or a
     * recycled one, the module is cancelled and setup stops. In the cheeks-area case, the title is
     * found before showCheeksArea, so that method's titleView check passes.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        operatorContainer = view.findViewById(R.id.ll_beauty_operator_container);
        bottomBar = view.findViewById(R.id.rl_beauty_bottom_bar_new);
        autoSeekBar = view.findViewById(R.id.sb_auto_bar);
        autoSeekBar.setProgressListener(autoBarListener);
        if (BeautyImageManager.getInstance().getRealBitmap() == null || BeautyImageManager.getInstance().getRealBitmap().isRecycled()) {
            prepareCancel();
            return;
        }
        if (isSlimEffectActive()) {
            titleView = view.findViewById(R.id.tv_beauty_title_new);
            BeautyViewUtils.setupAutoSeekBar(activity, autoSeekBar);
            showCheeksArea();
        }
    }

    /**
     * A per-face progress change also reprocesses the picture at that strength.
     */
    @Override
    protected void setFaceProgress(int progress) {
        super.setFaceProgress(progress);
        onStrengthChanged(progress);
    }

    /**
     * Pressing and releasing compare both go through setCompareVisible.
     */
    @Override
    protected void onCompareDown() {
        setCompareVisible(true);
    }

    @Override
    protected void onCompareUp() {
        setCompareVisible(false);
    }

    /**
     * Static bridge so the task classes can report an action.
     */
    static void callReportAction(SlimFragment fragment, String action) {
        fragment.reportAction(action);
    }

    /**
     * Builds a map of the action and the cheek position, only in hot-area mode.
     */
    void reportAction(String action) {
        if (slimFaceProcessor != null && slimFaceProcessor.getNativeController().isHotAreaEnabled()) {
            Map<String, String> data = new HashMap<>(4);
            data.put("方式" , action);
            data.put("位置" ,"脸颊");
        }
    }

    /**
     * Posts SlimImageRefreshRunnable with the flag to the UI thread. Nothing happens when there is
     * no host.
     */
    void setCompareVisible(boolean visible) {
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new SlimImageRefreshRunnable(this, visible));
    }

    @Override
    protected void refreshHandMode(boolean auto) {
        super.refreshHandMode(auto);
        // The faces are re-read only once per session (autoProcessed), only while no edit is
        // applied, and only with several faces. slimFaceProcessor is dereferenced before its null check.
        if (auto && !autoProcessed && !slimFaceProcessor.isApplied() && slimFaceProcessor.hasMultiFace()) {
            if (slimFaceProcessor != null && !isActivityGone()) {
                showWaitingDialog();
                TaskRunner.execute(new SlimFragmentTask(this, "SlimSwitch"));
            }
        }

        // Auto mode resets the image matrix outside hot-area mode and turns undo off. Hand mode
        // reprocesses through onReset only while nothing is applied. The four overlay flags below
        // are on exactly in hand mode.
        if (auto) {
            if (null != slimFaceProcessor && !slimFaceProcessor.getNativeController().isHotAreaEnabled()) {
                slimImageView.resetImageMatrix();
            }
            setUndoEnabled(false);
        } else {
            if (null != slimFaceProcessor && !slimFaceProcessor.isApplied()) {
                onReset();
            }
        }
        slimImageView.setSlimEnabled(!auto);
        slimImageView.setShowWindow(!auto);
        slimImageView.setShowSlimArea(!auto);
        slimImageView.setMoveSensitive(!auto);
    }

    /**
     * Resets the view matrix, then cancels the select task and sizes it to the view. It runs
     * inline only if isRunning still reports true afterwards.
     */
    @Override
    protected void postSelectTask(FaceSelectTask select) {
        slimImageView.resetImageMatrix();
        select.cancel();
        select.setParams(slimImageView.getWidth(), slimImageView.getHeight());
        if (select != null && select.isRunning()) {
            select.run();
        }
    }

    /**
     * Maps 0..1 to a radius of half of 20 to 80, that is 10 to 40 dp, then converts it to whole
     * pixels. For example, 0.5 gives (30 + 20) / 2 = 25 dp.
     */
    private void setSlimStrength(float progress, boolean anim) {
        float value = (progress * 60 + 20f) / 2;
        value = com.renvozo.library.device.DeviceUtils.dpToPxInt(value);
        slimImageView.setSlimRadius(value, anim);
    }

    @Override
    public void onSlimStart() {

    }

    @Override
    public void onSlimEnd() {

    }

    /**
     * A finished stroke. pendingFlag is set even when the method returns early. The step is closed
     * with commit before SlimStrokeTask gets the point, action and offset.
     */
    @Override
    public void onSlimConfirm(float offset, @NonNull PointF point, @NonNull PointF action) {
        pendingFlag = true;
        if (activity == null || slimFaceProcessor == null || isActivityGone()) {
            return;
        }
        slimFaceProcessor.commit();
        showWaitingDialog();
        TaskRunner.execute(new SlimStrokeTask(this, "Slim Confirm", point, action, offset));

    }

    /**
     * Brush size from the thumb. Dragging passes 0..1 directly, and a checked stop passes position
     * / 4. For example, position 1 gives 0.25, so (15 + 20) / 2 = 17.5 dp before conversion. Both
     * animate, and onStop ends the area-change animation.
     */
    private class ThumbChangeListener implements ChooseThumbView.ThumbCheckedListener {

        @Override
        public void onPositionChanged(float progress) {
            setSlimStrength(progress, true);
        }

        @Override
        public void onStop() {
            slimImageView.setShowSlimAareaChangeAnim(false);
        }

        @Override
        public void onPositionChecked(int position) {
            setSlimStrength(position / 4f, true);
        }
    }

    /**
     * Private bridges to the base apply and reset, reached through the static callSuper methods.
     */
    private void superApplyModuleDefault() {
        super.applyModuleDefault();
    }

    private void superResetModule() {
        super.resetModule();
    }

}
