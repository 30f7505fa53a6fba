/*
 * Maps each account web command name to the processor class that handles it. setHost finds a
 * constant by name, ignoring case. getSchemeProcessor creates that constant's processor on first
 * use and keeps it for later calls. Enum constants live for the whole process, so a command's
 * processor and its callback are shared by every caller until clearCallBack or unbindCallBack
 * detaches the callback.
 */
package com.renvozo.library.account.protocol;

import android.support.annotation.Nullable;

public enum AccountSdkCommandProtocol {
    /**
     * The first argument is the command name that setHost compares against. The second is the
     * processor class, which must have a public no-argument constructor because getSchemeProcessor
     * builds it reflectively.
     */
    LOGIN_AUTHORIZATION("accountLoginAuth", AccountSdkJsFunLoginAuth.class),
    LOGIN_CONNECTED("accountLoginConnect", AccountSdkJsFunLoginConnected.class),
    WEBVIEW_TITLE("accountSetWebViewTitle", AccountSdkJsFunWebViewTitle.class),
    ACCOUNT_SWITCH("accountSetTitleBarRightButton", AccountSdkJsFunAccountSwitch.class),
    ACCOUNT_UPDATE("accountUpdateAccountList", AccountSdkJsFunAccountUpdate.class),
    LOGIN_CLOSE_WEBVIEW("accountCloseWebView", AccountSdkJsFunCloseWebView.class),
    LOGOUT("accountLogout", LogoutProtocol.class),
    REFRESH_TOKEN("accountRefreshAccessToken", AccountSdkJsFunRefreshToken.class),
    SELECT_COUNTRY_CODE("accountSelectCountryCallingCodes", AccountSdkJsFunSelectCountryCodes.class),
    SELECT_REGION("accountSelectRegion", AccountSdkJsFunSelectRegion.class),
    SELECT_DATE("accountSelectDate", AccountSdkJsFunSelectDate.class),
    RELOGIN("accountRelogin",ReloadProtocol.class),
    THIRD_AUTH_FAILED("accountThirdPartyAccountAuthFailed", AccountSdkJsThirdAuthFaild.class),
    SHOW_WEBVIEW("accountNeedShowWebView", TransActivityProtocol.class),
    JS_BACK("accountBacking", AccountSdkJsBackContinue.class),
    SAFETY_VERIFIED("accountSafetyVerified", AccountSdkJsSafetyVerified.class),
    SAFETY_VERIFIED_SUBMITED("accountSafetyVerifiySubmited", AccountSdkJsSafetyVerifiySubmited.class),
    SAFETY_VERIFIED_IGNORED("accountSafetyVerifyUserIgnored", ActivityCloseProtocol.class),
    ACCOUNT_NOTICE("accountNotice", AccountSdkJsFunAccountNotice.class),
    ACCOUNT_UNBIND_PLATFORM("accountThirdPartyAccountUnbind", AccountSdkThirdPartyAccountUnbind.class),
    ACCOUNT_READY_SHOW_WEBVIEW("accountReadyShowWebView", FinishProtocol.class),
    ACCOUNT_OPEN_ZM_CERT("accountOpenZmxy",AccountSdkJsOpenZMCert.class),
    ACCOUNT_OPEN_WZ_CERT("accountOpenWeBankAuth",AccountSdkJsOpenWZCert.class),

    ;

    private String mHost;
    private Class<? extends AccountSdkJsFunBase> mSchemeProcessorCls;
    /**
     * Lazily created cache of the processor. It stays null until getSchemeProcessor succeeds, so
     * unbindCallBack has nothing to clear for commands that were never used.
     */
    private AccountSdkJsFunBase mSchemeProcessor;


    AccountSdkCommandProtocol(String host, Class<? extends AccountSdkJsFunBase> schemeCls) {
        this.mHost = host;
        this.mSchemeProcessorCls = schemeCls;
    }

    /**
     * 清楚所有协议的回调接口
     */
    public static void clearCallBack() {
        // Walks every constant. Constants whose processor was never built are skipped inside
        // unbindCallBack.
        AccountSdkCommandProtocol[] commands = AccountSdkCommandProtocol.values();
        for (AccountSdkCommandProtocol command : commands) {
            command.unbindCallBack();
        }
    }


    /**
     * Despite the name, this changes no state; it is a lookup that lowercases both sides. For
     * example, "ACCOUNTLOGOUT" returns LOGOUT, and an unknown name returns null. host must not be
     * null.
     */
    public static AccountSdkCommandProtocol setHost(String host) {
        for (AccountSdkCommandProtocol command : AccountSdkCommandProtocol.values()) {
            if (command.mHost.toLowerCase().equals(host.toLowerCase())) {
                return command;
            }
        }
        return null;
    }

    /**
     * 获取协议处理控制器
     */
    @Nullable
    public AccountSdkJsFunBase getSchemeProcessor() {
        if (mSchemeProcessor != null) {
            return mSchemeProcessor;
        }
        if (mSchemeProcessorCls != null) {
            try {
                // If construction throws, the stack trace is printed, null is returned, and the
                // next call tries again because the cache is still empty.
                mSchemeProcessor = mSchemeProcessorCls.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mSchemeProcessor;
    }

    public void unbindCallBack() {
        if (mSchemeProcessor != null) {
            mSchemeProcessor.clearCallback();
        }
    }

}
