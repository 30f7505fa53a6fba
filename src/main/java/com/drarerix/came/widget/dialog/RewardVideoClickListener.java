package com.drarerix.came.widget.dialog;

import android.view.View;

import com.drarerix.came.beautymain.data.FeatureFlags;
import com.drarerix.came.statistics.AnalyticsAgent;
import com.drarerix.cameraselfie.sweetface.beauty.plus.base.ads.AdManager;

/**
 * Logs the video choice, closes the dialog and asks the ad manager for a reward video. A video
 * watched to its reward sets the flag of the dialog's reward type and reports the reward; when no
 * video comes the callback hears that one was asked for.
 */
class RewardVideoClickListener implements View.OnClickListener, AdManager.RewardListener {

    final RewardDialog dialog;

    RewardVideoClickListener(RewardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        AnalyticsAgent.logEvent("nospend_beauty_video_yes");
        dialog.dismiss();
        AdManager.getInstance().showRewardVideo(this);
    }

    @Override
    public void onRewarded() {
        FeatureFlags.getInstance().setFlag(dialog.rewardType, true);
        if (dialog.callback != null) {
            dialog.callback.onRewardedCompleted();
        }
    }

    @Override
    public void onNoReward() {
        if (dialog.callback != null) {
            dialog.callback.onVideoRequested();
        }
    }
}
