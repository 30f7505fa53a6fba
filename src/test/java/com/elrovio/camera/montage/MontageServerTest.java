/*
 * Drives the montage flow against the local test server. The view model loads montage groups and
 * materials, and a face photo sent through the requester comes back as an event on the default
 * event bus carrying a result code and a material. The test object subscribes only around each
 * request and keeps the last event in a field that the waits poll. The last test points the server
 * property at a loopback port with no listener and restores the property afterwards.
 */
package com.elrovio.camera.montage;

import android.app.Application;
import android.graphics.Bitmap;

import com.drarerix.came.materialmanager.CameraArMaterialManager;
import com.drarerix.came.util.DebugSwitch;
import com.renvozo.template.bean.ArMaterial;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;

import server.AppServer;
import server.Await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MontageServerTest {

    /**
     * Written by the subscriber and read by the polling waits, possibly on different threads,
     * hence volatile.
     */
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
        // requestGroups is called only after the wait sees a data source.
        Await.until("the montage data", () -> model.dataSource != null);
        model.requestGroups(app);
        Await.until("the montage lists", () -> model.dataSource.getAllMaterials() != null
                && !model.dataSource.getAllMaterials().isEmpty());

        EventBus.getDefault().register(this);
        // The picture's content plays no part here, so a small blank bitmap is sent.
        MontageRequester.createMontage(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), 0, 0);
        Await.until("the montage material", () -> event != null);
        EventBus.getDefault().unregister(this);
        // Result 0 here, against 1 for the unreachable server below, and the material folder holds
        // the first face image.
        assertEquals(0, event.getResult());
        assertTrue(new File(MontagePathUtil.getMaterialDir(event.getMaterial()), "face_0.jpg").isFile());
    }

    @Test
    public void aNewMaterialTakesNoIdOfAMontageMaterialKeptFromBefore() throws Exception {
        AppServer.start();
        CameraArMaterialManager materials = CameraArMaterialManager.getInstance();
        int count = materials.getMaterials().size();
        // a montage material kept from before another material was deleted, with the id that one
        // more than the materials now counted gives
        ArMaterial kept = new ArMaterial();
        // With count materials stored, the kept id is 60000000 + count + 1; for 5 stored
        // materials, 60000006.
        kept.setId(60000000L + count + 1);
        kept.setNumber(60000000 + count + 1);
        kept.setGroupNumber(6);
        materials.insertMaterial(kept);
        // Polling the count ensures the kept material is stored before the montage request starts.
        Await.until("the kept material", () -> materials.getMaterials().size() == count + 1);

        EventBus.getDefault().register(this);
        MontageRequester.createMontage(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), 0, 0);
        Await.until("the montage material", () -> event != null);
        EventBus.getDefault().unregister(this);
        // Result 0 shows the request succeeded, so the id check compares two real materials.
        assertEquals(0, event.getResult());
        assertNotEquals(kept.getId(), event.getMaterial().getId());
    }

    @Test
    public void aFacePhotoSentWhileTheServerIsUnreachableEndsInANetworkError() throws Exception {
        String server = System.getProperty(DebugSwitch.SERVER_PROPERTY);
        int closedPort;
        // Port 0 asks the system for a free port, and closing the socket at the end of the try
        // leaves that port with no listener.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        // Requests now go to the closed port, so the connection fails.
        System.setProperty(DebugSwitch.SERVER_PROPERTY, "http://127.0.0.1:" + closedPort);
        EventBus.getDefault().register(this);
        try {
            MontageRequester.createMontage(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), 0, 0);
            Await.until("the montage result", () -> event != null);
        } finally {
            EventBus.getDefault().unregister(this);
            // With no earlier value the property is cleared, since setProperty rejects a null
            // value.
            if (server == null) {
                System.clearProperty(DebugSwitch.SERVER_PROPERTY);
            } else {
                System.setProperty(DebugSwitch.SERVER_PROPERTY, server);
            }
        }
        // Result 1 is what the failed connection reports.
        assertEquals(1, event.getResult());
    }
}
