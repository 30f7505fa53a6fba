/*
 * Bridges the A/B test loader to ExperimentManager: when onLoaded receives the item list, the
 * singleton is initialised with the application obtained from the held view model.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus;

import com.drarerix.cameraselfie.sweetface.beauty.plus.abtest2.ExperimentManager;
import com.drarerix.cameraselfie.sweetface.beauty.plus.frame.AbTestFrameApi;
import com.drarerix.cameraselfie.sweetface.beauty.plus.frame.model.AbTestItem;

import java.util.List;

/**
 * Hands the loaded A/B test items to ExperimentManager, using the view model's application
 * context.
 */
class AbTestLoadCallback implements AbTestFrameApi.AbTestCallback {
    /**
     * Kept only so its application can be read when the items arrive.
     */
    final HomeViewModel viewModel;
    AbTestLoadCallback(HomeViewModel homeViewModel) {
        this.viewModel = homeViewModel;
    }
    @Override
    public void onLoaded(List<AbTestItem> list) {
        ExperimentManager.getInstance().init(viewModel.getApplication(),list);
    }
}
