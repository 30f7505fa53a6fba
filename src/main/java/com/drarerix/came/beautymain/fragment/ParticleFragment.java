/*
 * Fragment for a single-slider intensity effect: onViewCreated sets up a 0 to 100 seek bar, each
 * change drives the IntensityEffect and the apply and compare buttons, and getParameters reports
 * the value as a fraction. The effect is recreated on every resume, with the bar reset to 0, so
 * slider moves reach an effect only after the fragment has resumed. Compare presses switch the
 * effect between the original and the redrawn image.
 */
package com.drarerix.came.beautymain.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.drarerix.came.beautymain.opengl.MTGLSurfaceView;
import com.drarerix.came.beautymain.utils.BeautyViewUtils;

import app.beauty.effect.IntensityEffect;

import java.util.ArrayList;

public class ParticleFragment extends BaseOpenGLFragment implements SeekBar.OnSeekBarChangeListener {
    private SeekBar seekBar;
    private int progress;

    /**
     * Null until the first onResumed; slider changes before then update only the tip text and the
     * compare button.
     */
    private IntensityEffect effect;

    private void initEffect() {
        effect = new IntensityEffect(getActivity(), surfaceView, upShowView);
        setGlController(effect);
    }

    public static ParticleFragment newInstance(MTGLSurfaceView mGLView) {
        ParticleFragment fragment = new ParticleFragment();
        fragment.setSurfaceView(mGLView);
        return fragment;
    }

    /**
     * Formats the seek bar tip with an explicit sign: 25 shows "+ 25", -25 shows "- 25", and 0
     * shows "0".
     */
    private void updateValueText(int value) {
        String text = getString(com.drarerix.cameraselfie.sweetface.beauty.plus.R.string.beauty_main_particle);
        if (value > 0) {
            showSeekbarTip(text, "+ " + value);
        } else if (value < 0) {
            showSeekbarTip(text, "- " + (-value));
        } else {
            showSeekbarTip(text, String.valueOf(value));
        }
    }

    @Override
    protected ArrayList<Float> getParameters() {
        ArrayList<Float> strengths = new ArrayList<>();
        // A single strength as a fraction of the bar: progress 40 gives 0.4.
        strengths.add(seekBar.getProgress() / 100f);
        return strengths;
    }

    @Override
    public void onResumed() {
        super.onResumed();
        // Resetting the bar to 0 fires onProgressChanged when it was above 0, which sets the new
        // effect's intensity to 0 and disables apply.
        initEffect();
        if (seekBar != null) {
            seekBar.setProgress(0);
        }
    }

    @Override
    protected void prepareApply() {
        super.prepareApply();
        String text = "" + progress;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.beauty_gl_single_seekbar_new_fragment, container, false);
        View operation_container = view.findViewById(com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.ll_beauty_operator_container);
        BeautyViewUtils.adjustContainer(activity, operation_container);
        return view;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (effect != null) {
            effect.setIntensity(progress);
            this.progress = progress;
            // Apply is enabled only for a nonzero value, so 0 leaves nothing to apply.
            setApplyEnabled(progress > 0);
        }
        updateValueText(progress);

        // The compare button is only shown while the value differs from the initial one.
        if (glIndex == progress) {
            contrastButton.setVisibility(View.GONE);
        } else {
            contrastButton.setVisibility(View.VISIBLE);
            contrastButton.setBackgroundResource(com.drarerix.cameraselfie.sweetface.beauty.plus.R.drawable.beauty_contrast_btn_new_ic_sel);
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
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleView.setText(com.drarerix.cameraselfie.sweetface.beauty.plus.R.string.beauty_main_particle);
        setContrastEnabled(false);

        seekBar = view.findViewById(com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.sb_beauty);
        // Progress is set before the listener is attached, so this initial 0 triggers no
        // onProgressChanged.
        seekBar.setMax(100);
        glIndex = 0;
        seekBar.setProgress(glIndex);
        // Turning off state saving keeps the bar from restoring an earlier progress, so it starts
        // from the value set here.
        seekBar.setSaveEnabled(false);
        seekBar.setOnSeekBarChangeListener(this);

        // glIndex holds the starting value that onProgressChanged compares against to show or hide
        // the compare button.
        glIndex = seekBar.getProgress();
    }

    @Override
    protected void onCompareDown() {
        if (effect != null) {
            effect.showOriginal();
        }
    }

    @Override
    protected void onCompareUp() {
        if (effect != null) {
            effect.showRedraw();
        }
    }

    @Override
    protected String getEditType() {
        return "particle";
    }
}
