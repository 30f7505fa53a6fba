/*
 * Reacts only to error code 3 from the homepage task, asking the view model to refresh its
 * background; success and other codes do nothing.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus;

import com.drarerix.cameraselfie.sweetface.beauty.plus.base.task.BaseTask;
import com.drarerix.cameraselfie.sweetface.beauty.plus.task.HomepageTask;

class StateRefreshCallback implements BaseTask.TaskCallback<HomepageTask.HomepageResult> {
    final HomeViewModel viewModel;
    StateRefreshCallback(HomeViewModel homeViewModel) {
        this.viewModel = homeViewModel;
    }
    @Override
    public void onSuccess(HomepageTask.HomepageResult homepageResult) {

    }

    @Override
    public void onError(Integer code) {
        // The comparison unboxes the Integer, so a null code throws NullPointerException.
        if(code==3){
            viewModel.refreshBackground();
        }
    }
}
