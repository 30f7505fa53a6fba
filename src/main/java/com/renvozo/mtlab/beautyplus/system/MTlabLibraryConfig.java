/*
 * Sets up the JNI side of the beauty library. loadNativeLibraries loads the shared libraries. init
 * resolves a Context, runs the native security and debug checks, makes sure the temp directory
 * exists, then passes the Context, asset manager and temp path to native setup. The other public
 * methods forward to native checks, which need beautyplusJNI loaded first, for example by
 * loadNativeLibraries.
 */
package com.renvozo.mtlab.beautyplus.system;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.util.Log;

import com.renvozo.core.MteApplication;
import com.renvozo.core.types.NDebug;

import java.io.File;

public class MTlabLibraryConfig {
    private static final String TAG = "BeautyPlus-JNI";

    private MTlabLibraryConfig() {
    }

    /**
     * 初始化
     *
     * @param context 为null时使用MteApplication的Context
     */
    public static boolean init(Context context, String tempPath) {
        // A null argument falls back to the application Context; if that is null too, the call
        // throws instead of returning false.
        if (context == null) {
            context = MteApplication.getInstance().getContext();
        }
        if (context == null) {
            NDebug.e(TAG, "ndkInit error: context is null");
            throw new NullPointerException("ndkInit error: context is null");
        }

        AssetManager assetManager = context.getAssets();

        // The debug check runs only when the security check fails; its return value is ignored and
        // any error it throws is only printed.
        if (!nCheckSecurity()) {
            try {
                nCheckDebug(context);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }

        // A null tempPath throws and an existing directory is kept as it is; the result of mkdirs
        // is not checked, so nInit still runs when the directory could not be made.
        if (tempPath == null) {
            throw new RuntimeException("ndkInit error: tempPath is null");
        } else {
            File file = new File(tempPath);
            if (!file.exists()) {
                file.mkdirs();
            }
        }

        PackageManager pm = context.getPackageManager();
        String apkPath = null;
        try {
            // Looks up this app's own package; a NameNotFoundException aborts init with a
            // RuntimeException rather than returning false.
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), 0);
            if (appInfo != null) {
                apkPath = appInfo.sourceDir;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            throw new RuntimeException("Unable to locate assets, aborting...");
        }

        boolean b = false;

        // An exception from native setup is printed and reported as false rather than thrown.
        try {
            b = nInit(context, assetManager, tempPath);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return b;
    }

    public static boolean isSecure() {
        return nCheckSecurity();
    }

    /**
     * Each C++ runtime is loaded in its own try, and a failure there only logs, so neither one
     * affects the result.
     */
    public static boolean loadNativeLibraries() {
        boolean b;
        try {
            System.loadLibrary("gnustl_shared");
        } catch (Throwable e) {
            Log.e("MTlabLibraryConfig", "gnustl_shared load fail");
            e.printStackTrace();
        }
        try {
            System.loadLibrary("c++_shared");
        } catch (Throwable e) {
            Log.e("MTlabLibraryConfig", "c++_shared load fail");
            e.printStackTrace();
        }
        try {
            // The result is true only if all five of these load, in this order; the first failure
            // skips the rest and makes the result false.
            System.loadLibrary("mtnn");
            System.loadLibrary("yuv");
            System.loadLibrary("mtcvlite");
            System.loadLibrary("MTDLComponent");
            System.loadLibrary("BilateralGEHNet");

            b = true;
        } catch (Throwable e) {
            e.printStackTrace();
            b = false;
        }

        try {
            // Loading beautyplusJNI does not change the result; a failure here is only printed.
            System.loadLibrary("beautyplusJNI");
            b &= true;
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return b;
    }

    public static boolean isBlendMaxMinSupported() {
        return nCheckBlendMaxMinSupport();
    }

    // ----------------------------------------------------------------------------------------------------
    // JNI方法

    /**
     * 初始化方法
     *
     * @return 初始化是否成功
     */
    private static native boolean nInit(Context context, AssetManager assetManager, String tempPath);

    /**
     * 判断运行环境是否安全
     *
     * @return true 检测通过 false 检测未通过
     */
    private static native boolean nCheckSecurity();

    /**
     * 检测系统是否支持blend_max和blend_min模式
     *
     * @return true 支持 false 不支持
     */
    private static native boolean nCheckBlendMaxMinSupport();

    /**
     * 检测是否处于调试模式
     *
     * @return true 调试模式, false release模式
     */
    private static native boolean nCheckDebug(Context context);

    private static native boolean nSetMaterialDir(String dir);

    // ----------------------------------------------------------------------------------------------------
}
