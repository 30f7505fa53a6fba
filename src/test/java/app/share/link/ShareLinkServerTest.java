package app.share.link;

import android.app.Activity;
import android.view.LayoutInflater;

import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

import server.AppServer;
import server.Await;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ShareLinkServerTest {

    @Test
    public void anHdLinkOfTwoPicturesIsMadeAndServesThem() throws Exception {
        AppServer.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShareLinkHolder holder = new ShareLinkHolder(
                LayoutInflater.from(activity).inflate(R.layout.view_process_share_link, null), false);
        File first = new File(activity.getCacheDir(), "first.jpg");
        File second = new File(activity.getCacheDir(), "second.jpg");
        Files.write(first.toPath(), new byte[]{1, 2, 3});
        Files.write(second.toPath(), new byte[]{4, 5});

        holder.requestShareLink(Arrays.asList(first.getPath(), second.getPath()));
        Await.until("the share link", holder::isResultShown);

        String[] links = holder.shareLink.split("\n");
        assertEquals(2, links.length);
        assertArrayEquals(Files.readAllBytes(first.toPath()), read(links[0]));
        assertArrayEquals(Files.readAllBytes(second.toPath()), read(links[1]));
    }

    private static byte[] read(String link) throws Exception {
        try (InputStream in = new URL(link).openStream()) {
            return in.readAllBytes();
        }
    }
}
