/*
 * Maps two grant flags to one PermissionsState and delivers it to the callback when run; for
 * example, read granted and publish not granted yields READ, both granted yields ALL, and neither
 * yields NO.
 */
package com.renvozo.libmtsns.Facebook;

class PermissionsStateRunnable implements Runnable {
    final boolean readGranted;
    final boolean publishGranted;
    final PlatformFacebook.PermissionsCallback callback;
    final PlatformFacebook platform;

    PermissionsStateRunnable(PlatformFacebook platformFacebook, boolean readGranted, boolean publishGranted, PlatformFacebook.PermissionsCallback callback) {
        this.platform = platformFacebook;
        this.readGranted = readGranted;
        this.publishGranted = publishGranted;
        this.callback = callback;
    }

    @Override
    public void run() {
        // The four branches cover every combination of the two flags, so exactly one state is
        // delivered per run.
        if (!readGranted && !publishGranted) {
            callback.onPermissionsState(PlatformFacebook.PermissionsState.NO);
        } else if (readGranted && !publishGranted) {
            callback.onPermissionsState(PlatformFacebook.PermissionsState.READ);
        } else if (!readGranted && publishGranted) {
            callback.onPermissionsState(PlatformFacebook.PermissionsState.PUBLISH);
        } else {
            callback.onPermissionsState(PlatformFacebook.PermissionsState.ALL);
        }
    }
}
