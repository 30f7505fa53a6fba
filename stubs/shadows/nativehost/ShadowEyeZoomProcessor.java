// Stand-in for the native eye zoom at a point (no native library here): it leaves the picture as it is and answers done for a live picture.
package nativehost;

import com.renvozo.core.processor.EyeZoomProcessor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = EyeZoomProcessor.class, isInAndroidSdk = false)
public class ShadowEyeZoomProcessor {

    @Implementation
    protected static boolean nativeZoomEye(long bitmap, float centerX, float centerY, float radius, int mode) {
        return bitmap != 0;
    }
}
