/*
 * Runs when a material download task has finished unzipping, and first clears MontageRequester's
 * shared upload task. A task with status 2 only has its unzip output deleted, and no event is
 * posted. Otherwise it builds a new group 6 AR material and unzips from unzipRoot into that
 * material's directory. On success it inserts and records the material, applies its version,
 * deletes unzipRoot and posts status 0. On failure it posts status 1 with the unsaved material
 * attached.
 */
package com.elrovio.camera.montage;

import com.elrovio.camera.montage.bean.MontageSessionManager;
import com.renvozo.library.log.FileUtils;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.template.bean.ArMaterial;
import com.drarerix.came.materialmanager.MaterialDownloadTask;
import com.drarerix.came.materialmanager.CameraArMaterialManager;

import app.common.io.zip.ZipUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Desc:压缩包下载完成之后的回调
 *
 */
final class MontageUnzipCallback implements MaterialDownloadTask.ZipFinishedListener {

    final boolean isMaterial;
    final int sourceType;

    MontageUnzipCallback(boolean isMaterial, int sourceType) {
        this.isMaterial = isMaterial;
        this.sourceType = sourceType;
    }

    @Override
    public void onZipFinished(MaterialDownloadTask task, String unzipRoot) {
        // Cleared before either branch, so the shared reference is gone whatever the task's
        // outcome.
        MontageRequester.sUploadTask = null;

        if (task.getStatus() == 2) {
            FileUtils.delete(unzipRoot);
        } else {
            ArMaterial material = new ArMaterial();
            List<ArMaterial> list = CameraArMaterialManager.getInstance().getMaterialsByGroup(6);
            long id;
            if (list != null && list.size() > 0) {
                // The next id is one more than the highest id in group 6, or 60000000 when the
                // group is empty or null. For example, ids 60000000 and 60000004 give 60000005.
                id = 60000000L;
                for (ArMaterial lastMaterial : list) {
                    id = Math.max(id, lastMaterial.getId() + 1);
                }
            } else {
                id = 60000000L;
            }

            material.setId(id);
            // The int cast keeps the value unchanged for ids up to 2147483647; the base 60000000
            // is far inside that range.
            material.setNumber((int) id);
            material.setGroupNumber(6);
            material.setIsHot(0);
            material.setSort(0);
            material.setDownloadProgress(100);
            material.setIsDownload(1);
            material.setBgmFlag(0);
            material.setRegionHotSort(-1);
            material.setIsDownloading(0);
            material.setDownloadTime(System.currentTimeMillis());
            material.setArTipType(1);

            String path = MontagePathUtil.getMaterialDir(material);
            boolean zipResult = ZipUtils.unzip(unzipRoot, path);

            Debug.log("qhz", "zip result == : " + zipResult);
            // On this failure path the material is neither inserted nor recorded, and unzipRoot is
            // left on disk.
            if (!zipResult) {
                EventBus.getDefault().post(new MontageRequester.MontageEvent(
                        1,
                        material, isMaterial, sourceType,
                        MontageRequester.sConfig.getCurrent()));
                return;
            }

            CameraArMaterialManager.getInstance().insertMaterial(material);
            MontageSessionManager.recordMaterial(material);
            // Runs only after the insert, and before unzipRoot is deleted and the success event is
            // posted.
            MontagePathUtil.readVersionAndApply(material);

            FileUtils.delete(unzipRoot);

            EventBus.getDefault().post(new MontageRequester.MontageEvent(
                    0,
                    material, isMaterial, sourceType,
                    MontageRequester.sConfig.getCurrent()));
        }
    }
}
