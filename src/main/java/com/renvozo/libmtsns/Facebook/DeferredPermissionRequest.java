/*
 * Captures the arguments of a publish-permission request so it can run later as a Runnable, then
 * replays them on PlatformFacebook.requestPublishPermissions.
 */
package com.renvozo.libmtsns.Facebook;

import com.renvozo.libmtsns.framwork.sharing.BasePlatform;

import java.util.Collection;

class DeferredPermissionRequest implements Runnable {
    final PlatformFacebook platform;
    final BasePlatform.OnCompleteListener listener;
    final Collection publishPermissions;
    final boolean rerequest;

    DeferredPermissionRequest(PlatformFacebook platform, BasePlatform.OnCompleteListener listener, Collection publishPermissions, boolean rerequest) {
        this.platform = platform;
        this.listener = listener;
        this.publishPermissions = publishPermissions;
        this.rerequest = rerequest;
    }

    @Override
    public void run() {
        // The third argument is always true here, while the stored rerequest flag fills the fourth
        // slot.
        this.platform.requestPublishPermissions(this.listener, this.publishPermissions, true, this.rerequest);
    }
}
