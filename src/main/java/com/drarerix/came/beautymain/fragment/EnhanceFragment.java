/*
 * One screen for brightness, contrast or saturation, chosen by the mode passed to newInstance. A
 * 0..200 seek bar centered at 100 maps to a signed glValue in -100..100. That value is sent to
 * ToneController scaled to -1..1 and later reported as the edit parameter. The controller is
 * created on resume, and only when an activity is attached. The tip shows the signed value, and
 * the compare button is hidden while the bar sits at the center.
 */
package com.drarerix.came.beautymain.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.drarerix.came.beautymain.opengl.MTGLSurfaceView;
import com.drarerix.came.beautymain.utils.BeautyViewUtils;

import app.beauty.effect.ToneController;

import java.util.ArrayList;

/**
 * Fragment for brightness, contrast and saturation
 */
public class EnhanceFragment extends BaseOpenGLFragment implements
        SeekBar.OnSeekBarChangeListener {
    /**
     * Mode codes for setMode. Any other value is treated as Saturation by getEditType, as
     * brightness by the title and tip text, and changes nothing in onProgressChanged.
     */
    public static final int BRIGHTNESS = 0;
    public static final int CONTRAST = 1;
    public static final int SATURATION = 2;
    /**
     * Seek-bar position at which the value is zero; onViewCreated sets it to 100.
     */
    protected int centerProgress = 0;
    private ToneController presenter;
    private int mode = BRIGHTNESS;

    public static EnhanceFragment newInstance(MTGLSurfaceView surfaceView, int mode) {
        EnhanceFragment iconFragment = new EnhanceFragment();
        iconFragment.setSurfaceView(surfaceView);
        iconFragment.setMode(mode);
        return iconFragment;
    }

    protected int getMode() {
        return mode;
    }

    @Override
    protected String getEditType() {
        switch (mode) {
            case BRIGHTNESS:
                return "Brightness";
            case CONTRAST:
                return "Contrast";
            case SATURATION:
                return "Saturation";
            default:
                return "Saturation";
        }
    }

    @Override
    protected ArrayList<Float> getParameters() {
        ArrayList<Float> params = new ArrayList<>();
        // glValue is the last user-set signed value; for example, progress 150 gives 50.
        params.add(Float.valueOf(glValue));
        return params;
    }

    public void createPresenter() {
        // No controller is created while detached. onResumed calls this again on the next resume.
        if (activity == null) {
            return;
        }
        presenter = new ToneController(activity, surfaceView, upShowView);
        super.setGlController(presenter);
    }

    @Override
    public void onResumed() {
        super.onResumed();
        createPresenter();
    }

    @Override
    protected void prepareApply() {
        super.prepareApply();
        if (glController != null && glController.hasActiveEffect()) {
            switch (mode) {
                case BRIGHTNESS:
                    break;
                case CONTRAST:
                    break;
                case SATURATION:
                    break;
            }
        }
    }

    protected void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(
                com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.beauty_gl_single_seekbar_new_fragment, container, false);
        final View seekBar = contentView.findViewById(com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.ll_beauty_operator_container);
        BeautyViewUtils.fitOperatorContainer(activity, seekBar);
        return contentView;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean formUser) {
        if (formUser) {
            // Shifts the progress by the center. Progress 150 gives glValue 50 and a controller
            // value of 0.5, and progress 30 gives -70 and -0.7.
            glValue = (progress - 100);
            switch (mode) {
                case BRIGHTNESS:
                    presenter.setBrightness(glValue / 100F);
                    break;
                case CONTRAST:
                    presenter.setContrast(glValue / 100F);
                    break;
                case SATURATION:
                    presenter.setSaturation(glValue / 100F);
                    break;
                default:
                    break;
            }
            showValueText(progress - 100);
            // The compare button is shown only when the bar is away from the center.
            if (centerProgress == progress) {
                contrastButton.setVisibility(View.GONE);
            } else {
                contrastButton.setVisibility(View.VISIBLE);
                contrastButton.setBackgroundResource(com.drarerix.cameraselfie.sweetface.beauty.plus.R.drawable.beauty_contrast_btn_new_ic_normal);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Shows the current signed value as soon as a drag begins, before any change.
        showValueText(seekBar.getProgress() - 100);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        hideSeekbarTips();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int titleId = com.drarerix.cameraselfie.sweetface.beauty.plus.R.string.beauty_main_brightness;
        switch (mode) {
            case CONTRAST:
                titleId = com.drarerix.cameraselfie.sweetface.beauty.plus.R.string.beauty_main_contrast;
                break;
            case SATURATION:
                titleId = com.drarerix.cameraselfie.sweetface.beauty.plus.R.string.beauty_main_saturation;
                break;
        }
        titleView.setText(titleId);
        setContrastEnabled(false);
        SeekBar seekBar = (SeekBar) view.findViewById(com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.sb_beauty);
        // A max of 200 with the bar at 100 gives a symmetric -100..+100 range. Disabling state
        // saving keeps the framework from restoring an old position, so the bar starts at the
        // center.
        seekBar.setMax(200);
        centerProgress = seekBar.getMax() / 2;
        seekBar.setProgress(centerProgress);
        seekBar.setSaveEnabled(false);
        seekBar.setOnSeekBarChangeListener(this);
        centerProgress = seekBar.getProgress();
    }

    private void showValueText(int value) {
        String text = getString(com.drarerix.cameraselfie.sweetface.beauty.plus.R.string.beauty_main_brightness);
        switch (mode) {
            case CONTRAST:
                text = getString(com.drarerix.cameraselfie.sweetface.beauty.plus.R.string.beauty_main_contrast);
                break;
            case SATURATION:
                text = getString(com.drarerix.cameraselfie.sweetface.beauty.plus.R.string.beauty_main_saturation);
                break;
        }
        // Formats the sign with a space: 25 shows "+ 25", -25 shows "- 25", and 0 shows "0".
        if (value > 0) {
            showSeekbarTip(text, "+ " + value);
        } else if (value < 0) {
            showSeekbarTip(text, "- " + (-value));
        } else {
            showSeekbarTip(text, String.valueOf(value));
        }
    }
}
