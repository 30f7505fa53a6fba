/*
 * Controls the album page's ad slot. With an active subscription the slot is hidden and nothing is
 * logged. On every other call the slot is also set to GONE, adShown is cleared and an album
 * ad-page show event is logged.
 */
package com.drarerix.came.mypage;

import android.app.Activity;
import android.view.View;

import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.came.statistics.FirebaseAgent;

import app.beauty.pref.SubscribePrefs;

public class AlbumAdHelper {
    private Activity activity;
    private boolean adShown;
    private View adView;

    public AlbumAdHelper(Activity activity, View adView) {
        this.activity = activity;
        this.adView = adView;
    }

    public void setAdVisible(boolean rewardedVideo) {
        // The subscription check comes first so subscribers return before the event is logged.
        if (SubscribePrefs.isNotExpired()) {

            adView.setVisibility(View.GONE);
            return;
        }
        if (true || rewardedVideo) {
            String text = activity.getString(R.string.ad_slot_album);
            adView.setVisibility(false ? View.VISIBLE : View.GONE);
            adShown = false;
            FirebaseAgent.logEventWithBundle(activity, "ad_album_page_show", null);
        }
    }

    public void hideAd() {
        adView.setVisibility(View.GONE);
    }
}
