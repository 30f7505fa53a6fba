/*
 * Writes files of known size into the disk cache directory, one of them in a subfolder, then
 * checks the size CacheManager reports and that clearing removes them. A plain Application is
 * used, with BaseApplication set to it.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.setting.util;

import android.app.Application;
import android.content.Context;

import com.renvozo.library.application.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Settings show the size of the image cache and clear it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CacheManagerTest {

    private static void write(File file, int bytes) throws Exception {
        // mkdirs creates the "sub" folder for the nested file.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
    }

    @Test
    public void cacheSizeCountsNestedFilesAndClearingEmptiesIt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // BaseApplication is handed the test's plain Application.
        BaseApplication.setApplication(RuntimeEnvironment.getApplication());
        File dir = CacheManager.getDiskCacheDir(context);
        write(new File(dir, "a.0"), 1024 * 1024);
        write(new File(dir, "sub/b.0"), 512 * 1024);

        // 1024 × 1024 + 512 × 1024 = 1,572,864 bytes, exactly 1.5 MB, shown as "1.50MB", so the
        // nested file is counted.
        assertEquals("1.50MB", CacheManager.getCacheSize(context));

        CacheManager.clearAllCache(context);
        assertFalse(new File(dir, "sub/b.0").exists());
        // After clearing, zero bytes shows as "0.00KB".
        assertEquals("0.00KB", CacheManager.getCacheSize(context));
    }
}
