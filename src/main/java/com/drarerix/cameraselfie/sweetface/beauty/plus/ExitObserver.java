package com.drarerix.cameraselfie.sweetface.beauty.plus;

import android.arch.lifecycle.Observer;

/**
 * Closes home the way the back key does, once the exit advert is over.
 */
class ExitObserver implements Observer<Boolean> {
    final ActivityHome activity;

    ExitObserver(ActivityHome activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Boolean exit) {
        if (exit != null && exit) {
            activity.onBackPressed();
        }
    }
}
