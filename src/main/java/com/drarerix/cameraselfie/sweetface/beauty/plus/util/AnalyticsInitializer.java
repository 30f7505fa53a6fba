/*
 * Sets up two reporting SDKs from the Application object, choosing keys and switches by the
 * environment that DebugSwitch reports. init runs only the Hubble setup, so the APM setup in
 * initApm has to be called on its own. Both entry points return without doing anything when given
 * a null application.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.util;

import android.app.Application;

import com.renvozo.hubble.HubbleOptions;
import com.renvozo.hubble.Hubble;
import com.renvozo.library.optimus.apm.ApmConfig;
import com.renvozo.library.optimus.apm.ApmUploader;
import com.drarerix.came.util.DebugSwitch;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.setting.account.AccountModel;

public class AnalyticsInitializer {



     public static  void init(Application application){
        if (application == null) {
            return;
        }
        initHubble(application);
    }

    public static void initApm(Application application) {
        if (application == null) {
            return;
        }
        // Each of the three credentials comes from the pre-environment string resource when
        // DebugSwitch.isPreEnvironment() is true, and from the production resource otherwise.
        String appKey = DebugSwitch.isPreEnvironment() ? application.getString(R.string.apm_pre_app_key) : application.getString(R.string.apm_app_key);
        String psw = application.getString(DebugSwitch.isPreEnvironment() ? R.string.apm_pre_psw : R.string.apm_psw);
        String publickKey = DebugSwitch.isPreEnvironment() ? application.getString(R.string.apm_pre_publickey) : application.getString(R.string.apm_publickey);

        ApmConfig config = new ApmConfig(
                appKey, psw, publickKey);
        config.setVersion(1);


        new ApmUploader.Builder(application)
                .setCache(config).build();
    }

    /**
     * 初始化hubble统计sdk
     */
    public static void initHubble(Application application){
        if (application == null) {
            return;
        }

        // Both debug flags take their value from the same pre-environment check.
        boolean isDebugModel = DebugSwitch.isPreEnvironment();
        boolean isReleaseDebugModel = DebugSwitch.isPreEnvironment();

        String appVersion = DebugSwitch.getAppVersion(application);

        // A missing user id is sent as an empty string rather than null.
        String userId = AccountModel.getInstance().getUserId() == null ? "" : AccountModel.getInstance().getUserId();
        // Hubble debug output is switched on in the test environment as well as in pre.
        boolean isTestHost = (DebugSwitch.isTestEnvironment() || DebugSwitch.isPreEnvironment());

        // The interval is 1 × 60 × 1000 = 60000 ms, one minute. The switch, reporting and
        // crash-report options are turned off, while a connection is requested.
        HubbleOptions hubbleOptions = new HubbleOptions("HUBBLE_APP_ID", isDebugModel, isReleaseDebugModel)
                .setIntervalMillis(1 * 60 * 1000L)
                .setSwitchOn(false)
                .setReportEnabled(false)
                .setHubbleDebug(isTestHost)
                .setUid(userId)
                .setCrashReport(false)
                .setBuildConnection(true)
                .setAppVersion(appVersion);
        Hubble.init(application, hubbleOptions);
    }
}
