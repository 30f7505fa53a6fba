/*
 * A public base for Binder callbacks, kept for callers outside this package.
 */
package com.google.android.gms.common.internal;

import com.google.android.gms.common.annotation.KeepForSdk;

@KeepForSdk
public abstract class LoginCallback extends ShareDialogCallback.Stub {
    @KeepForSdk
    public LoginCallback() {
    }
}
