/*
 * These tests check how ExternalIntentLauncher.openUrl sorts links. true means the link was
 * consumed, even when no app could take it, and false leaves the link for the web view to load.
 * Each case is confirmed by the next intent queued on the activity.
 */
package com.renvozo.webview.mtscript;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The web view hands a link to another app when it is a tel:, market: or intent: link. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExternalIntentLauncherTest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own activity and its own
     * queue of started activities.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final ShadowActivity started = shadowOf(activity);

    @Test
    public void telAndMarketLinksOpenOutsideAndWebLinksStayInTheWebView() {
        assertTrue(ExternalIntentLauncher.openUrl(activity, "tel:10086"));
        Intent dial = started.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals(Uri.parse("tel:10086"), dial.getData());

        assertTrue(ExternalIntentLauncher.openUrl(activity, "market://details?id=com.example.app"));
        // A market: link is also started outside the app; only its scheme is checked.
        assertEquals("market", started.getNextStartedActivity().getData().getScheme());

        // An https link returns false and starts nothing, so the web view keeps it.
        assertFalse(ExternalIntentLauncher.openUrl(activity, "https://example.com/page"));
        assertNull(started.getNextStartedActivity());
    }

    @Test
    public void intentLinkStartsAnInstalledAppAndIsSwallowedForAMissingOne() {
        String self = activity.getPackageName();
        // The app's own package is used so that the intent: link names an installed app. The
        // launched intent keeps that package and takes its data scheme from the link's scheme=
        // field.
        assertTrue(ExternalIntentLauncher.openUrl(activity, "intent://open#Intent;scheme=sweetcam;package=" + self + ";end"));
        Intent opened = started.getNextStartedActivity();
        assertEquals(self, opened.getPackage());
        assertEquals("sweetcam", opened.getData().getScheme());

        // No installed app has this package. openUrl still returns true, so the web view will not
        // load the link, yet nothing is started.
        assertTrue(ExternalIntentLauncher.openUrl(activity, "intent://open#Intent;scheme=other;package=com.example.absent;end"));
        assertNull(started.getNextStartedActivity());
    }
}
