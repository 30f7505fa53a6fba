package com.google.android.gms.internal.ads;

import android.util.Log;

/**
 * Logs the messages of the ads code.
 */
final class Km {

    private Km() {
    }

    static void a(Wm source, Jm message, an level) {
        Log.println(level.priority, source.a(), message.a());
    }
}
