/*
 * Inflates the share-link panel into a bare Robolectric activity and gives its holder a link. It
 * then checks that clicking the share button starts a chooser whose wrapped ACTION_SEND intent
 * carries that exact link as its text.
 */
package app.share.link;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareLinkHolderTest {

    @Test
    public void shareThisSendsTheUploadedLinkThroughTheChooser() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        View panel = LayoutInflater.from(activity).inflate(R.layout.view_process_share_link, null);
        ShareLinkHolder holder = new ShareLinkHolder(panel, true);
        // Set straight on the field, so the click has a link to send without any upload having
        // run.
        holder.shareLink = "https://share.example/s/42";

        panel.findViewById(R.id.share_this).performClick();

        // The started activity is the chooser; the send intent itself is nested in the chooser's
        // EXTRA_INTENT extra.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(holder.shareLink, send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
