/*
 * High-light edit page on the shared OpenGL surface: each resume builds a HighLightEffect and
 * installs it as the GL controller, and the slider drives its intensity. Progress is used
 * unshifted: it is kept in glValue, returned by getParameters and divided by 100 for the effect.
 * The bar's starting progress is taken as the neutral point, and the contrast button is hidden
 * while the slider sits on it.
 */
package com.drarerix.came.beautymain.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.drarerix.came.beautymain.opengl.MTGLSurfaceView;
import com.drarerix.came.beautymain.utils.BeautyViewUtils;

import app.beauty.effect.HighLightEffect;

import java.util.ArrayList;

/**
 * 强光
 */

public class HighLightFragment extends BaseOpenGLFragment implements SeekBar.OnSeekBarChangeListener {
    private HighLightEffect effect;
    /**
     * Binds the surface view before the fragment is attached, since createEffect renders into it.
     */
    public static BaseOpenGLFragment newInstance(MTGLSurfaceView mSurfaceView) {
        BaseOpenGLFragment fragment = new HighLightFragment();
        fragment.setSurfaceView(mSurfaceView);
        return fragment;
    }

    @Override
    protected ArrayList<Float> getParameters() {
        // Holds one value, the raw slider progress.
        ArrayList<Float> items = new ArrayList<>();
        items.add(glValue);
        return items;
    }

    @Override
    protected String getEditType() {
        return "Highlight";
    }

    public void createEffect() {
        // Without an activity no effect is built and the controller is left as it was.
        if (activity == null) {
            return;
        }
        effect = new HighLightEffect(activity, surfaceView, upShowView);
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
            glValue = progress;
            // Progress 40 gives an intensity of 0.4.
            float glProgress = glValue / 100.0f;
            effect.setHighLightIntensity(glProgress);
            // Positive values show as "+ 40"; zero shows as "0".
            if (progress > 0) {
                showSeekbarTip(getString(com.drarerix.cameraselfie.sweetface.beauty.plus.R.string.beauty_main_high_light), "+ " + progress);
            } else {
                showSeekbarTip(getString(com.drarerix.cameraselfie.sweetface.beauty.plus.R.string.beauty_main_high_light), String.valueOf(progress));
            }
            // Returning to the starting progress hides the contrast button again.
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
        // Shows the current value as soon as a drag starts, before any progress change arrives.
        int progress = seekBar.getProgress();
        if (progress > 0) {
            showSeekbarTip(getString(com.drarerix.cameraselfie.sweetface.beauty.plus.R.string.beauty_main_high_light), "+ " + progress);
        } else {
            showSeekbarTip(getString(com.drarerix.cameraselfie.sweetface.beauty.plus.R.string.beauty_main_high_light), String.valueOf(progress));
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        hideSeekbarTips();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleView.setText(com.drarerix.cameraselfie.sweetface.beauty.plus.R.string.beauty_main_high_light);
        setContrastEnabled(false);
        SeekBar seekBar = view.findViewById(com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.sb_beauty);
        // With saved state off, a restored position cannot differ from the progress recorded
        // below.
        seekBar.setSaveEnabled(false);
        seekBar.setOnSeekBarChangeListener(this);
        // No max or progress is set here, so whatever progress the bar holds at this point becomes
        // glIndex.
        glIndex = seekBar.getProgress();
    }
}
