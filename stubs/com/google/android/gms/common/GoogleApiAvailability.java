// Stand-in for the platform services' availability check: the services are not installed here, and nothing can install them.
package com.google.android.gms.common;

import android.content.Context;
import android.content.Intent;

public class GoogleApiAvailability {
    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SERVICE_MISSING;
    }

    /** No store or settings screen can fix a missing service here, so there is no resolution. */
    public Intent getResolutionIntent(Context context, int errorCode, String trackingSource) {
        return null;
    }
}
