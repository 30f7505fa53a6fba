/*
 * Runs on the UI thread, posted by RefreshBannerTask. It creates a CollectionObserver, stores it
 * on the view model and registers it with observeForever.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.banner;

import app.beauty.ad.AdLoader;

class ObserveCollectionTask implements Runnable {
    final RefreshBannerTask parent;

    ObserveCollectionTask(RefreshBannerTask parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.viewModel.topBannerObserver = new CollectionObserver(this);
        AdLoader.getInstance().getTopBannerLiveData().observeForever(parent.viewModel.topBannerObserver);
    }
}
