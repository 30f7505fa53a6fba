/*
 * Bridges the Graph "me" request to a GraphMeRequestWithCacheCallback. Before forwarding, it posts
 * code -1010 with an empty message under the login key 65537 and removes that pending entry. A
 * Graph error then goes to onFailure with its exception, and a success hands the raw JSON to
 * onSuccess.
 */
package com.renvozo.libmtsns.Facebook;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.internal.Utility;
import com.renvozo.libmtsns.share.common.ShareError;

class MeGraphCallback implements GraphRequest.Callback {

    final PlatformFacebook platform;
    final Utility.GraphMeRequestWithCacheCallback callback;

    /*package*/
    MeGraphCallback(PlatformFacebook platformFacebook, Utility.GraphMeRequestWithCacheCallback callback) {
        this.platform = platformFacebook;
        this.callback = callback;
    }

    @Override
    public void onCompleted(GraphResponse response) {
        platform.postError(65537, new ShareError(-1010, ""));
        platform.pendingRequests.remove(65537);

        if (response.getError() != null) {
            callback.onFailure(response.getError().getException());
        } else {
            callback.onSuccess(response.getJSONObject());
        }
    }
}
