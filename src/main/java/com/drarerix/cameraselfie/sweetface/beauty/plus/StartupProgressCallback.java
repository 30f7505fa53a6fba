/*
 * Turns startup-task error codes into reload signals on the view model: 1 sets the language flag,
 * 2 the template flag, 4 the material flag and 8 the notify flag, each to true. Success does
 * nothing.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus;

import com.drarerix.cameraselfie.sweetface.beauty.plus.base.task.BaseTask;
import com.drarerix.cameraselfie.sweetface.beauty.plus.task.StartupTask;

class StartupProgressCallback implements BaseTask.TaskCallback<StartupTask.StartupFlags> {
    final HomeViewModel viewModel;
    StartupProgressCallback(HomeViewModel homeViewModel) {
        this.viewModel = homeViewModel;
    }
    @Override
    public void onSuccess(StartupTask.StartupFlags startupFlags) {

    }

    @Override
    public void onError(Integer code) {
        // Each test unboxes the Integer, so a null code throws NullPointerException. A single
        // value matches at most one branch, and codes such as 3 or 12 match none.
        if(code==1){
            viewModel.getLanguageReloadData().setValue(true);
        }
        if(code==4){
            viewModel.getMaterialReloadData().setValue(true);
        }
        if(code==2){
            viewModel.getTemplateReloadData().setValue(true);
        }
        if(code==8){
            viewModel.getNotifyData().setValue(true);
        }
    }
}
