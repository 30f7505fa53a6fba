/*
 * Keeps the account SDK's host configuration and UI flags, and most feature queries delegate to an
 * optional AccountSdkConfig, answering false or null until one is set. setConfig must come first:
 * it stores the config and copies its debug level, web log flag and device fields into static
 * holders, and initDataInBackground does nothing without it. initDataInBackground then seeds token
 * storage from the host's history token, records the current client id in the persisted id list
 * and publishes the agreement. Client id, secret and version are looked up lazily, preferring the
 * config and falling back to application metadata, and getWebUrl picks the API host from webMode
 * and pageType.
 */
package com.renvozo.library.account.open;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.drarerix.came.util.DebugSwitch;
import com.renvozo.library.account.bean.AccountSdkAgreementBean;
import com.renvozo.library.account.bean.AccountSdkLoginConnectBean;
import com.renvozo.library.account.util.AccountAgreementUtil;
import com.renvozo.library.account.util.AccountLanauageUtil;
import com.renvozo.library.account.util.AccountSdkLog;
import com.renvozo.library.account.util.AccountSdkUtil;
import com.renvozo.library.account.util.AccountTokenStorage;
import com.renvozo.library.account.util.ApiRequestUtils;
import com.renvozo.library.account.util.CalroNexEncoder;
import com.renvozo.library.account.util.PrivacyPolicy;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.webview.core.CommonWebView;

import java.util.ArrayList;

/**
 * Holds the account SDK configuration and runtime state.
 */
class AccountSdkParams {

    /**
     * AccountWebHelper.openWebUi passes this path as the web extra's channel and WEB_UI_NAME as
     * its clientKey.
     */
    static final String WEB_UI_ZIP_PATH = "webH5/MTAccountWebUI/v2.9.2.3.zip";
    static final int WEB_UI_VERSION_CODE = 2923;
    static final String WEB_UI_NAME = "MTAccountWebUI";
    static final String INDEX_PAGE_NAME = "index.html";

    private static final String CLIENT_ID_KEY = "ACCOUNT_CLIENT_ID";
    private static final String CLIENT_SECRET_KEY = "ACCOUNT_CLIENT_SECRET";
    private static final String VERSION_KEY = "ACCOUNT_VERSION";
    /**
     * Static, so one channel is shared by every instance even though it is set and read through
     * instance methods.
     */
    private static String channel = "default";

    private boolean webMode;
    private boolean showAgreement = true;
    private boolean dataLoaded;
    private boolean immersive;
    /**
     * Read by getWebUrl: 1 and 2 switch to other hosts, and 0 or any other value keeps the base
     * host.
     */
    private int pageType = 0;
    private String clientId;
    private String clientSecret;
    private String version;

    private UserProfileListener userListener;
    private LoginResultListener loginListener;
    private AccountEventListener listener;

    /**
     * Stays null until initDataInBackground replaces it with the list loaded from
     * AccountTokenStorage.
     */
    private ArrayList<String> history;

    @Nullable
    private AccountSdkConfig config;

    void setShowAgreement(boolean showAgreement) {
        this.showAgreement = showAgreement;
    }

    void setWebMode(boolean webMode) {
        this.webMode = webMode;
    }

    void setPageType(@PageType int pageType) {
        this.pageType = pageType;
    }

    void setDataLoaded(boolean dataLoaded) {
        this.dataLoaded = dataLoaded;
    }

    void setListener(AccountEventListener listener) {
        this.listener = listener;
    }

    void setUserListener(UserProfileListener userListener) {
        this.userListener = userListener;
    }

    void setLoginListener(LoginResultListener loginListener) {
        this.loginListener = loginListener;
    }

    void setChannel(String channel) {
        AccountSdkParams.channel = channel;
    }

    String getChannel() {
        return channel;
    }

    boolean isShowAgreement() {
        return showAgreement;
    }

    boolean isWebMode() {
        return webMode;
    }

    @PageType
    int getPageType() {
        return pageType;
    }

    boolean isDataLoaded() {
        return dataLoaded;
    }

