/*
 * Completes a Graph publish request: drops the pending entry for its request code, then posts
 * either the Graph error or code 0 to the PublishInfo listener.
 */
package com.renvozo.libmtsns.Facebook;

import android.app.Activity;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.renvozo.libmtsns.share.common.ShareError;

class FacebookShareCallback implements GraphRequest.Callback {

    final PlatformFacebook platform;
    final PlatformFacebook.PublishInfo publish;

    /*package*/
    FacebookShareCallback(PlatformFacebook platformFacebook, PlatformFacebook.PublishInfo publish) {
        this.platform = platformFacebook;
        this.publish = publish;
    }

    @Override
    public void onCompleted(GraphResponse response) {
        platform.pendingRequests.remove(publish.getRequestCode());
        // This check comes before the error test, so when no valid activity remains neither a
        // failure nor a success is posted, though the pending entry is already removed.
        Activity activity = platform.getValidActivity();
        if (activity == null) {
            return;
        }

        if (response.getError() != null) {
            platform.postGraphError(publish.getRequestCode(), response.getError(), publish.listener, true);
        } else {
            platform.postErrorWithListener(publish.getRequestCode(), ShareError.fromCode(activity, 0), publish.listener);
        }
    }
}
