/*
 * Nose-narrowing screen that connects its seek bars, gesture view and click listener to a
 * NoseSwingProcessor and runs each processing step as a named task on TaskRunner. onCreateView
 * uses the processor's face state to decide whether processing is allowed and where the bar
 * starts. onFirstShow then calls processDefault, which also needs viewReady from onViewCreated and
 * runs once per instance. processNose cancels the pending task before queuing another. Apply and
 * cancel queue their own tasks, and static bridges expose the base-class apply, cancel and UI
 * refresh.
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
import com.airbnb.lottie.LottieTask;
import com.elrovio.camera.mvp.widget.ToastAnimationView;
import com.renvozo.library.application.BaseApplication;
import com.drarerix.came.beautymain.data.BeautyModuleConfig;
import com.drarerix.came.beautymain.nativecontroller.BeautyImageManager;
import com.drarerix.came.beautymain.nativecontroller.BeautyStepController;
import com.drarerix.came.beautymain.nativecontroller.NoseSwingProcessor;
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
 * 美型功能，鼻子微整
 */
public class NarrowNoseFragment extends BaseNativeMultiFaceFragment {

    /**
     * Cleared in onCreateView when the processor reports no face; after that onFirstShow and
     * processNose do nothing, while prepareApply and prepareCancel still queue their tasks.
     */
    private boolean processEnabled = true;

    @Override
    protected BeautyStepController createController() {
        if (processor == null) {
            processor = new NoseSwingProcessor();
        }
        return processor;
    }

    @Override
    protected int computeSelectIndex() {
        return BeautyModuleConfig.getDefaultProgress();
    }

    @Override
    protected int getModuleType() {
        // Returns 1 when the shared image manager holds face data, else 0.
        return BeautyImageManager.getInstance().hasFaceData() ? 1 : 0;
    }

    private SeekBar.OnSeekBarChangeListener seekBarListener = new NarrowNoseSeekBarListener(this);

    private MirrorSeekBar.OnMirrorSeekBarTouchListener autoSeekListener = new NarrowNoseMirrorSeekListener(this);

    private boolean isNarrowVideoShown() {
        // True only when hot-area mode is on and the A/B feature check passes; onViewCreated uses
        // it to pick the new bottom-bar layout and to skip the help tip.
        return BeautyImageManager.getInstance().isHotAreaEnabled() && AbTestUtils.isFeatureEnabled();
    }

    private void applyProjectMatrix() {
        // Copies the process view's current projection matrix into the processor's image manager.
        // This happens only in hot-area mode and when the A/B check does not report unsupported.
        if (processor.getImageManager().isHotAreaEnabled() && !AbTestUtils.isUnsupported()) {
            processor.getImageManager().setProjectionMatrix(processView.getProjectMatrix());
        }
    }

