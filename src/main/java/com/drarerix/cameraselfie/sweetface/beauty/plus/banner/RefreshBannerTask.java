/*
 * Loads the stored top banner collection from AdConfig and makes sure the ad cache under the
 * MTOperationAdManager key is loaded. It then passes the collection to the view model with the
 * flag false. Finally it posts ObserveCollectionTask to the UI thread, so that the next live
 * collection is also delivered, this time with true.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.banner;

import com.drarerix.came.backend.bean.TopBannerCollection;
import com.drarerix.came.util.ThreadUtils;
import com.drarerix.came.util.task.NamedTask;
import com.drarerix.cameraselfie.sweetface.beauty.plus.adcache.AdCacheManager;
import com.drarerix.cameraselfie.sweetface.beauty.plus.adcache.AdItemCache;

import app.beauty.pref.AdConfig;

class RefreshBannerTask extends NamedTask {
    final HomeBannerViewModel viewModel;

    RefreshBannerTask(HomeBannerViewModel viewModel, String name) {
        super(name);
        this.viewModel = viewModel;
    }

    @Override
    public void execute() {
        TopBannerCollection collection = AdConfig.getTopBannerCollection();
        AdItemCache cache = AdCacheManager.getInstance().getCache("MTOperationAdManager");
        if (cache != null) {
            cache.ensureLoaded(viewModel.getApplication());
        }
        // Stored data reaches the view model before the live observer is registered, so it is
        // handled first.
        viewModel.onTopBannersLoaded(collection, false);
        ThreadUtils.runOnUiThread(new ObserveCollectionTask(this));
    }

}
