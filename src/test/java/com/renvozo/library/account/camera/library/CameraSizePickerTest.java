/*
 * Tests a camera size picker and a camera layout. The picker narrows the sizes a device offers
 * through the filters added to it, then picks one survivor by a level, falling back to a given
 * default when nothing survives. The layout must keep one child after it is detached and attached
 * again. Both picker tests share one offered list, ordered from smallest to largest area, and the
 * survivors keep that order.
 */
package com.renvozo.library.account.camera.library;

import android.app.Activity;
import android.app.Application;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.renvozo.library.account.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

/** The camera picks its picture size from the sizes the device offers, through the filters it is given. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CameraSizePickerTest {

    private static final MTCamera.PictureSize S_640x480 = new MTCamera.PictureSize(640, 480);
    private static final MTCamera.PictureSize S_1280x720 = new MTCamera.PictureSize(1280, 720);
    private static final MTCamera.PictureSize S_1600x1200 = new MTCamera.PictureSize(1600, 1200);
    private static final MTCamera.PictureSize S_2048x1536 = new MTCamera.PictureSize(2048, 1536);
    private static final MTCamera.PictureSize S_4000x3000 = new MTCamera.PictureSize(4000, 3000);
    /**
     * 640x480, 1600x1200, 2048x1536 and 4000x3000 are all 4:3 (about 1.333), while 1280x720 is
     * about 1.778.
     */
    private static final List<MTCamera.PictureSize> OFFERED =
            Arrays.asList(S_640x480, S_1280x720, S_1600x1200, S_2048x1536, S_4000x3000);

    @Test
    public void filtersNarrowTheSizesAndTheLevelPicksAmongThem() {
        CameraSizePicker picker = new CameraSizePicker();
        picker.addFilter(new CameraSizePicker.AspectRatioFilter(4f / 3f));
        // The area bound is inclusive: 1600x1200 is exactly 1,920,000 pixels and survives, while
        // 640x480, at 307,200 pixels, passes the 4:3 filter but is dropped here.
        picker.addFilter(new CameraSizePicker.AreaSizeFilter(1600 * 1200, CameraSizePicker.MODE_AT_LEAST));

        assertEquals(Arrays.asList(S_1600x1200, S_2048x1536, S_4000x3000), picker.applyFilters(OFFERED));
        // Level 0 gives the first of the three survivors, 50 the middle one and 250 the last, so a
        // level past the top stays on the list's end.
        assertSame(S_1600x1200, picker.selectSize(OFFERED, 0, null));
        assertSame(S_2048x1536, picker.selectSize(OFFERED, 50, null));
        assertSame(S_4000x3000, picker.selectSize(OFFERED, 250, null));
    }

    @Test
    public void nearRatioIsAcceptedWhenNoneIsExactAndNoMatchGivesTheDefault() {
        CameraSizePicker near = new CameraSizePicker();
        // 1.76 matches no size exactly, so the nearest ratio wins: 1280x720 at about 1.778, not
        // the 4:3 sizes at about 1.333.
        near.addFilter(new CameraSizePicker.AspectRatioFilter(1.76f));
        assertEquals(Arrays.asList(S_1280x720), near.applyFilters(OFFERED));

        CameraSizePicker none = new CameraSizePicker();
        none.addFilter(new CameraSizePicker.DimensionFilter(5000, 5000, CameraSizePicker.MODE_AT_LEAST));
        // No offered size is at least 5000 on both sides, and the picker reports that as null, not
        // as an empty list.
        assertNull(none.applyFilters(OFFERED));
        assertSame(S_640x480, none.selectSize(OFFERED, 50, S_640x480));
    }

    @Test
    public void cameraLayoutKeepsOneCoverWhenItIsAttachedAgain() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup screen = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.accountsdk_camera_fragment, null);
        activity.setContentView(screen);
        MTCameraLayout layout = screen.findViewById(R.id.account_camera_layout);
        assertEquals(1, layout.getChildCount());

        screen.removeView(layout);
        // Adding the layout back runs its attach again, and the child count must still be one.
        screen.addView(layout, 0);
        assertEquals(1, layout.getChildCount());
    }
}
