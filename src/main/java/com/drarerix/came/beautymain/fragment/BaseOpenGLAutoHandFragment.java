/*
 * Runs an auto/hand editing page on top of an OpenGL scrawl controller, which setGlController
 * requires to be a MixScrawlBase. The radio group sends checks to the onAutoModeSelected and
 * onHandModeSelected hooks, with suppressCheckEvents muting checks made in code. Dragging the auto
 * seek bar sets controller strength and handValue. refreshUndoButton recomputes undo and apply
 * from controller state and handModeActive. Auto level changes restore from cached bitmaps or run
 * AutoHandStrengthTask in the background. Back cancels the edit through restoreOriginal, and
 * getParameters gathers the step parameters plus the hand value.
 */
package com.drarerix.came.beautymain.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.elrovio.camera.mvp.widget.ToastAnimationView;
import com.renvozo.library.util.Debug.Debug;
import com.drarerix.came.beautymain.nativecontroller.ImageStackModel;
import com.drarerix.came.beautymain.utils.BeautyViewUtils;
import com.drarerix.came.util.TaskRunner;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

import app.beauty.effect.MixScrawlBase;
import app.beauty.effect.ScrawlBase;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseOpenGLAutoHandFragment extends BaseOpenGLScrawlFragment implements SeekBar.OnSeekBarChangeListener,
        RadioGroup.OnCheckedChangeListener {

    protected ToastAnimationView noFaceToast;
    protected SeekBar autoSeekBar;
    protected RadioGroup modeGroup;

    protected LinearLayout autoOperateBar;
    protected RelativeLayout handOperateBar;

    /**
     * Last progress the user dragged to; divided by 100 it becomes the controller strength, so 30
     * gives 0.3.
     */
    protected int handValue;

    /**
     * True only while setModeChecked changes the radio group, so checks made in code do not reach
     * the mode hooks.
     */
    protected boolean suppressCheckEvents = false;
    /**
     * Set in applyAutoLevel and cleared in showHandModeBar; while true, undo stays hidden and
     * handValue is added to the parameters.
     */
    protected boolean handModeActive = false;
    /**
     * Assigned only by setGlController and null before that, which is why several methods check it
     * first.
     */
    MixScrawlBase autoHandController;

    private void clearPendingState() {
    }

    @Override
    protected ArrayList<Float> getParameters() {
        List<ImageStackModel> steps = autoHandController.getAnalyticsSteps();
        if (steps != null) {
            ArrayList<Float> parameters = new ArrayList<>();
            for (ImageStackModel step : steps) {
                if (step != null && step.getParameters() != null) {
                    parameters.addAll(step.getParameters());
                }
            }

            if (handModeActive) {
                int hand = handValue;
                if (hand != 0) {
                    parameters.add((float) hand);
                }
            }

            if (!parameters.isEmpty()) {
                return parameters;
            }
        }
        return null;
    }

    @Override
    protected void refreshUndoButton() {
        if (autoHandController == null) {
            return;
        }
        if (autoHandController.canUndo() && !handModeActive) {
            setUndoVisible(true);
        } else {
            setUndoVisible(false);
        }

        if (autoHandController.hasActiveEffect() || autoHandController.isModified()) {
            setApplyEnabled(true);
        } else {
            setApplyEnabled(false);
        }
    }

    /** The page is in: Apply and undo, enabled with all its controls, show again whether there is anything to apply or undo. */
    @Override
    protected void onShown() {
        refreshUndoButton();
    }

    public void chooseHandMode() {
        // cancelPendingTask runs first, then ExitHandModeTask is queued on TaskRunner.
        cancelPendingTask();
        TaskRunner.execute(new ExitHandModeTask(this, "Choose HandMode"));
    }


    public void showHandModeBar() {
        // Swaps to the hand bar and clears handModeActive before refreshing, so undo can reappear.
        handOperateBar.setVisibility(View.VISIBLE);
        autoOperateBar.setVisibility(View.GONE);
        handModeActive = false;
        refreshUndoButton();
    }

    protected void showNoFaceToast() {
        // Any exception while styling the toast is logged through Debug.c instead of being thrown;
        // the toast is held visible for 2000 ms.
        try {
            noFaceToast.setText(getString(R.string.need_face));
            noFaceToast.setTextSize(15);
            noFaceToast.setTextColor(Color.WHITE);
            noFaceToast.setBackgroundColor(getResources().getColor(R.color.color_66000000));
            noFaceToast.holdVisible(2000);
        } catch (Exception e) {
            Debug.c(e);
        }
    }

    protected void setModeChecked(boolean checkAuto) {
        if (modeGroup == null) {
            return;
        }
        // The flag is raised around both check calls and lowered afterwards, so onCheckedChanged
        // returns early for these changes.
        suppressCheckEvents = true;
        if (checkAuto) {
            modeGroup.check(R.id.rbtn_beauty_bar_auto);
        } else {
            modeGroup.check(R.id.rbtn_beauty_bar_hand);
        }
        suppressCheckEvents = false;
    }

    @Override
    public void onBackPressed() {
        // Back does not go to the parent's back handling; it always cancels the edit.
        cancelEdit();
    }

    @Override
    protected void cancelEdit() {
        // The controller is restored to its original before the parent's cancelEdit runs.
        clearPendingState();
        if (autoHandController != null) {
            autoHandController.restoreOriginal();

        }
        super.cancelEdit();
    }

    /**
     * Does nothing before a controller is set. With cached bitmaps the change is applied directly,
     * so 60 becomes restoreBase(0.6); otherwise the work goes to AutoHandStrengthTask on
     * TaskRunner.
     */
    public void setAutoLevel(int value) {
        if (autoHandController == null) {
            return;
        }
        applyAutoLevel(value);

        if (autoHandController.hasBitmaps()) {
            autoHandController.restoreBase(value / 100f);
        } else {
            cancelPendingTask();
            TaskRunner.execute(new AutoHandStrengthTask(this, "Choose AutoMode", value));
        }
    }

    public void applyAutoLevel(int value) {
        // Shows the auto bar, hides undo and enables apply. The programmatic setProgress reports
        // fromUser false, so onProgressChanged ignores it.
        handModeActive = true;
        setUndoVisible(false);
        setApplyEnabled(true);
        handOperateBar.setVisibility(View.GONE);
        autoOperateBar.setVisibility(View.VISIBLE);

        autoSeekBar.setProgress(value);
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Returns early for checks made by setModeChecked.
        if (suppressCheckEvents) return;
        switch (checkedId) {
            case R.id.rbtn_beauty_bar_auto: // 智能
                onAutoModeSelected();
                break;
            case R.id.rbtn_beauty_bar_hand: // 手绘
                onHandModeSelected();
                break;
        }
    }

    protected void onAutoModeSelected() {

    }

    protected void onHandModeSelected() {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags count, for example progress 45 stores handValue 45 and sets strength
        // 0.45.
        if (fromUser) {
            if (autoHandController != null) {
                handValue = progress;
                autoHandController.setStrength(progress / 100f);
                refreshUndoButton();
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        hideSeekbarTips();
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        // The seek bar, radio group and operate bars are used without null checks, so the layout
        // must provide them; the two mode containers are adjusted through BeautyViewUtils.
        super.onViewCreated(rootView, savedInstanceState);
        View autoHandModeContent = rootView.findViewById(R.id.ll_beauty_hand_mode);
        View autoModeContent = rootView.findViewById(R.id.ll_beauty_auto_mode);
        BeautyViewUtils.adjustLayout(activity, autoHandModeContent);
        BeautyViewUtils.adjustLayout(activity, autoModeContent);
        autoSeekBar = rootView.findViewById(R.id.sb_beauty_auto);
        autoSeekBar.setOnSeekBarChangeListener(this);

        modeGroup = rootView.findViewById(R.id.rg_auto_hand);
        modeGroup.setOnCheckedChangeListener(this);

        autoOperateBar = rootView.findViewById(R.id.ll_beauty_auto_operate_bar);
        handOperateBar = rootView.findViewById(R.id.ll_beauty_hand_operate_bar);

        noFaceToast = rootView.findViewById(R.id.tav_no_face);
    }

    @Override
    protected void onCompareDown() {
        if (autoHandController != null) {
            autoHandController.showOriginal();
        }
    }

    @Override
    protected void onCompareUp() {
        if (autoHandController != null) {
            autoHandController.showRedraw();
        }
    }

    @Override
    protected void setGlController(ScrawlBase controller) {
        // The parent receives the controller before the type check, and a controller that is not a
        // MixScrawlBase then throws without changing autoHandController.
        super.setGlController(controller);
        if (!(controller instanceof MixScrawlBase)) {
            throw new ClassCastException("openGLController must be a AbsOpenGLAutoHandController");
        }
        autoHandController = (MixScrawlBase) controller;
    }
}
