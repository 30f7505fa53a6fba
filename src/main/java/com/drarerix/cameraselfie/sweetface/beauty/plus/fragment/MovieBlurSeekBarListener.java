/*
 * Forwards seek bar changes to the fragment's progress listener. When the user releases the thumb,
 * it stores the final value according to the fragment's mode: mode 1 saves blur progress, and mode
 * 2 saves light progress and logs an analytics event.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.fragment;

import android.widget.SeekBar;

import com.drarerix.came.statistics.AnalyticsAgent;

import app.beauty.pref.CameraPreferences;

import java.util.HashMap;
import java.util.Map;

class MovieBlurSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    MovieBlurSeekBarListener(MovieBlurListFragment movieBlurListFragment) {
        this.fragment = movieBlurListFragment;
    }

    final MovieBlurListFragment fragment;

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress changes made in code are not forwarded, so setting the bar programmatically
        // does not notify the listener.
        if (fromUser && fragment.progressListener != null) {
            fragment.progressListener.onProgressChanged(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (fragment.progressListener != null) {
            fragment.progressListener.onProgressChanged(seekBar.getProgress());
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (fragment.progressListener != null) {
            fragment.progressListener.onProgressChanged(seekBar.getProgress());
        }
        // Any mode other than 1 or 2 only notifies the listener and saves nothing.
        if (fragment.currentMode != 1) {
            if (fragment.currentMode == 2) {
                fragment.lightProgress = seekBar.getProgress();
                CameraPreferences.setLightProgress(fragment.context, seekBar.getProgress());
                Map<String, String> params = new HashMap<>(4);
                params.put("light_id", String.valueOf(fragment.lightId));
                AnalyticsAgent.logEventWithParams("movecheck_light_slide", params);
                return;
            }
            return;
        }
        // The field and the preference are both updated, so the in-memory and stored blur values
        // stay the same.
        fragment.blurProgress = seekBar.getProgress();
        CameraPreferences.setBlurProgress(fragment.appContext, seekBar.getProgress());
    }
}
