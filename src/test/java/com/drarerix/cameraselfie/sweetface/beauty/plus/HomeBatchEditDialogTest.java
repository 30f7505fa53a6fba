package com.drarerix.cameraselfie.sweetface.beauty.plus;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;

import com.drarerix.came.mypage.EffectsBatchEditDialog;
import com.drarerix.came.mypage.MyPageActivityAlbum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.beauty.pref.ActivityTracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** On the third launch with batch edit and effect copy switched on, home introduces them; apply opens the album. */
@RunWith(RobolectricTestRunner.class)
public class HomeBatchEditDialogTest {

    @Test
    public void theBatchEditDialogShowsOnTheThirdLaunchAndApplyOpensTheAlbum() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityTracker.setLaunchCount(app, 3);
        ActivityTracker.putBoolean(app, "batch_retouch_switch", true);
        ActivityTracker.putBoolean(app, "copy_effect_switch", true);
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        while (shadowOf(home).getNextStartedActivity() != null) {
            // drop what the start itself opened
        }

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof EffectsBatchEditDialog && dialog.isShowing());
        dialog.findViewById(R.id.iv_apply).performClick();

        assertEquals(MyPageActivityAlbum.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
