/*
 * Downloads an AR DIY material's zip into the material's own folder, unpacks it there and deletes
 * the zip. It then records the result on the material and in ArDiyMaterialStore. Every progress
 * step and every end is posted to EventBus, with the arDiy flag passed through. cancel only marks
 * the material id: the download runs to its end, and finish then removes the folder and posts
 * cancelled instead of the result.
 */
package com.drarerix.came.materialmanager.download;

import android.content.Context;

import com.elrovio.camera.ardata.ArDiyMaterial;
import com.renvozo.library.log.FileUtils;
import com.drarerix.came.materialmanager.MaterialDownloadTask;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.ArDiyMaterialUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import app.imagecache.ArDiyMaterialStore;

/**
 * Downloads AR DIY materials into their folder and unpacks them, keeping the material's download
 * flags and progress and posting each change as a DownloadEvent.State.
 */
public class DiyDownloadManager {

    private static volatile DiyDownloadManager instance;

    private final Context context;
    /**
     * Synchronized because cancel and download change ids on the caller's thread while finish
     * removes them on the download's worker thread.
     */
    private final Set<Long> cancelled = Collections.synchronizedSet(new HashSet<>());

    private DiyDownloadManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static DiyDownloadManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DiyDownloadManager.class) {
                if (instance == null) {
                    instance = new DiyDownloadManager(context);
                }
            }
        }
        return instance;
    }

    public void download(Context context, final ArDiyMaterial material, final boolean arDiy) {
        // An isDownloading flag of 1 makes a second request for a material that is already running
        // do nothing.
        if (material == null || material.getIsDownloading() == 1) {
            return;
        }
        // Clears an old cancel mark so it cannot affect this new download.
        cancelled.remove(material.getId());
        material.setIsDownloading(1);
        material.setTotalProgress(0);
        String dir = ArDiyMaterialUtils.getMaterialPath(this.context, material.getId());
        new File(dir).mkdirs();
        MaterialDownloadTask.create(material.getFilePath(), dir + File.separator + "material.zip")
                .setOnProgressListener((task, done, total) -> {
                    // Skips a zero or unknown (-1) total. Otherwise the percent is done*100/total
                    // in long arithmetic; for example, 3,000,000 of 12,000,000 bytes gives 25.
                    if (total > 0) {
                        material.setTotalProgress((int) (done * 100 / total));
                        post(material, DownloadEvent.STATE_PROGRESS, arDiy);
                    }
                })
                .setOnSuccessListener((task, path) -> {
                    boolean ok = FileUtils.unzip(path);
                    new File(path).delete();
                    finish(material, ok, arDiy);
                })
                .setOnFailureListener(task -> finish(material, false, arDiy))
                .start();
    }

    public void cancel(ArDiyMaterial material) {
        if (material != null && material.getIsDownloading() == 1) {
            cancelled.add(material.getId());
        }
    }

    private void finish(ArDiyMaterial material, boolean ok, boolean arDiy) {
        material.setIsDownloading(0);
        // A cancel mark overrides the result: the folder is deleted whether or not the unzip
        // worked, and the mark is consumed so it does not carry over to a later download.
        if (cancelled.remove(material.getId())) {
            FileUtils.deleteDirectory(ArDiyMaterialUtils.getMaterialPath(context, material.getId()), true);
            post(material, DownloadEvent.STATE_CANCELLED, arDiy);
            return;
        }
        if (ok) {
            material.setTotalProgress(100);
            material.setIsMaterialDownloaded(1);
            material.setDownloadTime(System.currentTimeMillis());
            new ArDiyMaterialStore(context).saveDiyMaterial(material);
        }
        post(material, ok ? DownloadEvent.STATE_SUCCESS : DownloadEvent.STATE_FAILED, arDiy);
    }

    private static void post(ArDiyMaterial material, int state, boolean arDiy) {
        EventBus.getDefault().post(new DownloadEvent.State(material, state, arDiy));
    }
}
