package com.drarerix.cameraselfie.sweetface.beauty.plus;

import android.app.Application;
import android.app.Dialog;

import com.drarerix.came.beautymain.utils.BeautyConfigManager;
import com.drarerix.came.widget.PraiseFeedbackDialog;
import com.drarerix.cameraselfie.sweetface.beauty.plus.setting.ActivitySetting;
import com.drarerix.cameraselfie.sweetface.beauty.plus.start.Finger;
import com.drarerix.cameraselfie.sweetface.beauty.plus.start.HostDevice;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.beauty.pref.ActivityTracker;
import app.beauty.pref.SettingPrefs;
import server.AppServer;
import server.Await;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rating reminder as the push server's configuration switches it, from home. */
@RunWith(RobolectricTestRunner.class)
public class RatingReminderTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Home gets the server's configuration; the next start's init task reads its rating switch;
     * then home's settings button opens the settings page. Returns whether the reminder shows there.
     */
    private boolean reminderShownAfterTheNextStart(boolean switchBefore) throws Exception {
        AppServer.start();
        HostDevice.freshViewModelFactory();
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        Await.until("the server's rating switch", () -> BeautyConfigManager.getInstance().isEnabled() != switchBefore);
        // none pending before the next start, whatever this start's own init task set meanwhile
        noReminderPending();

        new AsyncInitTask("the next start", app).run();
        while (shadowOf(home).getNextStartedActivity() != null) {
            // what the start itself opened
        }
        HostDevice.forgetTaps();
        Finger.tap(home.findViewById(R.id.iv_home_setting));
        Robolectric.buildActivity(ActivitySetting.class, shadowOf(home).getNextStartedActivity()).setup();
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof PraiseFeedbackDialog && shown.isShowing()) {
                return true;
            }
        }
        return false;
    }

    /** The reminder's flag outlives a test (its prefs keep the first test's context). */
    @After
    public void noReminderPending() {
        SettingPrefs.setNeedShowPraiseDialog(app, false);
    }

    @Test
    public void theServerTurnsTheReminderOnAndTheSettingsPageShowsItAfterTheNextStart() throws Exception {
        assertTrue(reminderShownAfterTheNextStart(false));
    }

    @Test
    public void theServerTurnsTheReminderOffAndNoReminderShows() throws Exception {
        ActivityTracker.setRateEnabled(app, true);
        File switches = new File("stubs/server/data/push/switches.json");
        byte[] shipped = Files.readAllBytes(switches.toPath());
        Files.write(switches.toPath(), "{\"rate_switch\": {\"value\": false}}".getBytes(StandardCharsets.UTF_8));
        try {
            assertFalse(reminderShownAfterTheNextStart(true));
        } finally {
            Files.write(switches.toPath(), shipped);
        }
    }
}
