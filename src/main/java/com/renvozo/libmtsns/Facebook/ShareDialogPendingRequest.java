/*
 * Tracks a share dialog in flight and removes its pendingRequests entry, keyed by the dialog's
 * request code, when removePendingRequest is called.
 */
package com.renvozo.libmtsns.Facebook;

import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;

class ShareDialogPendingRequest extends PlatformFacebook.PendingRequest<Sharer.Result> {

    final PlatformFacebook platform;
    final PlatformFacebook.ShareDialogInfo shareDialog;

    ShareDialogPendingRequest(PlatformFacebook platform, FacebookCallback wrappedCallback, PlatformFacebook.ShareDialogInfo shareDialog) {
        // Superclass constructor of an inner class, invoked through the outer PlatformFacebook
        // instance.
        platform.super(wrappedCallback);
        this.platform = platform;
        this.shareDialog = shareDialog;
    }

    @Override
    public void removePendingRequest() {
        this.platform.pendingRequests.remove(this.shareDialog.getRequestCode());
    }
}
