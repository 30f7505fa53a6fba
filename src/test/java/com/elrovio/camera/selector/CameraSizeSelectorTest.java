/*
 * Checks size choice against lists of device sizes and a target width-to-height ratio. It covers a
 * picture size for the ratio, a preview size under a width cap with a fallback, and the combined
 * picture pick that also needs a preview size fitting the screen. The combined pick runs on a
 * worker thread and is waited on for at most 20 seconds.
 */
package com.elrovio.camera.selector;

import android.app.Application;

import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.camera.MTCamera;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The camera screen picks its photo and preview sizes from the device's by the chosen ratio, within the preview's width cap. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CameraSizeSelectorTest {

    private static MTCamera.PictureSize picture(int w, int h) {
        return new MTCamera.PictureSize(w, h);
    }

    private static MTCamera.PreviewSize preview(int w, int h) {
        return new MTCamera.PreviewSize(w, h);
    }

    @Test
    public void photoSizeHasTheExactRatioUnlessANearRatioOneIsLargerBothWays() {
        // Only 4000x3000 is 4:3, so both 16:9 sizes are skipped despite their size.
        assertEquals(picture(4000, 3000), CameraSizeSelector.selectPictureSize(
                Arrays.asList(picture(1920, 1080), picture(4000, 3000), picture(2560, 1440)), 4f / 3f));
        // 2048x1536 is exactly 4:3. 4128x3056 is about 1.351, near 4:3 and larger in both width
        // and height, so it wins.
        assertEquals(picture(4128, 3056), CameraSizeSelector.selectPictureSize(
                Arrays.asList(picture(2048, 1536), picture(4128, 3056)), 4f / 3f));
        // No size near 16:9 gives null.
        assertNull(CameraSizeSelector.selectPictureSize(Arrays.asList(picture(1000, 1000)), 16f / 9f));
    }

    @Test
    public void previewStaysWithinTheWidthCapAndFallsBackTo640x480() {
        // 1920x1080 is over the cap of 1280, and a width equal to the cap is allowed, so 1280x720
        // is chosen.
        assertEquals(preview(1280, 720), CameraSizeSelector.selectPreviewSize(
                Arrays.asList(preview(1920, 1080), preview(1280, 720), preview(1024, 768)), 16f / 9f, 1280));
        // 1440 exceeds the cap of 1100, which leaves 1024x768.
        assertEquals(preview(1024, 768), CameraSizeSelector.selectPreviewSize(
                Arrays.asList(preview(1440, 1080), preview(1024, 768)), 4f / 3f, 1100));
        // 320x240 has the ratio but is not chosen, so 640x480 comes back, as it also does below
        // when no size has the ratio.
        assertEquals(preview(640, 480), CameraSizeSelector.selectPreviewSize(
                Arrays.asList(preview(320, 240)), 4f / 3f, 1280));
        assertEquals(preview(640, 480), CameraSizeSelector.selectPreviewSize(
                Arrays.asList(preview(1000, 1000)), 16f / 9f, 1280));
    }

    @Test
    public void photoSizeByRatioGivesNullWhenNoPreviewSizeFitsTheScreen() throws Exception {
        BaseApplication.setApplication(RuntimeEnvironment.getApplication());
        // Both previews are dropped on the host's small screen: one is larger than the screen, one below the mode's minimum.
        Future<MTCamera.PictureSize> picked = Executors.newSingleThreadExecutor().submit(() ->
                DeviceSizeSelector.selectPictureSizeByRatio(Arrays.asList(picture(4000, 3000), picture(1920, 1080)),
                        new ArrayList<>(Arrays.asList(preview(1440, 1080), preview(320, 240))), 4f / 3f, 0.01f,
                        DeviceSizeSelector.MODE_DEFAULT));
        // The time limit fails the test rather than hanging it, and null means no picture size was
        // chosen.
        assertNull(picked.get(20, TimeUnit.SECONDS));
    }
}
