/*
 * Finishes login by checking the user's "me" JSON and storing it in SessionCache. A response
 * without a non-empty name fails with -1006. Otherwise the name is saved, and the whole JSON is
 * saved only when it parses as user info; then code 0 with the success text is posted and the
 * optional listener is told. Results go under the login key 65537.
 */
package com.renvozo.libmtsns.Facebook;

import android.app.Activity;
import android.text.TextUtils;

import com.facebook.FacebookException;
import com.facebook.internal.Utility;
import com.renvozo.libmtsns.Facebook.session.SessionCache;
import com.renvozo.libmtsns.framwork.sharing.BasePlatform;
import com.renvozo.libmtsns.framwork.util.SNSLog;
import com.renvozo.libmtsns.share.common.ShareError;

import org.json.JSONObject;

class MeRequestCallback implements Utility.GraphMeRequestWithCacheCallback {

    final PlatformFacebook platform;
    final BasePlatform.OnCompleteListener listener;

    /*package*/
    MeRequestCallback(PlatformFacebook platformFacebook, BasePlatform.OnCompleteListener listener) {
        this.platform = platformFacebook;
        this.listener = listener;
    }

    @Override
    public void onFailure(FacebookException exception) {
        // Passes null instead of the stored listener, so this listener is never called on failure.
        platform.postFacebookError(65537, exception, null, false);
    }

    @Override
    public void onSuccess(JSONObject graphResponse) {
        SNSLog.debug("executeMeRequestAsync ---- onCompleted:" + graphResponse);
        Activity activity = platform.getValidActivity();
        if (activity == null) {
            return;
        }

        if (graphResponse == null || TextUtils.isEmpty(graphResponse.optString("name"))) {
            platform.postError(65537, new ShareError(-1006, activity.getString(R.string.login_fail)));
            return;
        }

        SessionCache.saveUserName(activity, graphResponse.optString("name"));
        final String meResult = graphResponse.toString();
        // parseUserInfo runs first, so JSON that does not parse is never saved; a failed save also
        // posts -1006, though the name stored above remains.
        if (SessionCache.parseUserInfo(meResult) != null && SessionCache.saveUserInfo(activity, meResult)) {
            platform.postError(65537, new ShareError(0, activity.getString(R.string.login_success)));
            if (listener != null) {
                listener.onComplete();
            }
        } else {
            platform.postError(65537, new ShareError(-1006, activity.getString(R.string.login_fail)));
        }
    }
}
