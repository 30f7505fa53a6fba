/*
 * Builds a one-key beauty page on the native processor: createController makes one
 * BasicSkinBeautyProcessor that the preview, the undo state and every task share. Slider moves
 * reach processLevel, which shows the waiting dialog and runs a level task on TaskRunner; that
 * task and the others report back through runOnUi, requestRender and dismissLoading, which post
 * their work to the UI thread. Apply and cancel either go straight to the base class or run an
 * apply or reset task that finishes through the static superApplyEdit and superCancelEdit bridges.
 * The destroyed and shown flags are volatile, so a write on the UI thread is seen by other
 * threads.
 */
package com.drarerix.came.beautymain.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.drarerix.came.beautymain.data.BeautyModuleConfig;
import com.drarerix.came.beautymain.nativecontroller.BasicSkinBeautyProcessor;
import com.drarerix.came.beautymain.nativecontroller.BeautyStepController;
import com.drarerix.came.beautymain.utils.BeautyViewUtils;
import com.drarerix.came.beautymain.widget.gesturewidget.GestureImageView;
import com.drarerix.came.util.TaskRunner;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

/**
 * One-key beauty on the picture (the native path, used where the GL one is not supported): one
 * level slider drives BasicSkinBeautyProcessor; the level is applied off the UI thread and the
 * result committed as one "Auto" step.
 */
public class SimpleBeautyFragment extends BaseBeautyModuleFragment {

    BasicSkinBeautyProcessor controller;
    GestureImageView processView;
    SeekBar levelSeekBar;
    float ratio;
    volatile boolean destroyed;
    volatile boolean shown;
    String label = "";

    @Override
    protected BeautyStepController createController() {
        // The processor is created once; later calls return the same instance.
        if (controller == null) {
            controller = new BasicSkinBeautyProcessor();
        }
        return controller;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.beauty_simple_beauty_fragment, container, false);
        processView = (GestureImageView) view.findViewById(R.id.riv_beauty_process_show);
        // The preview is filled only when the processor already exists and has a show bitmap;
        // otherwise the view stays empty here.
        if (controller != null && controller.getShowBitmap() != null) {
            processView.setImageBitmap(controller.getShowBitmap().getImage());
        }
        levelSeekBar = (SeekBar) view.findViewById(R.id.sb_beauty);
        // The slider starts at 0, the value applyEdit treats as no change; onFirstShow then moves
        // it to the default level.
        levelSeekBar.setProgress(0);
        levelSeekBar.setOnSeekBarChangeListener(new SimpleBeautySeekListener(this));
        BeautyViewUtils.adaptOperatorContainer(activity, view.findViewById(R.id.ll_beauty_operator_container));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (titleView != null) {
            // The label stays empty when there is no title view.
            label = titleView.getText().toString();
        }
        setContrastButtonEnabled(false);
    }

    /** On the first show the default level is applied at once. */
    @Override
    protected void onFirstShow() {
        if (controller == null || activity == null) {
            return;
        }
        // With a default level of 0 the compare button stays disabled, but the task still runs and
        // the dialog is still shown.
        int level = BeautyModuleConfig.getDefaultLevel();
        levelSeekBar.setProgress(level);
        setCompareEnabled(level != 0);
        showWaitingDialog();
        TaskRunner.execute(new SimpleBeautyApplyTask(this, "SimpleBeauty Default", level));
    }

    @Override
    protected void onShown() {
        shown = true;
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        super.onDestroy();
    }

    void processLevel(int level) {
        // This is the same guard as in onFirstShow: without a processor or an attached activity no
        // dialog is opened, so none is left open.
        if (controller == null || activity == null) {
            return;
        }
        showWaitingDialog();
        TaskRunner.execute(new SimpleBeautyLevelTask(this, "SimpleBeauty Level", level));
    }

    void showProgressTip(String name, int progress, boolean delayed) {
        showAdjustValue(name, progress, delayed);
    }

    void onSeekStopped() {
        hideSeekbarTips();
    }

    void setCompareEnabled(boolean enabled) {
        setContrastButtonEnabled(enabled);
    }

    /**
     * A value of true shows the untouched picture while compare is held, and false shows the
     * processed one. Posting through the activity lets worker tasks call this; when the fragment
     * is detached it does nothing.
     */
    void runOnUi(boolean original) {
        if (activity != null) {
            activity.runOnUiThread(new SimpleBeautyRefreshTask(this, original));
        }
    }

    void requestRender() {
        runOnUi(false);
    }

    void endProcessing() {
        dismissLoading();
    }

    void dismissLoading() {
        // Dismissal is posted to the UI thread so a task thread can call this, unlike
        // refreshContent, which dismisses directly.
        if (activity != null) {
            activity.runOnUiThread(this::dismissWaitingDialog);
        }
    }

    void refreshContent() {
        dismissWaitingDialog();
    }

    void refreshControls() {
        // Puts the slider back to 0 and disables compare, matching a picture with no level
        // applied.
        if (levelSeekBar != null) {
            levelSeekBar.setProgress(0);
        }
        setCompareEnabled(false);
    }

    int getEditType() {
        return getModuleId();
    }

    @Override
    protected void onCompareDown() {
        runOnUi(true);
    }

    @Override
    protected void onCompareUp() {
        runOnUi(false);
    }

    /** The level is committed as one step before the page leaves. */
    @Override
    public void applyEdit() {
        // A level of 0, or no step to undo, closes through the base apply without a task. For
        // example, with the slider at 30 but no step pushed yet, canUndo is false and nothing is
        // committed.
        if (controller == null || levelSeekBar.getProgress() == 0 || !controller.canUndo()) {
            super.applyEdit();
            return;
        }
        showWaitingDialog();
        TaskRunner.execute(new SimpleBeautyAutoTask(this, "SimpleBeauty Apply"));
    }

    @Override
    protected void cancelEdit() {
        // With no step to take back, cancel closes at once; otherwise a reset task restores the
        // picture first.
        if (controller == null || !controller.canUndo()) {
            super.cancelEdit();
            return;
        }
        showWaitingDialog();
        TaskRunner.execute(new SimpleBeautyResetTask(this, "SimpleBeauty Cancel"));
    }

    /**
     * These static bridges let package tasks reach the base apply and cancel, which only the
     * private methods can call through super.
     */
    static void superApplyEdit(SimpleBeautyFragment fragment) {
        fragment.superApplyEdit();
    }

    static void superCancelEdit(SimpleBeautyFragment fragment) {
        fragment.superCancelEdit();
    }

    private void superApplyEdit() {
        super.applyEdit();
    }

    private void superCancelEdit() {
        super.cancelEdit();
    }
}
