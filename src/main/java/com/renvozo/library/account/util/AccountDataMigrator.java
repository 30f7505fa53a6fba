/*
 * Runs a one-time upgrade step when the account module version is higher than the version recorded
 * in SharedPreferences. reZipIfNeeded moves any legacy token into AccountTokenStorage, deletes the
 * module's unpacked web directory and records the new version, so the step does not repeat until
 * AccountSdk.getModuleVersion grows again. It does nothing unless external storage is mounted, and
 * any exception is printed and swallowed.
 */
package com.renvozo.library.account.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.renvozo.library.account.bean.AccountSdkLoginConnectBean;
import com.renvozo.library.account.open.AccountSdk;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.log.FileUtils;
import com.renvozo.webview.utils.WebH5ModuleUtils;

public class AccountDataMigrator {

    private static final String PREFS_NAME = "ACCOUNT_DATA_TABLE";

    private static final String PREFS_KEY_DATA_VERSION = "PREFERENCES_DATA_VERSION";

    private static void saveDataVersion(int version) {
        SharedPreferences sp = BaseApplication.getApplication().getSharedPreferences(PREFS_NAME,
                Context.MODE_APPEND);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(PREFS_KEY_DATA_VERSION, version);
        editor.apply();
    }

    private static int getDataVersion() {
        SharedPreferences sp = BaseApplication.getApplication().getSharedPreferences(PREFS_NAME,
                Context.MODE_APPEND);
        // Gives 0 when no version was ever stored, so a first run with any module version above 0
        // performs the upgrade.
        return sp.getInt(PREFS_KEY_DATA_VERSION, 0);
    }

    public static void reZipIfNeeded() {
        try {
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                return;
            }
            int savedVersion = getDataVersion();
            if (savedVersion < AccountSdk.getModuleVersion()) {
                AccountSdkLoginConnectBean accountSdkLoginConnectBean = AccountTokenStorage.restoreLegacyToken();
                if (accountSdkLoginConnectBean != null) {
                    AccountTokenStorage.refreshAccessToken(accountSdkLoginConnectBean, AccountSdk
                            .getClientId());
                    // The legacy copy is cleared only after refreshAccessToken has received the
                    // token; if anything above throws, the version is not saved and the whole step
                    // is retried on the next call.
                    AccountTokenStorage.clearLegacyToken();
                }
                AccountSdkLog.logDebug("account module need reZip");
                FileUtils.deleteDirectory(WebH5ModuleUtils.getModularDir(AccountSdk.getModuleName()), true);
                // Written last with apply(), so a failure in any earlier step leaves the old
                // version in place.
                saveDataVersion(AccountSdk.getModuleVersion());
            } else {
                AccountSdkLog.logDebug("account module version " + savedVersion);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
