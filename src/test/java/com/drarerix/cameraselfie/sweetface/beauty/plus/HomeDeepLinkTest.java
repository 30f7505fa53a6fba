/*
 * Checks what home does with a push handed to it as an intent extra, and with notices that the
 * push server or the view model supply. openHomeWith builds home with a NotificationBarPush
 * carrying the uri and asserts that no web page opens before the protocol is agreed to. It then
 * waits for the fast executor to finish home's start-up tasks, agrees, and runs a second of looper
 * time. started removes intents from the queue until one targets the wanted screen, dropping the
 * others, so a second call sees only later intents. containsText walks a view tree looking for a
 * TextView with exactly the given text, which is how the tests find dialogs by what they show.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import android.arch.lifecycle.ViewModelProviders;

import com.drarerix.came.push.NotificationBarPush;
import com.drarerix.came.push.bean.PushItemBean;
import com.drarerix.came.util.TaskRunner;
import com.drarerix.cameraselfie.sweetface.beauty.plus.web.WebActivity;
import com.google.gson.Gson;

import com.drarerix.cameraselfie.sweetface.beauty.plus.start.HostDevice;
import com.drarerix.cameraselfie.sweetface.beauty.plus.start.StartUnderRobolectric;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;

import app.beauty.pref.ActivityTracker;
import server.AppServer;
import server.Await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A push's scheme handed to home opens its page once the home screen is idle and its protocol agreed to; the push server's notices show there. */
@RunWith(RobolectricTestRunner.class)
public class HomeDeepLinkTest {

    /** Opens home on a first start and agrees to its protocol, which holds pushes until then. */
    private static ActivityHome openHomeWith(String uri) throws InterruptedException {
        NotificationBarPush push = new NotificationBarPush();
        push.setUri(uri);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityHome.class)
                .putExtra(ActivityHome.EXTRA_SCHEME_KEY, push);
        HostDevice.freshViewModelFactory();
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Before the protocol is agreed to, no WebActivity may start, even though the push is
        // already in the intent.
        assertNull(started(home, WebActivity.class));

        // as a user reads the protocol, home's start-up checks (the push server's notices) come back
        ThreadPoolExecutor work = (ThreadPoolExecutor) TaskRunner.getFastExecutor();
        // Agreeing only after the start-up tasks finish lets their results reach home first, in
        // the same order as when a user takes time to read.
        Await.until("home's checks", () -> work.getActiveCount() == 0 && work.getQueue().isEmpty());
        HostDevice.forgetTaps();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The latest dialog is expected to be the protocol, so its agree button is clicked
        // directly.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return home;
    }

    private static Intent started(ActivityHome home, Class<?> screen) {
        // Each getNextStartedActivity call removes its intent, so screens that don't match are
        // dropped on the way.
        for (Intent next; (next = shadowOf(home).getNextStartedActivity()) != null; ) {
            // Intents with no component, such as implicit ones, are skipped.
            if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        return null;
    }

    @Test
    public void webviewSchemeOpensItsUrlInTheWebPageOnce() throws Exception {
        ActivityHome home = openHomeWith("beautyplus://webview?url=https%3A%2F%2Fexample.com%2Fnews");

        Intent web = started(home, WebActivity.class);
        assertNotNull("no web page opened", web);
        // The percent-encoded url parameter must reach the web page decoded.
        assertEquals("https://example.com/news", web.getStringExtra("url"));
        assertEquals("out_push", web.getStringExtra("from"));
        // Home removes the scheme extra from its own intent, which the test takes as proof that
        // the page is opened only once.
        assertFalse(home.getIntent().hasExtra(ActivityHome.EXTRA_SCHEME_KEY));
    }

    @Test
    public void schemeThisVersionCannotOpenAsksForAnUpdate() throws Exception {
        ActivityHome home = openHomeWith("beautyplus://no_such_page");

        assertNull(started(home, WebActivity.class));
        boolean asked = false;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Any showing dialog that contains the need_update text counts, and |= keeps the match
            // once one is found.
            asked |= dialog.isShowing() && containsText(dialog.getWindow().getDecorView(), home.getString(R.string.need_update));
        }
        assertTrue("no update dialog", asked);
    }

    @Test
    public void pushedAnnouncementShowsOnHome() throws Exception {
        ActivityHome home = openHomeWith(null);
        HomeViewModel model = ViewModelProviders.of(home).get(HomeViewModel.class);
        Gson gson = new Gson();

        // The test runs on Robolectric's main thread, so setValue notifies home's observer
        // straight away and the announcement is the latest dialog right after this call.
        model.getBannerItem().setValue(gson.fromJson(
                "{\"id\":2,\"title\":\"News\",\"content\":\"Two new effects\",\"type\":0,\"button\":[\"OK\"]}", PushItemBean.class));
        Dialog announcement = ShadowDialog.getLatestDialog();
        assertTrue(announcement.isShowing());
        assertTrue(containsText(announcement.getWindow().getDecorView(), "Two new effects"));
    }

    @Test
    public void pushedAnnouncementWithoutButtonLabelsShowsWithTheDialogsOwnButtons() throws Exception {
        ActivityHome home = openHomeWith(null);
        HomeViewModel model = ViewModelProviders.of(home).get(HomeViewModel.class);

        model.getBannerItem().setValue(new Gson().fromJson(
                "{\"id\":3,\"title\":\"News\",\"content\":\"Two new effects\",\"type\":0}", PushItemBean.class));
        Dialog announcement = ShadowDialog.getLatestDialog();
        assertTrue(announcement.isShowing());
        assertTrue(containsText(announcement.getWindow().getDecorView(), "Two new effects"));
        // Without a button array in the JSON, the dialog shows its own OK label.
        assertTrue(containsText(announcement.getWindow().getDecorView(), home.getString(R.string.ok)));
    }

    /** The first start's config check switches updates on; on the next start the check offers the server's update. */
    @Test
    public void nextStartShowsTheServersUpdateAndOkOpensItsAddress() throws Exception {
        AppServer.start();
        StartUnderRobolectric.start();
        // The first start is known to have finished its config check only once the update switch
        // reads true.
        Await.until("the first config check", () -> ActivityTracker.isUpdateEnabled(RuntimeEnvironment.getApplication()));
        ActivityHome home = (ActivityHome) StartUnderRobolectric.start();
        // Polling the latest dialog's text waits for the update dialog that the second start
        // opens.
        Await.until("the update dialog", () -> containsText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "A new version"));

        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_accept).performClick();
        assertEquals("https://store.example/app", started(home, WebActivity.class).getStringExtra("url"));
    }

    /** Whether the view or one below it shows the text. */
    public static boolean containsText(android.view.View view, String text) {
        // contentEquals accepts any CharSequence, so styled text from getText matches on its
        // characters alone.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            // The search is depth-first over the children, and the first match ends it.
            for (int i = 0; i < group.getChildCount(); i++) {
                if (containsText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
