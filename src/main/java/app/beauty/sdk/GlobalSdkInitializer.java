package app.beauty.sdk;

import android.app.Application;

import com.drarerix.came.statistics.FirebaseAgent;
import com.drarerix.cameraselfie.sweetface.beauty.plus.SdkInitializer;

/**
 * Starts the SDKs every region gets, and those that only regions outside the GDPR get.
 */
public class GlobalSdkInitializer {
    public static void initBaseSdk(Application application) {
        SdkInitializer.initBaseSdks(application);
    }

    public static void initNonGdprSdk(Application application) {
        FirebaseAgent.setEnabled(true);
    }
}
