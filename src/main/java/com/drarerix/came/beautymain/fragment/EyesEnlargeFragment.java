/*
 * Runs the eye-enlarge module in two modes. In auto mode the slider strength is processed for the
 * detected face; in hand mode the user aims a circle on the picture, and each confirmed point goes
 * to the processor with the chosen radius. Every change to the picture follows the same order:
 * cancelPendingTask, then a new task on TaskRunner, with UI updates sent back through
 * runOnUiThread runnables. The processor is made once by createController and has to exist before
 * onCreateView runs. Static bridge methods let helper classes reach private and base-class
 * members.
 */
package com.drarerix.came.beautymain.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.device.DeviceUtils;
import com.drarerix.came.beautymain.data.BeautyModuleConfig;
import com.drarerix.came.beautymain.nativecontroller.BeautyImageManager;
import com.drarerix.came.beautymain.nativecontroller.BeautyStepController;
import com.drarerix.came.beautymain.nativecontroller.EyeEnlargeProcessor;
import com.drarerix.came.beautymain.widget.gesturewidget.AimingImageView;
import com.drarerix.came.beautymain.widget.gesturewidget.FaceHotAreaView;
import com.drarerix.came.util.TaskRunner;
import com.drarerix.came.widget.ChooseThumbView;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.AbTestUtils;
import app.beauty.pref.BeautyPreferences;

import java.util.HashMap;
import java.util.Map;

public final class EyesEnlargeFragment extends BaseMultiFaceFragment implements SeekBar.OnSeekBarChangeListener, AimingImageView.AimingListener, AimingImageView.AimPointAppearanceDrawer {

    /**
     * Made lazily by createController and then reused; most entry points return early while it is
     * null.
     */
    EyeEnlargeProcessor eyeEnlargeProcessor;

    AimingImageView aimingView;

    FaceHotAreaView hotAreaView;

    private ChooseThumbView thumbView;

    boolean isDirty = false;

    /** Set when a touch on the picture closed the module (reported as "其他" instead of "点打叉"). */
    boolean dismissedByTouch;

    /**
     * True when there is no activity or it is finishing; no background task is started in that
     * state.
     */
    private boolean isActivityGone() {
        return activity == null || activity.isFinishing();
    }

    /**
     * Returns the aiming view to its idle, non-aiming state and turns the undo button off. If the
     * processor reports a ready face, the slider drops to 0 and the panel switches with isFace
     * true. Otherwise the slider takes the default strength, which is shown as a value tip only
     * when hot areas are off and is then processed through onStrengthChanged.
     */
    void resetAimingState() {
        pendingFlag = false;
        setUndoEnabled(false);
        aimingView.setAimingEnabled(false);
        aimingView.setShowWindow(false);
        aimingView.setShowAimPoint(false);
        aimingView.setMoveSensitive(false);
        if (multiFaceButton != null && eyeEnlargeProcessor != null) {
            multiFaceButton.setVisibility(eyeEnlargeProcessor.hasMultiFace() ? View.VISIBLE : View.GONE);
        }
        pendingSelect = eyeEnlargeProcessor != null && eyeEnlargeProcessor.isFaceReady();
        if (pendingSelect) {
            strengthSeekBar.setProgress(0);
            setPanelState(false, true);
        } else {
            strengthSeekBar.setProgress(getDefaultStrength());

            if (!BeautyImageManager.getInstance().isHotAreaEnabled()) {
                showAdjustValue(modeKey, strengthSeekBar.getProgress(), true);
            }
            onStrengthChanged(strengthSeekBar.getProgress());
        }

    }

    private void applyProjectMatrix() {
        // Hands the aiming view's projection matrix to the image manager only when hot areas are
        // on and AbTestUtils.isUnsupported() is false, so apply and reset use the matrix the view
        // shows.
        if (eyeEnlargeProcessor.getImageManager().isHotAreaEnabled()) {
            if (!AbTestUtils.isUnsupported()) {
                eyeEnlargeProcessor.getImageManager().setProjectionMatrix(aimingView.getProjectMatrix());
            }
        }
    }

    /**
     * These bridges let other classes run the base-class resetModule and applyModuleDefault, which
     * this class overrides and so cannot be reached as super from outside.
     */
    static void callSuperResetModule(EyesEnlargeFragment fragment) {
        fragment.superResetModule();
    }

    static void callSuperApplyModuleDefault(EyesEnlargeFragment fragment) {
        fragment.superApplyModuleDefault();
    }

