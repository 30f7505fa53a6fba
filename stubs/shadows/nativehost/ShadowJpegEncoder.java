// Stand-in for the native JPEG encoder: the bitmap is compressed with android.graphics.Bitmap.compress.
package nativehost;

import android.graphics.Bitmap;

import com.renvozo.mtlab.libjpeg.JpegEncoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.ByteArrayOutputStream;

/**
 * Compresses the bitmap to JPEG in memory, or returns null when compress fails.
 */
@Implements(value = JpegEncoder.class, isInAndroidSdk = false)
public class ShadowJpegEncoder {

    @Implementation
    protected static byte[] compressBitmapToMemory(Bitmap bitmap, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out) ? out.toByteArray() : null;
    }
}
