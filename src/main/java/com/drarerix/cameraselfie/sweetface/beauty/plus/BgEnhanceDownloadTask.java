/*
 * Named task that sets up the background-enhancement config: it copies a zip bundled in the app
 * assets into BgEnhancer's config directory, then unzips it in place there.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus;

import com.elrovio.camera.beauty.BgEnhancer;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.log.FileUtils;
import com.drarerix.came.util.common.AssetUtil;
import com.drarerix.came.util.task.NamedTask;

import app.common.io.zip.ZipUtils;

class BgEnhanceDownloadTask extends NamedTask {
    final HomeLogicViewModel viewModel;

    BgEnhanceDownloadTask(HomeLogicViewModel vm, String taskname) {
        super(taskname);
        viewModel = vm;
    }

    @Override
    public void execute() {
        String targetFile = BgEnhancer.getConfigDir() + "BgEnhanceConfig.zip";
        AssetUtil.copyAssetToFile(BaseApplication.getApplication(), "bgEnhance/BgEnhanceConfig.zip", targetFile);
        boolean unzipped = ZipUtils.unzip(targetFile, BgEnhancer.getConfigDir());
        // The copied archive is deleted only after a successful unzip, so a failed extraction
        // leaves the zip file sitting in the config directory.
        if (unzipped) {
            FileUtils.deleteFile(targetFile);
        }
    }
}
