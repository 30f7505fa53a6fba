/*
 * Skin smoothing screen over an OpenGL surface. A SkinSmoothController holds the edit. Auto mode
 * sets a level from the auto seek bar, and hand mode brushes in mild, severe or eraser mode chosen
 * from a radio group. Each resume runs the GL init as SmoothTask behind the loading dialog. Face
 * detection may still be running when the screen opens: pendingCallback and a detect listener then
 * finish a deferred switch to auto once the result arrives.
 */
package com.drarerix.came.beautymain.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import com.renvozo.library.application.BaseApplication;
import com.drarerix.came.beautymain.data.BeautyModuleConfig;
import com.drarerix.came.beautymain.nativecontroller.BeautyImageManager;
import com.drarerix.came.beautymain.nativecontroller.ImageStackModel;
import com.drarerix.came.beautymain.opengl.MTGLSurfaceView;
import com.drarerix.came.beautymain.tune.AbsBaseScrawlGroup;
import com.drarerix.came.util.TaskRunner;
import com.drarerix.came.widget.IconFrontRadioButton;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.AbTestUtils;
import app.beauty.effect.SkinSmoothController;
import app.beauty.pref.BeautyPreferences;

import java.util.HashMap;
import java.util.Map;

public class SmoothFragment extends BaseOpenGLAutoHandFragment implements RadioGroup.OnCheckedChangeListener {

    /**
     * Each use in this class checks it for null first.
     */
    SkinSmoothController controller;
    private RadioGroup modeGroup;
    private IconFrontRadioButton eraserButton;
    /**
     * Set in onCreateView when getUnsetValue is not -1. It gates the face-detection checks of auto
     * mode.
     */
    boolean isFeatureEnabled;
    /**
     * True while a switch to auto waits for face detection. The detect listener or onDestroy
     * clears it.
     */
    private boolean pendingCallback;
    /** Told when the surface has drawn with the hot-area projection that SmoothTask attaches. */
    final MTGLSurfaceView.SurfaceReadyListener surfaceReadyListener = new SurfaceReadyRunner(this, this::refreshUndoButton);

    /**
     * Refreshes undo and, once an edit exists, sets the auto level. The level drops to 0 when
     * isLastStepGl is true or nothing is modified; for example, handValue 40 then becomes 0.
     */
    private void applySmoothState() {
        refreshUndoButton();
        if (controller != null && controller.hasEdited()) {
            if (controller.isLastStepGl() || !controller.isModified()) {
                handValue = 0;
            }
            setAutoLevel(handValue);
        }
    }

    // Lets the separate task classes reach the super implementation.
    static void callSuperClose(SmoothFragment fragment) {
        fragment.superCloseModule();
    }

    /**
     * Builds a map of the action and the skin position, only in hot-area mode.
     */
    void reportAction(String action) {
        if (controller != null && controller.getNativeController().isHotAreaEnabled()) {
            Map<String, String> data = new HashMap<>(4);
            data.put("方式" , action);
            data.put("位置" ,"皮肤");
        }
    }

    /**
     * The eraser is enabled only when the last step is a GL step. Otherwise it is disabled and,
     * with the hand bar visible, the group falls back to mild so the eraser does not stay checked.
     */
    @Override
    protected void refreshUndoButton() {
        super.refreshUndoButton();
        if (controller == null) {
            return;
        }
        if (controller.isLastStepGl()) {
            eraserButton.setEnabled(true);
        } else {
            eraserButton.setEnabled(false);
            if (handOperateBar.getVisibility() == View.VISIBLE) {
                modeGroup.check(R.id.rbtn_smooth_mild);
            }
        }
    }

    /**
     * With the feature on, a running detection defers the switch: the mode is unchecked, loading
     * is shown and pendingCallback is set, and the listener from onViewCreated completes the
     * switch. No face unchecks the mode and shows the toast. Otherwise the smooth state is applied
     * at once.
     */
    @Override
    protected void onAutoModeSelected() {
        if (isFeatureEnabled) {
            if (BeautyImageManager.getInstance().isDetecting()) {
                dismissWaitingDialog();
                setModeChecked(false);
                showWaitingDialog();
                pendingCallback = true;
                return;
            }
            if (controller != null && !controller.hasFace()) {
                setModeChecked(false);
                showNoFaceToast();
                return;
            }
        }
        applySmoothState();
    }

    /**
     * Hand mode is entered only once the controller reports an edit. The help button becomes
     * visible here after starting invisible.
     */
    @Override
    protected void onHandModeSelected() {
        if (controller != null && controller.hasEdited()) {
            if (BeautyPreferences.isFlagEnabledByDefault(BaseApplication.getApplication(), "SP_KEY_SHOW_SMOOTH_VIDEO")) {
                showHelpTip();
            }
            helpButton.setVisibility(View.VISIBLE);
            chooseHandMode();
        }
    }

    /**
     * Runs the GL init (SmoothTask) through TaskRunner behind the loading dialog. It runs on every
     * resume and needs a host activity.
     */
    public void clearPendingState() {
        if (activity == null) {
            return;
        }
        showWaitingDialog();
        TaskRunner.execute(new SmoothTask(this, "Smooth InitGL"));
    }

    @Override
    public void onResumed() {
        super.onResumed();
        clearPendingState();
    }

    /**
     * Before the base apply, the projection matrix is pushed to the native side in hot-area mode
     * unless AbTestUtils reports unsupported. The analytics map is then filled with the hand value
     * and the smooth label.
     */
    @Override
    protected void prepareApply() {
        if (controller != null) {
            if (controller.getNativeController().isHotAreaEnabled()) {
                if (!AbTestUtils.isUnsupported()) {
                    controller.getNativeController().setProjectionMatrix(controller.getProjectMatrix());
                }
            }
            if (controller.getNativeController().isHotAreaEnabled()) {

            }
            HashMap<String, String> analytics = new HashMap<>(4);
            controller.fillAnalytics(analytics, handValue, "磨皮");
        }
        super.prepareApply();
    }

