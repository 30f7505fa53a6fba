/*
 * Walks PlayServicesDialogHelper.checkAndShowDialog through its stored PlayServicesPrefs state on
 * one activity. The first check clears the first-time tip, and a dismissal records its time only
 * once. Moving that time back four days and then five decides the need-to-show flag.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.playservices;

import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The platform services help is offered on the first check, and once more only five days after it was first dismissed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlayServicesDialogHelperTest {

    @Test
    public void helpIsOfferedFirstThenOnceMoreFiveDaysAfterTheFirstDismissal() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        PlayServicesDialogHelper.checkAndShowDialog(activity);
        assertFalse(PlayServicesPrefs.isFirstTimeTip(activity));

        // A second check leaves the dialog still needed.
        PlayServicesDialogHelper.checkAndShowDialog(activity);
        assertTrue(PlayServicesPrefs.isNeedShowDialog(activity));

        long fourDaysAgo = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(4);
        new CancelTimeDismissListener(activity).onDismiss(null);
        // The first dismissal stored a time, which is pushed back four days; a second dismissal
        // leaves it unchanged, so only the first one counts.
        PlayServicesPrefs.setFirstCancelTime(activity, fourDaysAgo);
        new CancelTimeDismissListener(activity).onDismiss(null);
        assertEquals(fourDaysAgo, PlayServicesPrefs.getFirstCancelTime(activity));
        PlayServicesDialogHelper.checkAndShowDialog(activity);
        assertTrue(PlayServicesPrefs.isNeedShowDialog(activity));

        // At five days the check clears the need-to-show flag.
        PlayServicesPrefs.setFirstCancelTime(activity, System.currentTimeMillis() - TimeUnit.DAYS.toMillis(5));
        PlayServicesDialogHelper.checkAndShowDialog(activity);
        assertFalse(PlayServicesPrefs.isNeedShowDialog(activity));
    }
}
