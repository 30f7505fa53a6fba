/*
 * Acne-removal screen with two ways to edit: a strength bar in auto mode, and tapping spots
 * through an aiming circle in hand mode. Each edit (strength change, aim confirm, undo, apply,
 * reset) first shows the waiting dialog, then gives TaskRunner a task that carries this fragment.
 * Every one of these launches first checks that the controller exists and that the activity is not
 * finishing. The compare button and reset instead post runnables to the UI thread. The controller
 * is created once in createController and kept in a field.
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
import com.drarerix.came.beautymain.data.BeautyModuleConfig;
import com.drarerix.came.beautymain.nativecontroller.AcneController;
import com.drarerix.came.beautymain.nativecontroller.EditController;
import com.drarerix.came.beautymain.widget.gesturewidget.AimingImageView;
import com.drarerix.came.util.TaskRunner;
import com.drarerix.came.widget.ChooseThumbView;

import app.beauty.pref.BeautyPreferences;

/**
 * Acne removal fragment. Besides the strength bar, it lets the user tap spots with an aiming
 * circle; each edit runs as a background task after showWaitingDialog().
 */
public final class AcneFragment extends BaseMultiFaceFragment
        implements SeekBar.OnSeekBarChangeListener,
        AimingImageView.AimPointAppearanceDrawer,
        AimingImageView.AimingListener {

    /**
     * Shows the picture and reports confirmed taps; this fragment is both its aiming listener and
     * its aim-point drawer.
     */
    AimingImageView aimingImageView;
    private ChooseThumbView thumbView;

    /**
     * Stays null until createController runs, and while it is null no edit task is launched.
     */
    AcneController controller;


    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.beauty_acne_fragment_new,
                container,
                false);
        aimingImageView = (AimingImageView) view.findViewById(com.drarerix.cameraselfie.sweetface.beauty.plus.R.id
                .iv_beauty_acne_view);
        aimingImageView.setOnAimingListener(this);
        aimingImageView.setCustomAimPointAppearanceDrawer(this);

        thumbView = (ChooseThumbView) view.findViewById(com.drarerix.cameraselfie.sweetface.beauty.plus.R.id
                .ctv_beauty_aiming_size);
        thumbView.setOnCheckedPositionListener(new ThumbListener());
        // The thumb starts at position 0, which matches setAimSize(0.0f) below: (0*14+12)/2 = 6 dp
        // radius.
        thumbView.setmPosition(0);

        strengthSeekBar = (SeekBar)
                view.findViewById(com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.sb_beauty_auto);
        strengthSeekBar.setOnSeekBarChangeListener(this);

        setAimSize(0.0f, false);

        modeKey = getString(com.drarerix.cameraselfie.sweetface.beauty.plus.R.string.beauty_main_acne);

        // Auto mode starts off; onModeReset reads this flag to decide which operate bar to show.
        isAutoMode = false;
        return view;
    }

    @Override
    protected int getDefaultStrength() {
        return BeautyModuleConfig.getDefaultAcneStrength();
    }

    @Override
    protected void prepareApply() {
        super.prepareApply();
    }

    /**
     * True when the activity is missing or finishing; each task launch checks it so no work starts
     * for a closing screen.
     */
    private boolean isActivityGone() {
        return activity == null ||
                activity.isFinishing();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResumed() {
        super.onResumed();
        // Without the preview, the help tip shows only when the stored preference flag is on, and
        // the help button is always revealed. With the preview, the operate bar is refreshed
        // instead.
        if (!isPreviewShown()) {
            if (BeautyPreferences.isFlagEnabledByDefault(BaseApplication.getApplication(), "SP_KEY_SHOW_ACNE_VIDEO")) {
                showHelpTip();
            }
            helpButton.setVisibility(View.VISIBLE);

        } else {
            updateOperateBar(true, true);
        }

    }

    @Override
    protected void onHelpClick() {
        // Closes a visible tip: it drops the reference, stops its slide animation and hides the
        // stub. The progress notification after this runs either way.
        if (tipView != null && tipView.isShown()) {
            tipView = null;
            translationAnimator.cancel();
            helpStub.setVisibility(View.GONE);
            hideHelpTip();
        }
        notifyProgress(5);
    }

    @Override
    public void onShown() {

    }

    @Override
    public void onHidden() {
    }

    @Override
    protected AcneController createController() {
        // Built lazily and then reused, so later calls return the same controller.
        if (controller == null) {
            controller = new AcneController();
        }
        return controller;
    }

    @Override
    protected void setFaceProgress(int progress) {
        // Forwarding to onStrengthChanged reruns the acne pass at the new strength for the chosen
        // face.
        super.setFaceProgress(progress);
        onStrengthChanged(progress);
    }

    @Override
    protected void onStrengthChanged(int progress) {
        // Runs on each seek-bar release or face change; the task does the native work off the UI
        // thread.
        if (controller != null && !isActivityGone()) {
            showWaitingDialog();
            TaskRunner.execute(new AcneProgressTask(this, "Acne process", progress));
        }
    }

    @Override
    protected void applyModuleDefault() {
        // Only schedules the commit task; the superclass apply is reached later through
        // callSuperApplyModuleDefault.
        if (activity != null && controller != null && !isActivityGone()) {
            showWaitingDialog();
            TaskRunner.execute(new AcneCommitTask(this, "Acne doOperateModeApply"));
        }
    }

    @Override
    protected void resetModule() {
        // Only schedules the cancel task; the superclass reset is reached later through
        // callSuperResetModule.
        if (activity != null && controller != null && !isActivityGone()) {
            showWaitingDialog();
            TaskRunner.execute(new AcneTask(this, "Acne doOperateModeCancel"));
        }
    }

    @Override
    protected void onUndo() {
        if (controller != null && !isActivityGone()) {
            showWaitingDialog();
            TaskRunner.execute(new AcneApplyTask(this, "Acne Undo"));
        }
    }

    @Override
    protected void onAutoModeSelected() {
        // Does nothing while the auto bar is already showing. Auto mode needs a detected face:
        // otherwise the mode button is set back to hand and a toast explains why.
        if (!isAutoBarVisible()) {
            if (null != controller
                    && controller.hasFace()) {
                // Records whether several faces were found, so a face still has to be picked.
                pendingSelect = controller.hasMultiFace();
                refreshHandMode(true);
                updateOperateBar(true, true);
            } else {
                selectModeButton(false);
                showNoFaceToast();
            }
        }
    }

    @Override
    protected void onModeReset() {
        // Without a current image there is nothing to show, so the mode stays as it is.
        if (controller == null || controller.getCurrentBitmap() == null) {
            return;
        }
        aimingImageView.setImageBitmap(controller.getCurrentBitmap().getImage());
        aimingImageView.refreshImage();
        // Auto mode is restored only if a face exists; otherwise the hand layout is shown, and the
        // no-face toast appears only if auto mode had been asked for.
        if (isAutoMode && controller.hasFace()) {
            resetAutoMode();
        } else {
            selectModeButton(false);
            autoOperateBar.setVisibility(View.GONE);
            handOperateBar.setVisibility(View.VISIBLE);
            refreshHandMode(false); // the hand tool on: the hand button is checked without its callback
            if (isAutoMode) {
                showNoFaceToast();
            }
        }
    }

    @Override
    protected void onHandModeSelected() {
        // Uses the same preference check as onResumed before the help tip shows.
        if (BeautyPreferences.isFlagEnabledByDefault(BaseApplication.getApplication(), "SP_KEY_SHOW_ACNE_VIDEO")) {
            showHelpTip();
        }
        helpButton.setVisibility(View.VISIBLE);
        // Clears edits not yet committed before the hand tools take over.
        onReset();
        refreshHandMode(false);
    }

    @Override
    protected void refreshHandMode(boolean handMode) {
        super.refreshHandMode(handMode);
        // Passing true turns aiming off: the aim is cleared, undo is disabled, and the window and
        // aim point are hidden. Passing false turns them on, and it also resets the picture when
        // the controller reports no executed edit.
        if (handMode) {
            aimingImageView.resetAiming();
            setUndoEnabled(false);
        } else if (controller != null && !controller.isExecuted()) {
            onReset();
        }

        aimingImageView.setAimingEnabled(!handMode);
        aimingImageView.setShowWindow(!handMode);
        aimingImageView.setShowAimPoint(!handMode);
    }

    @Override
    protected void onCompareDown() {
        runOnUi(true);
    }

    @Override
    protected void onCompareUp() {
        runOnUi(false);
    }

    /**
     * Compare press passes true and release passes false; the runnable swaps the shown bitmap on
     * the UI thread.
     */
    final void runOnUi(boolean original) {
        Activity activity = this.activity;
        if (null == activity) {
            return;
        }
        activity.runOnUiThread(new AcneBitmapRunnable(this, original));

    }

    /**
     * Draws the aim point in two passes on one Paint: a filled disc in the resource colour, then a
     * ring in the given colour and stroke width. Returning true tells the view the custom drawing
     * replaced its own.
     */
    @Override
    public boolean drawAimPoint(@NonNull Canvas canvas, @NonNull Paint pain, int color, float radius,
            float strokeWidth, float x, float y) {
        pain.setStyle(Paint.Style.FILL);
        pain.setColor(getResources().getColor(com.drarerix.cameraselfie.sweetface.beauty.plus.R.color.color_66000000));
        canvas.drawCircle(x, y, radius, pain);

        pain.setStyle(Paint.Style.STROKE);
        pain.setColor(color);
        pain.setStrokeWidth(strokeWidth);
        canvas.drawCircle(x, y, radius, pain);

        return true;
    }

    /**
     * The reset work is posted to the UI thread and skipped when the activity or controller is
     * missing.
     */
    @Override
    protected void onReset() {
        Activity activity = this.activity;
        if (activity == null || controller == null) {
            return;
        }
        activity.runOnUiThread(new AcneRunnable(this));
    }

    @Override
    protected void postSelectTask(FaceSelectTask task) {
        // Clears the aim and stops the task, then gives it the current view size before it may run
        // again.
        aimingImageView.resetAiming();
        task.cancel();
        final int viewWidth = aimingImageView.getWidth();
        final int viewHeight = aimingImageView.getHeight();
        task.setParams(viewWidth, viewHeight);
        if (task != null && task.isRunning()) {
            task.run();
        }
    }

    // Maps the thumb position (0..1) to an aim radius in pixels.
    private void setAimSize(float progress, boolean toUpdate) {
        // Maps position 0..1 linearly onto 6..13 dp: at 0.5 it gives (7+12)/2 = 9.5 dp, and
        // dpToPxInt turns that into whole pixels.
        float fromValue = (progress * 14.0F + 12.0F) / 2.0F;
        float aimSize = com.renvozo.library.device.DeviceUtils.dpToPxInt(fromValue);
        aimingImageView.setRadius(aimSize, toUpdate);
    }

    /**
     * Dragging the thumb resizes the aim continuously. A snapped position is divided by 4, so
     * position 2 gives 0.5, a 9.5 dp radius.
     */
    private class ThumbListener implements ChooseThumbView.ThumbCheckedListener {

        @Override
        public void onPositionChanged(float position) {
            setAimSize(position, true);
        }

        @Override
        public void onStop() {
            aimingImageView.setShowAimPointChangeAnim(false);
        }

        @Override
        public void onPositionChecked(int position) {
            setAimSize((float) position / 4, true);
        }
    }

    @Override
    public void onAimConfirmed(@Nullable Bitmap copyBitmap, @NonNull PointF aimPoint, float aimRadius) {
        // Set before the guards, so the flag is raised even when no task starts.
        pendingFlag = true;
        if (controller == null || isActivityGone()) {
            return;
        }

        // Queued strength work is dropped before the task takes the copied bitmap.
        cancelPendingTask();
        showWaitingDialog();
        TaskRunner.execute(new AcneBitmapTask(this, "Acne AimingConfirm", copyBitmap));
    }


    @Override
    public void onProgressChanged(SeekBar seekBar,
                                  int progress,
                                  boolean fromUser) {
        // Only user drags show the value tip; changes made in code, such as in resetAutoMode, are
        // shown there explicitly.
        if (fromUser) {
            showAdjustValue(modeKey, progress, false);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        final int progress = seekBar.getProgress();
        showAdjustValue(modeKey, progress, false);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The strength task runs once per release, not on every progress tick.
        hideSeekbarTips();
        onStrengthChanged(seekBar.getProgress());
    }

    /**
     * Sets the bar back to the module default, shows that value pinned, runs the pass at that
     * strength, and turns off undo and all aiming visuals.
     */
    private void resetAutoMode() {
        pendingFlag = false;
        strengthSeekBar.setProgress(getDefaultStrength());
        showAdjustValue(modeKey, strengthSeekBar.getProgress(), true);
        onStrengthChanged(strengthSeekBar
                .getProgress());
        setUndoEnabled(false);
        aimingImageView.setAimingEnabled(false);
        aimingImageView.setShowWindow(false);
        aimingImageView.setShowAimPoint(false);
    }

    // Accessors used by the background tasks to reach the superclass implementations.
    static void callSuperResetModule(AcneFragment fragment) {
        fragment.callSuperResetModule();
    }

    static void callSuperApplyModuleDefault(AcneFragment fragment) {
        fragment.callSuperApplyModuleDefault();
    }

    private void callSuperResetModule() {
        super.resetModule();
    }

    private void callSuperApplyModuleDefault() {
        super.applyModuleDefault();
    }
}
