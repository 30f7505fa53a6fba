package com.elrovio.camera;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.drarerix.cameraselfie.sweetface.beauty.plus.ActivityHome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActivityCameraTest {

    private static ActivityCamera openFromHome() {
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        home.clickCamera(null);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(ActivityCamera.class.getName(), started.getComponent().getClassName());
        ActivityCamera camera = Robolectric.buildActivity(ActivityCamera.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return camera;
    }

    @Test
    public void homeCameraButtonOpensTheCameraScreen() {
        ActivityCamera camera = openFromHome();

        assertFalse(camera.isFinishing());
        assertNotNull(camera.getCameraPresenter());
        assertNotNull(camera.findViewById(com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.mMTCameraLayout));
    }

    @Test
    public void backWithNothingPendingReturnsHomeAndFinishes() {
        ActivityCamera camera = openFromHome();

        camera.onBackPressed();

        Intent next = shadowOf(camera).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(ActivityHome.class.getName(), next.getComponent().getClassName());
        assertTrue(camera.isFinishing());
    }
}
