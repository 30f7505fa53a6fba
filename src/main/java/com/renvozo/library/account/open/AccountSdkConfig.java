/*
 * Holds the account SDK's settings as plain fields with their defaults: login, registration and
 * SMS on, logging off at level NONE. The theme's twenty ints and six flags sit in two fixed arrays
 * that numbered getters read. Among the named fields only the agreement, privacy policy and
 * language have setters, and setExtraParam adds free key-value pairs.
 */
package com.renvozo.library.account.open;

import com.renvozo.library.account.bean.AccountSdkAgreementBean;
import com.renvozo.library.account.util.AccountLanauageUtil;
import com.renvozo.library.account.util.AccountSdkLog;
import com.renvozo.library.account.util.PrivacyPolicy;

import java.util.HashMap;

/**
 * The account SDK's configuration: the client, the supported login ways, the log level, the
 * agreement and privacy texts, the page language and the theme values (ints and flags) that the
 * account screens read through AccountConfigProxy.
 */
public class AccountSdkConfig {

    private String clientId;
    private String clientSecret;
    private boolean loginSupported = true;
    private boolean registerSupported = true;
    private boolean smsSupported = true;
    private boolean writeLog;
    private AccountSdkLog.DebugLevel debugLevel = AccountSdkLog.DebugLevel.NONE;
    private String agreementUrl;
    private AccountSdkAgreementBean agreement;
    private PrivacyPolicy privacyPolicy;
    private AccountLanauageUtil.AccountLanuage language;
    private HistoryTokenMessage historyTokenMessage;
    private DeviceMessage deviceMessage;
    private final HashMap<String, String> extraParams = new HashMap<>();
    /**
     * Twenty zeros by default; getIntNN reads index NN - 1, so getInt01 reads ints[0] and getInt20
     * reads ints[19].
     */
    private final int[] ints = new int[20];
    /**
     * Six defaults by position: getFlag01 to getFlag03 return true, and getFlag04 to getFlag06
     * return false.
     */
    private final boolean[] flags = {true, true, true, false, false, false};

    public String getClientId() {
        return clientId;
    }

    public String getClientSecret() {
        return clientSecret;
    }

    public boolean isLoginSupported() {
        return loginSupported;
    }

    public boolean isRegisterSupported() {
        return registerSupported;
    }

    public boolean isSmsSupported() {
        return smsSupported;
    }

    public boolean isWriteLog() {
        return writeLog;
    }

    public AccountSdkLog.DebugLevel getDebugLevel() {
        return debugLevel;
    }

    public String getAgreementUrl() {
        return agreementUrl;
    }

    public AccountSdkAgreementBean getAgreement() {
        return agreement;
    }

    public void setAgreement(AccountSdkAgreementBean agreement) {
        this.agreement = agreement;
    }

    public PrivacyPolicy getPrivacyPolicy() {
        return privacyPolicy;
    }

    public void setPrivacyPolicy(PrivacyPolicy privacyPolicy) {
        this.privacyPolicy = privacyPolicy;
    }

    public AccountLanauageUtil.AccountLanuage getLanguage() {
        return language;
    }

    /**
     * Until this is called, getLanguage returns null, as the field has no initializer.
     */
    public void setLanguage(AccountLanauageUtil.AccountLanuage language) {
        this.language = language;
    }

    public HistoryTokenMessage getHistoryTokenMessage() {
        return historyTokenMessage;
    }

    public DeviceMessage getDeviceMessage() {
        return deviceMessage;
    }

    public void setExtraParam(String key, String value) {
        // A repeated key replaces the earlier value; a null key or value is kept, as HashMap
        // allows both.
        extraParams.put(key, value);
    }

    /**
     * Each numbered getter maps to one fixed slot, so adding a slot means growing the array and
     * adding a getter together.
     */
    public int getInt01() {
        return ints[0];
    }

    public int getInt02() {
        return ints[1];
    }

    public int getInt03() {
        return ints[2];
    }

    public int getInt04() {
        return ints[3];
    }

    public int getInt05() {
        return ints[4];
    }

    /**
     * getInt06 reads ints[5], the sixth slot; the name is one ahead of the index for every
     * numbered getter.
     */
    public int getInt06() {
        return ints[5];
    }

    public int getInt07() {
        return ints[6];
    }

    public int getInt08() {
        return ints[7];
    }

    public int getInt09() {
        return ints[8];
    }

    public int getInt10() {
        return ints[9];
    }

    public int getInt11() {
        return ints[10];
    }

    public int getInt12() {
        return ints[11];
    }

    public int getInt13() {
        return ints[12];
    }

    public int getInt14() {
        return ints[13];
    }

    public int getInt15() {
        return ints[14];
    }

    /**
     * getInt16 reads ints[15]; with no value stored it returns 0, the array's default.
     */
    public int getInt16() {
        return ints[15];
    }

    public int getInt17() {
        return ints[16];
    }

    public int getInt18() {
        return ints[17];
    }

    public int getInt19() {
        return ints[18];
    }

    public int getInt20() {
        return ints[19];
    }

    /**
     * getFlag01 reads flags[0], which starts true.
     */
    public boolean getFlag01() {
        return flags[0];
    }

    public boolean getFlag02() {
        return flags[1];
    }

    public boolean getFlag03() {
        return flags[2];
    }

    /**
     * getFlag04 reads flags[3], the first slot that starts false.
     */
    public boolean getFlag04() {
        return flags[3];
    }

    public boolean getFlag05() {
        return flags[4];
    }

    /**
     * getFlag06 reads flags[5], the last slot; the array has no seventh entry.
     */
    public boolean getFlag06() {
        return flags[5];
    }
}
