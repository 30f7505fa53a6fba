/*
 * Drives the filter center end to end against a local AppServer started before each test.
 * openSeasideDetail goes from home through the center to the detail page of pack 5002. One test
 * downloads the pack, uses it in the camera and deletes it; the other points the server property
 * at a closed port so the download fails. Robolectric starts no activity by itself, so each next
 * screen is built from the intent its caller started.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.filtercenter;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.drarerix.came.materialmanager.EffectManager;
import com.drarerix.came.util.DebugSwitch;
import com.drarerix.came.util.GoFunctionUtils;
import com.drarerix.cameraselfie.sweetface.beauty.plus.ActivityHome;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.start.Finger;
import com.drarerix.cameraselfie.sweetface.beauty.plus.start.HostDevice;
import com.elrovio.camera.ActivityCamera;
import com.elrovio.camera.filterlist.adapter.FilterAdapter;

import java.io.File;
import java.net.ServerSocket;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.beauty.pref.FilterConfig;
import server.AppServer;

import static com.drarerix.cameraselfie.sweetface.beauty.plus.HomeDeepLinkTest.containsText;
import static com.elrovio.camera.ActivityCameraTest.renderSetting;
import static com.elrovio.camera.ActivityCameraTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The filter center from home, with its packs from the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class FilterCenterActivityTest {

    /**
     * Address returned by AppServer.start; the offline test puts it back into the server property
     * when done.
     */
    private String server;

    @Before
    public void startServer() throws Exception {
        HostDevice.freshEventBus();
        server = AppServer.start();
    }

    /** Home opens the filter center; its second row opens the detail of pack 5002. */
    private FilterThemeDetailActivity openSeasideDetail() {
        HostDevice.freshViewModelFactory();
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        // The filter center is opened only after FilterConfig.isProcessInternal holds for home.
        waitFor(() -> FilterConfig.isProcessInternal(home));
        GoFunctionUtils.openFilterCenter(home, null);
        FilterCenterActivity center = Robolectric.buildActivity(FilterCenterActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // The center's three rows come from the server, so the test waits for them before any tap.
        waitFor(() -> center.adapter.getItemCount() == 3);

        // Running pending main-thread work lets the list lay out, so the row at position 1 has a
        // view holder; forgetTaps keeps the tap from being dropped as a repeat.
        shadowOf(Looper.getMainLooper()).idle();
        HostDevice.forgetTaps();
        Finger.tap(center.recyclerView.findViewHolderForAdapterPosition(1).itemView);
        FilterThemeDetailActivity detail = Robolectric.buildActivity(FilterThemeDetailActivity.class, shadowOf(center).getNextStartedActivity()).setup().get();
        assertEquals(5002, detail.filterGroup.getNumber());
        // Pack 5002 is not yet downloaded, so its action reads download now.
        assertEquals(detail.getString(R.string.download_now), detail.actionText.getText().toString());
        return detail;
    }

    /** The pack downloads from the server, "use now" opens the camera on the pack's filter (render settings and filter list); then it is deleted. */
    @Test
    public void aPackDownloadsFromTheServerIsUsedInTheCameraAndIsDeleted() {
        FilterThemeDetailActivity detail = openSeasideDetail();
        // The first tap on the action downloads; the label turning to use now marks the end, and
        // the pack directory then holds a config for filter 5022.
        Finger.tap(detail.actionText);
        waitFor(() -> detail.getString(R.string.use_now).equals(detail.actionText.getText().toString()));
        File themeDir = EffectManager.getInstance(detail).getGroupDir(detail.filterGroup);
        assertTrue(new File(themeDir, "5022/filterConfig.plist").isFile());

        // The second tap on the same control now starts the camera.
        Finger.tap(detail.actionText);
        Intent use = shadowOf(detail).getNextStartedActivity();
        assertEquals(ActivityCamera.class.getName(), use.getComponent().getClassName());
        // Camera permission is granted before the camera is built from that intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        ActivityCamera camera = Robolectric.buildActivity(ActivityCamera.class, use).setup().get();
        String path = new File(themeDir, "5021/filterConfig.plist").getPath();
        // The camera renders with the pack's filter 5021, whose config file exists on disk.
        waitFor(() -> path.equals(renderSetting(camera, "filterPath")));
        assertTrue(new File(path).isFile());
        // The filter button opens the list, whose selection should then be 5021 with the same
        // path.
        HostDevice.forgetTaps();
        Finger.tap(camera.findViewById(R.id.mIvFilter));
        waitFor(() -> camera.findViewById(R.id.rv_filter_new) != null);
        FilterAdapter list = (FilterAdapter) ((RecyclerView) camera.findViewById(R.id.rv_filter_new)).getAdapter();
        waitFor(() -> list.getCurrentFilter() != null && list.getCurrentFilter().getFilterId() == 5021);
        assertEquals(path, list.getCurrentFilter().getFilterPath());

        // the camera lies over the pack's page: the user opens that page again to delete the pack
        FilterThemeDetailActivity again = Robolectric.buildActivity(FilterThemeDetailActivity.class, detail.getIntent()).setup().get();
        // Delete asks for confirmation. Once it is accepted and the dialog closes, the pack
        // directory is gone, the label reads download now again and the download flag is 0.
        Finger.tap(again.deleteText);
        Finger.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_accept));
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(again.getString(R.string.download_now), again.actionText.getText().toString());
        assertFalse(themeDir.exists());
        assertEquals(0, EffectManager.getInstance(again).getFilterGroup(5002).getIsDownload());
    }

    @Test
    public void offlineTheDownloadShowsItsFailureAndThePackStaysToDownload() throws Exception {
        FilterThemeDetailActivity detail = openSeasideDetail();
        int closedPort;
        // Port 0 lets the system pick a free port, and closing the socket leaves nothing listening
        // there, so the download's connection fails.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // Set before the tap so the download goes to the closed port; the finally block restores
        // the real address for later tests.
        System.setProperty(DebugSwitch.SERVER_PROPERTY, "http://127.0.0.1:" + closedPort);
        try {
            Finger.tap(detail.actionText);
            waitFor(() -> ShadowDialog.getLatestDialog().isShowing() && containsText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), detail.getString(R.string.download_failed)));
        } finally {
            System.setProperty(DebugSwitch.SERVER_PROPERTY, server);
        }
        // After the failure dialog the pack remains marked as not downloaded.
        assertEquals(detail.getString(R.string.download_now), detail.actionText.getText().toString());
        assertEquals(0, EffectManager.getInstance(detail).getFilterGroup(5002).getIsDownload());
    }
}
