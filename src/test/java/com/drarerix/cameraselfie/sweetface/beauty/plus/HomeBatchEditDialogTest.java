/*
 * Checks the dialog that introduces batch edit and effect copy on the home screen. The @Before
 * method writes the launch count and both switches into prefs before building ActivityHome,
 * because home reads them during start-up. It then runs the main looper so posted work can show
 * the dialog, and empties the queue of started activities so each test sees only what its own tap
 * starts.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;

import com.drarerix.came.mypage.EffectsBatchEditDialog;
import com.drarerix.came.mypage.MyPageActivityAlbum;
import com.drarerix.cameraselfie.sweetface.beauty.plus.start.Finger;
import com.drarerix.cameraselfie.sweetface.beauty.plus.start.HostDevice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.beauty.pref.ActivityTracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** On the third launch with batch edit and effect copy switched on, home introduces them; apply opens the album, cancel only closes. */
@RunWith(RobolectricTestRunner.class)
public class HomeBatchEditDialogTest {

    private ActivityHome home;
    private Dialog dialog;

    @Before
    public void openHomeOnTheThirdLaunch() {
        HostDevice.forgetTaps();
        Application app = RuntimeEnvironment.getApplication();
        // The count must be 3 and both switches must be true for home to show this dialog; the
        // @Before asserts that it is showing before any test runs.
        ActivityTracker.setLaunchCount(app, 3);
        ActivityTracker.putBoolean(app, "batch_retouch_switch", true);
        ActivityTracker.putBoolean(app, "copy_effect_switch", true);
        // Called before home is built, so the new home gets its view models from a fresh factory.
        HostDevice.freshViewModelFactory();
        home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the intent it returns, so calling it until it gives null
        // empties the queue.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // drop what the start itself opened
        }
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof EffectsBatchEditDialog && dialog.isShowing());
    }

    @Test
    public void applyOpensTheAlbumAndClosesTheDialog() {
        // Apply must start the album screen and dismiss the dialog.
        Finger.tap(dialog.findViewById(R.id.iv_apply));

        assertEquals(MyPageActivityAlbum.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void cancelClosesTheDialogAndStaysOnHome() {
        Finger.tap(dialog.findViewById(R.id.iv_cancel));

        assertFalse(dialog.isShowing());
        // Null here means the cancel tap started no screen at all.
        assertNull(shadowOf(home).getNextStartedActivity());
        assertFalse(home.isFinishing());
    }
}
