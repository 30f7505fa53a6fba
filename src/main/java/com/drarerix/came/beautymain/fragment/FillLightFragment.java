/*
 * Drives a fill-light GL effect from one slider. The bar runs from 0 to 200 with 100 as neutral,
 * so the signed glValue spans -100 to 100 and reaches the effect as -1 to 1. A new effect is built
 * on each resume and set as the GL controller, and getParameters reports glValue for the saved
 * edit.
 */
package com.drarerix.came.beautymain.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.drarerix.came.beautymain.opengl.MTGLSurfaceView;
import com.drarerix.came.beautymain.utils.BeautyViewUtils;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

import app.beauty.effect.FillLightEffect;

import java.util.ArrayList;

public class FillLightFragment extends BaseOpenGLFragment implements SeekBar.OnSeekBarChangeListener {

    private FillLightEffect adjuster;

    public static BaseOpenGLFragment newInstance(MTGLSurfaceView glSurfaceView) {
        BaseOpenGLFragment fragment = new FillLightFragment();
        fragment.setSurfaceView(glSurfaceView);
        return fragment;
    }

    @Override
    protected ArrayList<Float> getParameters() {
        ArrayList<Float> parameterList = new ArrayList<>();
        parameterList.add(glValue);
        return parameterList;
    }

    /**
     * 初始化颜色调整器
     */
    public void initAdjuster() {
        // Needs an activity; each call builds a fresh effect and registers it as the controller.
        if (activity == null) {
            return;
        }
        adjuster = new FillLightEffect(activity, surfaceView, upShowView);
        super.setGlController(adjuster);
    }

    @Override
    public void onResumed() {
        super.onResumed();
        initAdjuster();
    }

    @Override
    protected void prepareApply() {
        super.prepareApply();
        if (glController != null && glController.hasActiveEffect()) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.beauty_gl_single_seekbar_new_fragment, container, false);
        View operatorContainer = view.findViewById(R.id.ll_beauty_operator_container);
        BeautyViewUtils.adjustOperatorContainer(activity, operatorContainer);
        return view;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            // Progress 130 gives 30, intensity 0.3 and the tip "+ 30". Progress 70 gives -30,
            // intensity -0.3 and "- 30". Progress 100 gives 0 and the tip "0".
            int p = progress - 100;
            glValue = p;
            // adjuster is set in onResumed, so drags are expected only after that.
            adjuster.applyIntensity(glValue / 100f);
            if (glValue > 0) {
                showSeekbarTip(getString(R.string.beauty_main_fill_light), "+ " + p);
            } else if (glValue < 0) {
                showSeekbarTip(getString(R.string.beauty_main_fill_light), "- " + -p);
            } else {
                showSeekbarTip(getString(R.string.beauty_main_fill_light), String.valueOf(p));
            }
            // Back at the starting position the compare button hides; any other value shows it.
            if (progress == glIndex) {
                contrastButton.setVisibility(View.GONE);
            } else {
                contrastButton.setVisibility(View.VISIBLE);
                contrastButton.setBackgroundResource(R.drawable.beauty_contrast_btn_new_ic_normal);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        int progress = seekBar.getProgress();
        int p = progress - 100;
        if (p > 0) {
            showSeekbarTip(getString(R.string.beauty_main_fill_light), "+ " + p);
        } else if (p < 0) {
            showSeekbarTip(getString(R.string.beauty_main_fill_light), "- " + -p);
        } else {
            showSeekbarTip(getString(R.string.beauty_main_fill_light), String.valueOf(p));
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        hideSeekbarTips();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleView.setText(R.string.beauty_main_fill_light);
        setContrastEnabled(false);
        SeekBar seekBar = view.findViewById(R.id.sb_beauty);
        seekBar.setMax(200);
        // The bar starts at the middle, 100. Saved state is off so the bar does not restore an old
        // position, and glIndex records 100 for the compare check.
        seekBar.setProgress(seekBar.getMax() / 2);
        seekBar.setSaveEnabled(false);
        seekBar.setOnSeekBarChangeListener(this);
        glIndex = seekBar.getProgress();
    }

    @Override
    protected String getEditType() {
        // Edit type stored with the parameters in the image stack entry.
        return "Fill Light";
    }
}
