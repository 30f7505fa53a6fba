/*
 * Ad lifecycle callbacks that release the home screen by posting true to the view model's adReady
 * LiveData. This happens on close for interstitials, or on show timeout when the ad type is
 * neither interstitial nor video and no ad was shown. viewModel must be set before any callback
 * fires.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus;

import com.renvozo.library.util.Debug.Debug;

class AdvertCallback {
    HomeViewModel viewModel;

    public void onFailed(int reason) {}

    public void onLoaded(String type) {}

    public void onClosed(String type) {
        if ("interstitial".equals(viewModel.adType)) {
            viewModel.getAdReady().postValue(true);
        }

    }

    public void onShowTimeUp() {
        Debug.h("StartupAdvertViewModel", "onShowTimeUp");
        if (!"interstitial".equals(viewModel.adType)
                && !"video".equals(viewModel.adType)
                && !viewModel.adShown) {
            viewModel.getAdReady().postValue(true);
        }
    }
}
