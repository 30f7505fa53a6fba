/*
 * Draws one-key beauty live on a shared GL surface. isSupported gates it on the device's OpenGL ES
 * version, and newInstance binds the surface view. Each resume creates a fresh IntensityEffect and
 * installs it as the GL controller. Slider moves go through the seek listener into applyLevel, and
 * getParameters reports only the released value under the "OneKeyBeauty" edit type.
 */
package com.drarerix.came.beautymain.fragment;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.renvozo.library.application.BaseApplication;
import com.drarerix.came.beautymain.opengl.MTGLSurfaceView;
import com.drarerix.came.beautymain.utils.BeautyViewUtils;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

import app.beauty.effect.IntensityEffect;

import java.util.ArrayList;

/**
 * One-key beauty drawn live on the GL surface (devices with OpenGL ES 3); the level slider is the
 * effect's intensity. Other devices use SimpleBeautyFragment.
 */
public class SimpleBeautyGLFragment extends BaseOpenGLFragment {

    /**
     * This is the reqGlEsVersion encoding of version 3.0: the major version sits in the upper 16
     * bits and the minor version in the lower 16 bits.
     */
    private static final int GLES_3 = 0x30000;

    private IntensityEffect effect;
    private SeekBar seekBar;
    String label = "";

    public static boolean isSupported() {
        ActivityManager manager = (ActivityManager) BaseApplication.getApplication()
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Without an activity manager the device counts as unsupported.
        return manager != null && manager.getDeviceConfigurationInfo().reqGlEsVersion >= GLES_3;
    }

    public static SimpleBeautyGLFragment newInstance(MTGLSurfaceView surfaceView) {
        SimpleBeautyGLFragment fragment = new SimpleBeautyGLFragment();
        fragment.setSurfaceView(surfaceView);
        return fragment;
    }

    @Override
    protected String getEditType() {
        return "OneKeyBeauty";
    }

    @Override
    protected ArrayList<Float> getParameters() {
        ArrayList<Float> items = new ArrayList<>();
        // glValue is the last released level, not the current drag position.
        items.add(glValue);
        return items;
    }

    @Override
    public void onResumed() {
        super.onResumed();
        // Each resume replaces the effect; before the first resume, applyLevel drops every move.
        effect = new IntensityEffect(activity, surfaceView, upShowView);
        setGlController(effect);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.beauty_gl_single_seekbar_new_fragment, container, false);
        BeautyViewUtils.adaptOperatorContainer(activity, view.findViewById(R.id.ll_beauty_operator_container));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (titleView != null) {
            label = titleView.getText().toString();
        }
        seekBar = view.findViewById(R.id.sb_beauty);
        // The framework does not restore the slider's position, so the glIndex read below is the
        // layout's initial progress.
        seekBar.setSaveEnabled(false);
        seekBar.setOnSeekBarChangeListener(new SimpleBeautyGLSeekListener(this));
        glIndex = seekBar.getProgress();
    }

    void setSeekActive(boolean active) {
        if (contrastButton != null) {
            // The compare button is visible only while seeking is active and is removed from
            // layout otherwise.
            contrastButton.setVisibility(active ? View.VISIBLE : View.GONE);
        }
    }

    void endSeekTracking() {
        hideSeekbarTips();
    }

    /** Moves draw the level at once; the release also keeps it as the value to apply. */
    static void applyLevel(SimpleBeautyGLFragment fragment, int progress, boolean released) {
        if (fragment.effect == null) {
            return;
        }
        // For example, a drag to 40 draws intensity 40 without storing it; a release at 35 draws
        // 35 and sets glValue to 35.
        fragment.effect.setIntensity(progress);
        if (released) {
            fragment.glValue = progress;
        }
    }
}