    /**
     * Without a config this and the other feature checks answer false; the same guard below makes
     * the getters return null and the setters drop their value.
     */
    boolean isLoginSupported() {
        if (config == null) {
            return false;
        }
        return config.isLoginSupported();
    }

    boolean isRegisterSupported() {
        if (config == null) {
            return false;
        }
        return config.isRegisterSupported();
    }

    boolean isSmsSupported() {
        if (config == null) {
            return false;
        }
        return config.isSmsSupported();
    }

    @Nullable
    PrivacyPolicy getPolicy() {
        if (config == null) {
            return null;
        }
        return config.getPrivacyPolicy();
    }

    @Nullable
    AccountLanauageUtil.AccountLanuage getLanguage() {
        if (config == null) {
            return null;
        }
        return config.getLanguage();
    }

    /**
     * Skips null or empty ids and duplicates, and writes storage only when the list grows; with
     * history [a], adding a saves nothing, while adding b saves [a, b].
     */
    private void addToHistory(String clientId) {
        if (TextUtils.isEmpty(clientId)) {
            return;
        }
        if (history == null) {
            history = new ArrayList<String>();
        }
        if (!history.contains(clientId)) {
            history.add(clientId);
            AccountTokenStorage.saveAllClientIds(history);
        }
    }

    // 需要在后台线程调用
    @WorkerThread
    void initDataInBackground() {
        if (config == null) {
            return;
        }
        // The host's token fields are copied into a login bean and handed to storage under the
        // resolved client id.
        HistoryTokenMessage tokenMessage = config.getHistoryTokenMessage();
        if (tokenMessage != null) {
            AccountSdkLoginConnectBean bean = new AccountSdkLoginConnectBean();
            bean.setAccess_token(tokenMessage.getAccess_token());
            bean.setRefresh_time(tokenMessage.getRefresh_time());
            bean.setRefresh_token(tokenMessage.getRefresh_token());
            bean.setRefresh_expires_at(tokenMessage.getRefresh_expires_at());
            bean.setExpires_at(tokenMessage.getExpires_at());
            AccountTokenStorage.updateAccessTokenIfNotEmpty(bean, getClientId());
        }
        // Loading the stored list before adding makes the current id join the persisted set rather
        // than only what was held in memory.
        history = AccountTokenStorage.getAllClientIds();
        addToHistory(getClientId());
        if (AccountSdkLog.getDebugLevel() != AccountSdkLog.DebugLevel.NONE) {
            AccountSdkLog.logInfo("initDataInBackground()->  host clientId:" + getClientId());
        }

        AccountAgreementUtil.setAgreement(config.getAgreement());
    }

    @Nullable
    public AccountSdkConfig getConfig() {
        return config;
    }

    /**
     * configUtils must be non-null, because the next line reads the debug level from it and would
     * throw on null.
     */
    void setConfig(@NonNull AccountSdkConfig configUtils) {
        this.config = configUtils;
        AccountSdkLog.setDebugLevel(config.getDebugLevel());
        CommonWebView.setWriteLog(config.isWriteLog());

        DeviceMessage deviceMessage = config.getDeviceMessage();
        // Device fields go into static AccountSdkUtil fields only when a device message exists;
        // otherwise earlier values stay in place.
        if (deviceMessage != null) {
            AccountSdkUtil.deviceId = deviceMessage.getDeviceId();
            AccountSdkUtil.simId = deviceMessage.getSimId();
            AccountSdkUtil.androidId = deviceMessage.getAndroidId();
            AccountSdkUtil.clientModel = deviceMessage.getClientModel();
            AccountSdkUtil.clientNetwork = deviceMessage.getClientNetwork();
            AccountSdkUtil.clientOperator = deviceMessage.getClientOperator();
            AccountSdkUtil.clientOs = deviceMessage.getClientOs();
            AccountSdkUtil.mac = deviceMessage.getMac();
            AccountSdkUtil.gid = deviceMessage.getGid();
        }
    }

    AccountEventListener getListener() {
        return listener;
    }

    boolean isWriteLog() {
        if (config == null) {
            return false;
        }
        return config.isWriteLog();
    }

