/*
 * Turns user drags on the seek bar into makeup strength. The value is stored through setIntensity,
 * sent to the renderer for the current tab, and shown as the makeup name, a line break and, for
 * example, "+40". Calls from setProgress are ignored, since fromUser is false for them. On release
 * the label fades over 300 ms and HideLabelListener then hides it.
 */
package com.drarerix.came.beautymain.fragment.makeup;

import android.view.View;
import android.widget.SeekBar;

import com.elrovio.camera.makeup.MakeupEntity;

class MakeupSeekBarListener
        implements android.widget.SeekBar.OnSeekBarChangeListener {


    @Override
    public void onStartTrackingTouch(SeekBar seekbar) {
    }

    final BeautyMakeupFragment fragment;

    MakeupSeekBarListener(BeautyMakeupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
        if (fromUser) {
            fragment.viewModel.setIntensity(progress);

            if (fragment.makeupRenderer != null) {
                fragment.makeupRenderer.setMakeupStrength(fragment.viewModel.getCurrentTabId(), progress);
            }

            MakeupEntity entity = fragment.viewModel.getCurrentMakeup();

            if (entity != null) {
                fragment.binding.tvAdjust.setText((new StringBuilder()).append(entity.getName()).append("\n+").append(progress).toString());
                fragment.binding.tvAdjust.setAlpha(1.0F);
                fragment.binding.tvAdjust.setVisibility(View.VISIBLE);
                // Cancels any fade still running, so the label stays fully visible while the user
                // drags.
                fragment.binding.tvAdjust.animate().cancel();
            }

        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekbar) {
        fragment.binding.tvAdjust.animate().cancel();
        // The previous fade is cancelled first, so only the newest animation fires
        // HideLabelListener.
        fragment.binding.tvAdjust.animate().alpha(0.0F).setDuration(300L).setListener(new HideLabelListener(this)).start();
    }
}
