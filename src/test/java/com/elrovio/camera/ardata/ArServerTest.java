/*
 * Runs both AR list loaders against the local test server and waits until the material list and
 * the DIY list reach storage. It then downloads one stored material and checks that its archive
 * was unpacked into the material folder.
 */
package com.elrovio.camera.ardata;

import android.app.Application;

import com.drarerix.came.materialmanager.CameraArMaterialManager;
import com.renvozo.room.database.ArDatabaseFactory;
import com.renvozo.template.bean.ArMaterial;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import server.AppServer;
import server.Await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ArServerTest {

    @Test
    public void theServersArListIsStoredAndAMaterialDownloadsAndUnzips() throws Exception {
        AppServer.start();
        Application app = RuntimeEnvironment.getApplication();
        CameraArMaterialManager manager = CameraArMaterialManager.getInstance(app);
        // Neither execute call is awaited here, so the wait below polls for both results together.
        new ArDataPreloader(app).execute();
        new ArDiyDataTask(app).execute();
        Await.until("the AR lists", () -> manager.getMaterial(1002) != null
                && !ArDatabaseFactory.getArDiyMaterialDao(app).getAll().isEmpty());
        // The first stored DIY entry carries id 2001.
        assertEquals(2001, ArDatabaseFactory.getArDiyMaterialDao(app).getAll().get(0).getId());

        ArMaterial material = manager.getMaterial(1002);
        manager.download(material, "test", false);
        // The test polls the download flag on the same material object until it reads 1.
        Await.until("the download", () -> material.getIsDownload() == 1);
        // A file from inside the archive proves that it was unpacked, not just fetched.
        assertTrue(new File(manager.getMaterialDir(material), "ar/1/configuration.plist").isFile());
    }
}
