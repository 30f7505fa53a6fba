package com.drarerix.cameraselfie.sweetface.beauty.plus;

import com.elrovio.camera.beauty.BgEnhancer;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.log.c_2;
import com.drarerix.came.util.task.NamedTask;

import core.common.util.zip.ZipUtils;

class BgEnhanceDownloadTask extends NamedTask {
    final HomeLogicViewModel viewModel;

    BgEnhanceDownloadTask(HomeLogicViewModel vm, String taskname) {
        super(taskname);
        viewModel = vm;
    }

    @Override
    public void execute() {
        // The path is plain concatenation, so getConfigDir() must end with a separator.
        String targetFile = BgEnhancer.getConfigDir() + "BgEnhanceConfig.zip";
        c_2.a(BaseApplication.getApplication(), "bgEnhance/BgEnhanceConfig.zip", targetFile);
        boolean unzipped = ZipUtils.unzip(targetFile, BgEnhancer.getConfigDir());
        // Runs only after unzip reports success.
        if (unzipped) {
            c_2.d(targetFile);
        }
    }
}