    /**
     * Cancel pushes the same matrix under the same checks. The close action is reported even with
     * no controller, though reportAction does nothing then.
     */
    @Override
    protected void prepareCancel() {
        if (controller != null) {
            if (controller.getNativeController().isHotAreaEnabled() && !AbTestUtils.isUnsupported()) {
                controller.getNativeController().setProjectionMatrix(controller.getProjectMatrix());
            }
        }
        reportAction("点打叉");
        super.prepareCancel();
    }

    /**
     * Same help-closing steps as the other screens. notifyProgress(2) runs in either case.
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
        notifyProgress(2);
    }

    /**
     * Maps the three brush buttons to scrawl modes. Any other id goes to the base handler.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rbtn_smooth_mild:
                setScrawlMode(AbsBaseScrawlGroup.ScrawlMode.SCRAWL_MILD);
                break;
            case R.id.rbtn_eraser:
                setScrawlMode(AbsBaseScrawlGroup.ScrawlMode.ERASER);
                break;
            case R.id.rbtn_smooth_server:
                setScrawlMode(AbsBaseScrawlGroup.ScrawlMode.SCRAWL_SEVERE);
                break;
            default:
                super.onCheckedChanged(group, checkedId);
                break;
        }
    }

    /**
     * Sets isFeatureEnabled here, before onViewCreated and onAutoModeSelected read it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        isFeatureEnabled = BeautyPreferences.getUnsetValue() != -1;
        return inflater.inflate(R.layout.beauty_smooth_new_fragment, container, false);
    }

    /**
     * Clears pendingCallback and the shared detect listener, so a late detection result no longer
     * switches this fragment's mode.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        pendingCallback = false;
        BeautyImageManager.getInstance().setFaceDetectListener(null);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        super.onProgressChanged(seekBar, progress, fromUser);
        if (fromUser) {
            showStrength(progress, false);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        super.onStartTrackingTouch(seekBar);
        showStrength(seekBar.getProgress(), false);
    }

    /**
     * Mild is checked before the listener is attached, so no mode change fires for it. The eraser
     * starts disabled until refreshUndoButton allows it. With no usable real picture, the module
     * is cancelled. With the feature on and no face yet, the screen starts in hand mode.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        modeGroup = view.findViewById(R.id.rg_smooth);
        modeGroup.check(R.id.rbtn_smooth_mild);
        modeGroup.setOnCheckedChangeListener(this);
        eraserButton = view.findViewById(R.id.rbtn_eraser);
        eraserButton.setEnabled(false);
        if (BeautyImageManager.getInstance().getRealBitmap() == null || BeautyImageManager.getInstance().getRealBitmap().isRecycled()) {
            prepareCancel();
            return;
        }
        autoSeekBar.setProgress(BeautyModuleConfig.getSmoothStrength());
        helpButton.setVisibility(View.INVISIBLE);
        if (isFeatureEnabled && !BeautyImageManager.getInstance().isFaceDetected()) {
            showHandModeBar();
            setModeChecked(false);
            if (BeautyImageManager.getInstance().isDetecting()) {
                // Acts only while a switch is pending. A negative result dismisses loading and
                // shows the no-face toast, and the host is checked before posting to the UI thread.
                BeautyImageManager.getInstance().setFaceDetectListener(new BeautyImageManager.FaceDetectListener() {
                    @Override
                    public void onFaceDetected(boolean detected) {
                        if (pendingCallback) {
                            pendingCallback = false;
                            if (activity != null && !activity.isFinishing()) {
                                activity.runOnUiThread(() -> {
                                    dismissWaitingDialog();
                                    if (detected) {
                                        setModeChecked(true);
                                        applySmoothState();
                                    } else {
                                        showNoFaceToast();
                                    }
                                });
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * The factory sets the GL surface before the fragment is used.
     */
    public static BaseOpenGLFragment createFragment(MTGLSurfaceView surfaceView) {
        SmoothFragment smoothFragment = new SmoothFragment();
        smoothFragment.setSurfaceView(surfaceView);
        return smoothFragment;
    }

    /**
     * Static bridges so the task classes can show strength and report actions.
     */
    static void callShowStrength(SmoothFragment fragment, int strength, boolean anim) {
        fragment.showStrength(strength, anim);
    }

    static void callReportAction(SmoothFragment fragment, String action) {
        fragment.reportAction(action);
    }

    /**
     * Shows the smooth label and value as a tip, with a plus sign for positive values: 30 shows as
     * "+ 30" and 0 stays "0". The tip is delayed when anim is true. It is skipped while the
     * fragment is not added, since getString needs a host.
     */
    void showStrength(int strength, boolean anim) {
        if (!isAdded()) return;
        String status = getString(R.string.beauty_main_smooth);
        String value = String.valueOf(strength);
        if (strength > 0) {
            value = "+ " + value;
        }
        if (anim) {
            showSeekbarTipDelayed(status, value);
        } else {
            showSeekbarTip(status, value);
        }
    }

    /**
     * Adds the controller's step mode to the model after the base fields.
     */
    @Override
    public void applyTo(ImageStackModel model) {
        super.applyTo(model);
        if (controller != null) {
            model.setOperaMode(controller.getStepMode());
        }
    }

    @Override
    protected String getEditType() {
        return "Smooth";
    }

    /**
     * Private bridge to the base cancel, reached through callSuperClose. It skips this class's
     * matrix push and close report.
     */
    private void superCloseModule() {
        super.prepareCancel();
    }
}
