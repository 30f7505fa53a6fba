/*
 * Enables the apply button when the skin seek bar's scripted steps end. On a drag start it stops
 * the prompt blink, settles the skin seek bar and marks the fragment as finishing; unlike
 * FragmentSeekListener, it never replays steps.
 */
package com.elrovio.camera.movingaverage;

import android.view.View;

import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.renvozo.library.h.app.ResourceUtils;

// Step listener that re-enables the action button once the steps end

class VisibleSeekListener implements MvSeekBar.StepListener {
    final NewMovingAverageFragment fragment;

    VisibleSeekListener(NewMovingAverageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStepSequenceEnd() {
        // Clickability is set before the visibility check, so the button is enabled even when the
        // fragment is not visible; only the color update is skipped.
        fragment.binding.applyButton.setClickable(true);
        if (!fragment.isVisible()) {
            return;
        }
        fragment.binding.applyButton.setTextColor(ResourceUtils.getColor2(R.color.color_fb5986));
    }

    @Override
    public void onDragStart() {
        fragment.finishing = true;
        if (fragment.blinkAnimator != null) {
            fragment.binding.userPrompt.setVisibility(View.GONE);
            fragment.blinkAnimator.cancel();
        }
        fragment.binding.skinSeekBar.cancelAndSettle();
        fragment.binding.applyButton.setClickable(true);
        fragment.binding.applyButton.setTextColor(ResourceUtils.getColor2(R.color.color_fb5986));
    }
}
