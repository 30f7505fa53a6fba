/*
 * Receives the Model parsed from the web request and shares it according to its platform value.
 * Facebook gets a link share with a listener that retries on one error, and Instagram and Line get
 * a text share. Twitter gets an image share in a background task, CopyLink copies to the clipboard
 * and shows a toast, and More opens the system chooser. Text shares join description and link with
 * no separator. Any other platform value does nothing.
 */
package com.drarerix.came.referral;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.renvozo.libmtsns.Facebook.PlatformFacebookSSOShare;
import com.renvozo.libmtsns.share.ShareManager;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.camera.util.threads.TaskExecutor;
import com.renvozo.webview.mtscript.BaseScript;
import com.drarerix.came.util.ResourceUtils;
import com.drarerix.came.util.ShareUtil;
import com.drarerix.came.util.common.ToastUtils;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

class ReferralShareHandler extends BaseScript.ModelHandler<MTReferral.Model> {
    final MTReferral referral;

    ReferralShareHandler(MTReferral referral, Class<MTReferral.Model> modelClass) {
        // This is a qualified superclass call: ModelHandler is an inner class of BaseScript, so
        // the referral script is bound as its enclosing instance.
        referral.super(modelClass);
        this.referral = referral;
    }

    @Override
    protected void onModelParsed(MTReferral.Model model) {
        String description = model.description;
        String image = model.image;
        String link = model.link;
        String title = model.title;
        String platform = model.platform;

        switch (platform) {
            case "Facebook":
                PlatformFacebookSSOShare facebook = (PlatformFacebookSSOShare) ShareManager.getPlatform(referral.activity, PlatformFacebookSSOShare.class);
                PlatformFacebookSSOShare.LinkParams shareContent=new PlatformFacebookSSOShare.LinkParams.Builder(link).build();
                // The listener is set before share so that an error from this share call reaches
                // it.
                facebook.setListener(new FacebookShareListener(this,shareContent));
                facebook.share(shareContent);
                break;
            case "Instagram":
            case "Line":
                ShareUtil.shareText(referral.activity, description + link, platform);
                break;
            case "Twitter":
                // Loading is shown here and dismissed by TwitterShareTask on the UI thread after
                // the download.
                referral.activity.showLoading();
                TaskExecutor.execute(new TwitterShareTask(this, "twitter_share", image, description, link));
                break;
            case "CopyLink":
                ClipboardManager clipBoardManager = (ClipboardManager) referral.activity.getSystemService(Context.CLIPBOARD_SERVICE);
                clipBoardManager.setPrimaryClip(ClipData.newPlainText("text", description + link));
                // The platform value, here "CopyLink", is formatted into the copied-link message.
                ToastUtils.showToast(BaseApplication.getApplication(),
                        String.format(ResourceUtils.getString(R.string.share_copy_link), platform));
                break;
            case "More":
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, description + link);
                intent.setType("text/plain");
                referral.activity.startActivity(Intent.createChooser(intent, null));
                break;
        }
    }
}
