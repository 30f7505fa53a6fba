/*
 * Share listener for popups shown with the manager's context. Starting a share uses up the popup
 * and reports it; completing it finishes the context only if it is an Activity.
 */
package com.elrovio.camera.beauty;

import android.app.Activity;

import app.beauty.pref.ArDownloadConfig;

class PopupSharePlatformListener implements PlatFormView.ShareListener {
    final ArPopupManager popup;

    PopupSharePlatformListener(ArPopupManager popup){
        this.popup = popup;
    }

    @Override
    public void onShareStart(String platform) {
        // Setting the count to the limit stops reshowing.
        ArDownloadConfig.setShowTimes(popup.arId, popup.popWindow.getShowTimes());
        ArPopupManager.reportClick(popup.arId, platform);
    }

    @Override
    public void onShareComplete() {
        if (popup.context instanceof Activity) {
            ((Activity) popup.context).finish();
        }
    }
}
