/*
 * Shares through one installed app chosen by package name. The target counts as available only
 * when that package is installed. The static helpers build ACTION_SEND intents that carry a file.
 * startShareActivity launches them and turns a failed start into the toast or error of
 * showErrorOrToast.
 */
package com.renvozo.libmtsns.framwork.sharing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;

import com.renvozo.libmtsns.share.common.ShareError;
import com.renvozo.libmtsns.framwork.util.ShareUtil;

import java.io.File;

/**
 * 基于调用第三方分享页来实现分享功能
 */
public abstract class IntentShare extends AbstractActivityShare {

    protected final String packageName;

    protected IntentShare(Activity activity, @NonNull String packageName, @StringRes int id) {
        super(activity, id);
        this.packageName = packageName;
    }

    @Override
    protected boolean isAvailable(Context context) {
        // The parent check returns true, so in practice availability rests on
        // ShareUtil.isAppInstalled for packageName.
        return super.isAvailable(context) && ShareUtil.isAppInstalled(context, packageName);
    }

    public static Intent createImageIntent(Context context, String packageName, String imagePath) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // Accepts any image subtype; the file itself is attached by ShareUtil.attachFile.
        intent.setType("image/*");
        // Setting the package makes the intent resolve only within that app, so no chooser lists
        // other apps.
        intent.setPackage(packageName);
        ShareUtil.attachFile(context, intent, new File(imagePath));
        return intent;
    }

    public static Intent createVideoIntent(Context context, String packageName, String videoPath) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("video/*");
        intent.setPackage(packageName);
        ShareUtil.attachFile(context, intent, new File(videoPath));
        return intent;
    }

    /**
     * 分享启动
     */
    protected void startShareActivity(Intent intent, @NonNull AbstractActivityShare.ShareParams params) {
        Activity activity = getActivity();
        try {
            // A plain startActivity, so no result comes back to onActivityResult. The -1001 post
            // follows as soon as the launch call returns, not when the user finishes.
            activity.startActivity(intent);
            postErrorWithListener(params.getType(), new ShareError(-1001, ""), params.listener);
        } catch (Exception e) {
            e.printStackTrace();
            showErrorOrToast(activity, params);
        }
    }
}
