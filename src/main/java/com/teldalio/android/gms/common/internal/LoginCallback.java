package com.teldalio.android.gms.common.internal;

import com.teldalio.android.gms.common.annotation.KeepForSdk;

/**
 * Public, kept entry point for implementing ShareDialogCallback binder stubs.
 */
@KeepForSdk
public abstract class LoginCallback extends ShareDialogCallback.Stub {
    @KeepForSdk
    public LoginCallback() {
    }
}
