/*
 * Keeps pre-release verification and feature switches in one shared preference store, and decides
 * from them whether the build may use the in-app purchase test interfaces. The static accessors
 * take no context: each goes through the lazily created singleton, built from the application
 * context. Verification is a stored flag plus an expiry in seconds, and both must hold. For
 * isPreReleaseVerified the formal-environment switch must also be off. verifyPreRelease hands its
 * password and callback to a background task run by TaskRunner.
 */
package com.renvozo.template.feedback.util;

import android.content.Context;

import com.renvozo.library.application.BaseApplication;
import com.drarerix.came.util.DebugSwitch;
import com.drarerix.came.util.TaskRunner;
import com.drarerix.came.util.common.PreferenceUtil;

public class PreReleaseConfig extends PreferenceUtil {

    public static final int VERSION = 1;

    private static final String PREFS_NAME = "PreReleaseConfig ";

    private static final String VERIFY_STATUS_KEY = "KEY_VERIFY_STATUS";
    private static final String VERIFY_EXPIRE_AT_KEY = "KEY_VERIFY_EXPIRE_AT";

    private static final String FORMAL_ENVIRONMENT_SWITCH_KEY = "KEY_FORMAL_EVIRONMENT_SWITCH";

    private static final String IAP_SWITCH_KEY = "KEY_IAP_SWITCH";

    /**
     * @param context context
     * @param name    PREFS_NAME
     */
    public PreReleaseConfig(Context context, String name) {
        super(context, name);
    }

    private static PreReleaseConfig INSTANCE;

    /**
     * Synchronized lazy creation: the first call builds the instance and later contexts are
     * ignored, so all reads and writes share one preference file.
     */
    private static synchronized PreferenceUtil getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new PreReleaseConfig(context, PREFS_NAME);
        }

        return INSTANCE;
    }

    public static boolean isFormalEnvironment() {
        return getInstance(BaseApplication.getApplication()).getBoolean(FORMAL_ENVIRONMENT_SWITCH_KEY, false);
    }

    public static void setFormalEnvironment(boolean formalVersion) {
        getInstance(BaseApplication.getApplication()).putBoolean(FORMAL_ENVIRONMENT_SWITCH_KEY, formalVersion);
    }

    /**
     * setVerifyStatus & isVerifyStatus
     */
    public static void setVerifyStatus(boolean isVerified) {
        getInstance(BaseApplication.getApplication()).putBoolean(VERIFY_STATUS_KEY, isVerified);
    }

    /**
     * 是否是内购接口测试版本
     */
    public static boolean isPreReleaseVerified() {
        // True only outside the formal environment, with the verified flag set and its expiry not
        // yet passed.
        return !isFormalEnvironment() && isVerifyStatus() && isVerifyValid();
    }

    public static boolean isVerified() {
        return isVerifyStatus() && isVerifyValid();
    }

    /**
     * setVerifyExpireAt & getVerifyExpireAt
     */
    public static void setVerifyExpireAt(long expire_at) {
        getInstance(BaseApplication.getApplication()).putLong(VERIFY_EXPIRE_AT_KEY, expire_at);
    }

    public static long getVerifyExpireAt() {
        return getInstance(BaseApplication.getApplication()).getLong(VERIFY_EXPIRE_AT_KEY, 0L);
    }

    public static boolean isVerifyStatus() {
        return getInstance(BaseApplication.getApplication()).getBoolean(VERIFY_STATUS_KEY, false);
    }

    public static boolean isIapAvailable() {
        // The IAP switch must be on in both branches. It is then enough to have either a current
        // pre-release verification or a debug build.
        return (isPreReleaseVerified() && isIapSwitch()) || (DebugSwitch.isDebug() && isIapSwitch());
    }

    /**
     * @return 仅用于验证接口是否在有效期限内
     */
    public static boolean isVerifyValid() {
        // Compares whole seconds with the stored expiry, inclusively: with an expiry of 5, a clock
        // of 5,999 ms gives 5 and passes, while 6,000 ms gives 6 and fails. When no expiry was
        // stored, the default of 0 fails for any current clock.
        return System.currentTimeMillis() / 1000 <= getVerifyExpireAt();
    }

    public static void setIapSwitch(boolean isIapSwitchOn) {
        getInstance(BaseApplication.getApplication()).putBoolean(IAP_SWITCH_KEY, isIapSwitchOn);
    }

    public static boolean isIapSwitch() {
        return getInstance(BaseApplication.getApplication()).getBoolean(IAP_SWITCH_KEY, false);
    }

    public interface VerifyCallback {
        void onVerifySuccess();
    }

    public static void verifyPreRelease(final Context context, final String psw,
                                        final VerifyCallback verifyCallback) {
        // The check is handed to TaskRunner as a named task carrying the password, context and
        // callback, and this method returns nothing itself.
        TaskRunner.execute(new VerifyPreReleaseTask(
                "VerifyPreReleasePWTask",
                psw,
                context,
                verifyCallback
        ));
    }
}
