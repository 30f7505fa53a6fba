/*
 * Maps a command name sent from web content to one of two constants, each tied to a
 * SchemeProcessor subclass. setScheme finds the constant, and getSchemeProcessor builds its
 * processor by reflection on first use and caches it on the constant. Because enum constants are
 * process-wide singletons, every caller of a command shares one processor instance.
 */
package com.renvozo.library.account.webauth.parse;

import android.support.annotation.Nullable;

public enum AccountSdkCommandData {
    WEB_LOGIN_CONNECT("accountLoginConnect", LoginConnectProcessor.class),


    WEB_OPEN_LOGIN("accountWebOpenAppLogin", EventCallbackProcessor.class);

    private String mScheme;

    private SchemeProcessor mSchemeProcessor;

    private Class<? extends SchemeProcessor> mSchemeProcessorCls;

    AccountSdkCommandData(String scheme, Class<? extends SchemeProcessor> cls) {
        this.mScheme = scheme;
        this.mSchemeProcessorCls = cls;
    }

    /**
     * The match ignores case, so "ACCOUNTLOGINCONNECT" returns WEB_LOGIN_CONNECT. An unknown name
     * returns null, and a null scheme throws NullPointerException.
     */
    public static AccountSdkCommandData setScheme(String scheme) {
        AccountSdkCommandData[] commands = values();
        for (AccountSdkCommandData command : commands) {
            if (command.mScheme.toLowerCase().equals(scheme.toLowerCase())) {
                return command;
            }
        }
        return null;
    }

    @Nullable
    public SchemeProcessor getSchemeProcessor() {
        if (mSchemeProcessor != null) {
            return mSchemeProcessor;
        }
        // The class is created through its no-argument constructor. If that fails, the trace is
        // printed and null is returned, and the next call tries again.
        if (mSchemeProcessorCls != null) {
            try {
                mSchemeProcessor = mSchemeProcessorCls.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mSchemeProcessor;
    }

}
