package com.drarerix.cameraselfie.sweetface.beauty.plus;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.drarerix.cameraselfie.sweetface.beauty.plus.filtercenter.FilterCenterActivity;
import com.drarerix.cameraselfie.sweetface.beauty.plus.start.HostDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** A scheme link opened from outside reaches the app through its manifest and opens the screen it names. */
@RunWith(RobolectricTestRunner.class)
public class SchemeLinkTest {

    @Test
    public void filterCenterLinkOpensTheFilterCenter() throws Exception {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("beautyplus://filterCenter"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertEquals(PushSchemeActivity.class.getName(), info.activityInfo.name);
        intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);

        HostDevice.freshViewModelFactory();
        // follow each screen the running one starts: the link, the start-up screen, home, the named page
        for (int hop = 0; hop < 5 && !FilterCenterActivity.class.getName().equals(intent.getComponent().getClassName()); hop++) {
            Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            Intent next = null;
            if (screen instanceof ActivityHome) {
                // a first start holds the link until the user agrees to the protocol
                HostDevice.forgetTaps();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();
            }
            for (int tick = 0; tick < 60 && next == null; tick++) {
                Thread.sleep(100); // the start-up screen decides on a worker thread
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                next = shadowOf(screen).getNextStartedActivity();
            }
            intent = next;
        }
        assertEquals(FilterCenterActivity.class.getName(), intent.getComponent().getClassName());
        Activity filterCenter = Robolectric.buildActivity(FilterCenterActivity.class, intent).setup().get();
        assertFalse(filterCenter.isFinishing());
    }
}
