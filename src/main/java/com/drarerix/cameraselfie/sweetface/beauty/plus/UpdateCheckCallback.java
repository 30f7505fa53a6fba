/*
 * Publishes an update-check result to the view model. Banner info takes priority, and the update
 * bean is posted only when there is no banner info. Errors are ignored.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus;

import com.drarerix.cameraselfie.sweetface.beauty.plus.base.task.BaseTask;
import com.drarerix.cameraselfie.sweetface.beauty.plus.task.UpdateCheckTask;

class UpdateCheckCallback implements BaseTask.TaskCallback<UpdateCheckTask.UpdateCheckResult> {
    final HomeViewModel viewModel;
    UpdateCheckCallback(HomeViewModel homeViewModel) {
        this.viewModel = homeViewModel;
    }
    @Override
    public void onSuccess(UpdateCheckTask.UpdateCheckResult updateCheckResult) {
        // If both are present only the banner is posted; if neither is present nothing changes.
        if(updateCheckResult.getInfo()!=null){
            viewModel.getBannerItem().setValue(updateCheckResult.getInfo());
        }else if(updateCheckResult.getUpdateBean()!=null){
            viewModel.getUpdateInfo().setValue(updateCheckResult.getUpdateBean());
        }

    }

    @Override
    public void onError(Integer errorCode) {

    }
}
