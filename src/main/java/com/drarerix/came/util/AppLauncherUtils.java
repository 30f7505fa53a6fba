/*
 * Opens other apps, store pages, links, the system camera and the image picker on behalf of the
 * app's screens, each through an Intent built here and started on the caller's Context or
 * Activity. Most entry points wrap the start in a try block, log failures through Debug.c and, for
 * user-facing actions, show the open_failed toast instead of crashing. Capture and pick helpers
 * check a runtime permission first and return with a tip toast when it is missing, then start the
 * activity for a result the caller must handle with the same request code. openOrDownloadApp also
 * hands a background ping to DownloadAppTask through TaskRunner, gated by AiPortraitGate.
 */
package com.drarerix.came.util;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.elrovio.camera.ActivityCamera;
import com.renvozo.library.util.Debug.Debug;
import com.drarerix.came.util.common.FileProviderUtils;
import com.drarerix.came.util.common.ToastUtils;
import com.drarerix.came.widget.AiPortraitGate;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

import java.io.File;
import java.util.List;

public class AppLauncherUtils {
    public static final String AIRBRUSH_PACKAGE = "com.magicv.airbrush";
    public static final String MTXX_PACKAGE = "com.mt.mtxx.mtxx";

    public static final String BEC_WALLET_PACKAGE = "bec.wallet.app";
    public static final String MEITU_MAKEUP_PACKAGE = "com.renvozo.makeup";

    public static final String ACTION_EDIT = "android.intent.action.EDIT";
    public static final String ACTION_MEIHUA = "com.renvozo.intent.action.MEIHUA";
    public static final String MEITU_MAKEUP_ACTION = "com.renvozo.makeup.intent.action.ONEKEYMAKEUPBEAUTY";
    public static final String MTXX_JUMP_ACTIVITY = "com.renvozo.mtxx.img.JumpActivity";
    public static final String IMAGE_ANY_TYPE = "image/*";
    /**
     * FileProvider.getUriForFile looks the provider up by this authority, so it has to equal the
     * authority the provider is registered under, or the capture helpers throw and fall into their
     * catch blocks.
     */
    public static final String FILE_PROVIDER_AUTHORITY = "com.drarerix.cameraselfie.sweetface.beauty.plus.fileprovider";
    public static final String SAVE_LABEL = "Save";

    public static final String EXTRA_SRC_IMAGE_PATH = "extra_src_image_filepath";
    public static final String EXTRA_FUNCTION_CODE = "extra_function_code";
    public static final int REQUEST_CODE = 6902;

    /**
     * The two resource ids play different roles: redirectUrl2 is both the link opened here and the
     * type DownloadAppTask compares against a known store page, while redirectUrl is only the URL
     * template the task formats.
     */
    public static void openOrDownloadApp(Context activity, int redirectUrl, int redirectUrl2, String channel) {
        // When the gate reports a restriction, only the background ping is skipped; the VIEW
        // intent below is still started.
        if(!AiPortraitGate.isRestricted(activity)) {
            TaskRunner.execute(new DownloadAppTask("DownloadAppTask", redirectUrl2, activity, channel, redirectUrl));
        }
        try {
            Intent redirect = new Intent();
            redirect.setAction("android.intent.action.VIEW");
            // getString throws if redirectUrl2 is not a string resource; that, like a missing
            // handler for the link, lands in the catch and shows open_failed.
            redirect.setData(Uri.parse(activity.getString(redirectUrl2)));
            activity.startActivity(redirect);
        } catch (Exception e) {
            Debug.c(e);
            ToastUtils.show(activity, R.string.open_failed);
        }
    }

    public static void sendImageToApp(Context context, String packageName, String targetAction, String imagePath) {
        try {
            Intent action = new Intent();
            action.setPackage(packageName);
            action.setAction(targetAction);
            // A content URI plus the read grant lets the target package read the image without
            // access to the raw file path.
            action.setDataAndType(FileProviderUtils.getContentUri(context, imagePath), IMAGE_ANY_TYPE);
            action.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(action);
        } catch (Exception e) {
            Debug.c(e);
            ToastUtils.show(context, R.string.open_failed);
        }
    }

