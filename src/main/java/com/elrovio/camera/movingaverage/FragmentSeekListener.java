/*
 * Drives the smooth seek bar's scripted demo and hands control to the user. When a step sequence
 * ends, it builds a new sequence from a stored preference and plays it, so the demo loops until a
 * drag begins. A drag start marks the fragment as finishing, stops the prompt blink, settles the
 * bar and enables the apply button.
 */
package com.elrovio.camera.movingaverage;

import android.view.View;

import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.renvozo.library.h.app.ResourceUtils;
import app.beauty.pref.CameraPreferences;

// Step listener that starts the smooth seek bar's step sequence

class FragmentSeekListener implements MvSeekBar.StepListener {
    final NewMovingAverageFragment fragment;

    FragmentSeekListener(NewMovingAverageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStepSequenceEnd() {
        // finishing is set by onDragStart, so the replay loop stops for good once the user has
        // touched the bar.
        if (!fragment.finishing) {
            int currentBeauty = CameraPreferences.getValue(4);
            final int[] seekSteps = fragment.buildThresholdConfig(currentBeauty);
            fragment.binding.smoothSeekBar.playSteps(seekSteps);
        }
    }

    // 拖动 SeekBar 时取消自动动画
    @Override
    public void onDragStart() {
        fragment.finishing = true;
        if (fragment.blinkAnimator != null) {
            fragment.binding.userPrompt.setVisibility(View.GONE);
            fragment.blinkAnimator.cancel();
        }
        // cancelAndSettle sets the bar's stopped flag, so the sequence that was running will not
        // call onStepSequenceEnd again.
        fragment.binding.smoothSeekBar.cancelAndSettle();
        fragment.binding.applyButton.setClickable(true);
        fragment.binding.applyButton.setTextColor(ResourceUtils.getColor2(R.color.color_fb5986));
    }
}
