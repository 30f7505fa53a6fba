/*
 * Turns app file paths into FileProvider content uris and wraps them in ACTION_SEND intents for a
 * given package, a chooser, email or a WeChat activity. Each share builds its intent with
 * shareIntent and launches it through start, which chooses between a result launch and a plain
 * one. A requestCode of -1, which each shorter overload passes, means no result is wanted.
 */
package com.drarerix.came.util.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import com.drarerix.came.util.AppLauncherUtils;

import java.io.File;

/**
 * Content uris for the app's files through its FileProvider, and share intents that hand an
 * image or video to another app.
 */
public class FileProviderUtils {

    private static final String PACKAGE_WECHAT = "com.tencent.mm";
    private static final String PACKAGE_LINE = "jp.naver.line.android";
    private static final String WECHAT_MOMENTS = "com.tencent.mm.ui.tools.ShareToTimeLineUI";

    public static Uri getContentUri(Context context, String path) {
        // getUriForFile throws IllegalArgumentException when the file lies outside the roots
        // configured for that authority.
        return FileProvider.getUriForFile(context, AppLauncherUtils.FILE_PROVIDER_AUTHORITY, new File(path));
    }

    public static Uri getUri(Context context, String path) {
        return getContentUri(context, path);
    }

    /**
     * Lets a caller check for the target app before sharing to its package.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static Intent shareIntent(Context context, String packageName, String path, String type) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(type);
        intent.putExtra(Intent.EXTRA_STREAM, getContentUri(context, path));
        // The receiving app can read the content uri only through this grant.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (packageName != null) {
            intent.setPackage(packageName);
        }
        return intent;
    }

    private static void start(Context context, Intent intent, int requestCode) {
        // A result launch needs an Activity. Otherwise a context that is not an Activity must add
        // FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (requestCode >= 0 && context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    public static void shareToApp(Activity activity, String packageName, String path, int requestCode) {
        start(activity, shareIntent(activity, packageName, path, "image/*"), requestCode);
    }

    public static void shareToApp(Activity activity, String packageName, String path) {
        shareToApp(activity, packageName, path, -1);
    }

    /** Shares a picture with a text to an app; the platform name is the chooser's title when no app is named. */
    public static void shareToApp(Activity activity, String packageName, String platform, String path, String text) {
        // Without a path only the text is shared, as text/plain. With a path, the picture goes as
        // the stream and the text rides along in EXTRA_TEXT.
        Intent intent = path == null ? new Intent(Intent.ACTION_SEND).setType("text/plain")
                : shareIntent(activity, packageName, path, "image/*");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        if (packageName != null) {
            intent.setPackage(packageName);
            start(activity, intent, -1);
        } else {
            // With no package, the user picks the app from a chooser titled with the platform
            // name.
            start(activity, Intent.createChooser(intent, platform), -1);
        }
    }

    public static void sharePhotoToApp(Context context, String packageName, String path) {
        start(context, shareIntent(context, packageName, path, "image/*"), -1);
    }

    public static void shareVideoToApp(Context context, String packageName, String path) {
        start(context, shareIntent(context, packageName, path, "video/*"), -1);
    }

    public static void shareToEmail(Activity activity, String path, int requestCode) {
        // The message/rfc822 type makes apps that accept email messages match; the chooser is
        // shown without a title.
        Intent intent = shareIntent(activity, null, path, "message/rfc822");
        start(activity, Intent.createChooser(intent, null), requestCode);
    }

    public static void shareByEmail(Activity activity, String path) {
        shareToEmail(activity, path, -1);
    }

    public static void shareToLine(Activity activity, String path, int requestCode) {
        shareToApp(activity, PACKAGE_LINE, path, requestCode);
    }

    public static void shareToLine(Activity activity, String path) {
        shareToLine(activity, path, -1);
    }

    public static void shareToWeChat(Activity activity, String path, int requestCode) {
        shareToApp(activity, PACKAGE_WECHAT, path, requestCode);
    }

    public static void shareToWeChat(Activity activity, String path) {
        shareToWeChat(activity, path, -1);
    }

    public static void shareToWeChatMoments(Activity activity, String path, int requestCode) {
        Intent intent = shareIntent(activity, PACKAGE_WECHAT, path, "image/*");
        // Targets that single WeChat activity by class name rather than any activity of the
        // package.
        intent.setClassName(PACKAGE_WECHAT, WECHAT_MOMENTS);
        start(activity, intent, requestCode);
    }

    public static void shareToWeChatMoments(Activity activity, String path) {
        shareToWeChatMoments(activity, path, -1);
    }
}
