/*
 * An eye-brightening screen built on the multi-face base, where an auto seek bar and a manual
 * brush mode both drive EyeBrightenController. On resume it shows a waiting dialog, runs
 * EyesBrightenInitTask through TaskRunner, and sets the brush size from a thumb selector whose
 * position maps to a radius. Switching to auto needs a detected face, and the hand value drops to
 * zero when the last step came from GL or nothing was modified. When applied, the hand value and
 * the controller's step mode are written into the ImageStackModel.
 */
package com.drarerix.came.beautymain.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.renvozo.library.application.BaseApplication;
import com.drarerix.came.beautymain.data.BeautyModuleConfig;
import com.drarerix.came.beautymain.nativecontroller.ImageStackModel;
import com.drarerix.came.beautymain.opengl.MTGLSurfaceView;
import com.drarerix.came.util.TaskRunner;
import com.drarerix.came.widget.ChooseThumbView;

import app.beauty.effect.EyeBrightenController;
import app.beauty.pref.BeautyPreferences;

import java.util.HashMap;

/**
 * 眼睛焕亮Fragment
 */
public class EyesBrightenFragment extends BaseOpenGLMultiFaceFragment {

    /**
     * Thumb position selected when the view is created. At 0.25 per step, it matches the 0.25
     * distance used on resume.
     */
    private static final int DEFAULT_LEVEL = 1;
    EyeBrightenController presenter;

    public static BaseOpenGLFragment newInstance(MTGLSurfaceView surfaceView) {
        EyesBrightenFragment fragment = new EyesBrightenFragment();
        fragment.setSurfaceView(surfaceView);
        return fragment;
    }

    @Override
    protected void onAutoModeSelected() {
        // Acts only once the controller has edits. When no face is available, it unchecks auto
        // mode and shows a toast instead.
        if (presenter != null && presenter.hasEdited()) {
            if (presenter.isAvailable()) {
                // Starts auto from level 0 when the last step was GL-made or nothing was modified;
                // otherwise it keeps the current hand value.
                if (presenter.isLastStepGl() || !presenter.isModified()) {
                    handValue = 0;
                }
                setAutoLevel(handValue);
                refreshUndoButton();
            } else {
                setModeChecked(false);
                showNoFaceToast();
            }
        }
    }

    @Override
    protected void onHandModeSelected() {
        if (presenter != null && presenter.hasEdited()) {
            // The help tip is shown only while this preference flag is on.
            if (BeautyPreferences.isFlagEnabledByDefault(BaseApplication.getApplication(), "SP_KEY_SHOW_EYES_BRIGHTEN_VIDEO")) {
                showHelpTip();
            }
            handOperateBar.setVisibility(View.VISIBLE);
            showHandModeBar();
        }
    }

    public void clearPendingState() {
        // Shows the waiting dialog before queuing EyesBrightenInitTask.
        showWaitingDialog();
        TaskRunner.execute(new EyesBrightenInitTask(this, "EyesBright initGL"));
    }

    @Override
    public void onResumed() {
        super.onResumed();
        clearPendingState();
        // Sets the starting brush: distance 0.25 gives diameter 15 and radius 7.5. Skipped if no
        // controller is set yet.
        applyStrength(0.25f, false);
    }

    @Override
    protected void prepareApply() {
        super.prepareApply();
        HashMap<String, String> params = new HashMap<String, String>(4);
        if (presenter != null) {
            presenter.fillAnalytics(params, handValue, "亮眼");
        }
    }

    @Override
    protected void onHelpClick() {
        // Closing a visible tip cancels its animation and hides the help stub before progress is
        // notified.
        if (tipView != null && tipView.isShown()) {
            tipView = null;
            translationAnimator.cancel();
            helpStub.setVisibility(View.GONE);
            hideHelpTip();
        }
        notifyProgress(12);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(
                com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.beauty_eyes_brighten_fragment_new, container, false);
        ChooseThumbView mDraBlurThumb = (ChooseThumbView) view.findViewById(com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.ctv_beauty_aiming_size);
        mDraBlurThumb.setOnCheckedPositionListener(new ThumbPositionListener());
        mDraBlurThumb.setmPosition(DEFAULT_LEVEL);
        return view;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        super.onProgressChanged(seekBar, progress, fromUser);
        // Tip text follows user drags only; the base class still handles every change.
        if (fromUser) {
            showValueText(progress, false);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        super.onStartTrackingTouch(seekBar);
        showValueText(seekBar.getProgress(), false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        autoSeekBar.setProgress(BeautyModuleConfig.getDefaultProgress());
        handOperateBar.setVisibility(View.INVISIBLE);
    }

    /**
     * Static entry point so other classes in the package can update the tip without calling the
     * private method.
     */
    static void updateValueText(EyesBrightenFragment fragment, int value, boolean retainValue) {
        fragment.showValueText(value, retainValue);
    }

    private void showValueText(int value, boolean retainValue) {
        String text = getString(com.drarerix.cameraselfie.sweetface.beauty.plus.R.string.beauty_main_eyes_brighten);
        String valueText = String.valueOf(value);
        // Positive values get a "+ " prefix (for example, 40 shows "+ 40"), while 0 and negative
        // values are shown as plain numbers. retainValue selects the delayed tip.
        if (value > 0) {
            valueText = "+ " + valueText;
        }
        if (retainValue) {
            showSeekbarTipDelayed(text, valueText);
        } else {
            showSeekbarTip(text, valueText);
        }
    }

    private void applyStrength(float distance, boolean retainValue) {
        // Distances from 0 to 1 map to a diameter of 12 to 24, so the radius passed on is 6 to 12.
        float diameter = distance * 12 + 12;
        float radius = diameter / 2;
        if (presenter != null) {
            presenter.setBrushSize(radius, retainValue);
        }
    }

    @Override
    public void applyTo(ImageStackModel model) {
        super.applyTo(model);
        // Records the hand value, and the step mode when a controller exists, so the stack entry
        // carries this edit's settings.
        model.setProgress(handValue);
        if (presenter != null) {
            model.setOperaMode(presenter.getStepMode());
        }
    }

    @Override
    protected String getEditType() {
        return "Brighten";
    }

    private class ThumbPositionListener implements ChooseThumbView.ThumbCheckedListener {

        @Override
        public void onPositionChanged(float distance) {
            applyStrength(distance, true);
        }

        @Override
        public void onPositionChecked(int checked) {
            // Converts a checked slot to a distance in steps of 0.25. Slot 1 gives 0.25 and radius
            // 7.5, and slot 4 gives 1 and radius 12.
            float distance = (float) checked / 4;
            applyStrength(distance, true);
        }

        @Override
        public void onStop() {
            if (presenter != null) {
                // Releasing the thumb resets the brighten tool in the controller.
                presenter.resetBrightenTool();
            }
        }
    }

}
