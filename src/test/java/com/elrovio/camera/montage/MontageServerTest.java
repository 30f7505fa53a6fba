package com.elrovio.camera.montage;

import android.app.Application;
import android.graphics.Bitmap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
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
public class MontageServerTest {

    private volatile MontageRequester.MontageEvent event;

    @Subscribe
    public void onMontage(MontageRequester.MontageEvent event) {
        this.event = event;
    }

    @Test
    public void theServersListsAreStoredAndAFacePhotoComesBackAsAMaterial() throws Exception {
        AppServer.start();
        Application app = RuntimeEnvironment.getApplication();
        MontageDressUpViewModel model = new MontageDressUpViewModel(app);
        Await.until("the montage data", () -> model.dataSource != null);
        model.requestGroups(app);
        Await.until("the montage lists", () -> model.dataSource.getAllMaterials() != null
                && !model.dataSource.getAllMaterials().isEmpty());

        EventBus.getDefault().register(this);
        MontageRequester.createMontage(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), 0, 0);
        Await.until("the montage material", () -> event != null);
        EventBus.getDefault().unregister(this);
        assertEquals(0, event.getResult());
        assertTrue(new File(MontagePathUtil.getMaterialDir(event.getMaterial()), "face_0.jpg").isFile());
    }
}
