// Stand-in for the Firebase analytics client: the app only holds a field of this type and sends nothing through it.
package com.google.firebase.analytics;

public final class FirebaseAnalytics {
    private FirebaseAnalytics() {
    }
}
