/*
 * Application class that loads shared C++ runtimes when the class loads. In attachBaseContext it
 * installs crash fingerprinting and does per-process setup. In onCreate it registers activity
 * tracking and starts SDK init, but only in the main process. Before Lollipop, outside the
 * dex-loading process, a changed install time relaunches into LoadResActivity and then MultiDex is
 * installed. In other processes on Android 9 and above, WebView gets a per-process data directory
 * suffix, since WebView may not share one directory across processes there.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.StrictMode;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.renvozo.crash.fingerprint.CrashFingerprint;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.secret.CalroNex;
import com.drarerix.came.util.AppUtil;
import com.drarerix.came.util.DebugSwitch;
import com.drarerix.came.util.TaskRunner;
import com.drarerix.came.widget.AiPortraitGate;
import com.drarerix.cameraselfie.sweetface.beauty.plus.loaddex.LoadResActivity;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.AppInitHelper;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.PackageUtils;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.ShakeDetector;

import app.beauty.pref.ActivityTracker;

public class SweetCamApplication extends BaseApplication {

    /**
     * isLoadDexProcess compares the current process name against this value.
     */
    private static final String LOAD_DEX_PROCESS = "com.drarerix.cameraselfie.sweetface.beauty.plus:LoadDexs";
    /**
     * Filled on the first getProcessName call; attachBaseContext also reads it directly to build
     * the WebView suffix.
     */
    private String cachedProcessName;


    static {
       // Runs once when the class is loaded, before attachBaseContext, so the native runtimes are
       // already loaded when later startup code runs.
       loadNativeLibraries();
    }

    /**
     * Each load has its own try, so if the first library is missing the second is still attempted;
     * catching Throwable covers UnsatisfiedLinkError.
     */
    private static void loadNativeLibraries() {
            try {
                System.loadLibrary("gnustl_shared");
            } catch (Throwable e) {
                e.printStackTrace();
            }
            try {
                System.loadLibrary("c++_shared");
            } catch (Throwable e) {
                Debug.b("SweetCamApplication", "c++_shared load fail");
                e.printStackTrace();
            }
    }

    public static final String PREFS_NAME = "save_config";
    public static final String LAST_INSTALL_TIME_KEY = "KEY_LAST_INSTALL_TIME";
    /**
     * Returned when the package info lookup fails.
     */
    private static final long ZERO_TIME = 0;
    private static final String GDPR_INIT_TASK_NAME = "GDPRUtils_init";

    /**
     * 返回上次升级【包括首次安装】的时间<br>
     *
     * @return 上次安装时间，默认返回0
     */
    private long getLastUpdateTime(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(getPackageName(), 0);
            return packageInfo.lastUpdateTime;
        } catch (PackageManager.NameNotFoundException e) {
            // If the app's own package cannot be found, the method falls back to ZERO_TIME.
            e.printStackTrace();
        }
        return ZERO_TIME;
    }

    private String getProcessName(Context context) {
        // A null name from PackageUtils is not cached, so the lookup is repeated on the next call.
        if (cachedProcessName == null) {
            cachedProcessName = PackageUtils.getCurrentProcessName(context);
        }
        return cachedProcessName;
    }

    /**
     * True when the stored time differs from the current lastUpdateTime. A first run compares the
     * default 0 against a real time and returns true, and it stays true until saveInstallTime
     * writes the new value.
     */
    private boolean hasInstallTimeChanged(Context context) {
        long lastUpdateTime = getLastUpdateTime(context);
        // MODE_MULTI_PROCESS makes the file reload, so writes made in the dex-loading process are
        // seen here.
        SharedPreferences pref = context.getSharedPreferences(
                PREFS_NAME,
                Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
        // 上一次存储的安装时间
        long installTimeInPref = pref.getLong(LAST_INSTALL_TIME_KEY, 0);
        return installTimeInPref != lastUpdateTime;
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a non-activity context.
     * System.exit then ends this process right after the start request.
     */
    private void relaunchToLoadRes(Context context) {
        Intent manageIntent = new Intent();
        manageIntent.setComponent(new ComponentName("com.drarerix.cameraselfie.sweetface.beauty.plus", LoadResActivity.class.getName()));
        manageIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(manageIntent);
        System.exit(0);
    }

    @SuppressLint("ApplySharedPref")
    public void saveInstallTime(Context context) {
        SharedPreferences pref = context.getSharedPreferences(
                PREFS_NAME,
                Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
        // commit writes synchronously, so the value is on disk before another process compares
        // against it.
        pref.edit().putLong(LAST_INSTALL_TIME_KEY, getLastUpdateTime(context)).commit();
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Runs before super.attachBaseContext and before every other startup step.
        CrashFingerprint.install(base);
        super.attachBaseContext(base);
        Debug.h("App attachBaseContext ");
        // The install-time check and MultiDex only run on API levels below 21, and never in the
        // dex-loading process.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            if (!isLoadDexProcess(base)) {
                if (hasInstallTimeChanged(base)) {
                    relaunchToLoadRes(base);
                }
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    android.support.multidex.MultiDex.install(this);
                }
            }
        }
        String processName = getProcessName(base);
        if (TextUtils.equals(processName, "com.drarerix.cameraselfie.sweetface.beauty.plus")) {
            // The main process schedules SdkInitTask with the base context rather than this
            // not-yet-created application.
            TaskRunner.execute(new SdkInitTask(this, GDPR_INIT_TASK_NAME, base));
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // If no process name is known, the hex pid is used instead, for example pid 4660
                // gives "1234". Dots and colons then become underscores, so "a.b:c" turns into
                // "a_b_c".
                String prefix = TextUtils.isEmpty(cachedProcessName) ? Integer.toHexString(android.os.Process.myPid()) : cachedProcessName;
                String webview_packagename = prefix.replace(".", "_").replace(":", "_");
                WebView.setDataDirectorySuffix(webview_packagename);
            }
        }
    }

    public boolean isLoadDexProcess(Context context) {
        String processName = getProcessName(context);
        if (TextUtils.equals(processName, LOAD_DEX_PROCESS)) {
            return true;
        }
        return false;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Failures are only logged, and startup continues.
        try {
            // 预先获取默认 UA
            WebSettings.getDefaultUserAgent(this);
        } catch (Exception e) {
            Debug.c(e);
        }
        // On API 24 and above, a VmPolicy built from an empty builder is installed, so no VM
        // policy detections are active.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            // 替换为空的 VmPolicy
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }
        // Set before the process check, so BaseApplication.getApplication works in every process.
        BaseApplication.setApplication(this);
        String processName = getProcessName(this);
        // Non-main processes stop here and skip all tracking and SDK setup.
        if (!TextUtils.equals(processName, "com.drarerix.cameraselfie.sweetface.beauty.plus")) {
            return;
        }
        // Registered before the init calls below, so every activity created afterwards is tracked;
        // this singleton also backs finishAllActivities.
        registerActivityLifecycleCallbacks(ActivityStack.getInstance());
        registerActivityLifecycleCallbacks(new AppLifecycleTracker());


        // The shake detector registers only when debugging is enabled and the device is outside
        // Europe.
        if (DebugSwitch.isDebugEnabled() && !AiPortraitGate.isEuropeanRegion(this)) {
            ShakeDetector.getInstance(this).register();
        }

        CalroNex.loadCalroNexLibrary(BaseApplication.getApplication());
        BaseApplication.getApplication();
        AppInitHelper.initApp(BaseApplication.getApplication());
        // Both region branches only log; the consent checks lead to no action.
        if (!AiPortraitGate.isEuropeanRegion(this)) {
            Debug.h("GDPR", "定位为非欧洲。");
        } else {
            if (AiPortraitGate.shouldShowConsent(this)) {
                if (AiPortraitGate.isConsentGiven(this)) {
                }
            }
            Debug.h("GDPR", "定位为欧洲。");
        }
        // The region is evaluated again here and passed to the task, which decides the
        // GDPR-dependent SDK setup.
        TaskRunner.execute(new GdprSdkInitTask("GDPRUtils_initSdk", AiPortraitGate.isEuropeanRegion(this), this));

        ActivityTracker.register(this);
        GiphyHelper.getInstance().init();
        AppUtil.init();

    }


    /**
     * Finishes every tracked activity and empties the ActivityStack list.
     */
    public void finishAllActivities() {
        ActivityStack.getInstance().finishAll();
    }

}
