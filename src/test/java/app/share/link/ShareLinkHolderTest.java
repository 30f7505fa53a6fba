package app.share.link;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ShareLinkHolderTest {

    @Test
    public void copyLinkPutsTheUploadedLinkOnTheClipboardAndClosesThePanel() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        View panel = LayoutInflater.from(activity).inflate(R.layout.view_process_share_link, null);
        ShareLinkHolder holder = new ShareLinkHolder(panel, false);
        boolean[] closed = {false};
        holder.setFinishListener(() -> closed[0] = true);
        holder.shareLink = "https://share.example/s/42";

        panel.findViewById(R.id.copy_link).performClick();

        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(holder.shareLink, clipboard.getPrimaryClip().getItemAt(0).getUri().toString());
        assertTrue(closed[0]);
    }
}
