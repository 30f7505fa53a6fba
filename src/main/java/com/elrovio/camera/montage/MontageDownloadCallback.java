/*
 * Handles the end of a montage package download. On failure it deletes the partial zip and posts a
 * status 1 event with no material. On completion it builds a new group 6 AR material and unzips
 * the package into that material's directory. If the unzip succeeds, it stores and records the
 * material, deletes the zip and posts status 0. Every event carries isMaterial, sourceType and the
 * value of MontageRequester.sConfig.getCurrent() read at the moment of posting.
 */
package com.elrovio.camera.montage;

import com.elrovio.camera.montage.bean.MontageSessionManager;
import com.renvozo.grace.http.HttpRequest;
import com.renvozo.grace.http.callback.FileDownloadCallback;
import com.renvozo.library.log.FileUtils;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.template.bean.ArMaterial;
import com.drarerix.came.materialmanager.CameraArMaterialManager;

import app.common.io.zip.ZipUtils;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

/**
 * Desc:网络素材包下载回调
 *
 */
final class MontageDownloadCallback extends FileDownloadCallback {

    /**
     * Downloaded package; deleted after a failed download or a successful unzip, and left on disk
     * when unzipping fails.
     */
    final File zipFile;
    final boolean isMaterial;
    final int sourceType;

    MontageDownloadCallback(String url, File file, boolean isMaterial, int sourceType) {
        super(url);
        this.zipFile = file;
        this.isMaterial = isMaterial;
        this.sourceType = sourceType;
    }

    @Override
    public void onFailure(HttpRequest request, int errorCode, Exception e) {
        Debug.log("qhz", "download file: code = " + errorCode + "errer = " + e);

        // Removes whatever part of the package reached disk before the failure event goes out.
        FileUtils.delete(zipFile.getPath());
        EventBus.getDefault().post(new MontageRequester.MontageEvent(
                1,
                null, isMaterial, sourceType,
                MontageRequester.sConfig.getCurrent()));
    }

    @Override
    public void onStart(long fileOffset, long fileSize) {
    }

    @Override
    public void onProgress(long fileOffset, long fileSize, long increase) {
    }

    @Override
    public void onComplete(long fileOffset, long fileSize, long tatolTime) {
        try {
            ArMaterial material = new ArMaterial();
            // The id is one more than the highest id in group 6, or 60000000 when the group is
            // empty. For example, ids 60000000 and 60000004 give 60000005, as in
            // MontageUnzipCallback, so no stored material's id is taken again.
            long id = 60000000L;
            for (ArMaterial stored : CameraArMaterialManager.getInstance().getMaterialsByGroup(6)) {
                id = Math.max(id, stored.getId() + 1);
            }
            material.setId(id);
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

            // The directory is computed from the material built above, so it must be read after
            // all the setters; moving it earlier would change its input.
            String path = MontagePathUtil.getMaterialDir(material);
            boolean zipResult = ZipUtils.unzip(zipFile.getAbsolutePath(), path);

            Debug.log("qhz", "zip result == : " + zipResult);
            // On unzip failure the material is attached to a status 1 event but is never inserted
            // or recorded, and the zip stays on disk.
            if (!zipResult) {
                EventBus.getDefault().post(new MontageRequester.MontageEvent(
                        1,
                        material, isMaterial, sourceType,
                        MontageRequester.sConfig.getCurrent()));
                return;
            }

            // Insert and record come before the success event, so a listener handling status 0
            // finds the material already stored.
            CameraArMaterialManager.getInstance().insertMaterial(material);
            MontageSessionManager.recordMaterial(material);
            zipFile.delete();
            EventBus.getDefault().post(new MontageRequester.MontageEvent(
                    0,
                    material, isMaterial, sourceType,
                    MontageRequester.sConfig.getCurrent()));

        } catch (Exception e) {
        }
    }
}
