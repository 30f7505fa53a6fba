/*
 * Dark-circle removal screen. A RemoveDarkCirclesProcessor, created lazily in createController,
 * holds the image steps, and a DrawMaskImageView shows the current bitmap and collects
 * hand-painted masks. Auto mode drives processing from the strength seek bar, and hand mode drives
 * it from confirmed masks. Each path checks the controller and activity, shows the waiting dialog,
 * then hands a named task to TaskRunner (level, mask, undo, apply or cancel). Those tasks reach
 * back through package-visible fields and the static accessors, UI changes go through
 * runOnUiThread, and getDarkCircleMode reads the processor's steps to tell whether auto, hand or
 * both were used.
 */
package com.drarerix.came.beautymain.fragment;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.renvozo.library.application.BaseApplication;
import com.drarerix.came.beautymain.data.BeautyModuleConfig;
import com.drarerix.came.beautymain.nativecontroller.BeautyStepController;
import com.drarerix.came.beautymain.nativecontroller.ImageStackModel;
import com.drarerix.came.beautymain.nativecontroller.RemoveDarkCirclesProcessor;
import com.drarerix.came.beautymain.widget.gesturewidget.DrawMaskImageView;
import com.drarerix.came.util.TaskRunner;
import com.drarerix.came.widget.ChooseThumbView;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

import app.beauty.pref.BeautyPreferences;

import java.util.HashMap;

/**
 * 祛除黑眼圈
 */