    // builds the statistics parameters for an eye operation; they are not sent anywhere
    private void logEyeOperation(String mode) {
        if (eyeEnlargeProcessor != null && eyeEnlargeProcessor.getImageManager().isHotAreaEnabled()) {
            Map<String, String> params = new HashMap<>(4);
            params.put("方式", mode);
            params.put("位置", "眼睛");
        }
    }

    @Override
    protected void applyModuleDefault() {
        // Does nothing without an activity or a processor; otherwise it syncs the matrix and
        // queues the apply task after cancelling any pending one.
        if (activity == null || eyeEnlargeProcessor == null || isActivityGone()) {
            return;
        }
        cancelPendingTask();
        applyProjectMatrix();
        TaskRunner.execute(new EyesEnlargeResizeTask((this), "EyeEnlarge Apply"));
    }

    @Override
    protected void resetModule() {
        if (activity == null || eyeEnlargeProcessor == null || isActivityGone()) {
            return;
        }
        cancelPendingTask();
        applyProjectMatrix();
        TaskRunner.execute(new EyesEnlargeSaveTask((this), "EyesEnlarge Cancel"));
    }

    @Override
    protected int getDefaultStrength() {
        return BeautyModuleConfig.getDefaultValue();
    }

    @Override
    protected void onAutoModeSelected() {
        if (!isAutoBarVisible()) {
            if (eyeEnlargeProcessor != null && eyeEnlargeProcessor.hasFace()) {
                refreshHandMode(true);
                updateOperateBar(true, true);
            } else {
                selectModeButton(false);
                showNoFaceToast();
            }
        }
    }

    @Override
    protected void onHandModeSelected() {
        boolean showFirst = BeautyPreferences.isFlagEnabledByDefault(BaseApplication.getApplication(), "SP_KEY_SHOW_EYES_ENLARGE_VIDEO");
        if (showFirst) {
            showHelpTip();
        }
        helpButton.setVisibility(View.VISIBLE);
        onReset();
        refreshHandMode(false);
    }

    @Override
    protected void onModeReset() {
        // Needs a current bitmap. The aiming view gets the temporary projection matrix when
        // AbTestUtils.isUnsupported() is true and the stored one otherwise, and then it gets the
        // picture.
        if (eyeEnlargeProcessor == null || eyeEnlargeProcessor.getCurrentBitmap() == null) {
            return;
        }
        if (eyeEnlargeProcessor.getImageManager().isHotAreaEnabled()) {
            float[] matrix;
            if (AbTestUtils.isUnsupported()) {
                matrix = eyeEnlargeProcessor.getImageManager().getTempProjectionMatrix();
            } else {
                matrix = eyeEnlargeProcessor.getImageManager().getProjectionMatrix();
            }
            aimingView.setProjectMatrix(matrix);
        }
        aimingView.setImageBitmap(eyeEnlargeProcessor.getCurrentBitmap().getImage());
        // The picture is in place: the controls, disabled since onViewCreated, take input.
        setViewTreeEnabled(getView(), true);
        // Falls back to hand mode when auto is off or no face was found. The toast appears only in
        // the second case, when auto had been asked for.
        if (!isAutoMode || !eyeEnlargeProcessor.hasFace()) {
            selectModeButton(false);
            aimingView.setMoveSensitive(true);
            autoOperateBar.setVisibility(View.GONE);
            handOperateBar.setVisibility(View.VISIBLE);
            refreshHandMode(false); // the hand tool on: the hand button is checked without its callback
            if (isAutoMode) {
                showNoFaceToast();
            }
        } else {
            resetAimingState();
        }
    }

    @Override
    protected void onUndo() {
        if (eyeEnlargeProcessor == null || isActivityGone()) {
            return;
        }
        // The processor commits its current state before the undo task is queued.
        eyeEnlargeProcessor.commit();
        cancelPendingTask();
        TaskRunner.execute(new UndoTask((this), "EyesEnlarge Undo"));
    }

    @Override
    protected void onReset() {
        if (activity == null || eyeEnlargeProcessor == null) {
            return;
        }
        // The refresh is posted to the UI thread, so this can be called from a background task.
        activity.runOnUiThread(new EyesEnlargeRefreshRunnable(this));
    }

    @Override
    public void onResumed() {
        super.onResumed();
        if (!isPreviewShown()) {
            boolean showFirst = BeautyPreferences.isFlagEnabledByDefault(BaseApplication.getApplication(), "SP_KEY_SHOW_EYES_ENLARGE_VIDEO");
            if (showFirst) {
                showHelpTip();
            }
            helpButton.setVisibility(View.VISIBLE);
        } else {
            updateOperateBar(true, true);
        }
    }

