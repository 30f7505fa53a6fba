package com.google.android.gms.internal.ads;

import android.content.Context;

/**
 * Picks the context a service client keeps.
 */
final class ContextUtils {

    private ContextUtils() {
    }

    /** The application context, which outlives the activity a client may be built with. */
    static Context resolveContext(Context context) {
        Context applicationContext = context.getApplicationContext();
        return applicationContext != null ? applicationContext : context;
    }
}
