// Stand-in for the video engine's native application (no native library here): a new application gets a handle of its own, as the native side gives it, so its player's events are delivered; nothing is rendered.
package nativehost;

import com.renvozo.mtmvcore.application.MTMVCoreApplication;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.atomic.AtomicLong;

@Implements(value = MTMVCoreApplication.class, isInAndroidSdk = false)
public class ShadowVideoApplication {

    private static final AtomicLong HANDLES = new AtomicLong();

    @RealObject
    private MTMVCoreApplication application;

    @Implementation
    protected void nativeCreate() {
        ReflectionHelpers.setField(application, "mNativeApplication", HANDLES.incrementAndGet());
    }
}
