/*
 * Checks the program's first and later starts under Robolectric by driving them through
 * StartUnderRobolectric.start. The outcome is read from the launch counter in the "gdpr_gate"
 * preferences and from the dialogs that Robolectric records as shown. startAgain acts out a second
 * process start by attaching a new application to the same base context, so stored preferences
 * survive while the screens are built again. The terms tests wait for the counter before starting
 * any screen, because a background init task writes it.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.start;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;

import com.drarerix.cameraselfie.sweetface.beauty.plus.ActivityHome;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.SweetCamApplication;
import com.drarerix.cameraselfie.sweetface.beauty.plus.permission.PermissionDialog;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.PrivacyDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import app.beauty.pref.ActivityTracker;
import server.Await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartReachesHomeTest {

    @Test
    public void firstLaunchGoesFromSplashToHomeAndRecordsTheNewUser() {
        Activity screen = StartUnderRobolectric.start();

        // The first launch is expected to end on home, still open, with the user recorded as new
        // and a first start time above zero.
        assertTrue("reached " + screen.getClass().getName(), screen instanceof ActivityHome);
        assertFalse(screen.isFinishing());
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(ActivityTracker.isNewUser(app));
        assertTrue(ActivityTracker.getFirstStartTime(app) > 0L);
    }

    /**
     * The number of launches that the program's start records in its "gdpr_gate" preferences; it
     * reads 0 until the first launch has been counted.
     */
    private static int launches() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("gdpr_gate", Context.MODE_PRIVATE).getInt("launches", 0);
    }

    /**
     * Counts the dialogs still showing that hold an agree view, which is how the tests recognise
     * the terms dialog; a dismissed terms dialog stays in Robolectric's list but drops out through
     * isShowing.
     */
    private static long termsShown() {
        return ShadowDialog.getShownDialogs().stream()
            .filter(dialog -> dialog.isShowing() && dialog.findViewById(R.id.tv_agree) != null).count();
    }

    @Test
    public void agreedTermsShowOnNoLaterHomeOfTheRunNorOnASecondLaunch() throws Exception {
        Await.until("the first launch counted", () -> launches() == 1); // the init task of the host's start
        StartUnderRobolectric.start();
        assertEquals(1, termsShown());
        Dialog terms = ShadowDialog.getLatestDialog();
        // The guards are cleared right before the agree tap so that a tap kept from an earlier
        // test does not make this one look like a double tap.
        HostDevice.forgetTaps();
        Finger.tap(terms.findViewById(R.id.tv_agree));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the terms close after the tick shows
        assertFalse(terms.isShowing());
        assertTrue(StartUnderRobolectric.start() instanceof ActivityHome); // the launcher again, in the same run
        assertEquals(0, termsShown());

        // startAgain raises the launch count to 2; the terms agreed on the first launch must not
        // show again.
        Activity screen = startAgain();

        assertTrue("reached " + screen.getClass().getName(), screen instanceof ActivityHome);
        assertEquals(0, termsShown());
    }

    /** The host starts the program again: a new application attaches to the package's context, which has no application until the attach returns. */
    private static Activity startAgain() throws Exception {
        Context base = RuntimeEnvironment.getApplication().getBaseContext();
        Object apk = ReflectionHelpers.getField(base, "mPackageInfo");
        // The package's application is cleared so that the attach runs as in a process that has
        // none yet. The finally block puts Robolectric's application back even if the wait times
        // out, so later calls through RuntimeEnvironment still find it.
        ReflectionHelpers.setField(apk, "mApplication", null);
        try {
            shadowOf(new SweetCamApplication()).callAttach(base);
            Await.until("the second launch counted", () -> launches() == 2);
        } finally {
            ReflectionHelpers.setField(apk, "mApplication", RuntimeEnvironment.getApplication());
        }
        return StartUnderRobolectric.start();
    }

    @Test
    public void termsLeftUnansweredShowOnTheNextLaunchWhereAgreeingBringsThePermissionAskAndTips() throws Exception {
        Await.until("the first launch counted", () -> launches() == 1);
        StartUnderRobolectric.start();
        Dialog unanswered = ShadowDialog.getLatestDialog();
        assertEquals(1, termsShown());
        unanswered.dismiss(); // the user leaves: the host ends the process with its screens

        // The terms were dismissed without an answer, so the second launch is expected to show
        // them once more.
        startAgain();
        assertEquals(1, termsShown());
        HostDevice.forgetTaps();
        Finger.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, termsShown());
        // After agreeing, the permission ask and the tips dialog are both expected to be showing
        // at the same time.
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof PermissionDialog && d.isShowing()));
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof PrivacyDialog && d.isShowing()));
    }
}
