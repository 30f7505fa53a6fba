/*
 * Constants for the APM uploader: a name, a pre-release and a production stat endpoint, and five
 * property key names. getStatUrl returns the pre-release endpoint when passed true and the
 * production endpoint otherwise.
 */
package com.renvozo.library.optimus.apm;

public class ApmConstants {

    // 预发布 和 正式环境 相关
    public static final String APM_NAME = "apm";
    public static final String PRE_STAT_URL = "http://pre.stats-host.example/apm/stat";
    public static final String STAT_URL = "https://stats-host.example/apm/stat";

    public static final String APP_KEY_PROP = "APM_APP_KEY";
    public static final String CHANNEL_PROP = "APM_CHANNEL";
    public static final String VERSION_PROP = "APM_VERSION";
    public static final String RSA_KEY_PROP = "APM_RSA_KEY";
    public static final String PASSWORD_PROP= "APM_PASSWORD";

    public static String getStatUrl(boolean isPreRelease) {
        return isPreRelease ? PRE_STAT_URL : STAT_URL;
    }
}