    String getClientSecret() {
        return resolveClientSecret();
    }

    String getClientId() {
        return resolveClientId();
    }

    /**
     * A non-empty client id in the config always wins; otherwise the ACCOUNT_CLIENT_ID metadata is
     * run through CalroNexEncoder.encode and kept.
     */
    String resolveClientId() {
        if (config != null && !TextUtils.isEmpty(config.getClientId())) {
            return config.getClientId();
        } else {
            // The cache test is on null, so any non-null result, even an empty one, is reused
            // without another metadata lookup.
            if (clientId == null) {
                clientId = CalroNexEncoder.encode(AccountSdkUtil.getMetaData(BaseApplication.getApplication(), CLIENT_ID_KEY), false);
            }
            return clientId;
        }
    }

    String resolveClientSecret() {
        if (config != null && !TextUtils.isEmpty(config.getClientSecret())) {
            return config.getClientSecret();
        } else {
            // Unlike the client id, an empty cached secret is looked up again on every call until
            // a non-empty value is obtained.
            if (TextUtils.isEmpty(clientSecret)) {
                clientSecret = CalroNexEncoder.encode(AccountSdkUtil.getMetaData(BaseApplication.getApplication(), CLIENT_SECRET_KEY), false);
            }
            return clientSecret;
        }
    }

    /**
     * The version metadata is returned as read, without encoding, and is cached once it is
     * non-null.
     */
    String getVersion() {
        if (version == null) {
            version = AccountSdkUtil.getMetaData(BaseApplication.getApplication(), VERSION_KEY);
        }
        return version;
    }

    boolean isImmersive() {
        return immersive;
    }

    void setImmersive(boolean immersive) {
        this.immersive = immersive;
    }

    @Nullable
    String getAgreementUrl() {
        if (config == null) {
            return null;
        }
        return config.getAgreementUrl();
    }

    @Nullable
    AccountSdkAgreementBean getAgreement() {
        if (config == null) {
            return null;
        }
        return config.getAgreement();
    }

    /**
     * Starts from apiHost, or from gApiHost in web mode, and then pageType 1 or 2 overrides it.
     * For example, web mode with page type 2 gives betaDashApiHost, and non-web page type 0 stays
     * on apiHost. DebugSwitch.serverUrl then produces the final URL.
     */
    String getWebUrl() {
        String host = ApiRequestUtils.apiHost;
        if (isWebMode()) {
            host = ApiRequestUtils.gApiHost;
        }
        switch (getPageType()) {
            case 1:
                host = isWebMode() ? ApiRequestUtils.gPreApiHost : ApiRequestUtils.preApiHost;
                break;
            case 2:
                host = isWebMode() ? ApiRequestUtils.betaDashApiHost : ApiRequestUtils.betaApiHost;
                break;
        }
        return DebugSwitch.serverUrl(host);
    }

    public UserProfileListener getUserListener() {
        return userListener;
    }

    LoginResultListener getLoginListener() {
        return loginListener;
    }

    /**
     * Returns the empty string unless isLoggedIn accepts the cached bean for this client id;
     * AccountWebHelper reads an empty result as not logged in.
     */
    String parseAccessToken(String clientId) {
        String accesstoken = "";
        AccountSdkLoginConnectBean cachedLoginBean =
                AccountTokenStorage.getCachedLoginBean(clientId);
        if (AccountTokenStorage.isLoggedIn(cachedLoginBean)) {
            accesstoken = cachedLoginBean.getAccess_token();
        }
        return accesstoken;
    }

    void setPrivacyPolicy(PrivacyPolicy policy) {
        if (config == null) {
            return;
        }
        this.config.setPrivacyPolicy(policy);
    }


    void setLanguage(AccountLanauageUtil.AccountLanuage language) {
        if (config == null) {
            return;
        }
        config.setLanguage(language);
    }

    void setExtraParam(String key, String value) {
        if (config == null) {
            return;
        }
        config.setExtraParam(key, value);
    }

    void setAgreement(AccountSdkAgreementBean agreement) {
        if (config == null) {
            return;
        }
        config.setAgreement(agreement);
    }
}
