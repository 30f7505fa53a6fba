/*
 * One-shot LiveData observer. On its first change it passes the collection to the view model with
 * the flag true, reaching the model through ObserveCollectionTask and RefreshBannerTask. It then
 * unregisters itself, so later emissions are not handled.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.banner;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.drarerix.came.backend.bean.TopBannerCollection;

import app.beauty.ad.AdLoader;

class CollectionObserver implements Observer<TopBannerCollection> {
    final ObserveCollectionTask parent;

    CollectionObserver(ObserveCollectionTask parent) {
        this.parent = parent;
    }

    @Override
    public void onChanged(@Nullable TopBannerCollection collection) {
        parent.parent.viewModel.onTopBannersLoaded(collection, true);
        AdLoader.getInstance().getTopBannerLiveData().removeObserver(this);
    }
}
