/*
 * Startup callback bound to one banner position in ActivityHomeGroupB. A failure opens the
 * subscription screen tagged with the failure source, while finishing or reporting an ad refreshes
 * that banner.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus;

import android.arch.lifecycle.ViewModelProviders;

import com.drarerix.came.billing.activity.SubscribeActivity;
import com.drarerix.cameraselfie.sweetface.beauty.plus.feedback.StartupCallback;

class GroupSubscribeCallback implements StartupCallback {
    final int position;
    final ActivityHomeGroupB group;

    GroupSubscribeCallback(ActivityHomeGroupB group, int position) {
        this.group = group;
        this.position = position;
    }

    @Override
    public void onFailure(String source) {
        SubscribeActivity.startWithSource(group.activity, source);
    }

    @Override
    public void onFinish() {
        group.notifyBannerChanged(position);
    }

    @Override
    public void onReportAd() {
        group.notifyBannerChanged(position);
        // Gets the activity-scoped HomeViewModel, the same instance other lookups on this activity
        // receive, and calls getFirstLaunch, discarding its return value.
        ViewModelProviders.of(group.activity).get(HomeViewModel.class).getFirstLaunch();

    }
}
