/*
 * Maps share dialog outcomes for PlatformFacebookSSOShare to results keyed by the share's current
 * action. Success is reported only for actions 6011 (code 0) and 6010 (code -1012); for any other
 * action nothing is posted. Cancel posts -1008. An error posts the action's bare code when it is
 * an operation-canceled exception, or -1011 with the exception text otherwise.
 */
package com.renvozo.libmtsns.Facebook;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.share.Sharer;
import com.renvozo.libmtsns.framwork.util.SNSLog;
import com.renvozo.libmtsns.share.common.ShareError;

class SSOShareDialogCallback implements FacebookCallback<Sharer.Result> {

    final PlatformFacebookSSOShare share;

    /*package*/
    SSOShareDialogCallback(PlatformFacebookSSOShare share) {
        this.share = share;
    }

    @Override
    public void onSuccess(Sharer.Result result) {
        SNSLog.debug("Facebook dialogCallback onComplete Success! action --- " + this.share.action);
        // Success and error results are dropped when the activity is unavailable; onCancel makes
        // no such check.
        if (!this.share.isActivityAvailable()) {
            return;
        }
        if (this.share.action == 6011) {
            this.share.postError(this.share.action, ShareError.fromCode(this.share.getActivity(), 0));
        } else if (this.share.action == 6010) {
            this.share.postError(this.share.action, ShareError.fromCode(this.share.getActivity(), -1012));
        }
    }

    @Override
    public void onCancel() {
        this.share.postError(this.share.action, ShareError.fromCode(this.share.getActivity(), -1008));
    }

    @Override
    public void onError(FacebookException exception) {
        SNSLog.debug(String.format("Facebook dialogCallback Error: %s", exception.toString()));
        if (!this.share.isActivityAvailable()) {
            return;
        }
        if (exception instanceof FacebookOperationCanceledException) {
            this.share.postCode(this.share.action);
        } else {
            this.share.postError(this.share.action, new ShareError(-1011, exception.toString()));
        }
    }
}
