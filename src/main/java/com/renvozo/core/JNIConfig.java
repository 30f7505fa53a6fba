/*
 * Bridges app setup to a native library. instance() creates one JNIConfig on first use and reuses
 * it. ndkInit gathers the context's AssetManager, the APK path from ApplicationInfo.sourceDir and
 * a temp directory, then hands them to nInit. setMaterialDir creates a directory before
 * registering it natively. A failed nCheckSecurity only triggers an nCheckDebug call whose errors
 * are swallowed, and initialization continues either way.
 */
package com.renvozo.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.renvozo.core.types.NDebug;

import java.io.File;

public class JNIConfig extends NativeBaseClass {

    public static final String NATIVE_VERSION = "1.1";
    public static final String NATIVE_MIN_REVISION_VERSION = "1";

    /**
     * Creates the single instance on the first call and returns that same object on every later
     * call.
     */
    public static JNIConfig instance() {
        return makeupJNIConfig != null ? makeupJNIConfig : (makeupJNIConfig = new JNIConfig());
    }

    private static JNIConfig makeupJNIConfig;
    private static final String TAG = "JNIConfig";

    private static native String nGetNativeVersion();

    private static native boolean nInit(Context context, android.content.res.AssetManager assetManager, String apkPath, String tempPath);

    private static native boolean nSetMaterialDir(String dirPath);

    private static native boolean nCheckSecurity();

    private static native boolean nCheckDebug(Context ctx);

    private static void checkNativeVersion() {
        // Expects at least three '|'-separated fields: version, revision, and a tag used only in
        // messages. For "1.1|3|x" the version matches exactly and 3 >= 1, so the check passes. For
        // "1.2|9|x" it throws, because the version must be equal, not greater. Fewer than three
        // fields throw ArrayIndexOutOfBoundsException, and a non-numeric revision throws
        // NumberFormatException.
        String[] config_info = nGetNativeVersion().split("\\|");
        boolean legal = false;
        boolean versionLegal = config_info[0].equals(NATIVE_VERSION) && Integer.parseInt(config_info[1]) >= Integer.parseInt(NATIVE_MIN_REVISION_VERSION);
        if (versionLegal) {
            legal = true;
        }

        if (!legal) {
            throw new RuntimeException("Native Version ERROR:require min version:" + NATIVE_VERSION + "." + NATIVE_MIN_REVISION_VERSION + " ,current is " + config_info[0] + "." + config_info[1] + "[" + config_info[2] + "]");
        }

        NDebug.i(NDebug.TAG, "Native Version: " + config_info[0] + "." + config_info[1] + "[" + config_info[2] + "]");
    }

    public String getNativeVersion() {
        return nGetNativeVersion();
    }

    public static boolean isApplicationLegal() {
        return nCheckSecurity();
    }

    /**
     * @param tempPath 初始化临时目录
     */
    public boolean ndkInit(Context ctx, String tempPath) {
        android.content.res.AssetManager assetManager = null;
        if (ctx != null) {
            assetManager = ctx.getAssets();
        } else {
            NDebug.e(TAG, "ndkInit error: context is null");
        }
        if (!isApplicationLegal()) {
            try {
                nCheckDebug(ctx);
            } catch (Throwable throwable) {
            }
        }

        // A null tempPath throws. An existing path is reused as is, and a missing one is created
        // before native code sees it.
        if (tempPath != null) {
            File file = new File(tempPath);
            if (!file.exists()) {
                file.mkdirs();
            }
        } else {
            throw new RuntimeException("ndkInit error: tempPath is null");
        }

        PackageManager pm = ctx.getPackageManager();
        ApplicationInfo appInfo = null;
        // The package's own ApplicationInfo supplies sourceDir, the installed APK path passed to
        // native code. If the lookup fails, initialization aborts with a RuntimeException.
        try {
            appInfo = pm.getApplicationInfo(ctx.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            throw new RuntimeException("Unable to locate assets, aborting...");
        }

        boolean initSuc = false;
        // Only Exception is caught here, so errors such as UnsatisfiedLinkError propagate to the
        // caller. A caught exception leaves the result false.
        try {
            initSuc = nInit(ctx, assetManager, appInfo != null ? appInfo.sourceDir : null, tempPath);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return initSuc;
    }

    /**
     * Uses the same directory handling as ndkInit: null throws and a missing directory is created.
     * The native result is then returned unchanged.
     */
    public boolean setMaterialDir(String dir) {
        if (dir != null) {
            File file = new File(dir);
            if (!file.exists()) {
                file.mkdirs();
            }
        } else {
            throw new RuntimeException("ndkInit error: dir is null");
        }
        return nSetMaterialDir(dir);
    }

    /**
     * Reads assets through the MteApplication singleton's context rather than through any context
     * stored here.
     */
    public static android.content.res.AssetManager getAssetManager() {
        return MteApplication.getInstance().getContext().getAssets();
    }

}
