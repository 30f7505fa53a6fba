/*
 * Clarity adjustment screen on an OpenGL surface. newInstance attaches the given MTGLSurfaceView,
 * and the seek bar in the shared single-seek-bar layout drives effectController.setDefinition with
 * progress / 100, so 40 becomes 0.4. The last user value is kept in glValue and returned by
 * getParameters as a one-element list. glIndex holds the bar's starting progress, and the contrast
 * button shows only while the value differs from it. Each onResumed starts a DefinitionLoadTask to
 * show the menu.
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

import app.beauty.effect.DefinitionController;

import java.util.ArrayList;

public class DefinitionFragment extends BaseOpenGLFragment implements SeekBar.OnSeekBarChangeListener {

    /**
     * May be null; seek changes skip the effect call until it is set.
     */
    DefinitionController effectController;

    public static BaseOpenGLFragment newInstance (MTGLSurfaceView surfaceView) {
        BaseOpenGLFragment fragment = new DefinitionFragment();
        fragment.setSurfaceView(surfaceView);
        return fragment;
    }

    @Override
    protected ArrayList<Float> getParameters() {
        ArrayList<Float> params = new ArrayList<>();
        params.add(this.glValue);
        return params;
    }

    public void showDefinitionMenu() {
        if (this.activity == null) {
            // Needs an activity; without one, nothing is loaded.
            return;
        }
        new DefinitionLoadTask(this, this.activity, false).start();
    }

    @Override
    public void onResumed() {
        super.onResumed();
        showDefinitionMenu();
    }

    @Override
    protected void prepareApply() {
        super.prepareApply();
        if (glController == null) {
            return;
        }
        boolean isReady = this.glController.isReady();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.beauty_gl_single_seekbar_new_fragment, container, false);
        View vOpContainer = view.findViewById(R.id.ll_beauty_operator_container);
        BeautyViewUtils.fitOperatorContainer(this.activity, vOpContainer);
        return view;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            // glValue keeps the raw progress, and only the effect call scales it.
            this.glValue = progress;

            if (effectController != null) {
                effectController.setDefinition(glValue / 100f);
            }

            // Positive values get a "+ " prefix, so 30 shows "+ 30" while 0 shows "0".
            if (progress > 0) {
                showSeekbarTip(getString(R.string.beauty_main_definition), "+ " + progress);
            } else {
                showSeekbarTip(getString(R.string.beauty_main_definition), progress + "");
            }
            // Returning the bar to its starting progress hides the contrast button again.
            if (progress == this.glIndex) {
                this.contrastButton.setVisibility(View.GONE);
            } else {
                this.contrastButton.setVisibility(View.VISIBLE);
                this.contrastButton.setBackgroundResource(R.drawable.beauty_contrast_btn_new_ic_normal);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        int progress = seekBar.getProgress();
        if (progress > 0) {
            showSeekbarTip(getString(R.string.beauty_main_definition), "+ " + progress);
        } else {
            showSeekbarTip(getString(R.string.beauty_main_definition), progress + "");
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        hideSeekbarTips();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Contrast starts off until the value changes.
        this.titleView.setText(R.string.beauty_main_definition);        setContrastEnabled(false);
        SeekBar seekBar = (SeekBar) view.findViewById(R.id.sb_beauty);
        // Saving is disabled so the bar is not restored from saved view state, which keeps glIndex
        // equal to the layout's starting progress.
        seekBar.setSaveEnabled(false);
        seekBar.setOnSeekBarChangeListener(this);
        this.glIndex = seekBar.getProgress();
    }

    @Override
    protected String getEditType() {
        return "Clarity";
    }
}
