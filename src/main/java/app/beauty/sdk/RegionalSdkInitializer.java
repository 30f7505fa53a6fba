package app.beauty.sdk;

import android.app.Application;

import com.drarerix.cameraselfie.sweetface.beauty.plus.SdkInitializer;

/**
 * Starts the SDKs that depend on the user's region: inside the GDPR region they stay off.
 */
public class RegionalSdkInitializer {
    public static void init(Application application, boolean isEuropeanRegion) {
        SdkInitializer.initGdprSdks(application, isEuropeanRegion);
    }
}
