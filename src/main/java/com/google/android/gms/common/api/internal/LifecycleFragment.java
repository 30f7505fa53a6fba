package com.google.android.gms.common.api.internal;

import android.content.Intent;

/**
 * A fragment tied to an activity's lifecycle that can start an activity for a result.
 */
public interface LifecycleFragment {
    void startActivityForResult(Intent intent, int requestCode);
}
