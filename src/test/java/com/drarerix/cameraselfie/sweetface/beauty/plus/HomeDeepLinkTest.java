package com.drarerix.cameraselfie.sweetface.beauty.plus;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.drarerix.came.push.NotificationBarPush;
import com.drarerix.cameraselfie.sweetface.beauty.plus.web.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A push's scheme handed to home opens its page once the home screen is idle. */
@RunWith(RobolectricTestRunner.class)
public class HomeDeepLinkTest {

    private static ActivityHome openHomeWith(String uri) {
        NotificationBarPush push = new NotificationBarPush();
        push.setUri(uri);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityHome.class)
                .putExtra(ActivityHome.EXTRA_SCHEME_KEY, push);
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    private static Intent started(ActivityHome home, Class<?> screen) {
        for (Intent next; (next = shadowOf(home).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        return null;
    }

    @Test
    public void webviewSchemeOpensItsUrlInTheWebPageOnce() {
        ActivityHome home = openHomeWith("beautyplus://webview?url=https%3A%2F%2Fexample.com%2Fnews");

        Intent web = started(home, WebActivity.class);
        assertNotNull("no web page opened", web);
        assertEquals("https://example.com/news", web.getStringExtra("url"));
        assertEquals("out_push", web.getStringExtra("from"));
        assertFalse(home.getIntent().hasExtra(ActivityHome.EXTRA_SCHEME_KEY));
    }

    @Test
    public void schemeThisVersionCannotOpenAsksForAnUpdate() {
        ActivityHome home = openHomeWith("beautyplus://no_such_page");

        assertNull(started(home, WebActivity.class));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        assertTrue(dialog.isShowing());
        assertTrue(containsText(dialog.getWindow().getDecorView(), home.getString(R.string.need_update)));
    }

    private static boolean containsText(android.view.View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (containsText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
