/*
 * Starts the local app server, then asks for the mosaic list and the relight material package. The
 * test waits until id "3001" is stored and the downloaded relight zip contains
 * configuration.plist.
 */
package com.drarerix.came.beautymain.utils;

import com.drarerix.came.beautymain.data.MosaicDataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.zip.ZipFile;

import app.beauty.effect.Light3DEffect;
import app.beauty.pref.MosaicMaterialManager;
import server.AppServer;
import server.Await;

@RunWith(RobolectricTestRunner.class)
public class EditorMaterialServerTest {

    /**
     * Any error opening the file, such as one not yet fully written, counts as not holding the
     * entry instead of throwing.
     */
    private static boolean holds(File zip, String name) {
        try (ZipFile file = new ZipFile(zip)) {
            return file.getEntry(name) != null;
        } catch (Exception e) {
            return false;
        }
    }

    @Test
    public void theServersMosaicListIsStoredAndTheRelightPackageDownloads() throws Exception {
        AppServer.start();
        // The completion callback is empty; completion is judged by waiting on the stored ids
        // instead.
        MosaicMaterialManager.refresh(() -> { });
        AppManager.getInstance().downloadRelightMaterials(RuntimeEnvironment.getApplication());
        File relight = new File(Light3DEffect.getLightDataPath(), "relight.zip");
        Await.until("the mosaic list", () -> MosaicDataManager.getInstance().getIds().contains("3001"));
        Await.until("the relight package", () -> holds(relight, "configuration.plist"));
    }
}
