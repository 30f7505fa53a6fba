/*
 * Gathers app-level helpers: launcher shortcut broadcasts, version and package lookups, manifest
 * meta-data reads, starting apps and opening files, a memory summary and a foreground check. Many
 * methods take their context from BaseApplication.getApplication(), so they need that application
 * to be available; the others use the Context passed in. Package lookups turn
 * NameNotFoundException into null, "" or 0, and openFile, getAppLabel and both meta-data readers
 * catch Exception and log through Debug. removeDeskShortCut builds its shortcut intent the same
 * way as createDeskShortCut, with action MAIN and category LAUNCHER, and takes its label from
 * ResourceUtils.
 */
package com.renvozo.library.h.app;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.log.FileUtils;
import com.renvozo.library.util.Debug.Debug;

import java.io.File;
import java.text.DecimalFormat;
import java.util.List;

public class AppUtils {
    private final static String TAG = "AppUtils";

    //创建桌面快捷方式
    public static void createDeskShortCut(Context context, Class<?> act,
                                          int strId, int resId) {
        Debug.log(TAG, " createDeskShortCut !!!");
        // The inner intent is what the shortcut opens: an explicit MAIN/LAUNCHER intent for act in
        // the given context's package.
        Intent shortcutIntent = new Intent();
        shortcutIntent.setClass(context, act);
        shortcutIntent.setAction(Intent.ACTION_MAIN);
        shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        Intent intent = new Intent(
                "com.android.launcher.action.INSTALL_SHORTCUT");
        Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource
                .fromContext(context, resId);
        // The label is resolved through the application's resources, not through the context
        // passed in.
        intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, BaseApplication
                .getApplication().getResources().getString(strId));
        intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        // "duplicate" set to false asks the launcher not to add a second shortcut with the same
        // name.
        intent.putExtra("duplicate", false);
        intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);
        // sendBroadcast returns at once, so the caller never learns whether a shortcut was
        // created.
        context.sendBroadcast(intent);
    }

    /**
     * 获取程序版本号
     */
    public static int getVersionCode() {
        final PackageInfo info = getCurrentPackageInfo();
        // Returns 0 when getCurrentPackageInfo finds nothing.
        if (info == null)
            return 0;
        return info.versionCode;
    }

    /**
     * 获取程序的版本名
     */
    public static String getVersionName() {
        final PackageInfo info = getCurrentPackageInfo();
        // Returns "" on a failed lookup; versionName itself can still be null when the manifest
        // sets none.
        if (info == null)
            return "";
        return info.versionName;
    }

    public static String getMemoryState() {
        /**
         * dalvik opheap/byte
         */
        double used = Runtime.getRuntime().totalMemory();
        // used holds totalMemory, the Java heap currently reserved, and unUsed the free part of
        // it, so used minus unUsed is the live heap. All three are in bytes and are divided by
        // 1024*1024 to give MiB.
        double unUsed = Runtime.getRuntime().freeMemory();
        double max = Runtime.getRuntime().maxMemory();

        // Allocated native heap in bytes, converted to MiB on the next line.
        double externalMem = android.os.Debug.getNativeHeapAllocatedSize();
        externalMem = externalMem / 1024 / 1024;

        DecimalFormat df = new DecimalFormat("0.000");
        StringBuilder sb = new StringBuilder();
        // Example: total 64 MiB, free 16 MiB, native 10.5 MiB and max 256 MiB give "[Memery State]
        // [used]=48.000[exernalMem]=10.500 [totalUsed]=58.500 [maxMem]=256.000", each value with
        // three decimals.
        sb.append("[Memery State] [used]=")
                .append(df.format(used / (1024 * 1024) - unUsed / (1024 * 1024)))
                .append("[exernalMem]=")
                .append(df.format(externalMem))
                .append(" [totalUsed]=")
                .append(df.format(used / (1024 * 1024) - unUsed / (1024 * 1024) + externalMem))
                .append(" [maxMem]=").append(df.format(max / (1024 * 1024)));
        return sb.toString();
    }

    public static PackageInfo getCurrentPackageInfo() {
        PackageInfo pi = null;
        try {
            PackageManager pm = BaseApplication.getApplication()
                    .getPackageManager();
            // Flags 0 fills in no optional arrays such as activities or permissions; the result is
            // null only if the app's own package is not found.
            pi = pm.getPackageInfo(BaseApplication.getApplication()
                    .getPackageName(), 0);
        } catch (final PackageManager.NameNotFoundException e) {
            // Do nothing!
        }

        return pi;
    }

    @SuppressWarnings("unused")
    public static boolean isInstalled(final String packageName) {
        PackageInfo packageInfo = null;
        try {
            final PackageManager packageManager = BaseApplication.getApplication().getPackageManager();
            // A NameNotFoundException leaves packageInfo null, so the method returns false.
            packageInfo = packageManager.getPackageInfo(packageName, 0);
        } catch (final PackageManager.NameNotFoundException e) {
            // Do nothing!
        }
        return packageInfo != null;
    }

    public static String getAppLabel(final Context context, final String packageName) {
        try {
            final Intent intent = new Intent(Intent.ACTION_MAIN, null);
            intent.setPackage(packageName);
            final PackageManager packageManager = context.getPackageManager();
            final List<ResolveInfo> packageList = packageManager.queryIntentActivities(intent, 0);
            // The query has no category, so the first activity of any kind that handles MAIN is
            // used. With no match, next() throws NoSuchElementException, which is caught and
            // logged, and the method returns null.
            final ResolveInfo resolveInfo = packageList.iterator().next();
            return resolveInfo.loadLabel(packageManager).toString();
        } catch (Exception e) {
            Debug.logError(e);
            return null;
        }
    }

    @SuppressWarnings("unused")
    public static Intent getLaunchIntent(final Context context, final String packageName) {
        Intent intent = null;
        try {
            final PackageManager packageManager = context.getPackageManager();
            // Null when the package is unknown or declares no launcher activity; any exception is
            // logged as a warning.
            intent = packageManager.getLaunchIntentForPackage(packageName);
        } catch (Exception e) {
            Debug.logWarning(e);
        }
        return intent;
    }

    @SuppressWarnings("unused")
    public static void openFile(String filePath) {
        // A null authority makes openFile fall back to the package name plus ".fileProvider".
        openFile(filePath, null);
    }

    /**
     * 通过application META-DATA 获取String型数据
     */
    public static String getMetaDataString(String key) {

        try {
            ApplicationInfo appInfo = BaseApplication
                    .getApplication()
                    .getPackageManager()
                    .getApplicationInfo(
                            BaseApplication.getApplication()
                                    .getPackageName(),
                            PackageManager.GET_META_DATA);

            // metaData is null when the manifest declares no meta-data, so this throws and the
            // generic catch returns null; a missing key also gives null.
            return appInfo.metaData.getString(key);

        } catch (PackageManager.NameNotFoundException e) {
            Debug.log(e);

        } catch (Exception e) {
            Debug.log(e);
        }

        return null;
    }

    /**
     * 获取包名对应的{@link PackageInfo}
     *
     * @param pkgName 包名
     * @return 如果找到返回对应的{@link PackageInfo}，否则返回null
     */
    public static PackageInfo getPackageInfoOrNull(final String pkgName) {
        final Application app = BaseApplication.getApplication();
        final PackageManager pm = app.getPackageManager();
        PackageInfo info = null;
        try {
            // Same lookup as findPackageInfo, except that the not-found case is logged as a
            // warning.
            info = pm.getPackageInfo(pkgName, 0);
        } catch (final PackageManager.NameNotFoundException e) {
            Debug.logWarning(e);
        }
        return info;
    }

    /**
     * 通过application META-DATA 获取boolean型数据
     */
    public static boolean getMetaDataBoolean(String key) {

        try {
            ApplicationInfo appInfo = BaseApplication
                    .getApplication()
                    .getPackageManager()
                    .getApplicationInfo(
                            BaseApplication.getApplication()
                                    .getPackageName(),
                            PackageManager.GET_META_DATA);

            // A missing key gives false, and a null metaData or a failed lookup also ends in
            // false, so false does not show whether the key was absent or set to false.
            return appInfo.metaData.getBoolean(key);

        } catch (PackageManager.NameNotFoundException e) {
            Debug.log(e);

        } catch (Exception e) {
            Debug.log(e);
        }

        return false;
    }

    /**
     * 启动应用程序
     *
     * @param context      应用的上下文
     * @param packageName  要启动的应用的包名
     * @return 该方法会返回是否启动成功了目标应用。对于启动返回的结果不做判断进行启动结果。
     * 只有返回值为真时启动成功。
     */
    public static boolean launchApp(final Context context, final String packageName) {
        if (context != null) {
            final PackageManager packageManager = context.getPackageManager();
            // Null covers both a package that is not installed and one with no launcher activity,
            // and both take the false branch.
            final Intent launchIntent = packageManager.getLaunchIntentForPackage(packageName);
            if (launchIntent != null) {
                // startActivity is not inside a try, so an exception it throws reaches the caller
                // instead of producing false.
                context.startActivity(launchIntent);
                return true;
            } else {
                Debug.logWarning("launch App, the get Intent is null. Make sure the app has installed.");
            }
        } else {
            Debug.logWarning("launch App context is null");
        }
        return false;
    }

    public static Context createPackageContext(final Context context, final String packageName) {
        Context foreignContext = null;
        try {
            // Returns null when the package is not installed; other exceptions are not caught
            // here.
            foreignContext = context.createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY);
        } catch (final PackageManager.NameNotFoundException e) {
            Debug.logWarning(e);
        }
        return foreignContext;
    }

    /**
     * 查找给定的包名是否存在
     *
     * @param packageName 要查找的包名
     * @return 找到包名返回对应的包信息，否则返回null。
     */
    @SuppressWarnings("unused")
    public static PackageInfo findPackageInfo(final String packageName) {
        final PackageManager packageManager = BaseApplication.getApplication().getPackageManager();
        PackageInfo packageInfo = null;
        try {
            // Same as getPackageInfoOrNull, but without logging.
            packageInfo = packageManager.getPackageInfo(packageName, 0);
        } catch (final PackageManager.NameNotFoundException e) {
            // Do nothing!
        }
        return packageInfo;
    }

    /**
     * 返回程序的包名
     */
    @SuppressWarnings("unused")
    public static String getPackageName2() {
        // Returns "" when the app's own package info cannot be read.
        final PackageInfo info = getCurrentPackageInfo();
        if (info == null)
            return "";
        return info.packageName;
    }

    /**
     * 打开一个文件
     */
    public static void openFile(String filePath, String authority) {

        try {
            String type = "";
            // 取得扩展名
            String end = FileUtils.getFileExtension(filePath);
            // 按扩展名的类型决定MimeType
            if (!TextUtils.isEmpty(end))
                type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(end);

            // type stays "" when the path has no extension, and becomes null when MimeTypeMap does
            // not know the extension; the intent then carries only the data URI.
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && BaseApplication.getApplication().getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.N) {
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
                // The authority must match a FileProvider declared in the manifest whose paths
                // cover filePath; otherwise getUriForFile throws IllegalArgumentException, which
                // the catch logs.
                Uri contentUri = FileProvider.getUriForFile(BaseApplication.getApplication(),
                        !TextUtils.isEmpty(authority) ? authority : BaseApplication.getApplication().getPackageName() + ".fileProvider",
                        new File(filePath));
                intent.setDataAndType(contentUri, type);
            } else {
                intent.setDataAndType(Uri.fromFile(new File(filePath)), type);// 设置intent的data和Type属性。。
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // Both branches set FLAG_ACTIVITY_NEW_TASK because the activity is started from the
            // application context, not from an activity.
            BaseApplication.getApplication().startActivity(intent);
        } catch (Exception e) {
            Debug.log(e);
        }
    }

    /**
     * * 前后台切换检测
     */
    public static boolean isAppOnForeground(Context context) {
        ActivityManager activityManager =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Only the first process entry is checked. It counts only when its importance is
            // FOREGROUND and its processName equals this package name, so a process running under
            // a custom process name never matches.
            List<ActivityManager.RunningAppProcessInfo> appProcessInfos = activityManager.getRunningAppProcesses();
            ActivityManager.RunningAppProcessInfo foregroundProcess = null;
            if (appProcessInfos != null && appProcessInfos.size() > 0) {
                foregroundProcess = appProcessInfos.get(0);
            }
            if (foregroundProcess != null &&
                    foregroundProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                packageName = foregroundProcess.processName;
            }
        } else {
            // Before Lollipop, the check uses the top activity of the most recent task.
            List<ActivityManager.RunningTaskInfo> runningTaskInfo = activityManager.getRunningTasks(1);
            if (runningTaskInfo != null && runningTaskInfo.size() > 0) {
                ActivityManager.RunningTaskInfo info = runningTaskInfo.get(0);
                if (info != null && info.topActivity != null) {
                    packageName = info.topActivity.getPackageName();
                }
            }
        }
        // Returns false when no name was found or when the name belongs to another package.
        if (packageName == null || !packageName.equals(context.getPackageName())) {
            return false;
        }
        return true;
    }

    /**
     * 移除桌面快捷方式
     *
     * @param name 快捷方式启动的Activity类名
     * @param id   在strings.xml中对应的ID
     */
    public static void removeDeskShortCut(String name, int id) {
        // name must be a fully qualified class name, because it is paired with the app's own
        // package in the ComponentName.
        Intent shortcut = new Intent(
                "com.android.launcher.action.UNINSTALL_SHORTCUT");
        // 指定快捷方式启动的Activity
        Intent shortcutIntent = new Intent();
        ComponentName comp = new ComponentName(
                BaseApplication.getApplication().getPackageName(), name);
        shortcutIntent.setComponent(comp);
        shortcutIntent.setAction(Intent.ACTION_MAIN);
        shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        // 移除的快捷方式的名称
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME,
                ResourceUtils.getString2(id));
        // 移除的快捷方式对应的Intent
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        // 发送广播
        BaseApplication.getApplication().sendBroadcast(shortcut);

    }
}