    @Override
    protected BeautyStepController createController() {
        // Creates the processor on the first call only; later calls return the same instance.
        if (eyeEnlargeProcessor == null) {
            eyeEnlargeProcessor = new EyeEnlargeProcessor();
        }
        return eyeEnlargeProcessor;
    }

    @Override
    protected void refreshHandMode(boolean isAuto) {
        // In auto mode the zoom is reset only when hot areas are off, and undo is disabled. In
        // hand mode onReset runs only if the processor has not applied yet. The four aiming flags
        // then all follow !isAuto.
        super.refreshHandMode(isAuto);
        if (isAuto) {
            if (eyeEnlargeProcessor != null && !eyeEnlargeProcessor.getImageManager().isHotAreaEnabled()) {
                aimingView.resetScale();
            }
            setUndoEnabled(false);
        } else if (eyeEnlargeProcessor != null && !eyeEnlargeProcessor.isApplied()) {
            onReset();
        }
        aimingView.setMoveSensitive(!isAuto);
        aimingView.setAimingEnabled(!isAuto);
        aimingView.setShowWindow(!isAuto);
        aimingView.setShowAimPoint(!isAuto);
    }

    @Override
    protected void prepareApply() {
        super.prepareApply();
        reportSliderStats(new HashMap<>(4), "眼睛放大");
    }

    @Override
    protected void onStrengthChanged(int progress) {
        if (eyeEnlargeProcessor != null) {
            // Does nothing without a processor. Each strength change replaces any pending task
            // with one that processes the given progress.
            cancelPendingTask();
            TaskRunner.execute(new EyesEnlargeProgressTask(this, "EyesEnlarge Process", progress));
        }
    }

    @Override
    protected void onHelpClick() {
        if (tipView != null && tipView.isShown()) {
            // Closes a visible help tip first; notifyProgress(10) runs in either case.
            tipView = null;
            translationAnimator.cancel();
            helpStub.setVisibility(View.GONE);
            hideHelpTip();
        }
        notifyProgress(10);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.beauty_eyes_enlarge_fragment_new, container, false);
        aimingView = view.findViewById(R.id.iv_beauty_acne_view);
        aimingView.setOnAimingListener(this);
        aimingView.setCustomAimPointAppearanceDrawer(this);
        thumbView = view.findViewById(R.id.ctv_beauty_aiming_size);
        thumbView.setOnCheckedPositionListener(new AimSizeListener());
        // Position 1 and radius 0.25 agree, because onPositionChecked divides the position by 4.
        // setAimRadius turns 0.25 into a 30dp diameter.
        thumbView.setmPosition(1);
        setAimRadius(0.25F, false);
        strengthSeekBar = view.findViewById(R.id.sb_beauty_auto);
        strengthSeekBar.setOnSeekBarChangeListener(this);
        setUndoEnabled(false);
        bottomMenu = view.findViewById(R.id.beauty_bottom_menu);
        modeKey = getString(R.string.beauty_main_eyes_enlarge);
        isAutoMode = true;
        // eyeEnlargeProcessor must be created before the view is, or this line throws.
        hotAreaView = eyeEnlargeProcessor.getImageManager().getHotAreaView();
        aimingView.setOnScaleChangedListener(new EyesEnlargeGestureListener(this));
        aimingView.setOnSingleClickListener(new EyesEnlargeTouchListener(this));

        return view;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags show the tip here; setProgress calls made from code do not.
        if (fromUser) {
            showAdjustValue(modeKey, progress, false);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        int progress = seekBar.getProgress();
        showAdjustValue(modeKey, progress, false);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The value tip goes before the new strength is processed.
        hideSeekbarTips();
        onStrengthChanged(seekBar.getProgress());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The button becomes visible again in onHandModeSelected, or in onResumed when the preview
        // is not shown.
        helpButton.setVisibility(View.INVISIBLE);
    }


    @Override
    protected void setFaceProgress(int progress) {
        super.setFaceProgress(progress);
        onStrengthChanged(progress);
    }

    @Override
    protected void onCompareDown() {
        setPanelState(true, false);
    }

    @Override
    protected void onCompareUp() {
        setPanelState(false, false);
    }

