/*
 * Sends a plain-text ACTION_SEND intent, pinned to the app's package for Instagram or Line. Any
 * other platform name leaves the intent open to every app that takes text.
 */
package com.drarerix.came.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.drarerix.came.util.common.ToastUtils;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

/**
 * Shares a text to the app of a platform; a toast says so when that app is not installed.
 */
public class ShareUtil {

    public static void shareText(Activity activity, String text, String platform) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        if ("Instagram".equals(platform)) {
            intent.setPackage("com.instagram.android");
        } else if ("Line".equals(platform)) {
            intent.setPackage("jp.naver.line.android");
        }
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Starting throws when no app handles the intent, which for a pinned package means
            // that app is not installed. The platform name fills the message's format.
            ToastUtils.showToast(activity, String.format(activity.getString(R.string.share_app_not_installed), platform));
        }
    }
}
