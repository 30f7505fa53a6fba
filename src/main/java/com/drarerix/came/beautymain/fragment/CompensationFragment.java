/*
 * A single-slider editor that applies one of three tonal corrections to an OpenGL surface: colour
 * temperature, shadows or fade. newInstance stores the surface and the type before any view
 * exists, and onViewCreated then sizes the slider for that type and records its resting position.
 * Each user drag converts the slider position into a value, stores it in glValue, sends it to the
 * controller as a fraction and shows it in the tip label. getParameters hands that same glValue
 * back to the base class, and every resume queues a load task through TaskRunner.
 */
package com.drarerix.came.beautymain.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.drarerix.came.beautymain.opengl.MTGLSurfaceView;
import com.drarerix.came.beautymain.utils.BeautyViewUtils;
import com.drarerix.came.util.TaskRunner;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

import app.beauty.effect.ColorTempController;

import java.util.ArrayList;

/**
 * 美体色温补偿
 */
public class CompensationFragment extends BaseOpenGLFragment implements
        SeekBar.OnSeekBarChangeListener {

    /**
     * Dereferenced on every user drag, so it must be assigned before the slider can be moved.
     */
    ColorTempController controller;
    /**
     * 色温
     */
    public static final int TYPE_COLOR_TEMP = 0;
    /**
     * 阴影
     */
    public static final int TYPE_SHADOW = 1;
    /**
     * 淡入淡出
     */
    public static final int TYPE_FADE = 2;

    /**
     * Slider position that means "no change": 100 for the centred types and 0 for fade. Reaching
     * it again hides the contrast button.
     */
    protected int defaultProgress;
    private int type = TYPE_COLOR_TEMP;

    @Override
    protected String getEditType() {
        // Any type other than 0 or 1 is reported as "Fade".
        if (type == TYPE_COLOR_TEMP) {
            return "Color temp";
        } else if (type == TYPE_SHADOW) {
            return "Shadows";
        } else {
            return "Fade";
        }
    }

    @Override
    protected ArrayList<Float> getParameters() {
        ArrayList<Float> ops = new ArrayList<>();
        // Always a one-element list holding the last value set by onProgressChanged.
        ops.add(glValue);
        return ops;
    }

    protected int getType() {
        return type;
    }

    public void initOpenGL() {
        // The task name carries the type, for example "CompensationFragmentType1InitOpenGL" for
        // shadows.
        TaskRunner.execute(new CompensationLoadTask(this, "CompensationFragmentType" + getType() + "InitOpenGL"));
    }

    @Override
    public void onResumed() {
        super.onResumed();
        // Runs on every resume, not only the first, so the load task is queued again each time.
        initOpenGL();
    }

    @Override
    protected void prepareApply() {
        super.prepareApply();
        if (glController != null && glController.hasActiveEffect()) {
            switch (type) {
                case TYPE_COLOR_TEMP:
                    break;

                case TYPE_SHADOW:

                    break;

                case TYPE_FADE:

                    break;
                default:
                    break;
            }
        }
    }

    protected void setType(int type) {
        // Must run before onViewCreated, which reads type to choose the slider range and title.
        this.type = type;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.beauty_gl_single_seekbar_new_fragment, container, false);
        View operatorContainer = view.findViewById(R.id.ll_beauty_operator_container);
        // The operator area is laid out by the host activity, so onCreateView needs activity
        // to be set.
        BeautyViewUtils.applyOperatorLayout(activity, operatorContainer);
        return view;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            if (type == TYPE_COLOR_TEMP) {
                // Centred range: progress 150 gives 50, so setColorTemp receives 0.5 and the label
                // shows "+ 50". Progress 40 gives -60 and -0.6.
                int value = progress - 100;
                glValue = value;
                controller.setColorTemp(glValue / 100f);
                updateValueLabel(value);
            } else if (type == TYPE_SHADOW) {
                int value = progress - 100;
                glValue = value;
                controller.setShadow(glValue / 100f);
                updateValueLabel(value);
            } else if (type == TYPE_FADE) {
                // Fade has no offset: progress 30 gives 0.3.
                glValue = progress;
                controller.setFade(glValue / 100f);
                updateValueLabel(progress);
            }
            if (defaultProgress == progress) {
                contrastButton.setVisibility(View.GONE);
            } else {
                contrastButton.setBackgroundResource(R.drawable.beauty_contrast_btn_new_ic_normal);
                contrastButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Uses the same offset as onProgressChanged, so the label matches the drag from the first
        // touch.
        int progress = seekBar.getProgress() - 100;
        if (type == TYPE_FADE) {
            progress = seekBar.getProgress();
        }
        updateValueLabel(progress);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        hideSeekbarTips();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The title uses the same string ids that updateValueLabel passes to getString, so both
        // places must stay in step.
        int resId = R.string.beauty_main_color_temperature;
        if (type == TYPE_SHADOW) {
            resId = R.string.beauty_main_shadow;
        } else if (type == TYPE_FADE) {
            resId = R.string.beauty_main_fade_color;
        }
        titleView.setText(resId);
        setContrastEnabled(true);
        SeekBar seekBar = view.findViewById(R.id.sb_beauty);
        if (type == TYPE_FADE) {
            // A 0..100 range with default 0 for fade. The other types use 0..200 with default 100,
            // so the centre maps to zero.
            seekBar.setMax(100);
            defaultProgress = 0;
        } else {
            seekBar.setMax(100 + 100);
            defaultProgress = seekBar.getMax() / 2;
        }
        seekBar.setProgress(defaultProgress);
        // Stops the SeekBar from restoring a saved position on recreation, so it always starts at
        // defaultProgress.
        seekBar.setSaveEnabled(false);
        seekBar.setOnSeekBarChangeListener(this);
        // Re-reads the position after setProgress, so the no-change check compares against what
        // the bar actually holds.
        defaultProgress = seekBar.getProgress();
    }

    public static CompensationFragment newInstance(MTGLSurfaceView gLSurfaceView, int type) {
        CompensationFragment compensationFragment = new CompensationFragment();
        compensationFragment.setSurfaceView(gLSurfaceView);
        compensationFragment.setType(type);
        return compensationFragment;
    }

    @Override
    protected int getModuleType() {
        return 1;
    }

    private void updateValueLabel(int progress) {
        String title = getString(R.string.beauty_main_color_temperature);
        if (type == TYPE_SHADOW) {
            title = getString(R.string.beauty_main_shadow);
        } else if (type == TYPE_FADE) {
            title = getString(R.string.beauty_main_fade_color);
        }

        // Sign formatting: 25 shows "+ 25", -25 shows "- 25" with a space after the minus, and 0
        // shows "0".
        if (progress > 0) {
            showSeekbarTip(title, "+ " + progress);
        } else if (progress < 0) {
            showSeekbarTip(title, "- " + -progress);
        } else {
            showSeekbarTip(title, String.valueOf(progress));
        }
    }
}
