/*
 * Checks the fallback when Play services cannot be used: the app's availability check reports
 * false, and the dialog the library builds for that status shows the install text and hides its
 * positive button. The activity comes from Robolectric, so the test relies on the services being
 * absent there.
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.view.View;

import com.drarerix.came.util.PlayServicesUtils;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Without the platform services the app says so, and offers no fix that cannot be had. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlayServicesFallbackTest {

    @Test
    public void missingServicesGiveTheInstallMessageWithoutAFixButton() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertFalse(PlayServicesUtils.isPlayServicesAvailable(activity));

        // The status from the library is passed straight back into getErrorDialog; 9000 is only
        // the request code the dialog would use for its result.
        int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity);
        AlertDialog dialog = (AlertDialog) GooglePlayServicesUtil.getErrorDialog(status, activity, 9000);
        // The dialog's buttons are created when it is shown, so show() must come before getButton
        // below.
        dialog.show();
        // The expected text is the install string formatted with the application's label, so a
        // changed label or string resource changes both sides alike.
        String appName = activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString();
        assertEquals(activity.getString(R.string.common_google_play_services_install_text, appName),
                shadowOf(dialog).getMessage().toString());
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
    }
}