    public static void openMarketPage(Context context, String packageName) {
        if (context == null) return;
        Intent intent;
        try {
            // Tries the store app's market scheme first; when no app handles it,
            // ActivityNotFoundException falls through to the store's web page, which any browser
            // can open.
            intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + packageName));
            context.startActivity(intent);
        } catch (android.content.ActivityNotFoundException anfe) {
            intent = new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            context.startActivity(intent);
        }
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        if (context == null) return false;
        PackageInfo info = null;
        try {
            // getPackageInfo throws when the package is absent, which leaves info null and the
            // result false; flag 0 asks for no extra package details.
            info = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception ignored) {
        }
        return info != null;
    }

    public static void launchApp(Context context, String packageName) {
        if (context == null) return;
        PackageManager pm = context.getPackageManager();
        if (pm == null) return;
        // getLaunchIntentForPackage returns null for a package with no launcher activity or not
        // installed, and then nothing is started.
        Intent intent = pm.getLaunchIntentForPackage(packageName);
        if (intent != null) {
            // NEW_TASK is required when the Context is not an Activity; CLEAR_TOP and
            // RESET_TASK_IF_NEEDED bring an already running instance of the app to its root screen
            // instead of stacking a new one.
            intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static boolean isAppVersionAtLeast(Context context, String packageName, int versionCode) {
        if (context == null) return false;
        PackageInfo info = null;
        try {
            info = context.getPackageManager().getPackageInfo(packageName, 0);
            // The check is inclusive: with an installed versionCode of 150, a required 150 returns
            // true and a required 151 returns false.
            if (info.versionCode < versionCode) {
                info = null;
            }
        } catch (Exception ignored) {
        }
        return info != null;
    }

    public static boolean canHandleIntent(Context context, String packageName, String action, String type) {
        PackageManager pkManager = context.getPackageManager();
        Intent intent = new Intent();
        intent.setPackage(packageName);
        intent.setAction(action);
        // An empty or null type leaves the intent without a MIME type, so only the package and
        // action are matched.
        if (!TextUtils.isEmpty(type)) {
            intent.setType(type);
        }
        // MATCH_DEFAULT_ONLY counts only activities that accept CATEGORY_DEFAULT, which are the
        // ones an implicit startActivity can reach.
        List<ResolveInfo> resolveInfoList = pkManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return resolveInfoList.size() > 0;
    }

    public static void captureToFileForResult(Activity activity, String file, int requestCode) {
        boolean hasPermission = PermissionChecker.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        if (!hasPermission) {
            ToastUtils.showOnActivity(activity, R.string.storage_permission_tip);
            return;
        }
        try {
            // If external storage is not mounted, nothing is started and the caller gets no toast
            // or result.
            boolean media = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
            if (media) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // getUriForFile throws IllegalArgumentException when the path lies outside the
                    // provider's configured roots; the catch below only logs it.
                    Uri uri = FileProvider.getUriForFile(activity, AppLauncherUtils.FILE_PROVIDER_AUTHORITY, new File(file));
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(file)));
                }
                activity.startActivityForResult(intent, requestCode);
            }
        } catch (Exception e) {
            Debug.c(e);
        }
    }

    public static void pickImageForResult(Activity activity, int requestCode) {
        boolean hasPermission = PermissionChecker.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        if (!hasPermission) {
            ToastUtils.showOnActivity(activity, R.string.storage_permission_tip);
            return;
        }
        try {
            Intent intent = new Intent();
            intent.setType(IMAGE_ANY_TYPE);
            intent.setAction(Intent.ACTION_GET_CONTENT);
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            Debug.c(e);
        }
    }

    public static void captureWithCameraForResult(Activity activity, String file, int requestCode) {
        boolean hasPermission = PermissionChecker.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        if (!hasPermission) {
            ToastUtils.showOnActivity(activity, R.string.storage_permission_tip);
            return;
        }
        try {
            boolean media = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
            if (media) {
                // Unlike captureToFileForResult, this targets the in-app ActivityCamera
                // explicitly, and the capture action plus EXTRA_OUTPUT tell it where to write.
                Intent intent = new Intent(activity, ActivityCamera.class);
                intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Uri uri = FileProvider.getUriForFile(activity, AppLauncherUtils.FILE_PROVIDER_AUTHORITY, new File(file));
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(file)));
                }
                activity.startActivityForResult(intent, requestCode);
            }
        } catch (Exception e) {
            Debug.c(e);
        }
    }

    public static void openUrlResource(Context context, int uriResource) {
        if (context == null) return;
        Intent intent;
        try {
            // Only ActivityNotFoundException is caught, so a failure in getString, such as an id
            // that is not a string resource, propagates to the caller.
            intent = new Intent("android.intent.action.VIEW", Uri.parse(context.getString(uriResource)));
            context.startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            Debug.c(anfe);
            ToastUtils.show(context, R.string.open_failed);
        }
    }
}
