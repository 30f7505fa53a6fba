package com.drarerix.cameraselfie.sweetface.beauty.plus.filtercenter;

import android.content.Intent;
import android.os.Looper;

import com.drarerix.came.materialmanager.EffectManager;
import com.drarerix.came.util.GoFunctionUtils;
import com.drarerix.cameraselfie.sweetface.beauty.plus.ActivityHome;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.start.Finger;
import com.drarerix.cameraselfie.sweetface.beauty.plus.start.HostDevice;
import com.drarerix.cameraselfie.sweetface.beauty.plus.web.WebEntity;
import com.elrovio.camera.ActivityCamera;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.beauty.pref.FilterConfig;

import static com.elrovio.camera.ActivityCameraTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FilterCenterActivityTest {

    /** Serves the theme packages: the CDN that the filter list names is out of reach. */
    private final MockWebServer cdn = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        cdn.shutdown();
    }

    @Test
    public void listsTheThemesToDownloadAndOneDownloadsIsUsedAndDeleted() throws Exception {
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        waitFor(() -> FilterConfig.isProcessInternal(home));
        GoFunctionUtils.openFilterCenter(home, null);
        FilterCenterActivity center = Robolectric.buildActivity(FilterCenterActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        waitFor(() -> center.adapter.getItemCount() == 3);

        shadowOf(Looper.getMainLooper()).idle();
        HostDevice.forgetTaps();
        Finger.tap(center.recyclerView.findViewHolderForAdapterPosition(1).itemView);
        FilterThemeDetailActivity detail = Robolectric.buildActivity(FilterThemeDetailActivity.class, shadowOf(center).getNextStartedActivity()).setup().get();
        assertEquals(5002, detail.filterGroup.getNumber());
        assertEquals(detail.getString(R.string.download_now), detail.actionText.getText().toString());

        cdn.enqueue(new MockResponse().setBody(new Buffer().write(zipOf("5021/filterConfig.plist"))));
        detail.filterGroup.setFile(cdn.url("/filter/5002.zip").toString());
        Finger.tap(detail.actionText);
        waitFor(() -> detail.getString(R.string.use_now).equals(detail.actionText.getText().toString()));
        File themeDir = EffectManager.getInstance(home).getGroupDir(detail.filterGroup);
        assertTrue(new File(themeDir, "5021/filterConfig.plist").exists());

        Finger.tap(detail.actionText);
        Intent use = shadowOf(detail).getNextStartedActivity();
        assertEquals(ActivityCamera.class.getName(), use.getComponent().getClassName());
        assertEquals("5002", ((WebEntity) use.getSerializableExtra("KEY_WEB_ENTITY")).getTheme());

        Finger.tap(detail.deleteText);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_accept).performClick();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(detail.getString(R.string.download_now), detail.actionText.getText().toString());
        assertFalse(themeDir.exists());
        assertEquals(0, EffectManager.getInstance(home).getFilterGroup(5002).getIsDownload());
    }

    private static byte[] zipOf(String entry) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry(entry));
            zip.write("<plist version=\"1.0\"><dict/></plist>".getBytes("UTF-8"));
        }
        return bytes.toByteArray();
    }
}
