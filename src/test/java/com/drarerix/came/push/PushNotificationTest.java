/*
 * Checks two ways of raising a push, the push receiver's onPush and the ten-days broadcast. Each
 * must post a notification whose tap intent targets PushSchemeActivity. Before each test the
 * default time zone is replaced so that local time is about noon, which keeps the current time
 * inside the allowed window. After each test the saved zone is restored.
 */
package com.drarerix.came.push;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.drarerix.cameraselfie.sweetface.beauty.plus.PushSchemeActivity;
import com.renvozo.pushkit.sdk.info.PushChannel;
import com.renvozo.pushkit.sdk.info.PushInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import server.Await;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A push that arrives by day shows in the notification bar, and a tap on it opens the push screen. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    /** A push message as the push service hands it over. */
    static class Message extends PushInfo {
        /**
         * Field values fed to onPush; the title is what the first test expects to see on the
         * notification.
         */
        String taskId = "83";
        String title = "Morning light";
        String content = "New filters are in";
        String uri = "beautyplus://home";
    }

    /**
     * Captured when the test instance is created, before noonHere changes the default zone.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    @Before
    public void noonHere() {
        // pushes show only from 08:00 to 22:59 local time: run where it is about noon now
        int hour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // The offset is 12 minus the UTC hour, in milliseconds. At 03:xx UTC it is +9 h and at
        // 15:xx UTC it is -3 h, and both give 12:xx locally.
        TimeZone.setDefault(new SimpleTimeZone((12 - hour) * 3600000, "noon"));
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    private void assertShownOpeningPushScreen(String title) throws InterruptedException {
        // Waits for at least one posted notification before get(0) reads it.
        Await.until("the notification", () -> !shadowOf(manager).getAllNotifications().isEmpty());
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals(title, shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // Robolectric keeps the intent a PendingIntent was built from, so the target class of the
        // tap can be read.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(PushSchemeActivity.class.getName(), tap.getComponent().getClassName());
    }

    @Test
    public void pushedMessageIsShown() throws Exception {
        new BPMeituPushReceiver().onPush(app, new Message(), PushChannel.FCM);
        assertShownOpeningPushScreen("Morning light");
    }

    @Test
    public void tenDaysPushIsShown() throws Exception {
        new NotificationBroadcastReceiver().onReceive(app, new Intent(NotificationBroadcastReceiver.ACTION_TEN_DAYS_PUSH)
                .putExtra(NotificationBroadcastReceiver.EXTRA_DATE_PUSH, NotificationBroadcastReceiver.TYPE_FIRST));
        // This notification is expected to carry the app name as its title.
        assertShownOpeningPushScreen(app.getString(com.renvozo.hubble.R.string.app_name));
    }
}
