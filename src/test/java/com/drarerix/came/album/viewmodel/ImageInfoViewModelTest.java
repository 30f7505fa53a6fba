package com.drarerix.came.album.viewmodel;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;

import com.drarerix.came.album.provider.BucketInfo;
import com.renvozo.library.application.BaseApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The album lists the phone's picture folders, newest first, with their counts, and opens the first one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImageInfoViewModelTest {

    /** The device's media store: three pictures in two folders, newest first. */
    public static class Media extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{1, "/sdcard/DCIM/Camera/a.jpg", 10, 10, 300, "cam", "Camera"});
            cursor.addRow(new Object[]{2, "/sdcard/Pictures/Shots/b.jpg", 10, 10, 200, "shots", "Shots"});
            cursor.addRow(new Object[]{3, "/sdcard/DCIM/Camera/c.jpg", 10, 10, 100, "cam", "Camera"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        BaseApplication.setApplication(app);
        Robolectric.buildContentProvider(Media.class).create("media");
    }

    private static List<BucketInfo> awaitBuckets(ImageInfoViewModel model) throws InterruptedException {
        for (int i = 0; i < 250 && model.getBuckets().getValue() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return model.getBuckets().getValue();
    }

    @Test
    public void foldersAreListedNewestFirstWithTheirCountsAndTheFirstIsOpened() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ImageInfoViewModel model = new ImageInfoViewModel(app);
        model.getCurrentBucket();
        model.loadBuckets();

        List<BucketInfo> buckets = awaitBuckets(model);
        assertEquals(2, buckets.size());
        assertEquals("Camera", buckets.get(0).getDirName());
        assertEquals(2, buckets.get(0).getDirItemNum());
        assertEquals("/sdcard/DCIM/Camera", buckets.get(0).getDirPath());
        assertEquals("/sdcard/DCIM/Camera/a.jpg", buckets.get(0).getPicPath());
        assertEquals(1, buckets.get(1).getDirItemNum());
        assertEquals("cam", model.getCurrentBucket().getValue().getDirID());
    }

    @Test
    public void withoutTheStoragePermissionNothingIsRead() throws Exception {
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ImageInfoViewModel model = new ImageInfoViewModel(app);
        model.getCurrentBucket();
        model.loadBuckets();

        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(model.getBuckets().getValue());
    }
}
