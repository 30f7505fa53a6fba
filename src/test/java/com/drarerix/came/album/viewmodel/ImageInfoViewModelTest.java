/*
 * Tests the album view model against real JPEG files written into Robolectric's external storage.
 * Each test gives BaseApplication the application and sets the read permission. It calls
 * getCurrentBucket before loadBuckets, then polls the buckets LiveData while idling the main
 * looper, because the result only arrives after a wait. The tests cover folders grouped by parent
 * directory with counts, newest first, and the first folder becoming current. They also cover a
 * reload picking up a newly written picture once the selection is confirmed, and no result at all
 * without the permission.
 */
package com.drarerix.came.album.viewmodel;

import android.Manifest;
import android.app.Application;
import android.os.Environment;
import android.os.Looper;

import com.drarerix.came.album.provider.BucketInfo;
import com.renvozo.library.application.BaseApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The album lists the phone's picture folders, newest first, with their counts, and opens the first one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImageInfoViewModelTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        BaseApplication.setApplication(app);
    }

    /** A picture file on the storage, modified that many seconds into the clock. */
    private static File picture(String path, long seconds) throws IOException {
        // The public directory with an empty type name is the storage root here, so a path such as
        // DCIM/Camera/a.jpg gives the folder name Camera that the model reports.
        File file = new File(Environment.getExternalStoragePublicDirectory(""), path);
        file.getParentFile().mkdirs();
        // A real 10x10 JPEG, so anything that decodes the file gets valid image data.
        ImageIO.write(new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB), "jpg", file);
        // setLastModified takes milliseconds, so 300 seconds becomes 300000; these times decide
        // which picture is newest.
        file.setLastModified(seconds * 1000);
        return file;
    }

    private static List<BucketInfo> awaitBuckets(ImageInfoViewModel model) throws InterruptedException {
        // Polls up to 250 times, 20 ms apart (about 5 s), idling the main looper each round so
        // pending LiveData updates are delivered. It returns whatever value is there, which is
        // null on timeout.
        for (int i = 0; i < 250 && model.getBuckets().getValue() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return model.getBuckets().getValue();
    }

    @Test
    public void foldersAreListedNewestFirstWithTheirCountsAndTheFirstIsOpened() throws Exception {
        // Camera gets pictures at 300 and 100 seconds and Shots one at 200. Camera is listed first
        // because it holds the newest picture, with a count of 2 and the 300-second file as its
        // cover.
        File newest = picture("DCIM/Camera/a.jpg", 300);
        picture("Pictures/Shots/b.jpg", 200);
        picture("DCIM/Camera/c.jpg", 100);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ImageInfoViewModel model = new ImageInfoViewModel(app);
        model.getCurrentBucket();
        model.loadBuckets();

        List<BucketInfo> buckets = awaitBuckets(model);
        assertEquals(2, buckets.size());
        assertEquals("Camera", buckets.get(0).getDirName());
        assertEquals(2, buckets.get(0).getDirItemNum());
        assertEquals(newest.getParent(), buckets.get(0).getDirPath());
        assertEquals(newest.getPath(), buckets.get(0).getPicPath());
        assertEquals("Shots", buckets.get(1).getDirName());
        assertEquals(1, buckets.get(1).getDirItemNum());
        // The current bucket is set to the first listed folder once loading finishes.
        assertEquals(buckets.get(0).getDirID(), model.getCurrentBucket().getValue().getDirID());
    }

    @Test
    public void aPictureTakenIntoTheOpenFolderShowsOnceTheFolderListCloses() throws Exception {
        picture("DCIM/Camera/a.jpg", 100);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ImageInfoViewModel model = new ImageInfoViewModel(app);
        model.getCurrentBucket();
        model.loadBuckets();
        awaitBuckets(model);

        // Written after the first load, so only a reload can count it.
        File taken = picture("DCIM/Camera/b.jpg", 200);
        // Cleared so that awaitBuckets waits for the reload instead of returning the old list at
        // once.
        model.getBuckets().setValue(null);
        model.loadBuckets(); // the folder list opens
        assertEquals(2, awaitBuckets(model).get(0).getDirItemNum());
        model.selectCurrentBucket(); // and closes
        shadowOf(Looper.getMainLooper()).idle();

        // Only after the selection does the current bucket reflect the reload: two pictures, with
        // the 200-second file as its cover.
        assertEquals(2, model.getCurrentBucket().getValue().getDirItemNum());
        assertEquals(taken.getPath(), model.getCurrentBucket().getValue().getPicPath());
    }

    @Test
    public void withoutTheStoragePermissionNothingIsRead() throws Exception {
        // With the permission denied, loadBuckets must leave the buckets value untouched.
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ImageInfoViewModel model = new ImageInfoViewModel(app);
        model.getCurrentBucket();
        model.loadBuckets();

        // A fixed wait rather than polling, because the expected outcome is that no value ever
        // arrives.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(model.getBuckets().getValue());
    }
}