public final class DarkCirclesFragment extends BaseMultiFaceFragment implements SeekBar.OnSeekBarChangeListener,
        DrawMaskImageView.OnDrawMaskListener, DrawMaskImageView.CustomPaintAppearanceDrawer {

    /**
     * Package-visible, like stackController, so same-package classes given this fragment can use
     * it; it is set in onCreateView.
     */
    DrawMaskImageView maskView;
    /**
     * Created once in createController and reused afterwards; the handlers below return early
     * while it is null.
     */
    RemoveDarkCirclesProcessor stackController;
    private ChooseThumbView thumbView;

    private View bottomMenu;

    /**
     * Used as the guard before a waiting dialog is shown or a task is started.
     */
    private boolean isActivityUnavailable() {
        return activity == null || activity.isFinishing();
    }

    /**
     * 获取当前黑眼圈模式（自动/手动）
     *
     * @return 1=自动，2=手动，3=混合
     */
    final int getDarkCircleMode() {
        // Scans every step: a mode-1 step sets auto, a mode-2 step sets manual, and resultMode
        // follows whichever kind was seen. For example, steps [1, 2] give 3 and [1, 1] give 1,
        // while no steps, a null list or steps with other modes give the default 2.
        int manual = 0;
        int auto = 0;
        int resultMode = 2;
        if (stackController == null || stackController.getSteps() == null) {
            return resultMode;
        }
        for (ImageStackModel model : stackController.getSteps()) {
            if (model.getOperaMode() == 1) {
                auto = 1;
                resultMode = 1;
            } else if (model.getOperaMode() == 2) {
                manual = 1;
                resultMode = 2;
            }
        }
        return manual != 0 && auto != 0 ? 3 : resultMode;
    }

    /**
     * 切回自动模式时，恢复之前的黑眼圈状态
     */
    private void restoreState() {
        // Clears the pending-mask flag and turns all mask tools off, because this path puts the
        // screen back into auto mode.
        pendingFlag = false;
        setUndoEnabled(false);
        maskView.setDrawEnabled(false);
        maskView.setShowWindow(false);
        maskView.setShowPaint(false);

        // The face-select button is visible only when the processor reports more than one face.
        if (multiFaceButton != null && stackController != null) {
            boolean showFaceSelect = stackController.hasMultipleFaces();
            multiFaceButton.setVisibility(showFaceSelect ? View.VISIBLE : View.GONE);
        }

        // If auto processing was already applied, the bar goes to 0 and loading is turned off.
        // Otherwise the default strength is set, shown and processed at once through
        // onStrengthChanged, which queues a level task.
        boolean autoApplied = (stackController != null && stackController.isApplied());
        if (autoApplied) {
            strengthSeekBar.setProgress(0);
            setLoading(false, true);
        } else {
            strengthSeekBar.setProgress(getDefaultStrength());
            showAdjustValue(modeKey, strengthSeekBar.getProgress(), true);
            onStrengthChanged(strengthSeekBar.getProgress());
        }
    }

    /**
     * Static accessors that let same-package classes run the base-class resetModule and
     * applyModuleDefault, bypassing this class's overrides, which would queue another task.
     */
    static void superResetModule(DarkCirclesFragment fragment) {
        fragment.superResetModule();
    }

    static void superApplyModuleDefault(DarkCirclesFragment fragment) {
        fragment.superApplyModuleDefault();
    }

    @Override
    protected void applyModuleDefault() {
        if (stackController == null || isActivityUnavailable()) {
            return;
        }
        // The dialog is shown first, then DarkCirclesModelCommitTask is queued; this method
        // returns without waiting for the task.
        showWaitingDialog();
        TaskRunner.execute(new DarkCirclesModelCommitTask(this, "DarkCircle Apply"));
    }

    @Override
    protected void resetModule() {
        if (activity == null) {
            return;
        }
        if (stackController == null || isActivityUnavailable()) {
            return;
        }
        showWaitingDialog();
        TaskRunner.execute(new DarkCirclesApplyTask(this, "DarkCircle Cancel"));
    }

    @Override
    protected int getDefaultStrength() {
        return BeautyModuleConfig.getDarkCirclesStrength();
    }

    @Override
    protected void onAutoModeSelected() {
        // Nothing happens when the auto bar is already showing. Without a detected face, the mode
        // button is set back to hand and a toast is shown instead of switching.
        if (isAutoBarVisible()) {
            return;
        }
        if (stackController == null || !stackController.hasFace()) {
            selectModeButton(false);
            showNoFaceToast();
            return;
        }
        refreshHandMode(true);
        updateOperateBar(true, true);
    }

    @Override
    protected void onHandModeSelected() {
        // The help tip appears only while the preference flag is set, but the help button is shown
        // either way. The image is reset before the hand tools are enabled.
        if (BeautyPreferences.isFlagEnabledByDefault(BaseApplication.getApplication(), "SP_KEY_SHOW_DARK_CIRCLES_VIDEO")) {
            showHelpTip();
        }
        helpButton.setVisibility(View.VISIBLE);
        onReset();
        refreshHandMode(false);
    }

    @Override
    protected void onModeReset() {
        // Needs a current bitmap: the view is reloaded from it and the mask invalidated before a
        // mode is chosen.
        if (stackController == null || stackController.getCurrentBitmap() == null) {
            return;
        }
        maskView.setImageBitmap(stackController.getCurrentBitmap().getImage());
        maskView.invalidateMask();
        // Hand mode is forced when auto was not selected or no face exists; the toast is shown
        // only when auto was asked for.
        if (!isAutoMode || !stackController.hasFace()) {
            selectModeButton(false);
            autoOperateBar.setVisibility(View.GONE);
            handOperateBar.setVisibility(View.VISIBLE);
            refreshHandMode(false); // the hand tool on: the hand button is checked without its callback
            if (isAutoMode) {
                showNoFaceToast();
            }
            return;
        }

        // 若切换到自动模式时，有人脸检测结果，则尝试恢复状态
        restoreState();
    }

    @Override
    protected void onUndo() {
        // Follows the same guard and dialog order as the other task paths, but any pending task is
        // cancelled first.
        if (stackController == null || isActivityUnavailable()) {
            return;
        }
        cancelPendingTask();
        showWaitingDialog();

        TaskRunner.execute(new DarkCirclesTask(this, "DarkCircle Undo"));
    }

    @Override
    protected void onReset() {
        if (activity == null || stackController == null){
            return;
        }
        // Posted to the UI thread, so onReset may be called from any thread; without an activity
        // or controller it does nothing.
        activity.runOnUiThread(new DarkCirclesRefreshRunnable(this));
    }

    @Override
    public void onResumed() {
        super.onResumed();
        // With no preview shown, help is offered as in hand mode; otherwise updateOperateBar runs
        // with the same arguments used by onAutoModeSelected.
        if (!isPreviewShown()) {
            if (BeautyPreferences.isFlagEnabledByDefault(BaseApplication.getApplication(), "SP_KEY_SHOW_DARK_CIRCLES_VIDEO")) {
                showHelpTip();
            }
            helpButton.setVisibility(View.VISIBLE);
        } else {
            updateOperateBar(true, true);
        }
    }

    @Override
    protected BeautyStepController createController() {
        if (stackController == null) {
            stackController = new RemoveDarkCirclesProcessor();
        }

        return stackController;
    }

    @Override
    protected void refreshHandMode(boolean isAuto) {
        // In auto mode the zoom is reset and undo is disabled; in hand mode the image is reset
        // only if the processor has not executed yet. The three mask flags then follow !isAuto, so
        // drawing, window and paint are on only in hand mode.
        super.refreshHandMode(isAuto);
        if (isAuto) {
            maskView.resetScale();
            setUndoEnabled(false);
        } else if (stackController != null && !stackController.isExecuted()) {
            onReset();
        }

        maskView.setDrawEnabled(!isAuto);
        maskView.setShowWindow(!isAuto);
        maskView.setShowPaint(!isAuto);
    }

    @Override
    protected void prepareApply() {
        super.prepareApply();

        // Builds the event values: the seek value is recorded only for modes 1 and 3, otherwise 无.
        // For example, mode 3 at progress 60 gives 滑竿值=60 and 黑圈圈模式=自动加手动.
        int mode = getDarkCircleMode();

        HashMap<String, String> eventValue = new HashMap<>(4);
        if (mode == 1 || mode == 3) {
            eventValue.put("滑竿值", strengthSeekBar.getProgress() + "");
        } else {
            eventValue.put("滑竿值", "无");
        }
        String modeText;
        switch (mode) {
            case 1:
                modeText = "自动";
                break;
            case 2:
                modeText = "手动";
                break;
            default:
                modeText = "自动加手动";
                break;
        }
        eventValue.put("黑圈圈模式", modeText);
        eventValue.put("来源", "常规");
    }

    @Override
    protected void onStrengthChanged(int value) {
        // Each call queues its own DarkCirclesLevelTask with the given value; the seek bar calls
        // this only on release, not on every step.
        if (stackController == null || isActivityUnavailable()) {
            return;
        }
        showWaitingDialog();

        TaskRunner.execute(new DarkCirclesLevelTask(this, "DarkCircle Process", value));
    }

    @Override
    protected void onHelpClick() {
        // Closing an open tip clears tipView, stops the translation animator and hides the stub
        // before hideHelpTip runs.
        if (tipView != null && tipView.isShown()) {
            tipView = null;
            translationAnimator.cancel();
            helpStub.setVisibility(View.GONE);
            hideHelpTip();
        }
        notifyProgress(13);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedState) {
        // The mask view reports to this fragment both as draw listener and as custom paint drawer.
        View v = inflater.inflate(R.layout.beauty_dark_circles_fragment_new, parent, false);
        maskView = (DrawMaskImageView) v.findViewById(R.id.iv_beauty_acne_view);
        maskView.setOnDrawMaskListener(this);
        maskView.setCustomPaintAppearanceDrawer(this);
        thumbView = (ChooseThumbView) v.findViewById(R.id.ctv_beauty_aiming_size);
        thumbView.setOnCheckedPositionListener(new ThumbChangeListener());
        // Thumb position 1 and brush size 0.25 agree, because ThumbChangeListener maps a position
        // to position / 4.
        thumbView.setmPosition(1);
        setBrushSize(0.25F, false);
        strengthSeekBar = (SeekBar) v.findViewById(R.id.sb_beauty_auto);
        strengthSeekBar.setOnSeekBarChangeListener(this);
        setUndoEnabled(false);
        bottomMenu = v.findViewById(R.id.beauty_bottom_menu);
        modeKey = getString(R.string.beauty_main_dark_circles);
        // The screen always starts in auto mode.
        isAutoMode = true;
        return v;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags update the value tip here; restoreState shows the value itself after its
        // programmatic setProgress.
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
        hideSeekbarTips();
        // Processing starts on release, so one drag queues one task rather than one per step.
        onStrengthChanged(seekBar.getProgress());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void setFaceProgress(int progress) {
        // A face-level progress change re-runs processing with the same value.
        super.setFaceProgress(progress);
        onStrengthChanged(progress);
    }

    @Override
    protected void onCompareDown() {
        setLoading(true, false);
    }

    @Override
    protected void onCompareUp() {
        setLoading(false, false);
    }

    /**
     * Static bridge so same-package classes can call the instance setLoading.
     */
    static void setLoading(DarkCirclesFragment fragment, boolean show, boolean delay) {
        fragment.setLoading(show, delay);
    }

    private class ThumbChangeListener implements ChooseThumbView.ThumbCheckedListener {
        @Override
        public void onPositionChecked(int position) {
            // Positions map to quarter steps, so position 2 gives size 0.5; continuous drags pass
            // their size straight through.
            setBrushSize(position / 4.0f, true);
        }

        @Override
        public void onPositionChanged(float size) {
            setBrushSize(size, true);
        }

        @Override
        public void onStop() {
            // Ends the paint-size change animation when the thumb interaction stops.
            maskView.setShowPaintChangeAnim(false);
        }
    }

    void setLoading(boolean show, boolean delay) {
        if (activity == null) {
            return;
        }

        // Posted with runOnUiThread, so callers on any thread may use it; with no activity the
        // call is dropped.
        activity.runOnUiThread(new DarkCirclesUpdateRunnable(this, show, delay));
    }

    @Override
    protected void postSelectTask(final FaceSelectTask task) {
        // Deferred with post so it runs on the UI thread. The zoom is reset first so the task
        // receives the unscaled view size.
        maskView.post(() -> {
            // 有极小误差，所以不能直接等于1
            if (Math.abs(maskView.getCurrentScaleX() - 1) > 0.01f) {
                maskView.resetScale();
            }

            // The size is set before the task's run, and the task runs only while isRunning is
            // true.
            task.cancel();

            int viewWidth = maskView.getWidth();
            int viewHeight = maskView.getHeight();
            // A size of 0 (not yet laid out) falls back to values from DeviceUtils. The height also
            // subtracts the bottom menu.
            viewWidth = viewWidth > 0 ? viewWidth : com.renvozo.library.device.DeviceUtils.getScreenShortSide();
            viewHeight = viewHeight > 0 ? viewHeight : com.renvozo.library.device.DeviceUtils.getScreenLongSide() - bottomMenu.getHeight();
            task.setParams(viewWidth, viewHeight);

            if (task != null && task.isRunning()) {
                task.run();
            }
        });
    }

    private void setBrushSize(float size, boolean needAnim) {
        // Maps a 0..1 size to dp and then to int px. For example, 0.25 gives (3.5 + 12) / 2 = 7.75
        // dp, 1.0 gives 13 dp and 0 gives 6 dp.
        float displaySize = (size * 14 + 12) / 2;
        displaySize = com.renvozo.library.device.DeviceUtils.dpToPxInt(displaySize);
        maskView.setPaintSize(displaySize, needAnim);
    }

    @Override
    public boolean drawCustomPaint(@NonNull Canvas canvas, @NonNull Paint paint, int alpha, float strokeWidth,
            float fullStrokeWidth, float x, float y) {
        // Draws a hollow circle at the touch point, with radius strokeWidth and line width
        // fullStrokeWidth, using the alpha argument as the paint color.
        paint.setColor(alpha);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(fullStrokeWidth);
        canvas.drawCircle(x, y, strokeWidth, paint);
        return true;
    }

    @Override
    public void onMaskConfirmed(@Nullable Bitmap maskBitmap) {
        pendingFlag = true;

        // pendingFlag is set even when processing is skipped because the activity is gone.
        if (stackController != null && !isActivityUnavailable()) {
            cancelPendingTask();
            showWaitingDialog();

            // The mask, possibly null, is handed unchanged to DarkCirclesBitmapTask.
            TaskRunner.execute(new DarkCirclesBitmapTask(this, "DrawMaskConfirm", maskBitmap));
        }
    }

    @Override
    public void onMaskStart() {

    }

    @Override
    public void onMaskEnd() {

    }

    /**
     * Private bodies behind the static accessors, because a super call can only be made from
     * inside this class.
     */
    private void superResetModule() {
        super.resetModule();
    }

    private void superApplyModuleDefault() {
        super.applyModuleDefault();
    }
}
