package com.drarerix.came.widget.dialog;

import android.view.View;

import com.drarerix.came.beautymain.data.FeatureFlags;
import com.drarerix.came.statistics.AnalyticsAgent;

/**
 * Logs the video choice and calls onStop on the shared FeatureFlags instance; the dialog is not
 * dismissed here.
 */
class RewardVideoClickListener implements View.OnClickListener {

    final RewardDialog dialog;

    RewardVideoClickListener(RewardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        AnalyticsAgent.logEvent("nospend_beauty_video_yes");
        FeatureFlags.getInstance().onStop();
    }
}
