/*
 * Maps the skin color bar's dot index through the fragment's getAngleValue. Each index change
 * stores the value as pending and posts it to the distortion-intensity LiveData, and a release
 * logs the mapped value as an analytics event.
 */
package com.elrovio.camera.movingaverage;

import com.drarerix.came.statistics.AnalyticsAgent;

// skinColor index change listener

class SkinColorSeekListener implements MvSeekBar.IndexListener {
    final NewMovingAverageFragment fragment;

    SkinColorSeekListener(NewMovingAverageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onIndexChanged(int index) {
        fragment.pendingValue = fragment.getAngleValue(index);
        fragment.model.getDistortionIntensityLiveData().postValue(fragment.pendingValue);
    }

    @Override
    public void onIndexReleased(int index) {
        AnalyticsAgent.logKeyValueEvent("movingAvg_skin_color_clk", "滑竿值", String.valueOf(fragment.getAngleValue(index)));
    }
}
