package com.renvozo.libmtsns.Facebook;

import android.app.Activity;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

/**
 * Facebook share through the share dialog of the Facebook app, or its web form when the app is
 * missing. A link share posts its result under {@link #ACTION_SHARE_LINK}.
 */
public class PlatformFacebookSSOShare extends PlatformFacebook {

    public static final int ACTION_SHARE_LINK = 6011;

    /**
     * Action of the share in progress; SSOShareDialogCallback posts under it.
     */
    int action;

    /**
     * A link to share.
     */
    public static class LinkParams extends FacebookParams {
        String link;

        LinkParams() {
            super(ACTION_SHARE_LINK);
        }

        public static class Builder {
            private final LinkParams params = new LinkParams();

            public Builder(String link) {
                params.link = link;
            }

            public LinkParams build() {
                return params;
            }
        }
    }

    protected PlatformFacebookSSOShare(Activity activity) {
        super(activity);
    }

    @Override
    protected void executeShare(@NonNull RequestParams params) {
        if (!(params instanceof LinkParams)) {
            super.executeShare(params);
            return;
        }
        Activity activity = getValidActivity();
        if (activity == null) {
            return;
        }
        action = ACTION_SHARE_LINK;
        ShareLinkContent content = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(((LinkParams) params).link))
                .build();
        ShareDialog dialog = new ShareDialog(activity);
        dialog.registerCallback(callbackManager, new SSOShareDialogCallback(this));
        dialog.show(content);
    }
}
