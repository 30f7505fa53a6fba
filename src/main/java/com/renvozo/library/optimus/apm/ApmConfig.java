/*
 * Holds the app key, channel, password, public key and two version numbers that later seed
 * ApmParams, and can build itself from the manifest meta-data. The constructor wraps the raw key
 * into PEM text through DataProcessor.formatRsaKey, so getRsaKey returns the wrapped text;
 * setRsaKey stores its argument unchanged. createFromApplication reads the package and application
 * info and throws IllegalArgumentException when the key, password, public key or a non-zero
 * version is missing. It then builds the config and fills in versionCode and channel.
 */
package com.renvozo.library.optimus.apm;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.renvozo.library.optimus.apm.device.ApmLog;

public class ApmConfig {
    private String appKey;
    private String channel;
    private String password;    /// 加密密码
    private String rsaKey;      /// rsa 密钥 公钥
    /**
     * Zero counts as unset; createFromApplication throws when the manifest gives 0 or no entry.
     */
    private int version = 0;
    private int versionCode = 0;

    public ApmConfig(String appKey, String rsaKey, String password) {
        // The key must be non-null because formatRsaKey reads its length. For example, a
        // 100-character key becomes the header, a 64-character line, a 36-character line and the
        // footer.
        rsaKey = DataProcessor.formatRsaKey(rsaKey);
        setAppKey(appKey);
        setRsaKey(rsaKey);
        setPassword(password);
    }

    public String getAppKey() {
        return appKey;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPassword() {
        return password;
    }

    public void setRsaKey(String rsaKey) {
        this.rsaKey = rsaKey;
    }

    public String getRsaKey() {
        return rsaKey;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getChannel() {
        return channel;
    }

    public int getVersion() {
        return version;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    /**
     * Any failure to look up package data is logged and reported as IllegalArgumentException
     * rather than as the package manager's own exception.
     */
    public static ApmConfig createFromApplication(Application application) {

        PackageInfo packageInfo = null;
        ApplicationInfo applicationInfo;
        try {
            PackageManager packageManager = application.getPackageManager();
            String packageName = application.getPackageName();
            packageInfo = packageManager.getPackageInfo(packageName, 0);
            applicationInfo = application.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
        } catch (Exception e) {
            // Clearing applicationInfo here routes every lookup failure into the single null check
            // below.
            ApmLog.error("createConfig error.", e);
            applicationInfo = null;
        }

        if(applicationInfo == null) {
            throw new IllegalArgumentException("applicationInfo must not be null.");
        }

        String appKey = applicationInfo.metaData.getString("APM_APP_KEY", null);
        if(appKey == null) {
            throw new IllegalArgumentException("App key must not be null.");
        }

        // Channel is optional and stays null when the entry is absent.
        String channel = applicationInfo.metaData.getString("APM_CHANNEL", null);

        final String password = applicationInfo.metaData.getString("APM_PASSWORD", null);
        if(password == null) {
            throw new IllegalArgumentException("Password must not be null.");
        }

        String rsaKey = applicationInfo.metaData.getString("APM_RSA_KEY", null);
        if(rsaKey == null) {
            throw new IllegalArgumentException("Rsa key must not be null.");
        }

        int version = applicationInfo.metaData.getInt("APM_VERSION", 0);
        if(version == 0) {
            throw new IllegalArgumentException("Version must not be set.");
        }

        // versionCode stays 0 when no package info was obtained.
        int versionCode = 0;
        if(packageInfo != null) {
            versionCode = packageInfo.versionCode;
        }

        // The raw meta-data key is passed in, so the constructor wraps it exactly once.
        ApmConfig apmConfig = new ApmConfig(appKey, rsaKey, password);
        apmConfig.setVersionCode(versionCode);
        apmConfig.setVersion(version);
        apmConfig.setChannel(channel);

        return apmConfig;
    }
}
