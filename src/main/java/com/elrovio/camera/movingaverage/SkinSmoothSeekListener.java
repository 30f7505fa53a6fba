/*
 * Maps the bar's dot index into the fragment's thresholds array. Each change records the threshold
 * as selectedPosition and posts it to the makeup-intensity LiveData, and a release logs it to
 * analytics.
 */
package com.elrovio.camera.movingaverage;

import com.drarerix.came.statistics.AnalyticsAgent;

// skinSmooth index change Listener

 class SkinSmoothSeekListener implements MvSeekBar.IndexListener {
    final NewMovingAverageFragment fragment;

    SkinSmoothSeekListener(NewMovingAverageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onIndexChanged(int index) {
        // MvSeekBar reports indices 0 to 4, so thresholds needs at least five entries.
        fragment.selectedPosition = fragment.thresholds[index];
        fragment.model.getMakeupIntensityLiveData().postValue(fragment.thresholds[index]);
    }

    @Override
    public void onIndexReleased(int index) {
        AnalyticsAgent.logKeyValueEvent("movingAvg_skin_smooth_clk", "滑竿值", String.valueOf(fragment.thresholds[index]));
    }
}
