package com.drarerix.cameraselfie.sweetface.beauty.plus;

import android.arch.lifecycle.ViewModelProviders;

/**
 * Told when an advert closes; once the exit advert is over, home posts its exit event.
 */
public class AdsExitListener {
    final ActivityHome activity;

    AdsExitListener(ActivityHome activity) {
        this.activity = activity;
    }

    public void onAdClosed(String placement) {
        if ("exit_app".equals(placement) && !activity.isFinishing()) {
            ViewModelProviders.of(activity).get(HomeViewModel.class).getExitEvent().setValue(true);
        }
    }
}
