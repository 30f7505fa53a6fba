package com.drarerix.cameraselfie.sweetface.beauty.plus.base.ads;

import com.drarerix.cameraselfie.sweetface.beauty.plus.AdsExitListener;

/**
 * Stand-in for the ad SDK's manager: no ad network is reachable, so no advert loads and every
 * advert asked for closes at once, which tells the exit listener that the user may leave; a reward
 * video asked for tells its listener that none came.
 */
public class AdManager {
    private static final AdManager INSTANCE = new AdManager();
    private AdsExitListener exitListener;

    /** Told how a reward video ended: watched to its reward, or none came. */
    public interface RewardListener {
        void onRewarded();

        void onNoReward();
    }

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public void init(AdsExitListener exitListener, Object rewardListener, Object bannerListener) {
        this.exitListener = exitListener;
    }

    public void onAdClosed(String placement) {
        if (exitListener != null) {
            exitListener.onAdClosed(placement);
        }
    }

    public void showRewardVideo(RewardListener listener) {
        listener.onNoReward();
    }
}
