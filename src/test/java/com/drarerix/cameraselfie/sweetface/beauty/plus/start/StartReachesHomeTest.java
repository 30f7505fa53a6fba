package com.drarerix.cameraselfie.sweetface.beauty.plus.start;

import android.app.Activity;
import android.app.Application;

import com.drarerix.cameraselfie.sweetface.beauty.plus.ActivityHome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.beauty.pref.ActivityTracker;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartReachesHomeTest {

    @Test
    public void firstLaunchGoesFromSplashToHomeAndRecordsTheNewUser() {
        Activity screen = StartUnderRobolectric.start();

        assertTrue("reached " + screen.getClass().getName(), screen instanceof ActivityHome);
        assertFalse(screen.isFinishing());
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(ActivityTracker.isNewUser(app));
        assertTrue(ActivityTracker.getFirstStartTime(app) > 0L);
    }
}
