/*
 * Checks whether another app is installed, and attaches a file to a share intent as a file uri
 * that the receiving app is allowed to read.
 */
package com.renvozo.libmtsns.framwork.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.File;

/**
 * Intent helpers of the share SDK.
 */
public class ShareUtil {

    public static boolean isAppInstalled(Context context, String packageName) {
        if (context == null || packageName == null) {
            return false;
        }
        try {
            // Looking the package up with no flags is enough; a missing package throws
            // NameNotFoundException, which the catch below turns into false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Puts the file into the share intent as its stream. */
    public static void attachFile(Context context, Intent intent, File file) {
        // A null intent or file leaves the intent as it was.
        if (intent == null || file == null) {
            return;
        }
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        // Lets the app that receives the intent read the attached uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }
}