    protected float currentScale;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.beauty_countouring_fragment_new, container, false);
        noFaceToast = root.findViewById(R.id.tav_no_face_countouring);
        halationSeekBar = root.findViewById(R.id.sb_beauty_halation_level);
        halationSeekBar.setOnSeekBarChangeListener(seekBarListener);
        // Without a face, the seek bar keeps its inflated progress and the no-face
        // toast stays up for 2000 ms.
        if (processor != null && !processor.hasFace()) {
            processEnabled = false;
            noFaceToast.holdVisible(2000);
        } else {
            // pendingSelect is true only when a face is ready and hot-area mode is off; the bar
            // then starts at 0, otherwise at the module default. A null processor gives false, so
            // the bar starts at the default.
            pendingSelect = processor != null && processor.isFaceReady() && !processor.getImageManager().isHotAreaEnabled();
            int seekProgress = !pendingSelect ? BeautyModuleConfig.getDefaultProgress() : 0;
            halationSeekBar.setProgress(seekProgress);
        }
        fingerAnimView = root.findViewById(R.id.lav_finger);
        processView = root.findViewById(R.id.iv_beauty_process_show);

        if (BeautyImageManager.getInstance().isHotAreaEnabled()) {
            // In hot-area mode the process view gets the temporary matrix when the A/B check
            // reports unsupported, else the stored projection matrix, and hasMatrix records that a
            // matrix was set.
            float[] matrixs = AbTestUtils.isUnsupported() ? BeautyImageManager.getInstance().getTempProjectionMatrix() : BeautyImageManager.getInstance().getProjectionMatrix();
            processView.setProjectMatrix(matrixs);
            hasMatrix = true;
        }

        if (processor != null && processor.getCurrentBitmap() != null) {
            processView.setImageBitmap(processor.getCurrentBitmap().getImage());
        }
        View opeView = root.findViewById(R.id.ll_beauty_operator_container);

        com.drarerix.came.beautymain.utils.BeautyViewUtils.bindOperator(activity, opeView);
        bottomMenu = root.findViewById(R.id.beauty_bottom_menu);
        hotAreaView = processor.getImageManager().getHotAreaView();

        processView.setOnScaleChangedListener(new NarrowNoseGestureListener(this));

        processView.setOnSingleClickListener(new NarrowNoseTouchListener(this));

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unhooks the matrix-change listener that showFingerAnimation sets on the shared hot-area
        // view, so that view stops calling updateAnimPosition on this fragment once its views are
        // gone.
        if (BeautyImageManager.getInstance().getHotAreaView() != null) {
            BeautyImageManager.getInstance().getHotAreaView().setOnMatrixChangeListener(null);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        funcName = getString(R.string.beauty_main_narrow_nose);
        titleView.setText(funcName);

        setContrastEnabled(true);
        viewReady = true;

        // The help tip appears only outside the new layout and while the
        // SP_KEY_SHOW_NARROW_NOSE_VIDEO preference reads enabled.
        if (!isNarrowVideoShown() && BeautyPreferences.isFlagEnabledByDefault(BaseApplication.getApplication(), "SP_KEY_SHOW_NARROW_NOSE_VIDEO")) {
            showHelpTip();
        }
        operatorContainer = view.findViewById(R.id.ll_beauty_operator_container);
        bottomBarNew = view.findViewById(R.id.rl_beauty_bottom_bar_new);
        bottomBar = view.findViewById(R.id.rl_beauty_bottom_bar);
        autoSeekBar = view.findViewById(R.id.sb_auto_bar);
        autoSeekBar.setProgressListener(autoSeekListener);

        if (isNarrowVideoShown()) {
            // The title reference is swapped to the new-layout view before setupBottomBar writes
            // to it; funcName was filled above, so setFuncName gets the real name.
            titleView = view.findViewById(R.id.tv_beauty_title_new);
            BeautyViewUtils.bindAutoBar(activity, autoSeekBar);

            setupBottomBar();
        }
    }

    @Override
    protected void setFaceProgress(int progress) {
        if (halationSeekBar != null) {
            halationSeekBar.setProgress(progress);
        }
    }

    private boolean isActivityGone() {
        // True when there is no activity or it is finishing; processNose, prepareApply and
        // prepareCancel stop on it.
        return activity == null || activity.isFinishing();
    }

    /**
     * 初始化默认数据
     */
    private void processDefault(int progress) {
        // Returns until viewReady and started are both set; defaultApplied then limits the rest to
        // one run and is set right after queuing, whatever the task later does.
        if (!viewReady || !started) {
            return;
        }
        if (defaultApplied) {
            return;
        }
        if (multiFaceButton != null && processor != null) {
            // The multi-face button shows only when the processor finds several faces, unless the
            // A/B feature and hot-area mode are both on.
            boolean shown = processor.hasMultiFace() && !(AbTestUtils.isFeatureEnabled() && processor.getImageManager().isHotAreaEnabled());
            multiFaceButton.setVisibility(shown ? View.VISIBLE : View.GONE);
        }

        // The adjust-value label is shown only when no face is ready and hot-area mode is off.
        if (processor != null && !processor.isFaceReady() && !BeautyImageManager.getInstance().isHotAreaEnabled()) {
            showAdjustValue(funcName, progress, true);
        }

        TaskRunner.execute(new NarrowNoseLevelTask(this, "NarrowNoseDefaultProcessTask", progress));
        defaultApplied = true;
    }

    final void processNose(int progress) {
        // Calls cancelPendingTask and then queues a NarrowNoseLevelApplyTask for the given
        // progress; skipped when processing is disabled, there is no processor, or the activity is
        // gone.
        if (processEnabled && processor != null && !isActivityGone()) {
            cancelPendingTask();
            TaskRunner.execute(new NarrowNoseLevelApplyTask(this, "NarrowNose Process", progress));
        }
    }

    @Override
    protected void onFaceIndexChanged(int progress) {
        showAdjustValue(funcName, progress, true);
        processNose(progress);
    }

    @Override
    protected void hideFaceSelectViews() {
        super.hideFaceSelectViews();

        // After the base class hides face selection, the help tip appears while the preference is
        // enabled; otherwise the help button is made visible if it is not already.
        if (BeautyPreferences.isFlagEnabledByDefault(BaseApplication.getApplication(), "SP_KEY_SHOW_NARROW_NOSE_VIDEO")) {
            showHelpTip();
        } else {
            if (helpButton != null && helpButton.getVisibility() != View.VISIBLE) {
                helpButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onHelpClick() {
        // A visible tip is torn down in order: the reference is cleared, the animation cancelled,
        // the stub hidden and the seek bar tips hidden; notifyProgress(11) runs either way.
        if (tipView != null && tipView.isShown()) {
            tipView = null;
            translationAnimator.cancel();
            helpStub.setVisibility(View.GONE);

            hideSeekbarTips();
        }
        notifyProgress(11);
    }

    @Override
    protected void onCompareDown() {
        updateUi(true, false);
    }

    @Override
    protected void onCompareUp() {
        updateUi(false, false);
    }

    @Override
    protected void onFirstShow() {
        // started is set before the processEnabled check, so it is true even when processing is
        // off; the default pass uses whatever progress onCreateView left on the bar.
        started = true;
        if (!processEnabled) {
            return;
        }
        processDefault(halationSeekBar.getProgress());
    }

    final void reportModeStat(String mode) {
        if (processor != null && processor.getImageManager().isHotAreaEnabled()) {
            Map<String, String> map = new HashMap<String, String>(4);
            map.put("方式", mode);
            map.put("位置", "鼻子");
        }
    }

    // Bridges used by the task classes of this screen
    static void callSuperCancelProcess(NarrowNoseFragment fragment) {
        fragment.superCancelProcess();
    }

    static void callSuperApplyProcess(NarrowNoseFragment fragment) {
        fragment.superApplyProcess();
    }

    static void callUpdateUi(NarrowNoseFragment fragment, boolean shown, boolean manuOpen) {
        fragment.updateUi(shown, manuOpen);
    }

    void updateUi(boolean shown, boolean manuOpen) {
        // Returns without an activity; otherwise posts a NarrowNoseRefreshTask so the call can
        // come from off the UI thread.
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new NarrowNoseRefreshTask(this, shown, manuOpen));
    }

    @Override
    protected void postSelectTask(NativeFaceSelectTask selectTask) {
        // Runs later through the process view's message queue. If scale x differs from 1 by more
        // than 0.01, zoom is reset. The task is then cancelled and sized to the view. A width of
        // zero or less falls back to the screen's short side, and a height of zero or less falls
        // back to the long side minus the bottom menu. Example: a 0 by 0 view on a 1080 by 2340
        // screen with a 300 px menu gives 1080 and 2040. The task runs only if isRunning still
        // reports true.
        processView.post(() -> {
            if (Math.abs(processView.getCurrentScaleX() - 1) > 0.01f) {
                processView.resetScale();
            }
            selectTask.cancel();
            int width = processView.getWidth();
            int mod_width = width <= 0 ? com.renvozo.library.device.DeviceUtils.getScreenShortSide() : width;
            int height = processView.getHeight();
            int mode_height = height <= 0 ? com.renvozo.library.device.DeviceUtils.getScreenLongSide() - bottomMenu.getHeight() : height;
            selectTask.setParams(mod_width, mode_height);
            if (selectTask != null && selectTask.isRunning()) {
                selectTask.run();
            }
        });
    }

    boolean hasChanged = false;

    @Override
    protected void prepareApply() {
        // Stops the finger animation, cancels the pending task and syncs the projection matrix
        // before queuing NarrowNoseApplyTask; the base prepareApply is reached only through
        // superApplyProcess and its static bridge.
        if (activity == null || processor == null || isActivityGone()) {
            return;
        }
        if (fingerAnimView != null) {
            fingerAnimView.clearAnimation();
        }
        cancelPendingTask();
        applyProjectMatrix();
        TaskRunner.execute(new NarrowNoseApplyTask(this, "NarrowNose Apply"));
    }

    @Override
    protected void prepareCancel() {
        // Same sequence as prepareApply, ending with a NarrowNoseCancelTask; the base
        // prepareCancel is reached through superCancelProcess.
        if (activity == null || processor == null || isActivityGone()) {
            return;
        }
        if (fingerAnimView != null) {
            fingerAnimView.clearAnimation();
        }
        cancelPendingTask();
        applyProjectMatrix();
        TaskRunner.execute(new NarrowNoseCancelTask(this, "NarrowNose Cancel"));
    }

    String funcName = "";
    private View bottomMenu;
    SeekBar halationSeekBar;
    private View operatorContainer;
    private View bottomBarNew;
    private View bottomBar;
    BeautyAutoSeekBar autoSeekBar;
    ToastAnimationView noFaceToast;
    GestureImageView processView;
    LottieAnimationView fingerAnimView;
    FaceHotAreaView hotAreaView;
    NoseSwingProcessor processor;
    /**
     * viewReady is set in onViewCreated, started in onFirstShow, and defaultApplied once
     * processDefault queues its task; together they gate the default pass.
     */
    private boolean viewReady;
    private boolean started;
    private boolean defaultApplied;

    /**
     * Places the finger view so its top-left sits 20 dp left of and above the hot-area point. With
     * 20 dp at 60 px and a point of (300, 500), the margins become 240 and 440. The layout params
     * must be RelativeLayout params, and a null point leaves the view where it is.
     */
    private void updateAnimPosition() {
        PointF point = BeautyImageManager.getInstance().getHotAreaView().getBillingPointF();
        if (point == null) {
            return;
        }
        int imgWidth = com.renvozo.library.device.DeviceUtils.dpToPxInt(20.0F);
        float x = point.x;
        float y = point.y;
        int mLeft = (int) (x - imgWidth);
        int mTop = (int) (y - imgWidth);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) fingerAnimView.getLayoutParams();
        params.leftMargin = mLeft;
        params.topMargin = mTop;
        fingerAnimView.setLayoutParams(params);
    }

    /**
     * Does nothing when the INTUITIVE_UI_20_TEST A/B test is on. Otherwise it positions and shows
     * the finger view and re-positions it on every hot-area matrix change until onDestroyView
     * clears that listener. It loads the Lottie asset asynchronously, so playback starts only when
     * the composition arrives.
     */
    final void showFingerAnimation() {
        if (AbTestUtils.isAbTestEnabled(activity, ABTestDataEnum.INTUITIVE_UI_20_TEST.getCode())) {
            return;
        }
        updateAnimPosition();
        fingerAnimView.setVisibility(View.VISIBLE);
        BeautyImageManager.getInstance().getHotAreaView().setOnMatrixChangeListener(NarrowNoseFragment.this::updateAnimPosition);
        LottieTask<LottieComposition> loadTask = LottieCompositionFactory.fromAsset(BaseApplication.getApplication(), "lottie/dntn_biling/data.json");
        fingerAnimView.addAnimatorListener(new FingerAnimationListener(NarrowNoseFragment.this));
        loadTask.addListener(composition -> {
            fingerAnimView.setComposition(composition);
            fingerAnimView.playAnimation();
            // A repeat count of 0 makes the animation play once.
            fingerAnimView.setRepeatCount(0);
        });
    }

    /**
     * Switches to the new bottom bar. The old operator container and bar are hidden, and the auto
     * seek bar is shown at the module strength with a plus label; strength 30 shows +30. The
     * multi-face button and compare are hidden, and the process view gets a 15 dp bottom margin.
     */
    private void setupBottomBar() {
        titleView.setText(R.string.nose_area);
        autoSeekBar.setFuncName(funcName);
        autoSeekBar.setFuncDrawable(R.drawable.beauty_narrow_nose_btn_new_icon_normal);
        operatorContainer.setVisibility(View.GONE);

        bottomBarNew.setVisibility(View.VISIBLE);
        bottomBar.setVisibility(View.GONE);

        autoSeekBar.setVisibility(View.VISIBLE);
        autoSeekBar.setProgress(BeautyModuleConfig.getStrength());
        autoSeekBar.setFuncProgress("+" + BeautyModuleConfig.getStrength());
        if (multiFaceButton != null) {
            multiFaceButton.setVisibility(View.GONE);
        }
        setContrastEnabled(false);

        LayoutUtil.setBottomMargin(processView, com.renvozo.library.device.DeviceUtils.dpToPxInt(15.0F));
    }

    boolean hasMatrix = false;

    /**
     * Calls the base prepareCancel, which the override above replaces with task queuing;
     * callSuperCancelProcess exposes it, as callSuperApplyProcess does for the apply counterpart
     * below.
     */
    private void superCancelProcess() {
        super.prepareCancel();
    }

    private void superApplyProcess() {
        super.prepareApply();
    }

}
