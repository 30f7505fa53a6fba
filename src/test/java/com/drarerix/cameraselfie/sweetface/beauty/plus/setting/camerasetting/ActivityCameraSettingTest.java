/*
 * Opens the camera settings screen with the from-camera extra set or not, flips its switches and
 * checks CameraPreferences and the activity result. Each switch change is written to
 * CameraPreferences at once, and a new screen shows the stored values. Opening the screen reads
 * preferences into the switches without writing them back. Only a screen opened from the camera
 * returns RESULT_OK with the mute extra when it finishes; otherwise no result is set.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.setting.camerasetting;

import android.app.Activity;
import android.content.Intent;
import android.widget.CompoundButton;

import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import app.beauty.pref.CameraPreferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActivityCameraSettingTest {

    /**
     * The explicit intent carries EXTRA_FROM_CAMERA; setup takes the activity through create,
     * start and resume.
     */
    private static ActivityController<ActivityCameraSetting> open(boolean fromCamera) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityCameraSetting.class);
        intent.putExtra(CameraSettingPresenterImpl.EXTRA_FROM_CAMERA, fromCamera);
        return Robolectric.buildActivity(ActivityCameraSetting.class, intent).setup();
    }

    private static CompoundButton switchOf(Activity activity, int id) {
        return (CompoundButton) activity.findViewById(id);
    }

    @Test
    public void switchesPersistThroughCameraPreferencesAndShowOnReopen() {
        ActivityCameraSetting setting = open(false).get();
        // setChecked fires the change listener, which stores each value with no separate save
        // step.
        switchOf(setting, R.id.switch_saveori).setChecked(true);
        switchOf(setting, R.id.switch_fast_capture).setChecked(true);
        switchOf(setting, R.id.switch_water_mark).setChecked(true);

        assertTrue(CameraPreferences.isSaveOriginal(setting));
        assertTrue(CameraPreferences.isFastCapture(setting));
        assertTrue(CameraPreferences.isWaterMark(setting));

        // A second instance built from scratch, so its checked states can only come from stored
        // preferences.
        ActivityCameraSetting again = open(false).get();
        assertTrue(switchOf(again, R.id.switch_saveori).isChecked());
        assertTrue(switchOf(again, R.id.switch_fast_capture).isChecked());
        assertTrue(switchOf(again, R.id.switch_water_mark).isChecked());
    }

    @Test
    public void restoringStoredStateOnOpenWritesNothingBack() {
        // Stored off before opening, so the switch must show off and the preference must still be
        // off afterwards.
        CameraPreferences.setTakePictureSound(RuntimeEnvironment.getApplication(), false);
        ActivityCameraSetting setting = open(false).get();

        assertFalse(switchOf(setting, R.id.switch_takepicture_sound).isChecked());
        assertFalse(CameraPreferences.isTakePictureSound(setting));
    }

    @Test
    public void fromCameraTurningShutterSoundOffReportsMute() {
        ActivityCameraSetting setting = open(true).get();
        switchOf(setting, R.id.switch_takepicture_sound).setChecked(false);

        // The result is checked after finish, through the shadow.
        setting.finish();

        ShadowActivity shadow = shadowOf(setting);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The mute extra reads true because sound was turned off; the default false makes a
        // missing extra fail.
        assertTrue(shadow.getResultIntent().getBooleanExtra(ActivityCameraSetting.EXTRA_TURN_ON_MUTE, false));
    }

    @Test
    public void notFromCameraSetsNoResult() {
        ActivityCameraSetting setting = open(false).get();
        switchOf(setting, R.id.switch_takepicture_sound).setChecked(false);

        setting.finish();

        // RESULT_CANCELED with no intent is what an activity reports when it never sets a result.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(setting).getResultCode());
        assertNull(shadowOf(setting).getResultIntent());
    }
}
