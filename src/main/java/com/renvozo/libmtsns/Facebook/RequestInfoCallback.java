/*
 * Completes a Graph request described by RequestInfo: removes its pending entry, then posts the
 * Graph error or code 0 to the request's listener.
 */
package com.renvozo.libmtsns.Facebook;

import android.app.Activity;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.renvozo.libmtsns.share.common.ShareError;

class RequestInfoCallback implements GraphRequest.Callback {

    final PlatformFacebook platform;
    final PlatformFacebook.RequestInfo request;

    /*package*/
    RequestInfoCallback(PlatformFacebook platformFacebook, PlatformFacebook.RequestInfo request) {
        this.platform = platformFacebook;
        this.request = request;
    }

    @Override
    public void onCompleted(GraphResponse response) {
        platform.pendingRequests.remove(request.getRequestCode());
        // When no valid activity remains, the result is dropped after the pending entry is already
        // gone.
        Activity activity = platform.getValidActivity();
        if (activity == null) {
            return;
        }

        if (response.getError() != null) {
            // Passes false where FacebookShareCallback passes true for the same call.
            platform.postGraphError(request.getRequestCode(), response.getError(), request.listener, false);
        } else {
            platform.postErrorWithListener(request.getRequestCode(), ShareError.fromCode(activity, 0), request.listener);
        }
    }
}
