/*
 * Share listener for popups shown in an Activity. Starting a share uses up the popup and reports
 * the click; completing it finishes the Activity.
 */
package com.elrovio.camera.beauty;

import android.app.Activity;

import app.beauty.pref.ArDownloadConfig;

class PopupShareActivityListener implements PlatFormView.ShareListener {
    final ArPopupManager popup;
    final Activity activity;

    PopupShareActivityListener(ArPopupManager popup, Activity activity) {
        this.popup = popup;
        this.activity = activity;
    }

    @Override
    public void onShareStart(String platform) {
        // Setting the count to the limit stops this popup from showing again.
        ArDownloadConfig.setShowTimes(popup.arId, popup.popWindow.getShowTimes());
        ArPopupManager.reportClick(popup.arId, platform);
    }

    @Override
    public void onShareComplete() {
        activity.finish();
    }
}