    void setPanelState(boolean isAim, boolean isFace) {
        // Does nothing without an activity; the switch itself runs on the UI thread.
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new EyesEnlargeBitmapRunnable(this, isAim, isFace));
    }

    static void updatePanelState(EyesEnlargeFragment fragment, boolean isAim, boolean isFace) {
        fragment.setPanelState(isAim, isFace);
    }

    static void reportEyeOperation(EyesEnlargeFragment fragment, String mode) {
        fragment.logEyeOperation(mode);
    }

    @Override
    protected void postSelectTask(FaceSelectTask task) {
        final FaceSelectTask currentTask = task;
        // Runs after the view's pending layout, so its size is known. A zoom more than 1% away
        // from 1 is reset first.
        aimingView.post(() -> {
            if (Math.abs(aimingView.getCurrentScaleX() - 1.0f) > 0.01f) {
                aimingView.resetScale();
            }
            currentTask.cancel();
            int width = aimingView.getWidth();
            int height = aimingView.getHeight();
            // A size of 0 falls back to the screen: on a 1080x1920 screen with a 200px bottom
            // menu, an unmeasured view gives 1080 by 1720.
            currentTask.setParams(width <= 0 ? DeviceUtils.getScreenShortSide() : width, height <= 0 ? DeviceUtils.getScreenLongSide() - bottomMenu.getHeight() : height);
            if (currentTask != null && currentTask.isRunning()) {
                currentTask.run();
            }
        });
    }

    private void setAimRadius(float whichCheck, boolean sendMessage) {
        float radius;
        // whichCheck from 0 to 1 maps to a diameter of 20 to 60dp, so positions 0 to 4 give 20,
        // 30, 40, 50 and 60dp. The radius is half the pixel value.
        float dp = 20 + 40 * whichCheck;
        int px = DeviceUtils.dpToPxInt(dp);
        radius = px / 2.0f;
        aimingView.setRadius(radius, sendMessage);
    }

    @Override
    public void onAimConfirmed(@Nullable Bitmap image, @NonNull PointF screenPoint, float radius) {
        // pendingFlag is set before the guard, so it stays set even when nothing is processed.
        // Otherwise the processor commits, and a task for the screen point and radius replaces any
        // pending one. The bitmap argument is not used.
        pendingFlag = true;
        if (eyeEnlargeProcessor == null || isActivityGone()) {
            return;
        }
        eyeEnlargeProcessor.commit();
        cancelPendingTask();
        TaskRunner.execute(new EyesEnlargePointTask(this, "EyesEnlarge Confirm", screenPoint, radius));
    }

    @Override
    public boolean drawAimPoint(@NonNull Canvas canvas, @NonNull Paint paint, int guideCircleColor, float guideCircleRadius, float guideCircleStrokeWidth, float centerX, float centerY) {
        // Draws a filled disc in color_66000000, an outline in the guide colour, and a white cross
        // with arms half the radius long. A radius of 40 gives arms reaching 20 on each side of
        // the centre. The caller's paint is left in fill style, white, with the guide stroke
        // width.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getResources().getColor(R.color.color_66000000));
        canvas.drawCircle(centerX, centerY, guideCircleRadius, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(guideCircleColor);
        paint.setStrokeWidth(guideCircleStrokeWidth);
        canvas.drawCircle(centerX, centerY, guideCircleRadius, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getResources().getColor(android.R.color.white));
        float slashMargin = guideCircleRadius / 2.0f;
        canvas.drawLine(centerX, centerY - slashMargin, centerX, centerY + slashMargin, paint);
        canvas.drawLine(centerX - slashMargin, centerY, centerX + slashMargin, centerY, paint);
        return true;
    }

    @Override
    public void onAimPointReleased() {
    }

    @Override
    public void onAimPointReset() {

    }


    /**
     * Both the continuous float position and the checked index, divided by 4, resize the aim with
     * sendMessage true. onStop turns off the size-change animation.
     */
    private class AimSizeListener implements ChooseThumbView.ThumbCheckedListener {
        @Override
        public void onPositionChanged(float radius) {
            setAimRadius(radius, true);
        }

        @Override
        public void onStop() {
            aimingView.setShowAimPointChangeAnim(false);
        }

        @Override
        public void onPositionChecked(int whichCheck) {
            setAimRadius(whichCheck / 4.0f, true);
        }
    }

    /**
     * Base-class calls reached through the static bridges above.
     */
    private void superResetModule() {
        super.resetModule();
    }

    private void superApplyModuleDefault() {
        super.applyModuleDefault();
    }
}
