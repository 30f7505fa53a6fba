/*
 * Robolectric test that starts the local test server and passes a 12 by 8 red bitmap to
 * AiBeautyProcessor. It waits for the result and checks that the result has the same width and is
 * still red.
 */
package app.beauty.processor;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.renvozo.mtlab.mtaibeautysdk.utils.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.AppServer;
import server.Await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AiBeautyServerTest {

    /** The stand-in renderer hands the uploaded picture back as the result. */
    @Test
    public void theUploadedPictureComesBackAsTheResult() throws Exception {
        // The server is started before the processor is made, so the processor's requests have a
        // server to reach.
        AppServer.start();
        PrefUtils.init(RuntimeEnvironment.getApplication()); // as the application's start-up task does
        AiBeautyProcessor processor = new AiBeautyProcessor(RuntimeEnvironment.getApplication(),
                new FrameLayout(RuntimeEnvironment.getApplication()), false);
        Bitmap picture = Bitmap.createBitmap(12, 8, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        processor.process(picture, null, false);
        // The result is read only once isLoaded reports true.
        Await.until("the result", processor::isLoaded);
        assertEquals(12, processor.getResultBitmap().getWidth());
        int pixel = processor.getResultBitmap().getPixel(6, 4); // red, as near as JPEG keeps it
        // The check uses ranges rather than exact values, since lossy coding shifts the channels a
        // little.
        assertTrue(Color.red(pixel) > 200 && Color.green(pixel) < 50);
    }
}
