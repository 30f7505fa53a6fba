/*
 * Background task that logs the current Giphy search keyword through the view model. It picks the
 * debug log string resource when DebugSwitch reports a debug build and the regular one otherwise.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.armaterial;

import com.renvozo.library.application.BaseApplication;
import com.drarerix.came.util.DebugSwitch;
import com.drarerix.came.util.task.NamedTask;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

class ArGiphyLogTask extends NamedTask {
    final ArGiphyMaterialViewModel viewModel;

    ArGiphyLogTask(ArGiphyMaterialViewModel viewModel, String taskName) {
        super(taskName);
        this.viewModel = viewModel;
    }

    @Override
    public void execute() {
        if (DebugSwitch.isDebug()) {
            viewModel.doLog(BaseApplication.getApplication().getString(R.string.ar_giphy_log_debug), viewModel.keyword);
        } else {
            viewModel.doLog(BaseApplication.getApplication().getString(R.string.ar_giphy_log), viewModel.keyword);
        }
    }
}
