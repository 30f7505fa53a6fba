/*
 * Halation edit page on the shared OpenGL surface: each resume builds a HalationEffect and
 * installs it as the GL controller, and the slider drives its intensity. The bar runs 0 to 200
 * with 100 as neutral, so progress minus 100 is the signed value kept in glValue, returned by
 * getParameters and scaled by 1/100 for the effect. The contrast button shows only when the slider
 * is off neutral.
 */
package com.drarerix.came.beautymain.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.drarerix.came.beautymain.opengl.MTGLSurfaceView;
import com.drarerix.came.beautymain.utils.BeautyViewUtils;

import app.beauty.effect.HalationEffect;

import java.util.ArrayList;

/**
 * 光晕
 */

public class HalationFragment extends BaseOpenGLFragment implements SeekBar.OnSeekBarChangeListener {
    private HalationEffect effect;

    /**
     * Binds the surface view before the fragment is attached, since createEffect renders into it.
     */
    public static BaseOpenGLFragment newInstance(MTGLSurfaceView mSurfaceView) {
        BaseOpenGLFragment fragment = new HalationFragment();
        fragment.setSurfaceView(mSurfaceView);
        return fragment;
    }

    @Override
    protected ArrayList<Float> getParameters() {
        // Holds one value, the signed slider setting from -100 to 100.
        ArrayList<Float> items = new ArrayList<>();
        items.add(glValue);
        return items;
    }

    @Override
    protected String getEditType() {
        return "Vignette";
    }

    public void createEffect() {
        // Without an activity no effect is built and the controller is left as it was.
        if (activity == null) {
            return;
        }
        effect = new HalationEffect(activity, surfaceView, upShowView);
        super.setGlController(effect);
    }

    @Override
    public void onResumed() {
        super.onResumed();
        createEffect();
    }

    @Override
    protected void prepareApply() {
        super.prepareApply();
        if (glController != null) {
            if (glController.hasActiveEffect()) {
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.beauty_gl_single_seekbar_new_fragment, container, false);
        View llOperatorContainer = view.findViewById(com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.ll_beauty_operator_container);
        BeautyViewUtils.adaptOperatorContainer(activity, llOperatorContainer);
        return view;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            // Progress 150 gives +50 and 40 gives -60.
            int i = progress - 100;
            glValue = i;
            // Gives -1.0 to 1.0; +50 becomes 0.5.
            float glProgress = glValue / 100.0f;
            effect.setHalationIntensity(glProgress);
            // Tips carry a sign and a space, as "+ 50" or "- 60"; zero shows as "0".
            if (i > 0) {
                showSeekbarTip(getString(com.drarerix.cameraselfie.sweetface.beauty.plus.R.string.beauty_main_halation), "+ " + i);
            } else if (i < 0) {
                showSeekbarTip(getString(com.drarerix.cameraselfie.sweetface.beauty.plus.R.string.beauty_main_halation), "- " + (-i));
            } else {
                showSeekbarTip(getString(com.drarerix.cameraselfie.sweetface.beauty.plus.R.string.beauty_main_halation), String.valueOf(i));
            }
            // glIndex is the midpoint 100 set in onViewCreated, so the button hides again when the
            // slider comes back to neutral.
            if (progress == glIndex) {
                contrastButton.setVisibility(View.GONE);
            } else {
                contrastButton.setVisibility(View.VISIBLE);
                contrastButton.setBackgroundResource(com.drarerix.cameraselfie.sweetface.beauty.plus.R.drawable.beauty_contrast_btn_new_ic_normal);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Shows the value as soon as a drag starts, in the same signed format, before any progress
        // change arrives.
        int progress = seekBar.getProgress();
        int i = progress - 100;
        if (i > 0) {
            showSeekbarTip(getString(com.drarerix.cameraselfie.sweetface.beauty.plus.R.string.beauty_main_halation), "+ " + i);
        } else if (i < 0) {
            showSeekbarTip(getString(com.drarerix.cameraselfie.sweetface.beauty.plus.R.string.beauty_main_halation), "- " + (-i));
        } else {
            showSeekbarTip(getString(com.drarerix.cameraselfie.sweetface.beauty.plus.R.string.beauty_main_halation), String.valueOf(i));
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        hideSeekbarTips();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleView.setText(com.drarerix.cameraselfie.sweetface.beauty.plus.R.string.beauty_main_halation);
        setContrastEnabled(false);
        SeekBar seekBar = view.findViewById(com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.sb_beauty);
        // Max is set before glIndex is read from it, giving a midpoint of 100 that is also the
        // start position.
        seekBar.setMax(200);
        glIndex = seekBar.getMax() / 2;
        seekBar.setProgress(glIndex);
        // With saved state off, a restored position cannot override the neutral start.
        seekBar.setSaveEnabled(false);
        seekBar.setOnSeekBarChangeListener(this);
    }
}
