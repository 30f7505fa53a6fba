/*
 * Reports both program-loading events to the listener as onSecurityProgramsChanged(null), the same
 * value the fragment sends for a denied permission or a capture before preview; the loaded list
 * itself is never passed on.
 */
package com.renvozo.library.account.camera.fragment;

import android.support.annotation.NonNull;

import com.renvozo.library.account.camera.library.MTCamera;

import java.util.List;

class FocusCallback extends MTCamera.ProgramCallback {
    final AccountSdkBaseCameraFragment fragment;

    FocusCallback(AccountSdkBaseCameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgramsLoaded(@NonNull List<MTCamera.SecurityProgram> programs) {
        if (fragment.listener != null) {
            fragment.listener.onSecurityProgramsChanged(null);
        }
    }

    @Override
    public void onLoadStart() {
        if (fragment.listener != null) {
            fragment.listener.onSecurityProgramsChanged(null);
        }
    }
}
