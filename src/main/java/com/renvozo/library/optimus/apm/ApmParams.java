/*
 * Gathers the per-app upload parameters. The constructor copies the key, channel, password, public
 * key and version numbers from an ApmConfig, and the class also holds ids and app details set by
 * the caller. initDeviceInfo fills device fields lazily from the static SystemInfo cache, and only
 * fields that are still null, so values given earlier through setters win. When the GDPR check
 * made at construction marks the app as blocked, initDeviceInfo collects nothing and device fields
 * keep whatever setters gave them. getUploadUrl falls back to ApmConstants.getStatUrl, chosen by
 * forceUpload, whenever no explicit url was set. DataProcessor.process and HttpCall.execute read
 * these values when building and posting a report.
 */
package com.renvozo.library.optimus.apm;

import android.app.Application;
import android.text.TextUtils;

import com.renvozo.library.gdprsdk.GDPRManager;
import com.renvozo.library.optimus.apm.device.NetworkUtils;

public class ApmParams {

    private boolean debug = false;

    /**
     * Decided once in the constructor and final, so picking up a changed consent state needs a new
     * instance.
     */
    private final boolean gdprBlocked;

    /**
     * Needed by SystemInfo.init and NetworkUtils in initDeviceInfo and by getPackageName.
     */
    private Application application;

    private int version = 0;
    private String appKey;
    private String rsaKey;      /// rsa 密钥 公钥
    private String password;    /// 加密密码
    private String channel;


    private String appName;

    private int versionCode = 0;
    private String appVersion;

    private String appVersionName;
    private String sdkVersion;
    private String appSignature;

    private String abi;
    private String model;
    private String macAddress;
    private String cpuInfo;
    private String imei;
    private String imsi;

    private String sessionId; /// 登录态sessionId
    private String userId;    /// 用户Id
    private String deviceId;    /// 设备Id
    private String reportId;

    private String appSecret;

    private String networkType;

    private String buildId;

    private String uploadUrl;

    private String uploadToken;

    /**
     * Matters only for the fallback url; an explicit uploadUrl ignores it.
     */
    private boolean forceUpload = false;

    public String getUploadUrl() {
        // TextUtils.isEmpty treats null and "" alike. The Builder passes its url through
        // unchanged, so a builder without setUrl gives null here, and this method returns
        // getStatUrl(forceUpload).
        if(TextUtils.isEmpty(uploadUrl)) {
            return ApmConstants.getStatUrl(forceUpload);
        }
        return uploadUrl;
    }

    /**
     * Call it after construction and after any setters that should take priority. Once a field
     * holds a value, repeated calls leave it alone, because each field is assigned only while it
     * is null.
     */
    public void initDeviceInfo() {
        if(gdprBlocked) {
            // GDPR: Do nothing.
        } else {
            // SystemInfo caches values statically, so every ApmParams in the process receives the
            // values collected by the first init.
            SystemInfo.init(application);
            if(imei == null) {
                imei = SystemInfo.getImei();
            }
            if(imsi == null) {
                imsi = SystemInfo.getImsi();
            }
            if(model == null) {
                model = SystemInfo.getModel();
            }
            if(appVersion == null) {
                appVersion = SystemInfo.getAppVersion();
            }
            if(macAddress == null) {
                macAddress = SystemInfo.getMacAddress();
            }
            if(deviceId == null) {
                deviceId = NetworkUtils.getNetworkType(application, "");
            }
            if(cpuInfo == null) {
                cpuInfo = SystemInfo.getCpuInfo();
            }
            if(networkType == null) {
                networkType = SystemInfo.getNetworkType();
            }
            if(abi == null) {
                abi = SystemInfo.getAbi();
            }
            if(appSignature == null) {
                appSignature = SystemInfo.getAppSignature();
            }
        }
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isGdprBlocked() {
        return gdprBlocked;
    }

    public boolean isForceUpload() {
        return forceUpload;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setForceUpload(boolean forceUpload) {
        this.forceUpload = forceUpload;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getChannel() {
        return channel;
    }

    public void setAppVersionName(String appVersionName) {
        this.appVersionName = appVersionName;
    }

    public String getAppVersionName() {
        return appVersionName;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setAppSignature(String appSignature) {
        this.appSignature = appSignature;
    }

    public String getAppSignature() {
        return appSignature;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getModel() {
        return model;
    }

    public void setUploadToken(String uploadToken) {
        this.uploadToken = uploadToken;
    }

    public int getVersion() {
        return version;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public String getUploadToken() {
        return uploadToken;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getImsi() {
        return imsi;
    }

    public void setCpuInfo(String cpuInfo) {
        this.cpuInfo = cpuInfo;
    }

    public String getImei() {
        return imei;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCpuInfo() {
        return cpuInfo;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getUserId() {
        return userId;
    }

    public void setBuildId(String buildId) {
        this.buildId = buildId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public String getBuildId() {
        return buildId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getNetworkType() {
        return networkType;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getPackageName() {
        if(application != null) {
            return application.getPackageName();
        } else {
            return "application_null";
        }
    }

    public void setRsaKey(String rsaKey) {
        this.rsaKey = rsaKey;
    }

    public String getPassword() {
        return password;
    }

    public void setAbi(String abi) {
        this.abi = abi;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setReportId(String reportId) {
        this.reportId = reportId;
    }

    public String getRsaKey() {
        return rsaKey;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    public String getAbi() {
        return abi;
    }

    public String getReportId() {
        return reportId;
    }

    /**
     * config must be non-null because its getters are called without a check. The values are
     * copied into fields, so later setter calls on config do not reach this instance.
     */
    public ApmParams(Application application, ApmConfig config) {

        if(application == null) {
            // This check runs before the GDPR lookup, which receives the application.
            throw new IllegalArgumentException("Application must not be null.");
        }

        gdprBlocked = GDPRManager.isInGdpr(application);

        appKey = config.getAppKey();

        channel = config.getChannel();

        password = config.getPassword();

        rsaKey = config.getRsaKey();

        version = config.getVersion();

        versionCode = config.getVersionCode();

        this.application = application;
    }
}
