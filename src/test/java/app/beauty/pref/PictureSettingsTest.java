/*
 * Robolectric test that stores picture qualities and checks the level read back and the photo size
 * each one gives.
 */
package app.beauty.pref;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/** The picture quality the user picks sets the size photos are saved at. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PictureSettingsTest {

    @Test
    public void pickedQualityWinsOverTheDeviceDefaultAndSetsTheSavedSize() {
        Context context = RuntimeEnvironment.getApplication();

        PictureSettings.setPictureQuality(context, PictureSettings.LEVEL_HIGH_NEW);
        assertEquals(PictureSettings.LEVEL_HIGH_NEW, PictureSettings.getPictureQuality(context));
        // LEVEL_HIGH_NEW gives 4032, and below, LEVEL_MEDIUM_LOW gives 1600.
        assertEquals(4032, PictureSettings.getPictureSize(context));

        PictureSettings.setPictureQuality(context, PictureSettings.LEVEL_MEDIUM_LOW);
        assertEquals(1600, PictureSettings.getPictureSize(context));

        // A raw level of 7, which is not one of the named constants used here, still gives a size:
        // 1280.
        PictureSettings.setPictureQuality(context, 7);
        assertEquals(1280, PictureSettings.getPictureSize(context));
        // With a null context the getter returns LEVEL_LOW_NEW instead of failing.
        assertEquals(PictureSettings.LEVEL_LOW_NEW, PictureSettings.getPictureQuality(null));
    }
}
